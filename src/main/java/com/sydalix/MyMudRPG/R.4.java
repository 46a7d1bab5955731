package com.sydalix.MyMudRPG;

public final class R {

	public static final class id {
		/** 攻击,命中层 **/
		
		public static final int gongji_text=0x7f0a0152;
		public static final int gongji_add=0x7f0a0155;
		public static final int gongji_add_btn=0x7f0a0156;
		public static final int gongji_jian_btn=0x7f0a0154;
		public static final int gongji_layout=0x7f0a0151;
		
		public static final int mingzhong=0x7f0a015f;
		public static final int mingzhong_add=0x7f0a0161;
		public static final int mingzhong_add_btn=0x7f0a0162;
		public static final int mingzhong_jian_btn=0x7f0a0160;
		public static final int mingzhong_text=0x7f0a015e;
		public static final int mingzhong_layout=0x7f0a015d;
		
		
		/** 人物状态主缸左边 处理 **/

		public static final int idTop=0x7f0a00a9;
		public static final int idRight=0x7f0a00aa;
		
		/** 底部装备栏 **/
		public static final int idIcon=0x7f0a00ab;
		public static final int idleft=0x7f0a00ac;
		public static final int idBottom1left=0x7f0a00ad;
		public static final int idBottom2left=0x7f0a00ae;
		public static final int idBottom3left=0x7f0a00af;
		public static final int idBottom1right=0x7f0a00b0;
		public static final int idBottom2right=0x7f0a00b1;
		public static final int idBottom3right=0x7f0a00b2;
		
		
		public static final int item_icon = 0x7f0a0040;
		public static final int item_attr1 = 0x7f0a0042;
		public static final int item_attr2 = 0x7f0a0043;
		public static final int item_name = 0x7f0a0041;
		public static final int item_times = 0x7f0a0044;
		public static final int item_layout = 0x7f0a00a0;
		public static final int item_layout2 = 0x7f0a00a1;
		public static final int money_layout = 0x7f0a00a2;
		public static final int money_icon = 0x7f0a00a3;
		public static final int item_money = 0x7f0a00a4;
		public static final int item_CheckBox = 0x7f0a00a5;
		public static final int item_count = 0x7f0a00a7;
		public static final int item_layout01 = 0x7f0a00a8;
		public static final int item_put = 0x7f0a0065;
		public static final int item_shuoming = 0x7f0a0066;
		public static final int item_attr01 = 0x7f0a0067;
		public static final int item_attr02 = 0x7f0a0068;
		public static final int item_attr03 = 0x7f0a0069;

		// 人物状态主画面
		public static final int imageView = 0x7f0a0010;
		public static final int myTextView1 = 0x7f0a005f;
		public static final int myEditText1 = 0x7f0a0060;
		public static final int myTextView2 = 0x7f0a0061;
		public static final int my_gold = 0x7f0a006b;
		public static final int money = 0x7f0a005a;
		public static final int level = 0x7f0a00b5;
		public static final int my_icon = 0x7f0a03cc;
		public static final int my_layout = 0x7f0a03cb;
		public static final int item_all = 0x7f0a00e2;

		// 人物状态详情信息
		public static final int intrLayout = 0x7f0a002e;

		public static final int head_listView = 0x7f0a00eb;
		public static final int item_listView = 0x7f0a00ee;

		// list 列表相同属性id
		public static final int name_layout = 0x7f0a009f;
		public static final int line = 0x7f0a009a;
		public static final int image_icon = 0x7f0a00c8;
		public static final int marqueeText = 0x7f0a00c7;
		public static final int linear_content = 0x7f0a00c9;
		public static final int linear_install_credit = 0x7f0a00cd;

		public static final int layout_main = 0x7f0a03a8;

		public static final int listView = 0x7f0a0063;
		public static final int listView1 = 0x7f0a005d;
		// ---------------------主体框架----------------------------
		public static final int header = 0x7f0a042e;

		public static final int list = 0x7f0a0432;
		public static final int horizontalScrolView_list_id = 0x7f0a049b;
		public static final int link_root = 0x7f0a0433;

		public static final int imageview = 0x7f0a042c;
		public static final int imageview2 = 0x7f0a042d;
		public static final int img_total_icon = 0x7f0a049e;

		public static final int list1 = 0x7f0a043a;
		public static final int list_1 = 0x7f0a0440;
		public static final int list2 = 0x7f0a043c;
		public static final int list_2 = 0x7f0a0442;
		public static final int list3 = 0x7f0a043e;

		public static final int listView2 = 0x7f0a03c2;
		
		public static final int image = 0x7f0a0399;
		
		public static final int item_starttime = 0x7f0a03e0;
		public static final int item_endtime = 0x7f0a03e1;
		
		public static final int iv_image  = 0x7f0a03e3;
		public static final int nd3_left_btn_id = 0x7f0a0000;

		public static final int nd3_appname_txt = 0x7f0a01dd;

		public static final int nd3_listview_template = 0x7f0a01d7;
		public static final int nd3_enhance_advice_btn = 0x7f0a01e0;
		public static final int nd3_feedback_type_group = 0x7f0a01df;
		public static final int nd3_feedback_edit = 0x7f0a01e2;

		public static final int nd3_app_image = 0x7f0a01e4;
		public static final int nd3_app_action_btn = 0x7f0a01e5;
		public static final int nd3_app_name_txt = 0x7f0a01e6;
		public static final int nd3_app_grade = 0x7f0a01e7;
		public static final int nd3_app_grade_desc = 0x7f0a01e8;
		public static final int nd3_app_property_layout = 0x7f0a01e9;
		public static final int nd3_app_property_image_id = 0x7f0a01ea;
		public static final int nd3_app_property_label = 0x7f0a01eb;

		public static final int nd3_empty_listview_txt = 0x7f0a01ee;
		public static final int nd3_empty_listview_no_data_txt = 0x7f0a01ef;

		public static final int nd3_home_layout = 0x7f0a01f1;
		public static final int nd3_home_text = 0x7f0a01f3;

		public static final int nd3_message_layout = 0x7f0a01f7;
		public static final int nd3_message_image_layout = 0x7f0a01f8;
		public static final int nd3_message_image = 0x7f0a01f9;
		public static final int nd3_message_count = 0x7f0a01fa;
		public static final int nd3_message_text = 0x7f0a01fb;

		public static final int nd3_friend_layout = 0x7f0a01f4;
		public static final int nd3_friend_image = 0x7f0a01f5;
		public static final int nd3_friend_text = 0x7f0a01f6;

		public static final int nd3_home_portrait_stub = 0x7f0a022e;
		public static final int nd3_home_portrait = 0x7f0a022f;
		public static final int nd3_home_land_stub = 0x7f0a0230;
		public static final int nd3_home_land = 0x7f0a0231;

		public static final int nd3_head_switch_image = 0x7f0a025c;
		public static final int nd3_content = 0x7f0a0210;

		public static final int nd3_account_search_rl = 0x7f0a020b;

		public static final int nd3_game_layout = 0x7f0a01fc;
		public static final int nd3_game_image_layout = 0x7f0a01fd;
		public static final int nd3_game_image = 0x7f0a01fe;
		public static final int nd3_game_text = 0x7f0a0200;
		public static final int nd3_bottombar = 0x7f0a0211;

		public static final int nd3_bbs_detail_layout_land = 0x7f0a0239;

		public static final int nd3_bizarre_jump_image = 0x7f0a0244;
		public static final int nd3_bizarre_layout_land = 0x7f0a023a;

		public static final int nd3_invite_image_id = 0x7f0a0249;

		public static final int nd3_cancel_btn = 0x7f0a029b;
		public static final int nd3_local_album_btn = 0x7f0a0299;

		public static final int nd3_add_receiver = 0x7f0a0269;
		public static final int nd3_more_account_account_id = 0x7f0a0275;

		public static final int nd3_more_more_layout_list = 0x7f0a0276;
		public static final int nd3_more_account_password = 0x7f0a0277;
		public static final int nd3_more_account_password_title = 0x7f0a0278;

		public static final int nd3_more_account_other_bind = 0x7f0a0279;
		public static final int nd3_more_account_other = 0x7f0a027a;
	
		public static final int nd3_delete_friend_button = 0x7f0a0222;
		public static final int nd3_friend_list = 0x7f0a022a;
		public static final int nd3_friend_list_item = 0x7f0a0228;
		public static final int nd3_friend_empty_txt = 0x7f0a0229;

		public static final int nd3_game_main = 0x7f0a022c;
		public static final int nd3_confirm_pay = 0x7f0a02e3;
		public static final int nd3_curren_account = 0x7f0a02e1;

		public static final int nd3_message_switcher_root_rl = 0x7f0a0319;
		public static final int nd3_message_type_group = 0x7f0a031c;

		public static final int nd3_account_bind_bind_password = 0x7f0a0183;
		public static final int nd3_message_refresh_btn = 0x7f0a031b;
		public static final int nd3_message_content = 0x7f0a0318;

		public static final int nd3_message_send_btn = 0x7f0a031f;
		public static final int nd3_message_item_layout = 0x7f0a0264;
		public static final int nd3_messagetiem_txt = 0x7f0a0262;
		public static final int nd3_message_rcv_txt = 0x7f0a0265;
		public static final int nd3_message_send_item_layout = 0x7f0a0261;
		public static final int nd3_message_send_txt = 0x7f0a0263;

		public static final int nd3_my_message_btn = 0x7f0a031d;

		public static final int nd3_activity_content = 0x7f0a0311;
		public static final int nd3_all_rank_btn_landscape = 0x7f0a0374;
		public static final int nd3_activity_game_action_btn = 0x7f0a0305;
		public static final int nd3_friend_rank_btn_landscape = 0x7f0a0375;

		public static final int nd3_appname = 0x7f0a026d;

		public static final int nd3_pay_friend_item_checked = 0x7f0a02ca;

		public static final int nd3_more_consume_layout = 0x7f0a028e;
		public static final int nd3_more_recharge_layout = 0x7f0a02ba;
		public static final int nd3_more_records_layout = 0x7f0a02bb;

		public static final int nd3_invite_sinafriend_layout = 0x7f0a030c;

		public static final int nd3_fangle_time_txt = 0x7f0a0313;
		public static final int nd3_fangle_images = 0x7f0a0314;
		
		public static final int nd3_friend_section_rl = 0x7f0a0227;
		public static final int nd3_header_txt = 0x7f0a0226;
		public static final int nd3_activity_head_rl = 0x7f0a01d8;
		public static final int nd3_add_friend_listview = 0x7f0a01d6;
		public static final int nd3_activity_listview = 0x7f0a01d2;
		public static final int nd3_activity_head_layout = 0x7f0a01cb;

		public static final int nd3_activity_content_1_rl = 0x7f0a01cc;
		public static final int nd3_activity_content_2_rl = 0x7f0a01cd;
		public static final int nd3_activity_content_3_btn = 0x7f0a01d1;

		public static final int nd3_activity_content_plus_image = 0x7f0a01d4;
		public static final int nd3_activity_content_action_btn = 0x7f0a01d5;

		public static final int nd3_fourth_id = 0x7f0a02d8;
		
		public static final int nd3_count_text = 0x7f0a02c0;
		public static final int nd3_money_text = 0x7f0a02c1;
		
		public static final int nd3_msge_head_layout = 0x7f0a0259;
		public static final int nd3_msge_head_image = 0x7f0a025a;
		public static final int nd3_head_image = 0x7f0a0213;
		public static final int nd3_mood_land = 0x7f0a0235;
		public static final int nd3_head_image_land = 0x7f0a0233;
		
		public static final int nd3_friend_button = 0x7f0a0221;
		public static final int nd3_hint_button = 0x7f0a0220;
		public static final int nd3_bizarre_button = 0x7f0a021f;
		public static final int nd3_game_detail_layout = 0x7f0a021c;
		public static final int nd3_game_image_id = 0x7f0a021d;
		public static final int nd3_game_label = 0x7f0a021e;
		
		public static final int nd3_info_layout = 0x7f0a0218;
		public static final int nd3_mood = 0x7f0a0215;
		
		public static final int nd3_bizarre_label = 0x7f0a0243;
		public static final int nd3_bizarre_image_id = 0x7f0a0242;
		public static final int nd3_invite_label = 0x7f0a024a;
		
		public static final int nd3_bizarre_layout = 0x7f0a0241;
		public static final int nd3_comment_layout = 0x7f0a0217;
		public static final int nd3_all_rank_btn = 0x7f0a037a;
		public static final int nd3_friend_rank_btn = 0x7f0a037b;
		
		public static final int nd3_bbs_label = 0x7f0a0240;
		public static final int nd3_bbs_image_id= 0x7f0a023f;
		public static final int nd3_bbs_detail_layout= 0x7f0a023e;
		public static final int nd3_info_label= 0x7f0a023d;
		
		public static final int nd3_advance_search_rl=0x7f0a020d;
		
		public static final int nd3_category_item_rl=0x7f0a0204;
		public static final int nd3_category_name=0x7f0a0205;
		public static final int nd3_category_flag=0x7f0a0206;
		public static final int nd3_friend_panel=0x7f0a02c5;
		
		public static final int nd3_may_known_category_rl=0x7f0a020a;
		public static final int nd3_category_image=0x7f0a0207;
		public static final int nd3_more_text=0x7f0a0203;
		public static final int nd3_more_image=0x7f0a0202;
		public static final int nd3_more_layout=0x7f0a0201;
		
		public static final int nd3_home_image=0x7f0a01f2;
		
		public static final int nd3_listview_footer_txt=0x7f0a0256;
		public static final int nd3_footer_more_loading=0x7f0a0257;
		
		public static final int nd3_banner_title=0x7f0a01ed;
		
		public static final int nd3_account_secret_find_layout=0x7f0a01bf;
		public static final int nd3_account_secret_set_layout=0x7f0a01c1;
		
		public static final int nd3_91_image_id = 0x7f0a024c;
		public static final int nd3_91bean_manage_layout = 0x7f0a0286;
		public static final int nd3_account_bind_bind_account = 0x7f0a0181;
		public static final int nd3_account_bind_bind_complete = 0x7f0a01a4;
		public static final int nd3_account_bind_bind_content = 0x7f0a0184;
		public static final int nd3_account_bind_bind_layout = 0x7f0a0180;
		public static final int nd3_account_bind_bind_more = 0x7f0a0182;
		public static final int nd3_account_bind_register_account = 0x7f0a0186;
		public static final int nd3_account_bind_register_agreement = 0x7f0a018a;
		public static final int nd3_account_bind_register_is_agree = 0x7f0a0189;
		public static final int nd3_account_bind_register_layout = 0x7f0a0185;
		public static final int nd3_account_bind_register_nickname = 0x7f0a0187;
		public static final int nd3_account_bind_register_password = 0x7f0a0188;
		public static final int nd3_account_bind_register_send_sms = 0x7f0a018b;
		public static final int nd3_account_email_item_title = 0x7f0a018c;
		public static final int nd3_account_login_account = 0x7f0a0197;
		public static final int nd3_account_login_autologin = 0x7f0a019d;
		public static final int nd3_account_login_forget_password = 0x7f0a01a2;
		public static final int nd3_account_login_is_autologin = 0x7f0a019e;
		public static final int nd3_account_login_item_checked = 0x7f0a0191;
		public static final int nd3_account_login_item_delete = 0x7f0a018f;
		public static final int nd3_account_login_item_layout = 0x7f0a018e;
		public static final int nd3_account_login_item_title = 0x7f0a0190;
		public static final int nd3_account_login_layout = 0x7f0a018d;
		public static final int nd3_account_login_layout_land = 0x7f0a0192;
		public static final int nd3_account_login_layout_portrait = 0x7f0a01a3;
		public static final int nd3_account_login_log = 0x7f0a019a;
		public static final int nd3_account_login_more = 0x7f0a0198;
		public static final int nd3_account_login_other = 0x7f0a01a0;
		public static final int nd3_account_login_other_layout = 0x7f0a019f;
		public static final int nd3_account_login_password = 0x7f0a0199;
		public static final int nd3_account_login_reg = 0x7f0a019c;
		public static final int nd3_account_login_reg_tips = 0x7f0a019b;
		public static final int nd3_account_manage_complete = 0x7f0a032c;
		public static final int nd3_account_manage_layout = 0x7f0a0329;
		public static final int nd3_account_manage_login = 0x7f0a032b;
		public static final int nd3_account_manage_titlebar = 0x7f0a032a;
		public static final int nd3_account_other_login_cannot_unbinded_group = 0x7f0a01b1;
		public static final int nd3_account_other_login_group = 0x7f0a01b0;
		public static final int nd3_account_other_login_layout = 0x7f0a01ae;
		public static final int nd3_account_other_login_unbinded_group = 0x7f0a01af;
		public static final int nd3_account_register_account = 0x7f0a01a7;
		public static final int nd3_account_register_agreement = 0x7f0a01ac;
		public static final int nd3_account_register_agreement_content = 0x7f0a01b7;
		public static final int nd3_account_register_agreement_layout = 0x7f0a01b6;
		public static final int nd3_account_register_complete = 0x7f0a01b4;
		public static final int nd3_account_register_is_agree = 0x7f0a01ab;
		public static final int nd3_account_register_layout = 0x7f0a01b2;
		public static final int nd3_account_register_login = 0x7f0a01b3;
		public static final int nd3_account_register_nickname = 0x7f0a01ad;
		public static final int nd3_account_register_password = 0x7f0a01a8;
		public static final int nd3_account_register_phone_agreement = 0x7f0a01bd;
		public static final int nd3_account_register_phone_code = 0x7f0a01bb;
		public static final int nd3_account_register_phone_gain = 0x7f0a01be;
		public static final int nd3_account_register_phone_is_agree = 0x7f0a01bc;
		public static final int nd3_account_register_phone_layout = 0x7f0a01b8;
		public static final int nd3_account_register_phone_password = 0x7f0a01ba;
		public static final int nd3_account_register_phone_phone = 0x7f0a01b9;
		public static final int nd3_account_register_quick = 0x7f0a01b5;
		public static final int nd3_account_register_titlebar = 0x7f0a01a5;
		public static final int nd3_account_sina_account = 0x7f0a01c3;
		public static final int nd3_account_sina_content = 0x7f0a01c5;
		public static final int nd3_account_sina_layout = 0x7f0a01c2;
		public static final int nd3_account_sina_password = 0x7f0a01c4;
		public static final int nd3_achieve_desc = 0x7f0a01c9;
		public static final int nd3_achieve_image = 0x7f0a01c6;
		public static final int nd3_achieve_layout = 0x7f0a021a;
		public static final int nd3_achieve_layout_land = 0x7f0a0237;
		public static final int nd3_achieve_name = 0x7f0a01c7;
		public static final int nd3_achieve_remarks = 0x7f0a01c8;
		public static final int nd3_activity_content_reg_1 = 0x7f0a01ce;
		public static final int nd3_activity_content_reg_2 = 0x7f0a01cf;
		public static final int nd3_activity_content_reg_3 = 0x7f0a01d0;
		public static final int nd3_activity_description_layout = 0x7f0a01d3;
		public static final int nd3_activity_head_image = 0x7f0a01d9;
		public static final int nd3_activity_head_switch_image = 0x7f0a01db;
		public static final int nd3_activity_user_mood = 0x7f0a01dc;
		public static final int nd3_activity_user_nickname = 0x7f0a01da;
		public static final int nd3_address = 0x7f0a02ec;
		public static final int nd3_address_label = 0x7f0a02eb;
		public static final int nd3_appversion = 0x7f0a026e;
		public static final int nd3_bind_third_account = 0x7f0a02fa;
		public static final int nd3_bind_third_account_timeout = 0x7f0a02fc;
		public static final int nd3_bind_third_account_timeout_parent = 0x7f0a02fb;
		public static final int nd3_borndata = 0x7f0a02ea;
		public static final int nd3_borndata_label = 0x7f0a02e9;
		public static final int nd3_bottom_layout = 0x7f0a01f0;
		public static final int nd3_cancle_download = 0x7f0a02f1;
		public static final int nd3_company = 0x7f0a026f;
		public static final int nd3_debug = 0x7f0a0270;
		public static final int nd3_error_desc = 0x7f0a02c7;
		public static final int nd3_error_image = 0x7f0a02c6;
		public static final int nd3_forget_password_layout = 0x7f0a01a1;
		public static final int nd3_friend_search_edit = 0x7f0a02c4;
		public static final int nd3_friend_search_list = 0x7f0a02c8;
		public static final int nd3_friend_search_rl = 0x7f0a02c3;
		public static final int nd3_friend_switcher = 0x7f0a022b;
		public static final int nd3_frist_id = 0x7f0a02d5;
		public static final int nd3_game_count = 0x7f0a01ff;
		public static final int nd3_game_error_layout = 0x7f0a022d;
		public static final int nd3_info_group_layout = 0x7f0a0216;
		public static final int nd3_invite_91friend_layout = 0x7f0a024b;
		public static final int nd3_invite_friend_tip = 0x7f0a024e;
		public static final int nd3_invite_layout = 0x7f0a0248;
		public static final int nd3_invite_layout_land = 0x7f0a023c;
		public static final int nd3_leaderboard_self = 0x7f0a0372;
		public static final int nd3_line = 0x7f0a026a;
		public static final int nd3_may_known_category_rl_ext = 0x7f0a0209;
		public static final int nd3_message = 0x7f0a026b;
		public static final int nd3_message_listview = 0x7f0a025e;
		public static final int nd3_message_time_txt = 0x7f0a0317;
		public static final int nd3_more_account_bind_layout = 0x7f0a027c;
		public static final int nd3_more_account_bind_phonenumber_label = 0x7f0a0282;
		public static final int nd3_more_account_bind_phonenumber_new = 0x7f0a0281;
		public static final int nd3_more_account_bind_phonenumber_status = 0x7f0a0283;
		public static final int nd3_more_account_cannot_bind_layout = 0x7f0a027f;
		public static final int nd3_more_account_cannot_bind_title = 0x7f0a0280;
		public static final int nd3_more_account_is_autologin = 0x7f0a0285;
		public static final int nd3_more_account_layout = 0x7f0a0274;
		public static final int nd3_more_account_other_binded_title = 0x7f0a027e;
		public static final int nd3_more_account_other_icon = 0x7f0a027b;
		public static final int nd3_more_account_other_title = 0x7f0a027d;
		public static final int nd3_more_change_account = 0x7f0a02a3;
		public static final int nd3_more_consume_detail_item_app = 0x7f0a028a;
		public static final int nd3_more_consume_detail_item_date = 0x7f0a0289;
		public static final int nd3_more_consume_detail_item_money = 0x7f0a028d;
		public static final int nd3_more_consume_detail_item_number = 0x7f0a028c;
		public static final int nd3_more_consume_detail_item_order = 0x7f0a0288;
		public static final int nd3_more_consume_detail_item_product = 0x7f0a028b;
		public static final int nd3_more_consume_detail_layout = 0x7f0a0287;
		public static final int nd3_more_info_address = 0x7f0a0298;
		public static final int nd3_more_info_date = 0x7f0a0297;
		public static final int nd3_more_info_layout = 0x7f0a028f;
		public static final int nd3_more_info_nickname = 0x7f0a0295;
		public static final int nd3_more_info_portrait = 0x7f0a0292;
		public static final int nd3_more_info_portrait_add = 0x7f0a0291;
		public static final int nd3_more_info_portrait_edit = 0x7f0a0293;
		public static final int nd3_more_info_portrait_layout = 0x7f0a0290;
		public static final int nd3_more_info_real_name = 0x7f0a0294;
		public static final int nd3_more_info_sex = 0x7f0a0296;
		public static final int nd3_more_more_about = 0x7f0a02a6;
		public static final int nd3_more_more_account = 0x7f0a029f;
		public static final int nd3_more_more_feekback = 0x7f0a02a5;
		public static final int nd3_more_more_info = 0x7f0a029e;
		public static final int nd3_more_more_layout = 0x7f0a029d;
		public static final int nd3_more_more_permission = 0x7f0a02a0;
		public static final int nd3_more_more_recharge = 0x7f0a02a1;
		public static final int nd3_more_more_records = 0x7f0a02a2;
		public static final int nd3_more_more_update = 0x7f0a02a4;
		public static final int nd3_more_more_version = 0x7f0a02a7;
		public static final int nd3_more_no_password_layout = 0x7f0a02a8;
		public static final int nd3_more_no_password_new = 0x7f0a02aa;
		public static final int nd3_more_no_password_old = 0x7f0a02a9;
		public static final int nd3_more_password_layout = 0x7f0a02ab;
		public static final int nd3_more_password_new = 0x7f0a02ad;
		public static final int nd3_more_password_old = 0x7f0a02ac;
		public static final int nd3_more_permission_check = 0x7f0a02af;
		public static final int nd3_more_permission_check_tip = 0x7f0a02b0;
		public static final int nd3_more_permission_layout = 0x7f0a02ae;
		public static final int nd3_more_permission_no = 0x7f0a02b3;
		public static final int nd3_more_permission_no_tip = 0x7f0a02b4;
		public static final int nd3_more_permission_yes = 0x7f0a02b1;
		public static final int nd3_more_permission_yes_tip = 0x7f0a02b2;
		public static final int nd3_more_recharge_detail_item_date = 0x7f0a02b7;
		public static final int nd3_more_recharge_detail_item_money = 0x7f0a02b9;
		public static final int nd3_more_recharge_detail_item_type = 0x7f0a02b8;
		public static final int nd3_more_recharge_detail_layout = 0x7f0a02b6;
		public static final int nd3_more_records_consumes = 0x7f0a02bd;
		public static final int nd3_more_records_recharges = 0x7f0a02bc;
		public static final int nd3_msge = 0x7f0a025f;
		public static final int nd3_my_msge = 0x7f0a0258;
		public static final int nd3_name = 0x7f0a02e6;
		public static final int nd3_name_id = 0x7f0a030e;
		public static final int nd3_name_label = 0x7f0a02e5;
		public static final int nd3_new_message_flag = 0x7f0a0316;
		public static final int nd3_nickname = 0x7f0a025b;
		public static final int nd3_nickname_label = 0x7f0a02e4;
		public static final int nd3_nickname_search_rl = 0x7f0a020c;

	}
}
