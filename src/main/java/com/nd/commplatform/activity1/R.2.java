package com.nd.commplatform.activity1;

public final class R {

    public static final class drawable {
        public static final int item619=0x7f020168;

        public static final int item620=0x7f020169;

        public static final int item621=0x7f02016a;

        public static final int item622=0x7f02016b;

        public static final int item623=0x7f02016c;

        public static final int item624=0x7f02016d;

        public static final int item625=0x7f02016e;

        public static final int item626=0x7f02016f;

        public static final int item627=0x7f020170;

        public static final int item628=0x7f020171;

        public static final int item629=0x7f020172;

        public static final int item630=0x7f020173;

        public static final int item631=0x7f020174;

        public static final int item632=0x7f020175;

        public static final int item633=0x7f020176;

        public static final int item634=0x7f020177;

        public static final int item635=0x7f020178;

        public static final int item636=0x7f020179;

        public static final int item637=0x7f02017a;

        public static final int item638=0x7f02017b;

        public static final int item639=0x7f02017c;

        public static final int item640=0x7f02017d;

        public static final int item641=0x7f02017e;

        public static final int item642=0x7f02017f;

        public static final int item643=0x7f020180;

        public static final int item644=0x7f020181;

        public static final int item645=0x7f020182;

        public static final int item646=0x7f020183;

        public static final int item647=0x7f020184;

        public static final int item648=0x7f020185;

        public static final int item649=0x7f020186;

        public static final int item650=0x7f020187;

        public static final int item651=0x7f020188;

        public static final int item652=0x7f020189;

        public static final int item653=0x7f02018a;

        public static final int item654=0x7f02018b;

        public static final int item655=0x7f02018c;

        public static final int item700=0x7f02018d;

        public static final int item701=0x7f02018e;

        public static final int item702=0x7f02018f;

        public static final int item703=0x7f020190;

        public static final int item704=0x7f020191;

        public static final int item705=0x7f020192;

        public static final int item706=0x7f020193;

        public static final int item801=0x7f020194;

        public static final int item802=0x7f020195;

        public static final int item803=0x7f020196;

        public static final int item804=0x7f020197;

        public static final int item805=0x7f020198;

        public static final int item806=0x7f020199;

        public static final int item807=0x7f02019a;

        public static final int item808=0x7f02019b;

        public static final int item809=0x7f02019c;

        public static final int item810=0x7f02019d;

        public static final int item811=0x7f02019e;

        public static final int item812=0x7f02019f;

        public static final int item813=0x7f0201a0;

        public static final int item814=0x7f0201a1;

        public static final int item815=0x7f0201a2;

        public static final int item816=0x7f0201a3;

        public static final int item817=0x7f0201a4;

        public static final int item818=0x7f0201a5;

        public static final int item901=0x7f0201a6;

        public static final int item902=0x7f0201a7;

        public static final int item903=0x7f0201a8;

        public static final int item904=0x7f0201a9;

        public static final int item905=0x7f0201aa;

        public static final int item906=0x7f0201ab;

        public static final int item907=0x7f0201ac;

        public static final int item908=0x7f0201ad;

        public static final int item909=0x7f0201ae;

        public static final int item910=0x7f0201af;

        public static final int item911=0x7f0201b0;

        public static final int item912=0x7f0201b1;

        public static final int item913=0x7f0201b2;

        public static final int item914=0x7f0201b3;

        public static final int item915=0x7f0201b4;

        public static final int item916=0x7f0201b5;

        public static final int item917=0x7f0201b6;

        public static final int item918=0x7f0201b7;

        public static final int item919=0x7f0201b8;

        public static final int item920=0x7f0201b9;

        public static final int item921=0x7f0201ba;

        public static final int item922=0x7f0201bb;

        public static final int item923=0x7f0201bc;

        public static final int item924=0x7f0201bd;

        public static final int item925=0x7f0201be;

        public static final int item926=0x7f0201bf;

        public static final int item927=0x7f0201c0;

        public static final int item928=0x7f0201c1;

        public static final int jianghubg=0x7f0201c2;

        public static final int level_text1=0x7f0201c3;

        public static final int listbg=0x7f0201c4;

        public static final int listbg1=0x7f0201c5;

        public static final int listitem=0x7f0201c6;

        public static final int logo=0x7f0201c7;

        public static final int main=0x7f0201c8;

        public static final int money=0x7f0201c9;

        public static final int music=0x7f0201ca;

        public static final int nd3_3rd_platform_icon=0x7f0201cb;

        public static final int nd3_3rd_platform_icon_more=0x7f0201cc;

        public static final int nd3_91=0x7f0201cd;

        public static final int nd3_achieve=0x7f0201ce;

        public static final int nd3_achievement_lock=0x7f0201cf;

        public static final int nd3_activity_action_above_bg=0x7f0201d0;

        public static final int nd3_add=0x7f0201d1;

        public static final int nd3_agreement_logo=0x7f0201d2;

        public static final int nd3_app_icon_default=0x7f0201d3;

        public static final int nd3_background=0x7f0201d4;

        public static final int nd3_background_xml=0x7f0201d5;

        public static final int nd3_banner=0x7f0201d6;

        public static final int nd3_banner_bg=0x7f0201d7;

        public static final int nd3_banner_logo=0x7f0201d8;

        public static final int nd3_bbs_icon=0x7f0201d9;

        public static final int nd3_bg=0x7f0201da;

        public static final int nd3_bizarre_image=0x7f0201db;

        public static final int nd3_bk1=0x7f0201dc;

        public static final int nd3_bm=0x7f0201dd;

        public static final int nd3_bnt_01=0x7f0201de;

        public static final int nd3_bnt_zhuxiao=0x7f0201df;

        public static final int nd3_bottom_bar_bg=0x7f0201e0;

        public static final int nd3_button=0x7f0201e1;

        public static final int nd3_button1=0x7f0201e2;

        public static final int nd3_button2=0x7f0201e3;

        public static final int nd3_button_02=0x7f0201e4;

        public static final int nd3_button_130_01=0x7f0201e5;

        public static final int nd3_button_130_03=0x7f0201e6;

        public static final int nd3_button_278=0x7f0201e7;

        public static final int nd3_button_action=0x7f0201e8;

        public static final int nd3_button_bg_02=0x7f0201e9;

        public static final int nd3_button_bg_02_press=0x7f0201ea;

        public static final int nd3_button_bg_dis=0x7f0201eb;

        public static final int nd3_button_bg_dis02=0x7f0201ec;

        public static final int nd3_button_logout=0x7f0201ed;

        public static final int nd3_button_long=0x7f0201ee;

        public static final int nd3_button_long_press=0x7f0201ef;

        public static final int nd3_button_old=0x7f0201f0;

        public static final int nd3_button_radio=0x7f0201f1;

        public static final int nd3_button_x=0x7f0201f2;

        public static final int nd3_button_x1=0x7f0201f3;

        public static final int nd3_check_yes=0x7f0201f4;

        public static final int nd3_checkbox_button=0x7f0201f5;

        public static final int nd3_close=0x7f0201f6;

        public static final int nd3_default_portrait=0x7f0201f7;

        public static final int nd3_default_portrait_big=0x7f0201f8;

        public static final int nd3_friend_del_button=0x7f0201f9;

        public static final int nd3_friend_section_bg=0x7f0201fa;

        public static final int nd3_game_detail=0x7f0201fb;

        public static final int nd3_game_error_bg=0x7f0201fc;

        public static final int nd3_game_face=0x7f0201fd;

        public static final int nd3_game_head=0x7f0201fe;

        public static final int nd3_head_bg=0x7f0201ff;

        public static final int nd3_headbar=0x7f020200;

        public static final int nd3_horizontal_line=0x7f020201;

        public static final int nd3_icon11=0x7f020202;

        public static final int nd3_icon12=0x7f020203;

        public static final int nd3_icon_01=0x7f020204;

        public static final int nd3_icon_05=0x7f020205;

        public static final int nd3_icon_06=0x7f020206;

        public static final int nd3_icon_07=0x7f020207;

        public static final int nd3_icon_08=0x7f020208;

        public static final int nd3_icon_21=0x7f020209;

        public static final int nd3_icon_22=0x7f02020a;

        public static final int nd3_icon_error=0x7f02020b;

        public static final int nd3_icon_more01=0x7f02020c;

        public static final int nd3_icon_more02=0x7f02020d;

        public static final int nd3_icon_more03=0x7f02020e;

        public static final int nd3_icon_more04=0x7f02020f;

        public static final int nd3_icon_more05=0x7f020210;

        public static final int nd3_icon_more06=0x7f020211;

        public static final int nd3_icon_point=0x7f020212;

        public static final int nd3_icon_selected=0x7f020213;

        public static final int nd3_image81=0x7f020214;

        public static final int nd3_image82=0x7f020215;

        public static final int nd3_image_48_bg=0x7f020216;

        public static final int nd3_input_1=0x7f020217;

        public static final int nd3_input_2=0x7f020218;

        public static final int nd3_input_bg=0x7f020219;

        public static final int nd3_input_gray=0x7f02021a;

        public static final int nd3_inputbox_bg1=0x7f02021b;

        public static final int nd3_invite_image=0x7f02021c;

        public static final int nd3_leaderboard_default=0x7f02021d;

        public static final int nd3_line=0x7f02021e;

        public static final int nd3_list_bg=0x7f02021f;

        public static final int nd3_list_separator=0x7f020220;

        public static final int nd3_mainfriend_1=0x7f020221;

        public static final int nd3_mainfriend_2=0x7f020222;

        public static final int nd3_maingame_1=0x7f020223;

        public static final int nd3_maingame_2=0x7f020224;

        public static final int nd3_mainmessage_1=0x7f020225;

        public static final int nd3_mainmessage_2=0x7f020226;

        public static final int nd3_mainmore_1=0x7f020227;

        public static final int nd3_mainmore_2=0x7f020228;

        public static final int nd3_mainpage_1=0x7f020229;

        public static final int nd3_mainpage_2=0x7f02022a;

        public static final int nd3_message_item_1_bg=0x7f02022b;

        public static final int nd3_message_item_2_bg=0x7f02022c;

        public static final int nd3_mood_bg=0x7f02022d;

        public static final int nd3_msge_friend=0x7f02022e;

        public static final int nd3_msge_owen=0x7f02022f;

        public static final int nd3_new_message=0x7f020230;

        public static final int nd3_new_message_flag=0x7f020231;

        public static final int nd3_pay_checkbox_button=0x7f020232;

        public static final int nd3_platform_logo=0x7f020233;

        public static final int nd3_portrait_edit_bg=0x7f020234;

        public static final int nd3_progress_large=0x7f020235;

        public static final int nd3_rank_1=0x7f020236;

        public static final int nd3_rank_2=0x7f020237;

        public static final int nd3_rank_3=0x7f020238;

        public static final int nd3_rank_choice_left_1=0x7f020239;

        public static final int nd3_rank_choice_left_2=0x7f02023a;

        public static final int nd3_rank_choice_left_btn_bg=0x7f02023b;

        public static final int nd3_rank_choice_middle_1=0x7f02023c;

        public static final int nd3_rank_choice_middle_2=0x7f02023d;

        public static final int nd3_rank_choice_middle_btn_bg=0x7f02023e;

        public static final int nd3_rank_choice_right_1=0x7f02023f;

        public static final int nd3_rank_choice_right_2=0x7f020240;

        public static final int nd3_rank_choice_right_btn_bg=0x7f020241;

        public static final int nd3_rank_image=0x7f020242;

        public static final int nd3_redbtn=0x7f020243;

        public static final int nd3_redbtn_down=0x7f020244;

        public static final int nd3_regist_checked=0x7f020245;

        public static final int nd3_round_bg=0x7f020246;

        public static final int nd3_search_edit_bg=0x7f020247;

        public static final int nd3_search_edit_left=0x7f020248;

        public static final int nd3_search_layout_bg=0x7f020249;

        public static final int nd3_showplayer=0x7f02024a;

        public static final int nd3_square_checkbox_button=0x7f02024b;

        public static final int nd3_switch_image=0x7f02024c;

        public static final int nd3_switch_image_white=0x7f02024d;

        public static final int nd3_title_bar_action_btn=0x7f02024e;

        public static final int nd3_title_bar_action_btn_pressed=0x7f02024f;

        public static final int nd3_title_bar_action_btn_xml=0x7f020250;

        public static final int nd3_title_bar_bg=0x7f020251;

        public static final int nd3_title_bar_return_btn=0x7f020252;

        public static final int nd3_title_bar_return_btn_pressed=0x7f020253;

        public static final int nd3_title_bar_return_btn_xml=0x7f020254;

        public static final int nd3_user_item_bg=0x7f020255;

        public static final int nd3_vertical_line=0x7f020256;

        public static final int nd3_white_bg=0x7f020257;

        public static final int nd_ad=0x7f020258;

        public static final int nd_blue=0x7f020259;

        public static final int nd_blue1=0x7f02025a;

        public static final int nd_blue2=0x7f02025b;

        public static final int nd_book=0x7f02025c;

        public static final int nd_btn_add=0x7f02025d;

        public static final int nd_btn_add_press=0x7f02025e;

        public static final int nd_btn_buy=0x7f02025f;

        public static final int nd_btn_buy_press=0x7f020260;

        public static final int nd_btn_reduce=0x7f020261;

        public static final int nd_btn_reduce_press=0x7f020262;

        public static final int nd_button_action_add=0x7f020263;

        public static final int nd_button_action_buy=0x7f020264;

        public static final int nd_button_action_reduce=0x7f020265;

        public static final int nd_c_blur=0x7f020266;

        public static final int nd_c_blur1=0x7f020267;

        public static final int nd_c_blur2=0x7f020268;

        public static final int nd_change_account=0x7f020269;

        public static final int nd_direct_login=0x7f02026a;

        public static final int nd_direct_logo=0x7f02026b;

        public static final int nd_download=0x7f02026c;

        public static final int nd_download_1=0x7f02026d;

        public static final int nd_download_2=0x7f02026e;

        public static final int nd_flip_bg=0x7f02026f;

        public static final int nd_gamecoin=0x7f020270;

        public static final int nd_goods_count_input_bg=0x7f020271;

        public static final int nd_goods_default=0x7f020272;

        public static final int nd_goods_detail_default=0x7f020273;

        public static final int nd_goods_limit_stock=0x7f020274;

        public static final int nd_goods_limit_time=0x7f020275;

        public static final int nd_goods_no_stock=0x7f020276;

        public static final int nd_goods_price_down=0x7f020277;

        public static final int nd_green=0x7f020278;

        public static final int nd_green1=0x7f020279;

        public static final int nd_green2=0x7f02027a;

        public static final int nd_input=0x7f02027b;

        public static final int nd_leaderboard_left_1=0x7f02027c;

        public static final int nd_leaderboard_left_2=0x7f02027d;

        public static final int nd_leaderboard_left_btn_bg=0x7f02027e;

        public static final int nd_leaderboard_right_1=0x7f02027f;

        public static final int nd_leaderboard_right_2=0x7f020280;

        public static final int nd_leaderboard_right_btn_bg=0x7f020281;

        public static final int nd_list_btn_delete_normal=0x7f020282;

        public static final int nd_list_btn_delete_pressed=0x7f020283;

        public static final int nd_list_btn_delete_selector=0x7f020284;

        public static final int nd_login_btn_land_selector=0x7f020285;

        public static final int nd_login_btn_normal_land=0x7f020286;

        public static final int nd_login_btn_normal_portrait=0x7f020287;

        public static final int nd_login_btn_portrait_selector=0x7f020288;

        public static final int nd_login_btn_pressed_land=0x7f020289;

        public static final int nd_login_btn_pressed_portrait=0x7f02028a;

        public static final int nd_logo=0x7f02028b;

        public static final int nd_logo1=0x7f02028c;

        public static final int nd_logo2=0x7f02028d;

        public static final int nd_logo48=0x7f02028e;

        public static final int nd_register_btn_normal_portrait=0x7f02028f;

        public static final int nd_register_btn_portrait_selector=0x7f020290;

        public static final int nd_register_btn_pressed_portrait=0x7f020291;

        public static final int nd_slider_content_h=0x7f020292;

        public static final int nd_slider_content_v=0x7f020293;

        public static final int nd_slider_handle_h=0x7f020294;

        public static final int nd_slider_handle_h_1=0x7f020295;

        public static final int nd_slider_handle_h_1_expand=0x7f020296;

        public static final int nd_slider_handle_h_2=0x7f020297;

        public static final int nd_slider_handle_h_2_expand=0x7f020298;

        public static final int nd_slider_handle_h_expand=0x7f020299;

        public static final int nd_slider_handle_v=0x7f02029a;

        public static final int nd_slider_handle_v_1=0x7f02029b;

        public static final int nd_slider_handle_v_1_expand=0x7f02029c;

        public static final int nd_slider_handle_v_2=0x7f02029d;

        public static final int nd_slider_handle_v_2_expand=0x7f02029e;

        public static final int nd_slider_handle_v_expand=0x7f02029f;

        public static final int nd_slider_next_h=0x7f0202a0;

        public static final int nd_slider_next_v=0x7f0202a1;

        public static final int nd_slider_pre_h=0x7f0202a2;

        public static final int nd_slider_pre_v=0x7f0202a3;

        public static final int nd_theme=0x7f0202a4;

        public static final int nd_true=0x7f0202a5;

        public static final int nd_warn=0x7f0202a6;

        public static final int nd_white_btn=0x7f0202a7;

        public static final int nd_white_btn_1=0x7f0202a8;

        public static final int nd_white_btn_2=0x7f0202a9;

        public static final int nd_winning=0x7f0202aa;

        public static final int nd_xline=0x7f0202ab;

        public static final int next=0x7f0202ac;

        public static final int old_umeng_analyse_write_feedback_normal=0x7f0202ad;

        public static final int old_umeng_analyse_write_feedback_pressed=0x7f0202ae;

        public static final int presence_invisible=0x7f0202af;

        public static final int presence_online=0x7f0202b0;

        public static final int previous=0x7f0202b1;

        public static final int push=0x7f0202b2;

        public static final int push_icon=0x7f0202b3;

        public static final int readybg=0x7f0202b4;

        public static final int reload=0x7f0202b5;

        public static final int returnbutton=0x7f0202b6;

        public static final int returnbutton1=0x7f0202b7;

        public static final int right1=0x7f0202b8;

        public static final int right2=0x7f0202b9;

        public static final int ring_text=0x7f0202ba;

        public static final int safe=0x7f0202bb;

        public static final int selector_tab_background=0x7f0202bc;

        public static final int sell=0x7f0202bd;

        public static final int shoe_text=0x7f0202be;

        public static final int shopbg1=0x7f0202bf;

        public static final int shouji=0x7f0202c0;

        public static final int silver1=0x7f0202c1;

        public static final int silver2gold=0x7f0202c2;

        public static final int social_bbs=0x7f0202c3;

        public static final int social_bbs01=0x7f0202c4;

        public static final int social_bbs02=0x7f0202c5;

        public static final int social_chengjiu=0x7f0202c6;

        public static final int social_chengjiu01=0x7f0202c7;

        public static final int social_chengjiu02=0x7f0202c8;

        public static final int social_friend=0x7f0202c9;

        public static final int social_friend01=0x7f0202ca;

        public static final int social_friend02=0x7f0202cb;

        public static final int social_itemlogo=0x7f0202cc;

        public static final int social_msg=0x7f0202cd;

        public static final int social_msg01=0x7f0202ce;

        public static final int social_msg02=0x7f0202cf;

        public static final int social_paihang=0x7f0202d0;

        public static final int social_paihang01=0x7f0202d1;

        public static final int social_paihang02=0x7f0202d2;

        public static final int social_tasklogo=0x7f0202d3;

        public static final int splash=0x7f0202d4;

        public static final int star_empty=0x7f0202d5;

        public static final int star_full=0x7f0202d6;

        public static final int state_btn_pressed=0x7f0202d7;

        public static final int tab_item_p=0x7f0202d8;

        public static final int tab_widget_background=0x7f0202d9;

        public static final int title_bg=0x7f0202da;

        public static final int titlebg=0x7f0202db;

        public static final int titlebg1=0x7f0202dc;

        public static final int titlebg2=0x7f0202dd;

        public static final int titlebg3=0x7f0202de;

        public static final int toast_bg=0x7f0202df;

        public static final int umeng_ad_baidu=0x7f0202e0;

        public static final int umeng_ad_banner_bg=0x7f0202e1;

        public static final int umeng_ad_cancel=0x7f0202e2;

        public static final int umeng_ad_detail_bg=0x7f0202e3;

        public static final int umeng_ad_icon_default=0x7f0202e4;

        public static final int umeng_ad_jump=0x7f0202e5;

        public static final int umeng_ad_jump_apk=0x7f0202e6;

        public static final int umeng_ad_jump_list=0x7f0202e7;

        public static final int umeng_ad_jump_url=0x7f0202e8;

        public static final int umeng_ad_loading=0x7f0202e9;

        public static final int umeng_ad_loading_seek=0x7f0202ea;

        public static final int umeng_ad_next=0x7f0202eb;

        public static final int umeng_ad_next_no=0x7f0202ec;

        public static final int umeng_ad_pre=0x7f0202ed;

        public static final int umeng_ad_pre_no=0x7f0202ee;

        public static final int umeng_ad_progressbar=0x7f0202ef;

        public static final int umeng_ad_seek=0x7f0202f0;

        public static final int umeng_ad_seek_bg=0x7f0202f1;

        public static final int umeng_ad_water_mark=0x7f0202f2;

        public static final int umeng_analyse_blank_selector=0x7f0202f3;

        public static final int umeng_analyse_bottom_banner=0x7f0202f4;

        public static final int umeng_analyse_dev_bubble=0x7f0202f5;

        public static final int umeng_analyse_feedback_bar_bg=0x7f0202f6;

        public static final int umeng_analyse_feedback_list_item=0x7f0202f7;

        public static final int umeng_analyse_feedback_list_item_pressed=0x7f0202f8;

        public static final int umeng_analyse_feedback_list_item_selector=0x7f0202f9;

        public static final int umeng_analyse_gradient_green=0x7f0202fa;

        public static final int umeng_analyse_gradient_orange=0x7f0202fb;

        public static final int umeng_analyse_gray_frame=0x7f0202fc;

        public static final int umeng_analyse_point_new=0x7f0202fd;

        public static final int umeng_analyse_point_normal=0x7f0202fe;

        public static final int umeng_analyse_see_list_normal=0x7f0202ff;

        public static final int umeng_analyse_see_list_pressed=0x7f020300;

        public static final int umeng_analyse_see_list_selector=0x7f020301;

        public static final int umeng_analyse_submit_selector=0x7f020302;

        public static final int umeng_analyse_top_banner=0x7f020303;

        public static final int umeng_analyse_user_bubble=0x7f020304;

        public static final int umeng_analyse_write_feedback_normal=0x7f020305;

        public static final int umeng_analyse_write_feedback_pressed=0x7f020306;

        public static final int umeng_analyse_write_feedback_selector=0x7f020307;

        public static final int umeng_analytics=0x7f020308;

        public static final int umeng_common_gradient_green=0x7f020309;

        public static final int umeng_common_gradient_orange=0x7f02030a;

        public static final int umeng_common_gradient_red=0x7f02030b;

        public static final int umeng_example_banner_bg=0x7f02030c;

    }

}
