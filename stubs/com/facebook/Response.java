/*
 * Stand-in for the Facebook SDK's Graph response (the Graph service can't be had here).
 */
package com.facebook;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import org.json.JSONObject;

public class Response {

	private final GraphUser graphObject;

	/**
	 * A missing or unreadable answer gives a null graph object and no error, where the SDK's
	 * Response carries a FacebookRequestError.
	 */
	Response(final JSONObject json) {
		graphObject = json == null ? null : new GraphUser() {
			@Override
			public JSONObject getInnerJSONObject() {
				return json;
			}

			@Override
			public String getId() {
				return json.optString("id", null);
			}

			@Override
			public String getName() {
				return json.optString("name", null);
			}
		};
	}

	public GraphObject getGraphObject() {
		return graphObject;
	}
}
