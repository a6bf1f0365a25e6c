/*
 * Holds the name of the app's own push message permission.
 */
package com.braritia.distribute;

public final class Manifest {

  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.braritia.distribute.permission.JPUSH_MESSAGE";
  }
}
