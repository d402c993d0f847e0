/*
 * Stand-in for the Facebook SDK's Graph request methods (the Graph service can't be had here).
 */
package com.facebook;

public enum HttpMethod {
	/**
	 * Only GET is defined, where the SDK's HttpMethod also has POST and DELETE.
	 */
	GET
}
