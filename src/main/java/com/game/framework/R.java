package com.game.framework;

public final class R {
  private R() {}

  public static final class string {
    public static int app_name=0x7f0e001c;
    private string() {}
  }

  public static final class style {
    public static int AppBaseTheme=0x7f0f0005;
    public static int AppTheme=0x7f0f0006;
    private style() {}
  }
}
