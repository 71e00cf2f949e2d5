package com.lordabex.filemanagerlite1;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
