/*
 * Stand-in for the Facebook SDK's session (the sign-in service can't be had here). The login
 * takes its access token from the file facebook/access_token in the app's files folder and fails
 * where there is none; the token is kept until logout, as the service's token cache keeps it.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class OpenRequest {
		StatusCallback callback;

		/**
		 * The activity is ignored, where the SDK starts its login screen from it.
		 */
		public OpenRequest(Activity activity) {
		}

		/**
		 * Permissions are ignored, where the SDK asks the user to grant them at login.
		 */
		public OpenRequest setPermissions(List<String> permissions) {
			return this;
		}

		public OpenRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}
	}

	private static final String TOKEN = "access_token";
	private static Session activeSession;
	private final Context context;
	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
	private SessionState state;
	private String accessToken;

	public Session(Context context) {
		this(context, context.getSharedPreferences("facebook", 0).getString(TOKEN, null));
	}

	private Session(Context context, String cachedToken) {
		this.context = context;
		accessToken = cachedToken;
		state = cachedToken == null ? SessionState.CREATED : SessionState.CREATED_TOKEN_LOADED;
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI,
			StatusCallback callback) {
		Session session = new Session(activity);
		setActiveSession(session);
		if (allowLoginUI || session.state == SessionState.CREATED_TOKEN_LOADED) {
			session.openForRead(new OpenRequest(activity).setCallback(callback));
		}
		return session;
	}

	public static void saveSession(Session session, Bundle bundle) {
		bundle.putString(TOKEN, session.accessToken);
	}

	/**
	 * tokenCachingStrategy is ignored and only the token is read back from the bundle, where the
	 * SDK restores the whole saved session.
	 */
	public static Session restoreSession(Context context, Object tokenCachingStrategy,
			StatusCallback callback, Bundle bundle) {
		if (!bundle.containsKey(TOKEN)) {
			return null;
		}
		Session session = new Session(context, bundle.getString(TOKEN));
		session.addCallback(callback);
		return session;
	}

	public void openForRead(OpenRequest openRequest) {
		if (openRequest.callback != null) {
			addCallback(openRequest.callback);
		}
		state = SessionState.OPENING;
		post(new Runnable() {
			@Override
			public void run() {
				String file = readGraphFile(context, TOKEN);
				if (accessToken == null && file != null) {
					accessToken = file.trim();
				}
				if (accessToken == null) {
					setState(SessionState.CLOSED_LOGIN_FAILED,
							new FacebookOperationCanceledException("Log in attempt aborted."));
				} else {
					context.getSharedPreferences("facebook", 0).edit()
							.putString(TOKEN, accessToken).commit();
					setState(SessionState.OPENED, null);
				}
			}
		});
	}

	public void closeAndClearTokenInformation() {
		context.getSharedPreferences("facebook", 0).edit().remove(TOKEN).commit();
		accessToken = null;
		// Callbacks run at once inside this call, where the SDK posts state changes to them
		// through a handler.
		setState(SessionState.CLOSED, null);
	}

	public boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode,
			Intent data) {
		// This login opens no activity, so no result is ever its own.
		return false;
	}

	public void addCallback(StatusCallback callback) {
		if (!callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}

	public void removeCallback(StatusCallback callback) {
		callbacks.remove(callback);
	}

	public SessionState getState() {
		return state;
	}

	public boolean isOpened() {
		return state.isOpened();
	}

	public boolean isClosed() {
		return state.isClosed();
	}

	public String getAccessToken() {
		return accessToken;
	}

	Context getContext() {
		return context;
	}

	private void setState(SessionState newState, Exception exception) {
		state = newState;
		for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
			callback.call(this, newState, exception);
		}
	}

	static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	/** The service's answer for a path: the file of that path under facebook/, or null. */
	static String readGraphFile(Context context, String path) {
		File file = new File(context.getFilesDir(), "facebook/" + path);
		try {
			return file.isFile() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : null;
		} catch (IOException e) {
			return null;
		}
	}
}
