/*
 * Handles broadcasts that carry a notification ID, message and tag. It posts a notification that
 * opens AppActivity, then removes the matching entry from the pending-notification list. That list
 * comes from CommonFunction._notifList when it is loaded, and is otherwise rebuilt from the
 * NotifList preference. In both cases the remaining entries are written back to that preference,
 * each as first,second followed by a colon.
 */
package com.galridex.gameengine;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Pair;

import com.galridex.cgtpopipu.AppActivity;
import com.galridex.cgtpopipu.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class NotificationCenter extends BroadcastReceiver
{
	/**
	 * Static, so it keeps the last received ID across receiver instances.
	 */
	static int _notifID = 0;
	
	public void onReceive(Context pContext, Intent pIntent)
	{
		Log.d("NotificationCenter", "Received");
		
		NotificationManager notifMgr = (NotificationManager) pContext.getSystemService(Context.NOTIFICATION_SERVICE);
    	
    	// The ID arrives as a string extra; a missing or non-numeric value throws
    	// NumberFormatException before anything is posted.
    	_notifID = Integer.valueOf(pIntent.getStringExtra("NotifID"));
    	Log.d("NotificationCenter", "NotifID " + _notifID);
    	String notifMsg = pIntent.getStringExtra("NotifMsg");
    	Log.d("NotificationCenter", "NotifMsg " + notifMsg);
    	String notifTag = pIntent.getStringExtra("NotifTag");
    	Log.d("NotificationCenter", "NotifTag " + notifTag);
    	
    	Intent intent = new Intent(pContext, AppActivity.class); 
    	// On older APIs these flags bring an existing AppActivity to the front instead of stacking
    	// a new one.
    	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
    		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    	
    	// The ID doubles as the request code, so each ID has its own PendingIntent, and
    	// FLAG_CANCEL_CURRENT replaces an earlier one with the same ID.
    	PendingIntent notifIntent = PendingIntent.getActivity(pContext, _notifID, intent, PendingIntent.FLAG_CANCEL_CURRENT); 
    	
    	Notification notification;
    	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
    	{
    		notification = new Notification(R.drawable.icon, notifMsg, System.currentTimeMillis());
            
    		notification.flags |= Notification.FLAG_AUTO_CANCEL;
            
    		notification.setLatestEventInfo(pContext, pContext.getString(R.string.app_name), notifMsg, notifIntent);
    	}
    	else
    		notification = new Notification.Builder(pContext)
							.setSmallIcon(R.drawable.icon)
							.setContentTitle(pContext.getString(R.string.app_name))
							.setContentText(notifMsg)
							.setContentIntent(notifIntent)
							.setWhen(System.currentTimeMillis())
							.setAutoCancel(true).build();
        
        // Reusing an ID replaces any still-visible notification posted with that ID.
        notifMgr.notify(_notifID, notification);
        		
		if (CommonFunction._notifList != null)
		{
			for (Pair<String, String> tmp:CommonFunction._notifList)
			{
				// Matches when the tag is a substring of the first element and removes only the
				// first hit; the break stops the for-each right after the list changes.
				if (tmp.first.contains(notifTag))
				{
					CommonFunction._notifList.remove(tmp);
					break;
				}
			}
			
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(pContext);
			StringBuilder saveList = new StringBuilder();
			for (Pair<String, String> tmp:CommonFunction._notifList)
			{
				saveList.append(tmp.first);
				saveList.append(",");
				saveList.append(tmp.second);
				saveList.append(":");
			}
			
			// Example: entries (a,1) and (b,2) are saved as a,1:b,2: and commit writes
			// synchronously.
			sp.edit().putString("NotifList", saveList.toString()).commit();
		} else {
			List<Pair<String, String>> savedPair = new ArrayList<Pair<String, String>>();
			
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(pContext);
			String savedNotifList = sp.getString("NotifList", "");
			if (!savedNotifList.isEmpty())
			{
				// Reverses that format; split drops the trailing empty piece, and every piece must
				// contain a comma or notif[1] throws.
				String[] notifPair = savedNotifList.split(":");
				for (String tmpPair: notifPair)
				{
					String[] notif = tmpPair.split(",");
					savedPair.add(new Pair<String, String>(notif[0], notif[1]));
				}
			}
			
			for (Pair<String, String> tmp:savedPair)
			{
				// Same first-match removal as the in-memory branch, applied to the list rebuilt
				// from preferences.
				if (tmp.first.contains(notifTag))
				{
					savedPair.remove(tmp);
					break;
				}
			}
			
			StringBuilder saveList = new StringBuilder();
			for (Pair<String, String> tmp:savedPair)
			{
				saveList.append(tmp.first);
				saveList.append(",");
				saveList.append(tmp.second);
				saveList.append(":");
			}
			
			sp.edit().putString("NotifList", saveList.toString()).commit();
		}
	}
}
