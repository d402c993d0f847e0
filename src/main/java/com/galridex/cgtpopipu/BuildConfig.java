package com.galridex.cgtpopipu;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
