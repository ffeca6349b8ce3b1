package com.qualevex.gl;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
