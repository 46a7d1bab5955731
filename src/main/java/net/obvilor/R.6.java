package net.obvilor;

public final class R {
	public static final class string {
		public static final int nd3_more_recharge_detail_item_order = 2131165599;
		public static final int nd3_more_recharge_detail_item_date = 2131165600;

		public static final int nd3_more_recharge_detail_item_type = 2131165601;

		public static final int nd3_more_recharge_detail_item_money = 2131165602;

		public static final int nd3_more_recharge_detail_title = 2131165596;

		public static final int nd3_more_recharges_title = 2131165585;

		public static final int nd3_more_recharges_button_left = 2131165586;

		public static final int nd3_more_recharges_button_right = 2131165587;

		public static final int nd3_more_recharges_item_title = 2131165588;

		public static final int nd3_more_recharges_item_number = 2131165589;

		public static final int nd3_more_recharges_item_unit = 2131165590;

		public static final int nd3_more_recharges_month_cancel = 2131165591;

		public static final int nd3_more_recharges_month_complete = 2131165592;

		public static final int nd3_more_recharges_month_records_view_by_format = 2131165593;

		public static final int nd3_more_recharges_no_recharge_tip = 2131165594;

		public static final int nd3_more_recharges_more = 2131165595;

		public static final int nd3_more_records_title = 2131165580;

		public static final int nd3_more_records_button_left = 2131165581;
		public static final int nd3_more_records_button_right = 2131165582;
		public static final int nd3_more_records_recharges = 2131165583;
		public static final int nd3_more_records_consumes = 2131165584;

		public static final int nd3_more_recharge_detail_button_left = 2131165597;
		public static final int nd3_more_recharge_detail_button_right = 2131165598;
		public static final int nd3_send_sms_failure = 2131165619;

		public static final int nd3_send_sms_success = 2131165620;
		public static final int nd3_person_info = 2131165621;

		public static final int nd3_remarks = 2131165622;

		public static final int nd3_sina_account = 2131165625;
		public static final int nd3_sina_password = 2131165626;
		public static final int nd3_my_msge = 2131165627;

		public static final int nd3_send = 2131165628;

		public static final int nd3_send_success = 2131165629;
		public static final int nd3_null_msg = 2131165630;

		public static final int nd3_receiver = 2131165631;

		public static final int nd3_send_message_sendhint_str = 2131165632;
		public static final int nd3_new_message = 2131165634;

		public static final int nd3_pay_fail = 2131165639;
		public static final int nd3_pay_success = 2131165638;
		public static final int nd3_pay_cancel = 2131165640;

		public static final int nd3_pay_recharge = 2131165646;
		public static final int nd3_pay_after_recharged = 2131165647;
		public static final int nd3_set_91beans_passw = 2131165650;

		public static final int nd3_products_list = 2131165649;

		public static final int nd3_success_shopping = 2131165654;

		public static final int nd3_show_consum_records = 2131165655;
		public static final int nd3_yes = 2131165656;
		public static final int nd3_pay_product_count = 2131165657;
		public static final int nd3_pay_reguid_tips = 2131165658;
		public static final int nd3_pay_failure_tips = 2131165659;
		public static final int nd3_pay_timeout_tips = 2131165660;

		public static final int nd3_pay_title_buy = 2131165661;

		public static final int nd3_pay_title_buy_success = 2131165662;

		public static final int nd3_pay_title_balance_not_enough = 2131165663;

		public static final int nd3_pay_title_pay_for_another = 2131165664;

		public static final int nd3_pay_button_back = 2131165665;

		public static final int nd3_pay_button_buy = 2131165666;

		public static final int nd3_pay_button_next = 2131165667;

		public static final int nd3_pay_button_send = 2131165668;

		public static final int nd3_pay_button_view_consumes = 2131165669;

		public static final int nd3_pay_button_bean_recharge = 2131165670;

		public static final int nd3_pay_hint_pay_for_another = 2131165671;

		public static final int nd3_pay_hint_pay_for_another_success = 2131165672;

		public static final int nd3_pay_hint_pay_for_another_fail = 2131165673;

		public static final int nd3_pay_label_current_balance = 2131165674;

		public static final int nd3_pay_cannot_pay_by_friend = 2131165675;

		public static final int nd3_pay_pay_by_friend = 2131165676;

		public static final int nd3_pay_label_app = 2131165677;

		public static final int nd3_pay_label_product = 2131165678;

		public static final int nd3_pay_label_count = 2131165679;

		public static final int nd3_pay_label_money = 2131165680;

		public static final int nd3_pay_value_money_format = 2131165681;

		public static final int nd3_pay_label_auto_buy = 2131165682;

		public static final int nd3_pay_label_pay_by_friend = 2131165683;

		public static final int nd3_pay_label_service_format = 2131165684;

		public static final int nd3_pay_label_service_format_2 = 2131165685;

		public static final int nd3_pay_label_buy_success = 2131165686;

		public static final int nd3_pay_label_view_consumes = 2131165687;

		public static final int nd3_pay_label_check_pay_password = 2131165688;

		public static final int nd3_pay_label_check_pay_no_password = 2131165689;

		public static final int nd3_pay_label_pay_title = 2131165690;

		public static final int nd3_pay_label_pay_content = 2131165691;

		public static final int nd3_pay_friend_empty = 2131165692;

		public static final int nd3_searchfriend_item2_str = 2131165693;
		public static final int nd3_searchfriend_item3_str = 2131165694;

		public static final int nd3_sendmsge = 2131165704;
		public static final int nd3_sendmsge_tisp = 2131165705;

		public static final int nd3_receiver_null = 2131165706;

		public static final int nd3_view_resources = 2131165709;
		public static final int nd3_refuse_friend_request = 2131165722;
		public static final int nd3_secret = 2131165725;
		public static final int nd3_wait_check = 2131165727;
		public static final int nd3_refuse = 2131165728;
		public static final int nd3_unmounted_sdcard = 2131165730;

		public static final int nd3_my_friend_title = 2131165367;
		public static final int nd3_stranger_add_friend = 2131165382;
		public static final int nd3_topbar_ret = 2131165331;

		public static final int nd3_ranking = 2131165322;

		public static final int nd3_show_bbs_detail = 2131165323;

		public static final int nd3_show_player = 2131165324;

		public static final int nd3_no_may_known_person_tip = 2131165335;

		public static final int nd3_no_who_play_tip = 2131165336;

		public static final int nd3_no_myfriend_tip = 2131165337;

		public static final int nd3_no_friend_tip = 2131165387;

		public static final int nd3_no_ta_friend_tip = 2131165388;

		public static final int nd3_no_ta_app_tip = 2131165389;

		public static final int nd3_no_fangle_tip = 2131165347;

		public static final int nd3_no_rank_current = 2131165346;

		public static final int nd3_no_constrait_tip = 2131165348;

		public static final int nd3_no_my_friend = 2131165349;

		public static final int nd3_no_invite_91_friend = 2131165350;
		public static final int nd3_no_invite_sina_friend = 2131165351;

		public static final int nd3_no_user_info_tip = 2131165352;

		public static final int nd3_no_message_tip = 2131165353;

		public static final int nd3_normal_search_friend_btn_txt = 2131165354;

		public static final int nd3_search_friend_no_data_txt = 2131165355;

		public static final int nd3_ta_app_title = 2131165356;

		public static final int nd3_ta_app_title_1 = 2131165357;

		public static final int nd3_ta_friend_title = 2131165339;

		public static final int nd3_ta_friend_title_1 = 2131165340;

		public static final int nd3_normal_search_friend_title_1 = 2131165342;

		public static final int nd3_normal_search_friend_title_2 = 2131165343;

		public static final int nd3_normal_search_friend_title = 2131165341;

		public static final int nd3_submit_success = 2131165362;

		public static final int nd3_submit = 2131165363;

		public static final int nd3_ta_activity_title = 2131165364;
		public static final int nd3_ta_activity_title_1 = 2131165365;
		public static final int nd3_who_play_title = 2131165366;

		public static final int nd3_no_achievement_tip = 2131165369;

		public static final int nd3_rank_category_title = 2131165370;

		public static final int nd3_no_rank_category_tip = 2131165371;

		public static final int nd3_rank_share_btn_txt = 2131165372;

		public static final int nd3_self_rank_content_fmt = 2131165373;

		public static final int nd3_other_rank_content_fmt = 2131165374;

		public static final int nd3_no_leaderboard_tip = 2131165375;

		public static final int nd3_my_message_title = 2131165376;

		public static final int nd3_sys_message_title = 2131165377;

		public static final int nd3_my_message_send = 2131165378;

		public static final int nd3_no_my_message_tip = 2131165379;

		public static final int nd3_no_sys_message_tip = 2131165380;

		public static final int nd3_use_other_account = 2131165408;

		public static final int nd3_password_null = 2131165410;

		public static final int nd3_pay_password_null = 2131165411;

		public static final int nd3_password_check = 2131165434;

		public static final int nd3_nickname_null = 2131165435;
		public static final int nd3_phone_phone_empty = 2131165436;
		public static final int nd3_phone_phone_invalid = 2131165437;
		public static final int nd3_phone_pwd_empty = 2131165438;
		public static final int nd3_phone_pwd_invalid = 2131165439;
		public static final int nd3_phone_code_empty = 2131165440;
		public static final int nd3_phone_code_error = 2131165441;

		public static final int nd3_phone_code_timeout = 2131165442;

		public static final int nd3_sdk_error_network_fail = 2131165188;
		public static final int nd3_sdk_error_unknown = 2131165187;
		public static final int nd3_sdk_error_not_found = 2131165186;
		public static final int nd3_sdk_error_package_invalid = 2131165189;
		public static final int nd3_sdk_error_sessionid_invalid = 2131165190;
		public static final int nd3_sdk_error_param = 2131165191;
		public static final int nd3_sdk_error_client_app_id_invalid = 2131165192;
		public static final int nd3_sdk_error_network_error = 2131165193;
		public static final int nd3_sdk_error_app_key_invalid = 2131165194;
		public static final int nd3_sdk_error_no_sim = 2131165195;
		public static final int nd3_sdk_error_server_return_error = 2131165196;
		public static final int nd3_sdk_error_has_not_login = 2131165197;
		public static final int nd3_sdk_error_account_invalid = 2131165198;
		public static final int nd3_sdk_error_password_invalid = 2131165199;
		public static final int nd3_sdk_error_login_fail = 2131165200;
		public static final int nd3_sdk_error_account_not_exist = 2131165201;
		public static final int nd3_sdk_error_account_password_error = 2131165202;
		public static final int nd3_sdk_error_too_much_account_registed = 2131165203;
		public static final int nd3_sdk_error_regist_fail = 2131165204;
		public static final int nd3_sdk_error_account_has_exist = 2131165205;
		public static final int nd3_sdk_error_verify_account_fail = 2131165206;
		public static final int nd3_sdk_error_nickname_invalid = 2131165207;
		public static final int nd3_sdk_error_new_password_invalid = 2131165208;
		public static final int nd3_sdk_error_old_password_invalid = 2131165209;
		public static final int nd3_sdk_error_old_password_error = 2131165210;
		public static final int nd3_sdk_error_has_set_phone_num = 2131165211;
		public static final int nd3_sdk_error_phone_has_registed = 2131165212;
		public static final int nd3_sdk_error_phone_send_repeated = 2131165213;
		public static final int nd3_sdk_error_phone_verify_code_invalid = 2131165214;
		public static final int nd3_sdk_error_true_name_invalid = 2131165215;
		public static final int nd3_sdk_error_emotion_length_too_long = 2131165216;
		public static final int nd3_sdk_error_emotion_content_invalid = 2131165217;
		public static final int nd3_sdk_error_permission_not_enough = 2131165218;
		public static final int nd3_sdk_error_image_size_too_large = 2131165219;
		public static final int nd3_sdk_error_image_data_invalid = 2131165220;
		public static final int nd3_sdk_error_photo_not_changed = 2131165221;
		public static final int nd3_sdk_error_no_custom_photo = 2131165222;
		public static final int nd3_sdk_error_app_not_exist = 2131165223;
		public static final int nd3_sdk_error_icon_not_changed = 2131165224;
		public static final int nd3_sdk_error_no_custom_app_icon = 2131165225;
		public static final int nd3_sdk_error_pay_password_error = 2131165226;
		public static final int nd3_sdk_error_pay_account_not_actived = 2131165227;
		public static final int nd3_sdk_error_pay_password_not_set = 2131165228;
		public static final int nd3_sdk_error_pay_password_not_verify = 2131165229;
		public static final int nd3_sdk_error_balance_not_enough = 2131165230;
		public static final int nd3_sdk_error_order_serial_duplicate = 2131165231;
		public static final int nd3_sdk_error_page_required_not_valid = 2131165232;
		public static final int nd3_sdk_error_recharge_money_invalid = 2131165233;
		public static final int nd3_sdk_error_sms_recharge_account_invalid = 2131165234;
		public static final int nd3_sdk_error_no_phone_num = 2131165235;
		public static final int nd3_sdk_error_recharge_card_number_error = 2131165236;
		public static final int nd3_sdk_error_recharge_card_password_error = 2131165237;
		public static final int nd3_sdk_error_recharge_card_type_not_support = 2131165238;
		public static final int nd3_sdk_error_user_not_exist = 2131165239;
		public static final int nd3_sdk_error_friend_not_exist = 2131165240;
		public static final int nd3_sdk_error_not_allowed_to_be_added = 2131165241;
		public static final int nd3_sdk_error_already_be_your_friend = 2131165242;
		public static final int nd3_sdk_error_note_length_invalid = 2131165243;
		public static final int nd3_sdk_error_arrive_max_friend_num = 2131165244;
		public static final int nd3_sdk_error_app_id_invalid = 2131165245;
		public static final int nd3_sdk_error_activity_type_invalid = 2131165246;
		public static final int nd3_sdk_error_msg_not_exist = 2131165247;
		public static final int nd3_sdk_error_content_length_invalid = 2131165248;
		public static final int nd3_sdk_error_not_allowed_to_send_msg = 2131165249;
		public static final int nd3_sdk_error_can_not_send_msg_to_self = 2131165250;
		public static final int nd3_sdk_error_client_tag = 2131165251;
		public static final int nd3_sdk_error_invalid_command_tag = 2131165252;
		public static final int nd3_sdk_error_invalid_content_tag = 2131165253;
		public static final int nd3_sdk_error_custom_tag_arg_not_enough = 2131165254;
		public static final int nd3_sdk_error_custom_tag_arg_not_invalid = 2131165255;
		public static final int nd3_sdk_error_feedback_id_invalid = 2131165256;
		public static final int nd3_sdk_error_too_much_account_logined = 2131165257;
		public static final int nd3_sdk_error_app_unpass_checked = 2131165258;
		public static final int nd3_sdk_error_act_unpermisstion_access = 2131165259;
		public static final int nd3_sdk_error_ignore_upload = 2131165260;
		public static final int nd3_sdk_error_cancel = 2131165261;
		public static final int nd3_sdk_error_param_invalid = 2131165262;
		public static final int nd3_sdk_error_icon_unexist = 2131165263;
		public static final int nd3_sdk_error_modeid_invalid = 2131165264;
		public static final int nd3_sdk_error_mode_param_invalid = 2131165265;
		public static final int nd3_sdk_error_pay_failure = 2131165266;
		public static final int nd3_sdk_error_cancel_pay = 2131165267;
		public static final int nd3_sdk_error_leadbroad_unexist = 2131165268;
		public static final int nd3_sdk_error_leadbroad_list_unexist = 2131165269;
		public static final int nd3_sdk_error_unplay_friend = 2131165270;
		public static final int nd3_sdk_error_achive_unexist = 2131165271;
		public static final int nd3_sdk_error_unbind_thirdaccount = 2131165272;
		public static final int nd3_sdk_error_repeat_share_content = 2131165273;
		public static final int nd3_sdk_error_unexist_order = 2131165274;

		public static final int nd3_sdk_error_substitue_uncurrent_user = 2131165275;

		public static final int nd3_sdk_error_nonfriend = 2131165276;

		public static final int nd3_sdk_error_nonfriend_thirdaccount = 2131165277;

		public static final int nd3_sdk_error_binded_thirdplatform = 2131165278;

		public static final int nd3_sdk_error_binded_other_91account = 2131165279;

		public static final int nd3_sdk_error_binded_91account = 2131165280;

		public static final int nd3_sdk_error_miss_third_login_info = 2131165281;

		public static final int nd3_sdk_error_unabled_check_thirdacc_password = 2131165282;
		public static final int nd3_sdk_error_third_bind_91acc_exception = 2131165283;

		public static final int nd3_neet_91beans = 2131165645;

		public static final int nd3_pz = 2131165522;

		public static final int nd3_return_str = 2131165523;

		public static final int nd3_product_name = 2131165644;

		public static final int nd3_passw_desc = 2131165651;
		public static final int nd3_shopping = 2131165652;

		public static final int nd3_pay_check_check_password_fail = 2131165848;

		public static final int nd3_pay_check_set_password = 2131165846;

		public static final int nd3_pay_check_set_password_empty = 2131165847;

		public static final int nd3_pay_pass_exit = 2131165929;

		public static final int nd3_pay_button_recharge = 2131165836;

		public static final int nd3_sina = 2131165718;

		public static final int nd3_share_item_name = 2131165802;

		public static final int nd3_share_my_achieve = 2131165485;

		public static final int nd3_null_account = 2131165716;

		public static final int nd3_null_password = 2131165717;

		public static final int nd3_share_success = 2131165714;
		public static final int nd3_share_failure = 2131165715;

		public static final int nd3_version_force_91helper_2 = 2131165746;
		public static final int nd3_version_force_91helper = 2131165747;
		public static final int nd3_version_force_normal_2 = 2131165748;
		public static final int nd3_version_force_normal = 2131165749;
		public static final int nd3_version_intro_91helper_2 = 2131165750;
		public static final int nd3_version_intro_91helper = 2131165751;
		public static final int nd3_version_intro_normal_2 = 2131165752;
		public static final int nd3_version_intro_normal = 2131165753;
		public static final int nd3_version_update_download_percent = 2131165757;

		public static final int nd3_version_update_loaded = 2131165761;
		public static final int nd3_version_update_loading = 2131165762;
		public static final int nd3_version_download_progress = 2131165763;
		public static final int nd3_version_download_progress_2 = 2131165764;
		public static final int nd3_search_input_tips = 2131165769;

		public static final int nd3_year = 2131165770;

		public static final int nd3_share_to = 2131165745;

		public static final int nd3_new_message_tip = 2131165800;

		public static final int nd3_sdkname = 2131165805;
		public static final int nd3_sdkcompany = 2131165809;
		public static final int nd3_version = 2131165806;
		public static final int nd3_unbind_account_tip = 2131165803;

		public static final int nd3_tips = 2131165768;

		public static final int nd3_notify = 2131165839;

		public static final int nd_balance_pre = 2131165832;

		public static final int nd3_pay_value_current_balance_virtual_format = 2131165837;
		public static final int nd3_pay_value_current_balance_format = 2131165835;

		public static final int nd3_pay_value_current_balance_91_format = 2131165838;

		public static final int nd3_update_tip = 2131165840;

		public static final int nd3_update_now = 2131165841;
		public static final int nd3_restart = 2131165860;

		public static final int nd3_request_serial_fail = 2131165845;

		public static final int nd_account_bind_tips = 2131165882;
		public static final int nd3_network_error_title = 2131165719;
		public static final int nd3_network_error_content = 2131165720;
		public static final int nd_bind_phone_desc_title = 2131165867;
		public static final int nd_bind_phone_unactivity_tip = 2131165865;
		public static final int nd_bind_phone_unactivity_desc = 2131165866;
		public static final int nd_bind_phone_title = 2131165864;
		public static final int nd_bind_phone_number_enter_number_tip = 2131165868;
		public static final int nd_bind_phone_number_enter_code_tip = 2131165869;
		public static final int nd_bind_phone_number_wait_format = 2131165871;
		public static final int nd_bind_phone_number_gain_code = 2131165870;
		public static final int nd_bind_phone_number_bind = 2131165872;
		public static final int nd_bind_phone_number_error_empty_number = 2131165873;
		public static final int nd_bind_phone_number_error_invalid_number = 2131165874;
		public static final int nd_bind_phone_number_error_empty_code = 2131165875;
		public static final int nd_bind_phone_number_success = 2131165876;
		public static final int nd_bind_phone_number_join = 2131165877;
		public static final int nd_bind_phone_number_leave = 2131165878;
		public static final int nd_bind_phone_reason = 2131165879;
		public static final int nd_bind_phone_reason1 = 2131165880;
		public static final int nd_bind_phone_reason2 = 2131165881;
		public static final int nd_bind_phone_result_success_format = 2131165886;
		public static final int nd_bind_phone_failure = 2131165885;
		public static final int nd_bind_phone_lottery = 2131165887;
		public static final int nd_bind_phone_result_tips = 2131165888;
		public static final int nd_bind_phone_result_tips1 = 2131165889;
		public static final int nd_bind_phone_result_tips2 = 2131165890;
		public static final int nd_bind_phone_result_tips3 = 2131165891;
		public static final int nd_bind_phone_result_confirm = 2131165892;
		public static final int nd_bind_phone_result_format_2 = 2131165893;
		public static final int nd_bankunion_request = 2131165945;
		public static final int nd_bankunion_request_fail = 2131165946;
		public static final int nd_bind_phone_account_tips = 2131165944;
		public static final int nd_account_manage_title = 2131165947;
		public static final int nd_btn_back = 2131165948;
		public static final int nd_btn_complete = 2131165950;
		public static final int nd_btn_delete = 2131165952;
	}
}
