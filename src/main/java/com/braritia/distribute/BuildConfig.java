package com.braritia.distribute;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
