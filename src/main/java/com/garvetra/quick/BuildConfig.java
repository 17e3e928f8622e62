package com.garvetra.quick;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
