package com.landalin.utilities;

public final class R {
  private R() {}

  public static final class drawable {
    public static final int ic_launcher = 2131230869;
    private drawable() {}
  };

  public static final class string {
    public static final int  hour    = 2131689568;
    public static final int  day     = 2131689543;
    public static final int  minutie = 2131689580;
    public static final int  second  = 2131689614;

    public static final int  su      = 2131689619;
    public static final int  mo      = 2131689581;
    public static final int  tu      = 2131689624;
    public static final int  we      = 2131689626;
    public static final int  th      = 2131689621;
    public static final int  fr      = 2131689558;
    public static final int  sa      = 2131689610;

    public static final int  m       = 2131689578;
    public static final int  min     = 2131689579;
    public static final int  s       = 2131689602;
    public static final int  sec     = 2131689613;

    private string() {}
  };

  public static final class array {
    public static final int monday_week = 2130903041;
    public static final int sunday_week = 2130903042;
    private array() {}
  }
}
