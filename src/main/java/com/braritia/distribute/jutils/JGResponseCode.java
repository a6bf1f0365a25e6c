/*
 * Outcome states for a request; it starts as UNSET, and end() treats only SUCCESS as a completed
 * response.
 */
package com.braritia.distribute.jutils;

public enum JGResponseCode {
	UNSET,
	ERROR_NATIVE_NET_CLOST,
	ERROR_NET_TIMEOUT_R,
	ERROR_NET_TIMEOUT_S,
	ERROR_NET_404,
	ERROR_SITE_505,
	ERROR_SITE_XXX,
	SUCCESS,
	ERROR_IO,
	ERROR_LOGIN_FAIL,
	ERROR_DATA,
	ERROR_ANALYSIS,
}
