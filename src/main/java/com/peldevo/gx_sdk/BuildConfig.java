package com.peldevo.gx_sdk;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
