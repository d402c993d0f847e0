/*
 * Runs the activity through pause, stop, restart, start and resume, then checks the package name,
 * the version and that the Facebook session is CREATED, which means no cached token was found; the
 * test ends by destroying the activity.
 */
package com.galridex.gameengine;

import static org.junit.Assert.assertEquals;

import com.facebook.Session;
import com.facebook.SessionState;

import org.junit.Test;

public class StartTest extends AppTest {

	@Test
	public void startsThroughItsLifecycleAndAnswersFromTheManifest() {
		controller.pause().stop().restart().start().resume();
		assertEquals("com.galridex.cgtpopipu", CommonFunction.getPackageName());
		assertEquals("1.0", CommonFunction.getPackageVersion());
		assertEquals(SessionState.CREATED, Session.getActiveSession().getState());
		controller.pause().stop().destroy();
	}
}
