package com.example.jiaoxue;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
