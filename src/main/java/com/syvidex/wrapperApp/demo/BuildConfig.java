package com.syvidex.wrapperApp.demo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.wdmxsj.m3olryaz";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "wdmxsj";
  public static final int VERSION_CODE = 92;
  public static final String VERSION_NAME = "10.0.3";
}
