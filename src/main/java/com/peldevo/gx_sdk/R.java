package com.peldevo.gx_sdk;

public final class R {
  public static final class attr {
  }
  public static final class color {
    public static int background=0x7f040002;
    public static int black=0x7f040006;
    public static int darkbule=0x7f040003;
    public static int darkgray=0x7f040000;
    public static int lightblue=0x7f040004;
    public static int lightgray=0x7f040001;
    public static int transparent=0x7f040007;
    public static int white=0x7f040005;
  }
  public static final class dimen {
    public static int activity_horizontal_margin=0x7f050000;
    public static int activity_vertical_margin=0x7f050001;
    public static int item_margin=0x7f050006;
    public static int large=0x7f05000d;
    public static int line_height=0x7f050012;
    public static int margin_16=0x7f050004;
    public static int margin_4=0x7f050002;
    public static int margin_8=0x7f050003;
    public static int marginleft=0x7f050005;
    public static int medium=0x7f05000c;
    public static int micro=0x7f05000a;
    public static int padding_16=0x7f050009;
    public static int padding_4=0x7f050007;
    public static int padding_8=0x7f050008;
    public static int small=0x7f05000b;
    public static int textXXXXlarge=0x7f050011;
    public static int textXXXlarge=0x7f050010;
    public static int textXXlarge=0x7f05000f;
    public static int textXlarge=0x7f05000e;
  }
  public static final class drawable {
    public static int arrow_down=0x7f020000;
    public static int arrow_up=0x7f020001;
    public static int arrowright=0x7f020002;
  }
  public static final class id {
    public static int content_layout=0x7f08000c;
    public static int content_list=0x7f08000a;
    public static int footer_arrow=0x7f080002;
    public static int footer_hint_text=0x7f080001;
    public static int footer_layout=0x7f08000d;
    public static int footer_progressbar=0x7f080000;
    public static int header_arrow=0x7f080008;
    public static int header_content=0x7f080003;
    public static int header_hint_text=0x7f080005;
    public static int header_hint_time=0x7f080006;
    public static int header_layout=0x7f08000b;
    public static int header_progressbar=0x7f080007;
    public static int header_text_layout=0x7f080004;
    public static int list_item_text=0x7f080009;
  }
  public static final class layout {
    public static int vw_footer=0x7f030000;
    public static int vw_header=0x7f030001;
    public static int vw_list_item=0x7f030002;
    public static int vw_scroll_view_content=0x7f030003;
    public static int vw_xscrollview_layout=0x7f030004;
  }
  public static final class string {
    public static int action_settings=0x7f060002;
    public static int app_name=0x7f060000;
    public static int footer_hint_load_normal=0x7f060007;
    public static int footer_hint_load_ready=0x7f060008;
    public static int header_hint_refresh_loading=0x7f060005;
    public static int header_hint_refresh_normal=0x7f060003;
    public static int header_hint_refresh_ready=0x7f060004;
    public static int header_hint_refresh_time=0x7f060006;
    public static int hello_world=0x7f060001;
  }
  public static final class style {
    public static int AppBaseTheme=0x7f070000;
    public static int AppTheme=0x7f070001;
  }
}
