package com.qmoney.tools;

/**
 * Stand-in for a helper of the 99bill (快钱) payment SDK, which no registry serves. The stand-in
 * shows no dialog, so there is nothing to close.
 */
public class CommonUtils {

	public static void closeDialog() {
	}
}
