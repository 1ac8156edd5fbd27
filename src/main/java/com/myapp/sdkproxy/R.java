package com.myapp.sdkproxy;

public final class R {
    private R() {}
    
    public static final class string {
    	private string() {}
        public static final int app_name = 0x7f0b0001;
        public static final int excode_cancel = 0x7f0b0023;
        public static final int excode_checking = 0x7f0b0024;
        public static final int excode_length_error = 0x7f0b0025;
        public static final int excode_msg = 0x7f0b0026;
        public static final int excode_network_error = 0x7f0b0027;
        public static final int excode_ok = 0x7f0b0028;
        public static final int excode_service_error = 0x7f0b0029;
        public static final int excode_title = 0x7f0b002a;
    }    
    public static final class layout {
    	private layout() {}
    	public static final int _about_activity = 0x7f090000;
    	public static final int _about_activity_land = 0x7f090001;
    	public static final int _cms_help_activity = 0x7f090004;
    	public static final int _cms_help_listview_item = 0x7f090005;
    	public static final int _cms_privacy_activity = 0x7f090006;
    	public static final int _input_activity = 0x7f090007;
    	public static final int _protocol_activity = 0x7f09000a;
    	public static final int _protocol_activity_land = 0x7f09000b;
    	public static final int excode_dialog = 0x7f090025;
	}
    public static final class id {
    	private id() {}
    	public static final int _about_content = 0x7f070000;
    	public static final int _about_help_content = 0x7f070001;
    	public static final int _about_help_listview = 0x7f070002;
    	public static final int _cms_help_cancel_btn = 0x7f070003;
    	public static final int _cms_help_close_btn = 0x7f070004;
    	public static final int _cms_help_inside_ll = 0x7f070005;
    	public static final int _cms_help_listitem_tl = 0x7f070006;
    	public static final int _cms_help_listitem_tv = 0x7f070007;
    	public static final int _cms_help_listview = 0x7f070008;
    	public static final int _cms_help_ll = 0x7f070009;
    	public static final int _cms_help_middle_rl = 0x7f07000a;
    	public static final int _cms_help_rl = 0x7f07000b;
    	public static final int _cms_help_top_rl = 0x7f07000c;
    	public static final int _cms_help_top_rll = 0x7f07000d;
    	public static final int _cms_privacy_back_btn = 0x7f07000e;
    	public static final int _cms_privacy_fl = 0x7f07000f;
    	public static final int _cms_privacy_ll = 0x7f070010;
    	public static final int _cms_privacy_rl = 0x7f070011;
    	public static final int _cms_privacy_wv = 0x7f070012;
    	public static final int _input_editText = 0x7f070013;
    	public static final int _protocol_content = 0x7f07001f;
    	public static final int _protocol_content_1 = 0x7f070020;
    	public static final int _protocol_content_2 = 0x7f070021;
    	public static final int about_content1 = 0x7f070022;
    	public static final int about_content2 = 0x7f070023;
    	public static final int about_title = 0x7f070024;
    	public static final int btn_about_confirm = 0x7f070031;
    	public static final int btn_input_confirm = 0x7f070032;
    	public static final int btn_protocol_agree = 0x7f070033;
    	public static final int btn_protocol_cancel = 0x7f070034;
    	public static final int btn_protocol_confirm = 0x7f070035;
    	public static final int btn_protocol_disagree = 0x7f070036;
    	public static final int excode = 0x7f0700aa;
    	public static final int excode_alert_dialog_button_left = 0x7f0700ab;
    	public static final int excode_alert_dialog_button_right = 0x7f0700ac;
    	public static final int excode_alert_dialog_msg = 0x7f0700ad;
    	public static final int excode_alert_dialog_title = 0x7f0700ae;
    	public static final int protocol_content = 0x7f0700cd;
    	public static final int protocol_title = 0x7f0700ce;
    }
    public static final class drawable {
    	private drawable() {}
    	public static final int _cms_help_b_email = 0x7f060001;
    	public static final int _cms_help_b_qq = 0x7f060002;
    	public static final int _cms_help_b_tel = 0x7f060003;
    	public static final int _cms_help_diban = 0x7f060004;
    	public static final int _cms_help_fanhui = 0x7f060005;
    	public static final int _cms_help_x = 0x7f060006;
    	public static final int _protocol_shape_bg = 0x7f06000c;
    	public static final int excode_btn = 0x7f06005a;
    	public static final int excode_dialog_center_2 = 0x7f06005b;
    	public static final int excode_dialog_new_bottom = 0x7f06005c;
    	public static final int excode_dialog_new_top = 0x7f06005d;
    }
    public static final class dimen {
    	private dimen() {}
    	public static final int excode_alert_dialog_button_text_padding = 0x7f050011;
    	public static final int excode_alert_dialog_button_text_size = 0x7f050012;
    	public static final int excode_alert_dialog_button_text_size_2 = 0x7f050013;
    	public static final int excode_alert_dialog_msg_text_padding = 0x7f050014;
    	public static final int excode_alert_dialog_msg_text_size = 0x7f050015;
    	public static final int excode_alert_dialog_title_text_size = 0x7f050016;
    }
    public static final class color {
    	private color() {}
    	public static final int excode_alert_dialog_bottom_background = 0x7f04000d;
    	public static final int excode_alert_dialog_button_text_color = 0x7f04000e;
    	public static final int excode_alert_dialog_dialogbackground = 0x7f04000f;
    	public static final int excode_alert_dialog_msg_background = 0x7f040010;
    	public static final int excode_alert_dialog_msg_text_color = 0x7f040011;
    	public static final int excode_alert_dialog_title_background = 0x7f040012;
    	public static final int excode_alert_dialog_title_text_color = 0x7f040013;
    }
}
