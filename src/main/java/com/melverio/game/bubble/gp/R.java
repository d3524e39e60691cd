package com.melverio.game.bubble.gp;

public final class R {
  private R() {}

  public static final class drawable {
    public static int ic_launcher_background=0x7f07008d;
    public static int ic_launcher_foreground=0x7f07008e;
    public static int ic_notification=0x7f07008f;
    public static int splash=0x7f0700a7;

    private drawable() {}
  }

  public static final class mipmap {
    public static int ic_launcher=0x7f0c0000;

    private mipmap() {}
  }

  public static final class string {
    public static int app_name=0x7f0e001c;
    public static int billing_not_supported_message=0x7f0e001d;
    public static int billing_not_supported_title=0x7f0e001e;
    public static int com_google_firebase_crashlytics_mapping_file_id=0x7f0e001f;
    public static int default_web_client_id=0x7f0e004a;
    public static int facebook_client_token=0x7f0e004b;
    public static int fb_app_id=0x7f0e004f;
    public static int fb_login_protocol_scheme=0x7f0e0050;
    public static int gcm_defaultSenderId=0x7f0e0052;
    public static int google_api_key=0x7f0e0053;
    public static int google_app_id=0x7f0e0054;
    public static int google_crash_reporting_api_key=0x7f0e0055;
    public static int google_storage_bucket=0x7f0e0056;
    public static int help_url=0x7f0e0057;
    public static int learn_more=0x7f0e0058;
    public static int notify_channel=0x7f0e0060;
    public static int notify_intent=0x7f0e0061;
    public static int project_id=0x7f0e006a;
    public static int purchase_verify_error_message=0x7f0e006b;
    public static int purchase_verify_error_title=0x7f0e006c;
    public static int purchase_verifying_tip=0x7f0e006d;

    private string() {}
  }

  public static final class style {
    public static int Splash=0x7f0f00d0;

    private style() {}
  }

  public static final class xml {
    public static int gma_ad_services_config=0x7f110002;

    private xml() {}
  }
}
