package com.obnorio.testvida;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
