/*
 * Stand-in for the Facebook SDK's Graph answer (the Graph service can't be had here).
 */
package com.facebook.model;

import org.json.JSONObject;

public interface GraphObject {

	JSONObject getInnerJSONObject();
}
