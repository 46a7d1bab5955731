package net.obvilor;

public final class R {

	public static final class string {
		public static final int nd_clear=0x7f0702f7;
		public static final int nd_exit_program=0x7f0702f5;
		public static final int nd_switch_account=0x7f0702f4;
		public static final int nd_guest_regist_tips=0x7f0702f3;
		public static final int nd_guest_regist=0x7f0702f1;
		public static final int nd_guest_official_tips=0x7f0702ee;
		public static final int nd_guest_official_tips0=0x7f0702ef;
		public static final int nd_guest_official_tips1=0x7f0702f0;
		public static final int nd_service_phone=0x7f0702bb;
		public static final int nd_send_message_exceed_len=0x7f0701c1;
		
		public static final int text_session_toast=0x7f070319;
		public static final int nd_version_update_tips=0x7f070278;
		public static final int nd_version_size=0x7f070277;
		public static final int nd_softpromotion_download_finish=0x7f07030a;
		public static final int nd_softpromotion_download_now=0x7f070308;
		public static final int nd_softpromotion_download_start=0x7f070309;
		public static final int nd_softpromotion_download_fail=0x7f070307;
		public static final int nd_softpromotion_download_url_fail=0x7f070306;
		public static final int nd_softpromotion_download_url_start=0x7f070305;
		public static final int nd_softpromotion_title=0x7f070301;
		public static final int nd_softpromotion_fail=0x7f070304;
		public static final int nd_softpromotion_none=0x7f070303;
		public static final int nd_softpromotion_download=0x7f070302;
		public static final int nd_pay_success_tips=0x7f0702ea;
		public static final int nd_btn_login=0x7f0702ff;
		public static final int nd_btn_edit=0x7f0702fd;		
		public static final int nd_has_account=0x7f0702f2;
		public static final int nd_share_concernedmicblog_success=0x7f0702ed;
		public static final int nd_share_concernedmicblog_tips=0x7f0702eb;
		public static final int nd_share_concernedmicblog=0x7f0702ec;
		public static final int nd_sms_had_send_tip=0x7f0702bc;
		public static final int nd_unbind_phone_tips=0x7f0702ce;
		public static final int nd_unbind_phone_number_title = 0x7f0702c6;
		public static final int nd_unbind_phone_number_wait_format = 0x7f0702c7;
		public static final int nd_unbind_phone_number_enter_number_tip = 0x7f0702c8;
		public static final int nd_unbind_phone_number_bind = 0x7f0702c9;
		public static final int nd_unbind_phone_number_error_empty_number = 0x7f0702ca;
		public static final int nd_unbind_phone_number_error_invalid_number = 0x7f0702cb;
		public static final int nd_unbind_phone_number_error_empty_code = 0x7f0702cc;
		public static final int nd_unbind_phone_result_success_format = 0x7f0702cd;
		public static final int nd_find_password_tips = 0x7f0702cf;
		public static final int nd_find_password_no_bind_tips = 0x7f0702d0;
		public static final int nd_find_password_title = 0x7f0702d1;
		public static final int nd_find_password_enter_account_tip = 0x7f0702d2;
		public static final int nd_find_password_enter_number_tip = 0x7f0702d3;
		public static final int nd_find_password_enter_code_tip = 0x7f0702d4;
		public static final int nd_find_password_gain_code = 0x7f0702d5;
		public static final int nd_find_password_later = 0x7f0702d6;
		public static final int nd_find_password_wait_format = 0x7f0702d7;
		public static final int nd_find_password_confirm = 0x7f0702d8;
		public static final int nd_find_password_error_empty_account = 0x7f0702d9;
		public static final int nd_find_password_error_empty_number = 0x7f0702da;
		public static final int nd_find_password_error_invalid_number = 0x7f0702db;
		public static final int nd_find_password_error_empty_code = 0x7f0702dc;
		public static final int nd_find_password_error_invalid_code = 0x7f0702dd;
		public static final int nd_find_password_error_timeout_code = 0x7f0702de;
		public static final int nd_find_password_error_not_match = 0x7f0702df;
		public static final int nd_find_password_reset_success = 0x7f0702e0;
		public static final int nd_find_password_botton_tips = 0x7f0702e1;
		public static final int nd_set_password_title = 0x7f0702e2;
		public static final int nd_set_password_password = 0x7f0702e3;
		public static final int nd_set_password_password_hint = 0x7f0702e4;
		public static final int nd_set_password_password_again = 0x7f0702e5;
		public static final int nd_set_password_submit = 0x7f0702e6;
		public static final int nd_more_permission_friend = 0x7f070181;
		public static final int nd_more_permission_pay_pwd = 0x7f070186;
		public static final int nd_more_permission_pay_pwd_tip = 0x7f070187;
		public static final int nd_more_permission_pay_pwd_content = 0x7f070188;
		public static final int nd_more_permission_verify_password = 0x7f070189;
		public static final int nd_more_permission_verify_password_empty = 0x7f07018a;
		public static final int nd_more_permission_verify_password_error = 0x7f07018b;
		
		
		/* Sdk error code */
	    public static final int nd_sdk_error_product_cate_invalid = 0x7f070064;
	    public static final int nd_sdk_error_fee_type_invalid = 0x7f070065;
	    public static final int nd_sdk_error_info_unexists = 0x7f070066;
	    public static final int nd_sdk_error_not_match_account = 0x7f070068;
	    public static final int nd_sdk_error_resend = 0x7f070069;
	    public static final int nd_sdk_error_time_out = 0x7f07006a;
	    public static final int nd_sdk_error_use_valid = 0x7f07006b;
	    public static final int nd_sdk_error_sdk_valid = 0x7f07006d;
	    public static final int nd_sdk_error_goods_id_valid = 0x7f07006c;
	    public static final int nd_sdk_error_mPhoto_too_large = 0x7f07006e;
	    public static final int nd_sdk_error_phoneno_invalid = 0x7f07006f;
	    public static final int nd_sdk_error_rebind = 0x7f070070;
	    public static final int nd_sdk_error_can_not_unbind = 0x7f070067;
	    public static final int nd_sdk_error_has_bind = 0x7f070071;
	    public static final int nd_sdk_error_phoneno_inconstistent = 0x7f070072;
	    public static final int nd_sdk_error_smscode_error = 0x7f070073;
	    public static final int nd_sdk_error_smscode_expired = 0x7f070074;
	    public static final int nd_sdk_error_unbind_phone = 0x7f070075;
	    public static final int nd_sdk_error_not_verified = 0x7f070076;
	    public static final int nd_sdk_error_un_condition = 0x7f070077;
	    public static final int nd_sdk_error_lotteryed = 0x7f070078;
	    public static final int nd_sdk_error_send_too_more = 0x7f070079;
	    public static final int nd_sdk_error_vip_cant_find = 0x7f07007a;
	    public static final int nd_sdk_error_phoneno_before = 0x7f07007b;
	    public static final int nd_sdk_error_contloginbyguest = 0x7f07007c;
	    public static final int nd_sdk_error_unneet_official = 0x7f07007d;
	    public static final int nd_sdk_error_uin_unvalid = 0x7f07007e;
	    public static final int nd_sdk_error_uin_unvalid_account = 0x7f07007f;
	    public static final int nd_sdk_error_uin_token_unvalid = 0x7f070080;
		
		
		public static final int nd_curren_version = 0x7f070275;
		public static final int nd_laster_version = 0x7f070276;
		public static final int nd_checkupdate = 0x7f070273;
		public static final int nd_update = 0x7f070274;
		
		public static final int nd_debug_model = 0x7f070284;
		public static final int nd_is_new_desc = 0x7f070286;
		public static final int nd_newapp_desc = 0x7f070285;
		public static final int nd_update_debug_model = 0x7f070287;
		
		
		public static final int nd_leaderboard_all_player = 0x7f070282;
		public static final int nd_leaderboard_friend_player = 0x7f070283;
		public static final int nd_leaderboard_other = 0x7f07027e;
		public static final int nd_leaderboard_scope_time_all = 0x7f07027b;
		public static final int nd_leaderboard_scope_time_today = 0x7f070279;
		public static final int nd_leaderboard_scope_time_week = 0x7f07027a;
		public static final int nd_leaderboard_self = 0x7f07027d;
		public static final int nd_leaderboard_self_fmt = 0x7f07027c;
		public static final int nd_leaderboard_self_fmt1 = 0x7f070280;
		public static final int nd_leaderboard_self_fmt2 = 0x7f070281;
		public static final int nd_leaderboard_you = 0x7f07027f;
		
		
		public static final int nd_goods_buy_count_invalid = 0x7f070250;
		public static final int nd_goods_buy_now = 0x7f070254;
		public static final int nd_goods_count_limit_fmt = 0x7f07025f;
		public static final int nd_goods_count_limit_min_fmt = 0x7f070260;
		public static final int nd_goods_desc_buy_limit_fmt = 0x7f07025b;
		public static final int nd_goods_desc_panel_title = 0x7f070255;
		public static final int nd_goods_desc_panel_title1 = 0x7f070256;
		public static final int nd_goods_desc_panel_title2 = 0x7f070257;
		public static final int nd_goods_desc_panel_title3 = 0x7f070258;
		public static final int nd_goods_desc_panel_title4 = 0x7f070259;
		public static final int nd_goods_desc_panel_title5 = 0x7f07025a;
		public static final int nd_goods_desc_use_limit_fmt = 0x7f07025c;
		public static final int nd_goods_desc_use_no_limit = 0x7f07025d;
		public static final int nd_goods_desc_valid_limit_fmt = 0x7f07025e;
		public static final int nd_goods_list_title = 0x7f07024d;
		public static final int nd_goods_no_record = 0x7f07024e;
		public static final int nd_goods_price_fmt = 0x7f070251;
		public static final int nd_goods_price_invalid = 0x7f07024f;
		public static final int nd_goods_price_org = 0x7f070252;
		public static final int nd_goods_price_sale = 0x7f070253;
		public static final int zhili=0x7f070313;
		public static final int neili=0x7f070310;
		public static final int tili=0x7f07030f;
		public static final int sudu=0x7f070315;
		public static final int yunqi=0x7f070316;
		public static final int xingming=0x7f07030b;
    	public static final int umeng_common_action_cancel=0x7f07033f;
    	public static final int umeng_common_action_continue=0x7f07033e;
    	public static final int umeng_common_action_info_exist=0x7f07033b;
    	public static final int umeng_common_action_pause=0x7f07033d;
    	public static final int umeng_common_download_failed=0x7f070342;
    	public static final int umeng_common_download_notification_prefix=0x7f070340;
    	public static final int umeng_common_info_interrupt=0x7f07033c;
    	public static final int umeng_common_network_break_alert=0x7f070341;
    	public static final int umeng_xp_action_browse=0x7f07034a;
    	public static final int umeng_xp_action_open=0x7f070349;
    	public static final int umeng_xp_back=0x7f07034f;
    	public static final int umeng_xp_back_to_top=0x7f07034d;
    	public static final int umeng_xp_action_callphone=0x7f070353;
    	public static final int umeng_xp_dowloadOrNot=0x7f070351;
    	public static final int umeng_xp_failed_loading=0x7f070352;
    	public static final int umeng_xp_more=0x7f07034e;
    	public static final int umeng_xp_network_break_alert=0x7f07034c;
    	public static final int umeng_xp_size=0x7f070348;
    	public static final int umeng_xp_title_info=0x7f070350;
    	public static final int umeng_xp_action_download=0x7f07034b;
	}
	public static final class style {
		public static final int DashboardButton=0x7f080016;
		public static final int ActionBar=0x7f080017;
		public static final int ActionBarHomeItem=0x7f080019;
		public static final int ActionBarHomeLogo=0x7f08001a;
		public static final int ActionBarItem=0x7f080018;
		public static final int ActionBarProgressBar=0x7f08001b;
		public static final int nd3_button_margin_style=0x7f080012;
		public static final int nd3_margin_style_20=0x7f080011;
		public static final int nd3_option_edittext_style=0x7f08000a;
		public static final int nd3_option_item_margin_style=0x7f08000e;
		public static final int nd3_option_item_padding_style=0x7f080013;
		public static final int nd3_option_margin_padding_style=0x7f08000c;
		public static final int nd3_option_margin_style=0x7f08000d;
		public static final int nd3_option_textview_style=0x7f08000b;
		public static final int nd3_photo_margin_style=0x7f08000f;
		public static final int nd3_text_margin_style_25=0x7f080010;
		public static final int nd3_textview_0=0x7f080004;
		public static final int nd3_textview_1=0x7f080005;
		public static final int nd3_textview_2=0x7f080006;
		public static final int nd3_textview_3=0x7f080007;
		public static final int nd3_textview_4=0x7f080008;
		public static final int nd3_textview_5=0x7f080009;
		public static final int nd_check_version_style=0x7f080015;
		public static final int nd_goods_item_style=0x7f080014;
		public static final int style_content=0x7f080001;
		public static final int style_install=0x7f080003;
		public static final int style_install_credit=0x7f080002;
		public static final int style_name=0x7f080000;
		public static final int umeng_xp_dialog_animations=0x7f080023;
		public static final int umeng_xp_dialog_but=0x7f08001f;
		public static final int umeng_xp_dialog_cancel=0x7f080021;
		public static final int umeng_xp_dialog_download=0x7f080020;
		public static final int umeng_xp_dialog_download_window=0x7f080022;
		public static final int umeng_xp_download_but=0x7f08001d;
		public static final int umeng_xp_grad_but=0x7f08001c;
		public static final int umeng_xp_more_but=0x7f08001e;

	}
	public static final class styleable {
		public static final int com_qumi_AdView_backgroundColor=0;
		public static final int com_qumi_AdView_backgroundTransparent=2;
		public static final int com_qumi_AdView_textColor=1;
		public static final int [] com_qumi_AdView = { 0x7f010000,0x7f010001,0x7f010002 };
	}
	public static final class xml {
		public static final int cordova=0x7f050000;
		public static final int plugins=0x7f050001;
	}
}
