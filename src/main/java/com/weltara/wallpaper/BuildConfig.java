package com.weltara.wallpaper;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
