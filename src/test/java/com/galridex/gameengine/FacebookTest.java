/*
 * Checks Facebook login, friend lists and app requests against canned Graph answers written as
 * JSON files before each test. JUnit runs the superclass's startApp first, so the activity and its
 * files directory exist. login() supplies a token and runs the login to completion. restart()
 * starts a fresh activity with the Facebook statics cleared.
 */
package com.galridex.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FacebookTest extends AppTest {

	File graph;

	/**
	 * Writes json at path under the graph folder, making any parent folders first; for example,
	 * me/friends.json creates me/ before the file.
	 */
	void answer(String path, String json) throws IOException {
		File file = new File(graph, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), json.getBytes("UTF-8"));
	}

	@Before
	public void graph() throws IOException {
		graph = new File(activity.getFilesDir(), "facebook");
		// The player is id 100, named Ann. Friends are ids 3, 20 and 100000 in that order. The one
		// invitable friend is Ed, with id tok1.
		answer("me.json", "{\"id\":\"100\",\"name\":\"Ann\"}");
		answer("me/friends.json", "{\"data\":[{\"id\":\"3\",\"name\":\"Bo\"},"
				+ "{\"id\":\"20\",\"name\":\"Cy\"},{\"id\":\"100000\",\"name\":\"Di\"}]}");
		answer("me/invitable_friends.json", "{\"data\":[{\"id\":\"tok1\",\"name\":\"Ed\","
				+ "\"picture\":{\"data\":{\"url\":\"http://pic/ed.jpg\"}}}]}");
	}

	void login() throws IOException {
		// The token file ends in a newline, and the login test expects the token back without it.
		answer("access_token", "TOKEN\n");
		CommonFunction.initFacebook(true);
		idle();
	}

	void restart() {
		startApp();
		idle();
	}

	@Test
	public void loginKeepsItsTokenAcrossARestartUntilLogout() throws IOException {
		login();
		assertTrue(CommonFunction.isFacebookLogin());
		assertEquals("100", CommonFunction.getFacebookID());
		assertEquals("Ann", CommonFunction.getFacebookUserName());
		assertEquals("TOKEN", CommonFunction.getFacebookAccessToken());

		// Deleted before the restart, so a login still in place afterwards can't come from reading
		// this file again.
		new File(graph, "access_token").delete();
		restart();
		assertTrue(CommonFunction.isFacebookLogin());

		CommonFunction.logoutFacebook();
		assertFalse(CommonFunction.isFacebookLogin());
		restart();
		assertFalse(CommonFunction.isFacebookLogin());
	}

	@Test
	public void loginWithoutATokenIsCancelled() {
		CommonFunction.initFacebook(true);
		idle();
		// With no token file, the login is reported as cancelled rather than logged in.
		assertTrue(CommonFunction.isFacebookBeingCancelled());
		assertFalse(CommonFunction.isFacebookLogin());
	}

	@Test
	public void friendsAreFoundByIndexAndId() throws IOException {
		login();
		assertEquals(3, CommonFunction.getFacebookFriendCount());
		// Indexes follow the answer's order: 0 is 3 (Bo), 1 is 20, 2 is 100000. An id not in the
		// list, such as 7, gives -1.
		assertEquals("20", CommonFunction.getFacebookFriendID(1));
		assertEquals("Bo", CommonFunction.getFacebookFriendName(0));
		assertEquals("Di", CommonFunction.getFacebookFriendNameByID("100000"));
		assertEquals(2, CommonFunction.findFacebookFriendID("100000"));
		assertEquals(-1, CommonFunction.findFacebookFriendID("7"));
		// Without a size the picture link has no query. With height 40 and width 30, both are
		// appended in that order.
		assertEquals("http://graph.facebook.com/20/picture",
				CommonFunction.getFacebookFriendProfilePicByIndex(1));
		assertEquals("http://graph.facebook.com/3/picture?height=40&width=30",
				CommonFunction.getFacebookFriendProfilePicByID("3", 40, 30));
	}

	@Test
	public void invitableFriendsAreReadByIndex() throws IOException {
		login();
		assertEquals(1, CommonFunction.getFacebookInvitableFriendsCount());
		assertEquals("tok1", CommonFunction.getFacebookInvitableFriendID(0));
		// Both the invitable id and its token come back as tok1.
		assertEquals("tok1", CommonFunction.getFacebookInvitableFriendsToken(0));
		assertEquals("Ed", CommonFunction.getFacebookInvitableFriendsName(0));
		assertEquals("http://pic/ed.jpg",
				CommonFunction.getFacebookInvitableFriendsPictureLinkByIndex(0));
	}

	@Test
	public void friendCountsAreZeroBeforeTheListsArriveAndWhenTheirRequestsFail() throws IOException {
		new File(graph, "me/friends.json").delete();
		new File(graph, "me/invitable_friends.json").delete();
		answer("access_token", "TOKEN\n");
		CommonFunction.initFacebook(true);
		// Asked before idle(), while the requests haven't run yet, the count is 0 rather than an
		// error. It stays 0 after the requests fail for lack of their files.
		assertEquals(0, CommonFunction.getFacebookInvitableFriendsCount());
		idle();
		assertTrue(CommonFunction.isFacebookLogin());
		assertEquals(0, CommonFunction.getFacebookFriendCount());
		assertEquals(0, CommonFunction.getFacebookInvitableFriendsCount());
	}

	AlertDialog requestDialog(String ids) {
		CommonFunction.sendFacebookRequest(ids, "Play with me");
		idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void sentRequestsAreRecordedUnlessCancelled() throws IOException {
		login();
		// Declining the dialog shows a toast and records nothing.
		requestDialog("3,20").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("Request cancelled", ShadowToast.getTextOfLatestToast());
		assertEquals(0, CommonFunction.getFacebookSentFriendRequestIDCount());

		requestDialog("3,20").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Accepting for 3,20 records both ids. Removing index 0 drops 3 and leaves 20 first.
		assertEquals(2, CommonFunction.getFacebookSentFriendRequestIDCount());
		CommonFunction.removeIDFromSentFriendRequestIDByIndex(0);
		assertEquals("20", CommonFunction.getSentIDByIndex(0));
	}
}
