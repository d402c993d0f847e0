/*
 * Checks local notifications from start to end. Scheduling sets an alarm and records the tag under
 * a small numeric id. Firing the alarm's saved intent through NotificationCenter posts the
 * notification. The tag list survives a re-init from preferences. Alarms are read from
 * Robolectric's alarm manager in the order they were set.
 */
package com.galridex.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.galridex.cgtpopipu.AppActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.List;

public class NotificationTest extends AppTest {

	List<ScheduledAlarm> alarms() {
		return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE))
				.getScheduledAlarms();
	}

	Intent firedIntent(int alarm) {
		// The PendingIntent's saved intent is what the receiver gets when the alarm goes off.
		return shadowOf(alarms().get(alarm).operation).getSavedIntent();
	}

	@Test
	public void scheduledNotificationFiresWithTheAppNameAndMessage() {
		long before = System.currentTimeMillis();
		CommonFunction.scheduleNotification("Come back", "DAILY", 1, 30, false, 0);
		// Arguments 1 and 30 put the alarm 90000 ms out, within a second to allow for the time
		// between the two clock reads.
		assertEquals(before + 90000, alarms().get(0).triggerAtTime, 1000);
		assertTrue(CommonFunction.isNotificationScheduled("DAILY"));

		new NotificationCenter().onReceive(activity, firedIntent(0));

		Notification notification = shadowOf((NotificationManager) activity
				.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		assertEquals("Popipu", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Come back", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(AppActivity.class.getName(), shadowOf(notification.contentIntent)
				.getSavedIntent().getComponent().getClassName());
		// A one-shot notification leaves the list once it has fired.
		assertEquals("", CommonFunction.getScheduledNotifications());
	}

	@Test
	public void repeatIntervalIsInMinutesAndRoundingDropsTheSeconds() {
		CommonFunction.scheduleNotification("m", "HOURLY", 2, 0, true, 90);
		// The last argument is the repeat interval in minutes: 90 gives 90 * 60000 = 5400000 ms.
		assertEquals(90 * 60000L, alarms().get(0).interval);
		// The trigger falls on a whole minute, so its seconds, ms / 1000 % 60, are 0.
		assertEquals(0, alarms().get(0).triggerAtTime / 1000 % 60);
	}

	@Test
	public void listOutlivesARestartAndNewIdsAreUnused() {
		CommonFunction.scheduleNotification("m", "A", 5, 0, false, 0);
		CommonFunction.scheduleNotification("m", "B", 5, 0, false, 0);
		CommonFunction.cancelNotification("A");
		CommonFunction.init(activity);
		// A was id 0 and B id 1. After A is cancelled, re-init reads only B back, one tag and id
		// per line.
		assertEquals("B 1\n", CommonFunction.getScheduledNotifications());

		CommonFunction.scheduleNotification("m", "C", 5, 0, false, 0);
		CommonFunction.scheduleNotification("m", "D", 5, 0, false, 0);
		// New tags take the lowest free id: C reuses 0, then D gets 2 because 1 belongs to B.
		assertEquals("B 1\nC 0\nD 2\n", CommonFunction.getScheduledNotifications());
	}

	@Test
	public void cancelAllKeepsAbsoluteTags() {
		CommonFunction.scheduleNotification("m", "DAILY", 5, 0, false, 0);
		CommonFunction.scheduleNotification("m", "ABSOLUTE_EVENT", 5, 0, false, 0);
		CommonFunction.scheduleNotification("m", "WEEKLY", 5, 0, false, 0);
		CommonFunction.cancelNotification("DAILY");
		assertFalse(CommonFunction.isNotificationScheduled("DAILY"));
		// Three alarms less the cancelled DAILY leave two.
		assertEquals(2, alarms().size());

		CommonFunction.cancelAllNotifications();
		// DAILY was 0, ABSOLUTE_EVENT 1 and WEEKLY 2. cancelAll removes WEEKLY and leaves
		// ABSOLUTE_EVENT with its id and its alarm.
		assertEquals("ABSOLUTE_EVENT 1\n", CommonFunction.getScheduledNotifications());
		assertEquals(1, alarms().size());
		assertTrue(CommonFunction.isNotificationScheduled("ABSOLUTE_EVENT"));
	}

	@Test
	public void firingWhileTheAppsListIsNotLoadedDropsTheSavedTag() {
		CommonFunction.scheduleNotification("m", "A", 5, 0, false, 0);
		CommonFunction.scheduleNotification("m", "B", 5, 0, false, 0);
		// Clears the in-memory list, so the receiver must work from preferences alone.
		CommonFunction._notifList = null;

		new NotificationCenter().onReceive(activity, firedIntent(0));

		// Firing A (id 0) rewrites the saved list without it. Each entry is stored as tag,id: so
		// only B,1: is left.
		assertEquals("B,1:", PreferenceManager.getDefaultSharedPreferences(activity)
				.getString("NotifList", null));
	}
}
