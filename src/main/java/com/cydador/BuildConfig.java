package com.cydador;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
