/*
 * Stand-in for the Facebook SDK's Graph request (the Graph service can't be had here). It answers
 * each path from the JSON file of that path (me.json, me/friends.json) under facebook/ in the
 * app's files folder, later, on the main thread.
 */
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphUser;

import org.json.JSONException;
import org.json.JSONObject;

public class Request {

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	private final Session session;
	private final String graphPath;
	private final Callback callback;

	/**
	 * Ignores parameters and httpMethod, which the SDK sends to the Graph API; here each path
	 * reads a file instead.
	 */
	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod,
			Callback callback) {
		this.session = session;
		this.graphPath = graphPath.startsWith("/") ? graphPath.substring(1) : graphPath;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, final GraphUserCallback callback) {
		return new Request(session, "me", null, HttpMethod.GET, new Callback() {
			@Override
			public void onCompleted(Response response) {
				callback.onCompleted((GraphUser) response.getGraphObject(), response);
			}
		});
	}

	public void executeAsync() {
		executeBatchAsync(this);
	}

	public static void executeBatchAsync(Request... requests) {
		for (final Request request : requests) {
			Session.post(new Runnable() {
				@Override
				public void run() {
					request.callback.onCompleted(new Response(request.answer()));
				}
			});
		}
	}

	private JSONObject answer() {
		String json = Session.readGraphFile(session.getContext(), graphPath + ".json");
		try {
			return json == null ? null : new JSONObject(json);
		} catch (JSONException e) {
			return null;
		}
	}
}
