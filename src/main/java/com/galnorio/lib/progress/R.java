package com.galnorio.lib.progress;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
  private R() {}

  public static final class drawable {
    public static final int icon=0x7f08012a;

    private drawable() {}
  }

  public static final class layout {
    public static final int main=0x7f0c0061;

    private layout() {}
  }

  public static final class string {
    public static final int app_name=0x7f0f0032;

    public static final int hello=0x7f0f0149;

    private string() {}
  }
}
