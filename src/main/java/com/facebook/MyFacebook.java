/*
 * Wraps a Facebook SDK Session for one Activity, which forwards its lifecycle callbacks here after
 * calling init; every method reads the static context that init sets. Each session state change
 * goes through SessionStatusCallback into onSessionStateChange. On login, that method starts
 * asynchronous requests that fill facebookID, userName, friendList and myInvitableFriendArray.
 * Index-based getters then read those cached JSON arrays and return null when an entry or key is
 * missing. Sending an app request shows a web dialog on the UI thread, and the recipient IDs of a
 * sent request are recorded in mySentFriendRequestArray.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;

public class MyFacebook 
{
	/**
	 * Created on the first getInstance call; all callers share this one object.
	 */
	public static MyFacebook _instance = null;
	/**
	 * Static, so init sets it once for every caller; it must be an Activity because several
	 * methods cast it to one.
	 */
	static Context myContext = null;
	/**
	 * Replaced as a whole by the /me/friends callback; it starts empty, so counts read 0 until
	 * that response arrives.
	 */
	public JSONArray friendList = new JSONArray();
	public JSONArray myInvitableFriendArray = new JSONArray();
	/**
	 * Null until init runs, so the sent-request accessors throw before then.
	 */
	public ArrayList<String> mySentFriendRequestArray;
	private String facebookID;
	private String userName;
	/**
	 * Set true when the session closes with CLOSED_LOGIN_FAILED and false on any other close; a
	 * successful open does not change it.
	 */
	private boolean myDidCancelFacebookLogin;
	
	/**
	 * One shared callback object, so onStart and onStop add and remove the same instance.
	 */
	private Session.StatusCallback statusCallback = new SessionStatusCallback();
	/**
	 * Written by sendRequest only when the network is available, before the dialog is posted.
	 */
	public String myMessageForRequesting = null;
	public String myFriendIDsForRequesting = null;
	
	public boolean getDidCancelFacebookLogin() {
		return myDidCancelFacebookLogin;
	}
	
	/**
	 * Both branches return the same field; only the first call allocates.
	 */
	public static MyFacebook getInstance() {
		if (_instance == null) {
			_instance = new MyFacebook();
		} else {
			return _instance;
		}
		return _instance;
	}
	
	/**
	 * Must run before any other method; calling it again discards any recorded sent-request IDs.
	 */
	public void init(Activity context) {
		myContext = context;
		mySentFriendRequestArray = new ArrayList<String>();
	}
	
	/**
	 * Returns false when there is no active network, and otherwise reports whether it is connected
	 * or connecting.
	 */
	public boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) myContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }
	
	/**
	 * Acts only when no session is active: it restores one from the saved bundle, or else creates
	 * a new one, and opens it without UI only when a cached token was loaded.
	 */
	public void onCreate(Bundle savedInstanceState) {
		Session session = Session.getActiveSession();
		if (session == null) {
			if (savedInstanceState != null) {
				session = Session.restoreSession(myContext, null, statusCallback, savedInstanceState);
			}
			if (session == null) {
				session = new Session(myContext);
			}
			Session.setActiveSession(session);
			
			if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
				session.openForRead(new Session.OpenRequest((Activity)myContext).setCallback(statusCallback));
			}
		}
	}
	
	/**
	 * Relies on onCreate having set an active session; a null active session throws here.
	 */
	public void onStart() {
		Session.getActiveSession().addCallback(statusCallback);
	}
	
	public void onStop() {
		Session.getActiveSession().removeCallback(statusCallback);
	}
	
	/**
	 * Passes the login activity's result to the session so a pending open can complete.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Session.getActiveSession().onActivityResult((Activity)myContext, requestCode, resultCode, data);
	}
	
	public void onSaveInstanceState(Bundle outState) {
		Session session = Session.getActiveSession();
		Session.saveSession(session, outState);
	}
	
	/**
	 * An unopened, unclosed session with UI allowed asks for public_profile and user_friends;
	 * every other case goes through openActiveSession, which is not given that permission list.
	 */
	public void openSessionWithAllowLoginUI(boolean allowLoginUI) {
		Session session = Session.getActiveSession();
		if (allowLoginUI && !session.isOpened() && !session.isClosed()) {
			session.openForRead(new Session.OpenRequest((Activity)myContext)
					.setPermissions(Arrays.asList("public_profile", "user_friends"))
					.setCallback(statusCallback));
		} else {
			Session.openActiveSession((Activity)myContext, allowLoginUI, statusCallback);
		}
	}
	
	/**
	 * Clears the stored token as well as closing; a session that is already closed is left as is.
	 */
	public void logout() {
		Session session = Session.getActiveSession();
		if (!session.isClosed()) {
			session.closeAndClearTokenInformation();
		}
	}
	
	/**
	 * Offline always reads as logged out, even when the session is open.
	 */
	public boolean isLogin() {
		if (!isNetworkAvailable()) {
			return false;
		} else {
			Session session = Session.getActiveSession();
			return session.isOpened();
		}
	}
	
	/**
	 * Null until the me request completes after login.
	 */
	public String getFacebookID(){
		return facebookID;
	}
	
	 public String getUserName() {
		return userName;
	}
	 
	 public String getAccessToken() {
		Session session = Session.getActiveSession();
		return session.getAccessToken();
	}
	 
	 /**
	  * Before facebookID is known, the concatenation yields a link containing the text null.
	  */
	 public String getUserPictureLink() {
	 	return "http://graph.facebook.com/" + facebookID + "/picture";
 	}
	 
	 public String getUserPictureLink(String facebookID) {
	 	return "http://graph.facebook.com/" + facebookID + "/picture";
 	}
	 
	 /**
	  * Example: id 42, width 100 and height 50 give .../42/picture?height=50&width=100, with
	  * height placed first.
	  */
	 public String getUserPictureLinkByIDWithXY(String facebookID, int width, int height) {
		 String link = "http://graph.facebook.com/" + facebookID + "/picture?height=" + height + "&width=" + width;
		 
		 Log.v("link", "link: " + link); 
		 
		 return link;
	 }
	 
	 public int getFriendCount() {
		 return friendList.length();
	 }
	 
	 // my friends
	 private void getFriendList(Session session) {
		    String fqlQuery = "SELECT uid, name, pic_square FROM user WHERE uid IN " +
		    		"(SELECT uid2 FROM friend WHERE uid1 = me())";
		    Bundle params = new Bundle();
		    params.putString("q", fqlQuery);
		 
		    // Asynchronous GET of /me/friends; the callback replaces friendList with the
		    // response's data array.
		    Request request = new Request(session,
		        "/me/friends",
		        params,
		        HttpMethod.GET,
		        new Request.Callback() {
		            public void onCompleted(Response response) {
		            	// A response without a graph object leaves the previous friendList in
		            	// place.
		            	if (response.getGraphObject() == null)
		            		return;
		            	try {
		            		friendList = response.getGraphObject().getInnerJSONObject().getJSONArray("data");
		            		Log.i("Friend", response.toString());
		            	} catch (JSONException e) {
							e.printStackTrace();
						}
		            }
		        });
		    // Returns at once, so callers see the new list only after the callback has run.
		    Request.executeBatchAsync(request);
		}
	 
	 /**
	  * Reads the id string of entry index; a missing key or an out-of-range index makes JSONArray
	  * throw JSONException, so the result is null.
	  */
	 public String getFriendID (int index) {
		 String friendID = null;
		 try {
			friendID = friendList.getJSONObject(index).getString("id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		 return friendID;
	 }
	 
	 // binary search; expects friendList sorted by numeric id
	 public int findFriendID (String friendID) {
		 // Example: for ids 10, 20, 30 and friendID 30, mid is 1 (20 < 30, so min becomes 2), then
		 // mid 2 matches and 2 is returned; an empty list starts with max at -1 and returns -1.
		 int min = 0, max = friendList.length() - 1, mid;
		 
		 while (min <= max) {
			 mid = (max + min) / 2;
			 // Compares the ids as longs, so ordering is numeric and not by string; a null id from
			 // getFriendID makes parseLong throw NumberFormatException.
			 if (Long.parseLong(getFriendID(mid)) == Long.parseLong(friendID)) {
				 return mid;
			 } else {
				 if (Long.parseLong(getFriendID(mid)) < Long.parseLong(friendID)) {
					 min = mid + 1;
				 } else {
					 max = mid - 1;
				 }
			 }
		 }
		 
		 return -1;
	 }
	 
	 /**
	  * Same lookup as getFriendID, using the name key.
	  */
	 public String getFriendName (int index) {
		 String friendName = null;
		 try {
			 friendName = friendList.getJSONObject(index).getString("name");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		 return friendName;
	 }
	 
	 private void onSessionStateChange(Session session, SessionState state, Exception exception) {
		 	if (state.isOpened()) {
		 		Log.i("FB", "Logged in...");
		 		
		 		// When offline, an open skips all fetching, so the cached ID, name and lists keep
		 		// their earlier values.
		 		if (isNetworkAvailable()) {
		 			// A null user triggers another open that allows the login UI.
		 			Request.newMeRequest(session, new Request.GraphUserCallback() {
		 				@Override
						public void onCompleted(GraphUser user, Response response) {
		 					Log.v("facebook", "hihi");
		 					if (user != null) {
			 					facebookID = user.getId();
			 					userName = user.getName();
		 					} else {
		 						openSessionWithAllowLoginUI(true);
		 					}
		 				}
		 			}).executeAsync();
		 			
		 			// These two requests run alongside the me request, and their completion order
		 			// is not fixed.
		 			getFriendList(session);
		 			getInvitableFriendList(session);
		 		}
		 	} else if (state == SessionState.CLOSED_LOGIN_FAILED) {
		 		// This check has to come before the general isClosed branch, because
		 		// CLOSED_LOGIN_FAILED is also a closed state; if the order were swapped, the flag
		 		// would never be set.
		 		myDidCancelFacebookLogin = true;
		 	} else if (state.isClosed()){
		 		myDidCancelFacebookLogin = false;
		 		Log.i("FB", "Logged out...");
		 	}
	 }
	 
	 /**
	  * Does nothing when offline; otherwise it posts the dialog to the UI thread, so callers may
	  * be on any thread.
	  */
	 public void sendRequest(final String friendIDs, final String message)
		{
			if (isNetworkAvailable())
			{
				myFriendIDsForRequesting = friendIDs;
				myMessageForRequesting = message;
				((Activity) myContext).runOnUiThread(new Runnable()
				{
					public void run()
					{		
						sendRequestDialog(friendIDs,message);
					}});
			
			}
		}
	 
	 /**
	  * friendIDs is passed unchanged as the to parameter, and message as the message parameter.
	  */
	 private void sendRequestDialog(String friendIDs, String message) 
	 {
		    Bundle params = new Bundle();
		    params.putString("message", message);
		    params.putString("to", friendIDs);
		    WebDialog requestsDialog = (
		        new WebDialog.RequestsDialogBuilder(getActivity(),
		            Session.getActiveSession(),
		            params))
		            .setOnCompleteListener(new WebDialog.OnCompleteListener() {

		                @Override
		                public void onComplete(Bundle values,
		                    FacebookException error) {
		                    // A cancellation exception is reported as a cancel; any other error is
		                    // shown as a network error.
		                    if (error != null) {
		                        if (error instanceof FacebookOperationCanceledException) {
		                            Toast.makeText(getActivity().getApplicationContext(), 
		                                "Request cancelled", 
		                                Toast.LENGTH_SHORT).show();
		                        } else {
		                            Toast.makeText(getActivity().getApplicationContext(), 
		                                "Network Error", 
		                                Toast.LENGTH_SHORT).show();
		                        }
		                    } else {
		                        // No error but no request id means the dialog closed without
		                        // sending, which is treated as a cancel.
		                        final String requestId = values.getString("request");
		                        if (requestId != null) {
		                            Toast.makeText(getActivity().getApplicationContext(), 
		                                "Request sent",  
		                                Toast.LENGTH_SHORT).show();
		                            // Recipients are recorded only when a request id came back.
		                            setSentFriendRequestArray(values);
		                        } else {
		                            Toast.makeText(getActivity().getApplicationContext(), 
		                                "Request cancelled", 
		                                Toast.LENGTH_SHORT).show();
		                        }
		                    }   
		                }

		            })
		            .build();
		    requestsDialog.show();
		}
	 
	 private Context getActivity() {
		return myContext;
	 }
	 
	 /**
	  * These three accessors throw if init never ran; remove and get also need an index within
	  * range.
	  */
	 public int getSentFriendsRequestArrayCount()
		{
			return mySentFriendRequestArray.size();
		}
		public void removeIDFromSentFriendsRequestArrayByIndex(int index)
		{
			mySentFriendRequestArray.remove(index);
		}
		public String getSentFriendRequestArrayIDByIndex(int index)
		{
			return mySentFriendRequestArray.get(index);
		}
	 
	 public int getInvitableFriendsCount(){
		 Log.v("facebook", "myInvitableFriendArray: " + myInvitableFriendArray.length());
		 return myInvitableFriendArray.length();
    }
    /**
     * Reads the id field of an invitable entry; a missing entry or key gives null.
     */
    public String getInvitableFriendsTokenByIndex(int index)
    {
			String str=null;
			try {
				str = myInvitableFriendArray.getJSONObject(index).getString("id");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return str;
    }
    public String getInvitableFriendsPictureByIndex(int index)
    {
    	String str=null;
    	// The length check only skips an empty array; a bad index still ends in null through the
    	// caught exception.
    	if (myInvitableFriendArray.length()>0)
    	{
			
			try {
				str = myInvitableFriendArray.getJSONObject(index).getJSONObject("picture").getJSONObject("data").getString("url");
			} catch (JSONException e) {
				e.printStackTrace();
			}
    	}
    	
		return str;
    }
    
    public String getInvitableFriendsNameByIndex(int index)
    {
    	String str=null;
    	if (myInvitableFriendArray.length()>0)
    	{
			try {
				str = myInvitableFriendArray.getJSONObject(index).getString("name");
				} catch (JSONException e) {
				e.printStackTrace();
			}
    	}
    	
		return str;
    }
	 // the result bundle holds "request" plus one "to[i]" entry per recipient
	 private void setSentFriendRequestArray(Bundle values) {
		 	int length = values.size();
		 	// Runs size - 1 times, counting request as the one key that is not a recipient:
		 	// request, to[0] and to[1] give size 3 and add to[0] and to[1]. A missing key adds
		 	// null.
		 	for (int i = 0; i < length - 1; i++) {
	        	String str = "to[" + i + "]";
	        	String strID = values.getString(str);
	            mySentFriendRequestArray.add(strID);
	        }
		}
	 // friends who can be invited
	 private void getInvitableFriendList(Session session) {
		    String fqlQuery = "SELECT uid, name, pic_square FROM user WHERE uid IN " +
		    		"(SELECT uid2 FROM friend WHERE uid1 = me())";
		    Bundle params = new Bundle();
		    params.putString("q", fqlQuery);
		 
		    // Same pattern as the friends fetch, against /me/invitable_friends, and it replaces
		    // myInvitableFriendArray.
		    Request request = new Request(session,
		        "/me/invitable_friends",
		        params,
		        HttpMethod.GET,
		        new Request.Callback() {
		            public void onCompleted(Response response) {
		            	if (response.getGraphObject() == null)
		            		return;
		            	try {
		            		myInvitableFriendArray = response.getGraphObject().getInnerJSONObject().getJSONArray("data");
		            		Log.i("inviteFriend", myInvitableFriendArray.toString());
		            	} catch (JSONException e) {
							e.printStackTrace();
						}
		            }
		        });
		    Request.executeBatchAsync(request);
		}
	 
	 /**
	  * Forwards every state change to the enclosing instance, so all session logic stays in
	  * onSessionStateChange.
	  */
	 private class SessionStatusCallback implements Session.StatusCallback {
			@Override
			public void call(Session session, SessionState state, Exception exception) {
				MyFacebook.this.onSessionStateChange(session, state, exception);
			}
	 }
	 
	 
}
