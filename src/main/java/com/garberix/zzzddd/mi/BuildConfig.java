package com.garberix.zzzddd.mi;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
