/*
 * Base for the engine tests. Before each test it clears Facebook state held in statics, which
 * outlive a test, then starts AppActivity through to resume. Subclasses read its views with
 * contentViews and let posted work run with idle.
 */
package com.galridex.gameengine;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.facebook.MyFacebook;
import com.facebook.Session;
import com.galridex.cgtpopipu.AppActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Starts AppActivity as a device would, after the last test's process-wide Facebook state is gone. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	ActivityController<AppActivity> controller;
	AppActivity activity;

	@Before
	public void startApp() {
		// Both statics outlive the activity, so without this a login from one test would carry
		// into the next.
		Session.setActiveSession(null);
		MyFacebook._instance = null;
		// setup() runs create, start and resume, so AppActivity's forwards have all run before the
		// test body.
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
	}

	static void idle() {
		// Runs every task queued on the main looper, including delayed ones and those posted from
		// other threads.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The views of a kind that were added to the activity's content. */
	<T> List<T> contentViews(Class<T> type) {
		// Only direct children of the content frame count, in the order they were added.
		ViewGroup content = activity.findViewById(android.R.id.content);
		List<T> views = new ArrayList<T>();
		for (int i = 0; i < content.getChildCount(); i++) {
			if (type.isInstance(content.getChildAt(i))) {
				views.add(type.cast(content.getChildAt(i)));
			}
		}
		return views;
	}
}
