package com.cyvelor.onetouchlocknew;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
}
