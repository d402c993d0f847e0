/*
 * Stand-in for the Facebook SDK's Graph user (the Graph service can't be had here).
 */
package com.facebook.model;

public interface GraphUser extends GraphObject {

	String getId();

	String getName();
}
