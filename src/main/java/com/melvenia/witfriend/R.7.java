package com.melvenia.witfriend;

public final class R {
    public static final class string {

		public static final int get_data_from_fail=2131231412;

		public static final int get_data_fromserver_fail=2131231427;

		public static final int get_failed_please_check=2131230892;

		public static final int get_verify_agin=2131231703;

		public static final int get_verify_after_sixth=2131231704;

		public static final int get_verify_after_puffix=2131231705;

		public static final int forward=2131230766;

		public static final int hello_world=2131230736;

		public static final int googleplus=2131231103;

		public static final int foursquare=2131231104;
		public static final int group_chat = 2131230811;
		public static final int group_name = 2131230820;
		public static final int hang_up = 2131230842;
		public static final int gorup_not_found = 2131230985;
		public static final int have_connected_with = 2131230960;
		public static final int group_is_blocked = 2131230908;
		public static final int group_of_shielding = 2131230909;
		public static final int have_you_removed = 2131230932;

		public static final int google_plus_client_inavailable=2131231073;

		public static final int fragment1_title=2131231154;

		public static final int fragment4_title=2131231155;

		public static final int fragment5_title=2131231156;

		public static final int fragment2_tab1=2131231157;

		public static final int fragment2_tab2=2131231158;
		public static final int hello=2131231817;

		public static final int fragment3_tab1=2131231159;
		public static final int fragment3_tab2=2131231160;
		public static final int fragment3_tab3=2131231161;

	public final static int  iactive_app_type=2131231955;

	/**
	 * 	服务器地址
	 */
	public final static int iactive_app_host=2131231963;
	public final static int iactive_master_host=2131231964;
	public final static int iactive_imm_enterpris_name=2131231965;
	public final static int iactive_imm_start_android_head=2131231966;
	public final static int iactive_demo_meeting_id=2131231967;
	public final static int iactive_action_settings=2131231968;
	public final static int iactive_copyright=2131232035;

	public final static int iactive_exist_app_ts=2131231989;
	public final static int iactive_exit_not=2131232460;
	public final static int iactive_exit_not1=2131232461;
	public final static int iactive_get_data_fromserver_fail=2131231988;

	public final static int iactive_api_request_uid=2131231992;
	public final static int iactive_api_request_pass=2131231993;

	public final static int iactive_api_method_register=2131231994;
	public final static int iactive_api_method_fastregister=2131231995;
	public final static int iactive_api_method_login=2131231996;
	public final static int iactive_api_method_invite=2131231997;

	public final static int iactive_api_method_room_join_verify=2131231998;
	public final static int iactive_api_method_room_get=2131231999;
	public final static int iactive_api_method_room_create=2131232000;
	public final static int iactive_api_method_room_create_fee=2131232001;
	public final static int iactive_api_method_room_edit=2131232002;

	public final static int iactive_api_method_user_edit=2131232003;
	public final static int iactive_api_method_room_edit_info=2131232004;
	public final static int iactive_api_method_room_remove=2131232005;
	public final static int iactive_api_method_room_exists_course=2131232006;
	public final static int iactive_api_method_account_balance=2131232007;

	public final static int iactive_api_method_user_isReg=2131232008;
	public final static int iactive_api_method_user_regpass=2131232009;
	public final static int iactive_api_method_user_regLogin=2131232010;
	public final static int iactive_api_method_online_userinfo=2131232011;
	public final static int iactive_api_method_contacts_get=2131232012;
	public final static int iactive_api_method_contacts_sync=2131232013;
	public final static int iactive_api_method_user_get=2131232014;
	public final static int iactive_api_method_join_room_get=2131232015;
	public final static int iactive_api_method_host_room_get=2131232016;
	public final static int iactive_api_method_verifycode_get=2131232017;
	public final static int iactive_api_method_user_register_rt=2131232018;
	public final static int iactive_api_method_contact_edit=2131232019;
	public final static int iactive_api_method_contact_remove=2131232020;

    public final static int iactive_api_method_room_join_verify_rt=2131232021;

	public final static int iactive_api_method_user_send_dynamic_pass=2131232022;
	public final static int iactive_api_method_user_edit_pass=2131232023;

	public final static int iactive_api_method_user_fee_recharge=2131232024;
	public final static int iactive_api_method_user_fee_recharge_get=2131232025;

	public final static int iactive_api_method_contact_group_get=2131232026;
	public final static int iactive_api_method_contact_group_edit=2131232027;
	public final static int iactive_api_method_contact_group_remove=2131232028;
	public final static int iactive_api_method_contact_groups=2131232029;

	/**
	 * apk下载xml地址
	 */
	public final static int iactive_apk_downlaod_xml=2131231975;
	public final static int iactive_download_msg=2131231976;
	public final static int iactive_download_title=2131231977;

	public final static int iactive_about_version_info=2131231956;
	public final static int iactive_about_version_generatedtime=2131231957;

	public final static int iactive_login_user_notexist=2131232199;
	public final static int iactive_login_request_params_error=2131232200;
	public final static int iactive_login_password_error=2131232201;


    public final static int iactive_login_user_isnotvalid =2131232202;
    public final static int iactive_login_username_isnull=2131232203;
    public final static int iactive_login_pass_isnull =2131232204;
    public final static int iactive_forget_password=2131232205;
    public final static int iactive_login_username_hint=2131232206;
    public final static int iactive_login_password_hint=2131232207;
    public final static int iactive_login_btn=2131232208;
    public final static int iactive_login_memu_title=2131232194;
    public final static int iactive_LoginLoadContent=2131232210;

    public final static int iactive_dy_login_user_isnull=2131232219;
    public final static int iactive_dy_login_pass_isnull=2131232220;
    public final static int iactive_dy_login_user_iserror =2131232223;
    public final static int iactive_dy_login_pass_iserror =2131232221;


    public final static int iactive_dy_login_user_ismhpone =2131232224;

    public final static int iactive_dy_login_user_ismail=2131232225;

    public final static int iactive_dy_login_user_ismail_tx=2131232227;

    public final static int iactive_dy_login_user_ismhpone_tx=2131232226;

    public final static int iactive_get_data_from_fail=2131231970;

    public final static int iactive_dy_login_pass_new_isnull =2131232229;

    public final static int iactive_dy_login_pass_new =2131232228;

    public final static int iactive_dy_login_pass_new_hint =2131232230;

    public final static int iactive_dy_login_pass_new_cfg =2131232231;

    public final static int iactive_dy_login_pass_new_cfg_isnull =2131232232;

    public final static int iactive_dy_login_pass_new_cfg_hint =2131232233;
    public final static int iactive_dy_edit_pass_ok =2131232235;
    public final static int iactive_dy_login_pass_new_cfg_not =2131232234;
    public final static int iactive_dy_edit_pass_fail  =2131232236;

    public final static int iactive_demo_room_pass=2131232241;
    public final static int iactive_demo_room_name=2131232239;
    public final static int iactive_demo_room_id=2131232240;

    public final static int iactive_demo_room_time=2131232242;


    public final static int iactive_dy_login_pass_issend  =2131232222;

	public final static int	iactive_exit=2131232456;
	public final static int iactive_firstopenapp =2131232462;

	public final static int 	iactive_b_tvSound=2131232468;

	public final static int 	iactive_b_tvTime =2131232466;
	public final static int 	iactive_b_tvMic =2131232469;
	public final static int 	iactive_b_tvMeetingName =2131232467;

	public final static int 	iactive_cancel =2131232093;

	public final static int iactive_cancel1 =2131232455;

	public final static int iactive_finish =2131232452;

	public final static int 	iactive_ewb_set_line_width =2131232451;

	public final static int 	iactive_app_name =2131232522;

	public final static int iactive_about_version =2131232492;

	public final static int iactive_about_applicationname =2131232493;

	public final static int iactive_about_versionname =2131232494;

	public final static int iactive_about_generatedtime =2131232495;

	public final static int iactive_filename =2131232497;
	public final static int iactive_filesize =2131232498;
	public final static int iactive_filesavepath =2131232502;
	public final static int iactive_count_online =2131232479;
	public final static int iactive_count_online1 =2131232480;
	public final static int iactive_m_host_online =2131232474;

	public final static int iactive_m_host_outline =2131232475;
	public final static int iactive_TAG_Position =2131232464;

	public final static int iactive_TAG_Status =2131232465;
	public final static int iactive_all_video =2131232484;
	public final static int iactive_MultiCast =2131232478;

	public final static int iactive_main_msg =2131232510;

	public final static int iactive_Document =2131232415;

	public final static int iactive_delete_cache =2131232412;

	public final static int iactive_chat_text_point =2131232429;

	/**
	 * 登录界面
	 */
	public final static int 	iactive_login_error_internet=2131232406;

	public final static int 	iactive_login_error_nopower=2131232405;

	public final static int 	iactive_login_error_noslaver=2131232404;

	public final static int 	iactive_login_error_countlimit=2131232403;


	public final static int 	iactive_login_error_userlogined=2131232402;

	public final static int 	iactive_login_error_userwrong=2131232401;

	public final static int 	iactive_login_set_advance=2131232400;

	public final static int 	iactive_login_anonymous=2131232399;

	public final static int 	iactive_login_liveUC=2131232398;

	public final static int 	iactive_login_save_password=2131232397;

	public final static int 	iactive_login_text_Protocol=2131232396;

	public final static int 	iactive_login_text_RoomID=2131232394;

	public final static int 	iactive_login_autologin=2131232407;

	public final static int 	iactive_login_text_LoginButton=2131232393;


	public final static int 	iactive_login_hint_RoomID=2131232395;

	public final static int iactive_login_text_enterprise_name=2131232384;
	public final static int iactive_login_hint_enterprise_name=2131232385;

	public final static int iactive_login_text_serverport=2131232386;

	public final static int iactive_login_text_username=2131232387;
	public final static int	iactive_login_text_username2=2131232388;
	public final static int iactive_login_hint_username=2131232389;

	public final static int iactive_login_text_password=2131232390;

	public final static int iactive_login_text_password_meeting=2131232391;
	public final static int iactive_login_hint_password=2131232392;

	public final static int iactive_login_hint_server_name=2131232383;

	public final static int iactive_login_text_server_name=2131232382;

	public final static int iactive_login_serverip_default=2131231953;
	public final static int iactive_login_serverport_default=2131231954;

	public final static int iactive_login_ts_create=2131232271;
	public final static int iactive_login_ts_contact=2131232272;
	public final static int iactive_login_ts_setting=2131232273;

	public final static int iactive_hello=2131232381;

	public final static int iactive_join_otherroom_title=2131232378;

	public final static int iactive_join_room_edit_id_hint=2131232379;

	public final static int iactive_join_room_edit_pass_hint=2131232380;

	public final static int iactive_join_room_name=2131232369;

	public final static int iactive_join_room_id=2131232370;

	public final static int iactive_join_room_pass=2131232371;

	public final static int iactive_join_room_time=2131232372;

	public final static int iactive_join_room_name_value =2131232373;

	public final static int iactive_join_room_id_value =2131232374;

	public final static int iactive_join_room_pass_value =2131232375;

	public final static int iactive_join_room_time_value =2131232376;

	public final static int iactive_join_room_title =2131232377;

	public final static int iactive_join_room_btn_title =2131232046;

	public final static int iactive_join_room_ts =2131232082;

	public final static int iactive_join_roomid_isnull =2131232039;
	public final static int iactive_join_roompass_isnull =2131232040;
	public final static int iactive_join_nickname_isnull =2131232041;
	public final static int iactive_join_roompass_error =2131232043;
	public final static int iactive_join_roomidOrmphone_isnull =2131232047;

	public final static int iactive_join_other_room =2131232295;

	public final static int iactive_dy_setting_title=2131232218;
    public final static int iactive_dy_login_getpass_btn=2131232216;
	public final static int iactive_dy_login_title=2131232211;
	public final static int iactive_dy_login_username=2131232212;
	public final static int iactive_dy_login_username_hint=2131232213;
    public final static int iactive_dy_login_pass=2131232214;
    public final static int iactive_dy_login_pass_hint=2131232215;
    public final static int iactive_dy_login_btn=2131232217;

    public final static int iactive_dlg_note_title=2131232428;

    public final static int  iactive_ca_title=2131232521;
    public final static int  iactive_ca_SUNDAY=2131232514;
    public final static int  iactive_ca_MONDAY=2131232515;
    public final static int  iactive_ca_TUESDAY=2131232516;
    public final static int  iactive_ca_WEDNESDAY=2131232517;
    public final static int  iactive_ca_THURSDAY=2131232518;
    public final static int  iactive_ca_FRIDAY=2131232519;
    public final static int  iactive_ca_SATURDAY=2131232520;

    public final static int iactive_local_constact_title=2131232085;

    public final static int iactive_constact_title=2131232084;

    public final static int iactive_con =2131232290;

    public final static int iactive_confirm_btn= 2131232086;

    public final static int iactive_contact_confirm_btn= 2131232087;

    public final static int iactive_btn_cancel=2131232057;
    public final static int iactive_btn_confirm=2131232054;
    public final static int iactive_btn_next=2131232251;

    public final static int iactive_login_title=2131232413;

    public final static int iactive_comm_dialog_title=2131231971;
    public final static int iactive_comm_dialog_positive=2131231972;
    public final static int iactive_loadTitle=2131231973;
    public final static int iactive_LoadContent=2131231974;

    public final static int iactive_add_contact_title=2131232102;
    public final static int iactive_add_contact_ok=2131232103;
    public final static int iactive_add_contact_ok1=2131232104;
    public final static int iactive_add_contact_error=2131232105;
    public final static int iactive_edit_contact_title=2131232106;

    public final static int iactive_contact_mphone=2131232111;

    public final static int iactive_contact_mphone_isnull =2131232113;
    public final static int iactive_contact_mphone_format_error =2131232114;
    public final static int iactive_contact_mphone_hint=2131232115;
    public final static int iactive_contact_group_none=2131232116;
    public final static int iactive_contact_edit_notchecked=2131232117;
    public final static int iactive_contact_edit_not_one=2131232118;
    public final static int iactive_contact_delete_cfm=2131232119;
    public final static int iactive_contact_delete_notchecked=2131232120;
    public final static int iactive_contact_btn_cance=2131232121;
    public final static int iactive_contact_btn_clear_select=2131232122;
    public final static int iactive_contact_delete_cfm_title=2131232123;
    public final static int iactive_contact_title_left_btn=2131232124;
    public final static int iactive_contact_title_right_btn=2131232125;

    public final static int iactive_contact_group_title=2131232126;
    public final static int iactive_contact_group_list_none=2131232127;
    public final static int iactive_contact_group_add_name=2131232128;
    public final static int iactive_contact_group_add_title=2131232129;
    public final static int iactive_contact_group_edit_title=2131232130;
    public final static int iactive_contact_group_add_cfm=2131232131;
    public final static int iactive_contact_group_add_cance=2131232132;
    public final static int iactive_contact_group_edit_fail=2131232133;
    public final static int iactive_contact_group_remove_title=2131232134;
    public final static int iactive_contact_user_group_list_title=2131232135;
    public final static int iactive_contact_count_too_more=2131232136;
    public final static int iactive_contact_group_remove_message=2131232137;
    public final static int iactive_export_contact_ok=2131232094;
    public final static int iactive_export_constact_title=2131232089;
    public final static int iactive_export_constact_profile=2131232090;
    public final static int iactive_export_constact_profile_ts=2131232091;
    public final static int iactive_contact_delete_memu=2131232098;
    public final static int iactive_contact_edit_memu=2131232097;
    public final static int iactive_contact_add_memu=2131232096;
    public final static int iactive_create_room_type_select=2131232304;
    public final static int iactive_create_room_name_cfm=2131232072;
    public final static int iactive_contact_name=2131232107;
    public final static int iactive_contact_btn=2131232108;
    public final static int iactive_contact_export_memu=2131232095;
    public final static int iactive_contact_add_group_memu=2131232099;
    public final static int iactive_contact_name_hint=2131232110;
    public final static int iactive_contact_name_isnull =2131232109;
    public final static int iactive_contact_group =2131232112;

	public final static int iactive_create_room_title=2131232048;
	public final static int iactive_create_room_profile=2131232049;
	public final static int iactive_create_room_name=2131232050;
	public final static int iactive_create_room_btn=2131232051;
	public final static int iactive_create_room_usercount_title=2131232052;
	public final static int iactive_create_room_name_isnull=2131232053;
	public final static int iactive_create_room_info=2131232055;
	public final static int iactive_create_room_info_title=2131232056;
	public final static int iactive_create_room_info_feecount=2131232058;
	public final static int iactive_create_room_info_account_blc=2131232059;
	public final static int iactive_create_room_more=2131232060;
	public final static int iactive_create_room_join=2131232061;
	public final static int iactive_create_room_item_btn=2131232062;
	public final static int iactive_create_room_message=2131232063;
	public final static int iactive_create_room_type=2131232064;
	public final static int iactive_create_room_standard=2131232065;
	public final static int iactive_create_room_startTime=2131232066;
	public final static int iactive_create_room_endTime=2131232067;
	public final static int iactive_create_room_userscount=2131232068;
	public final static int iactive_create_room_from_invioce=2131232069;
	public final static int iactive_create_room_timme_toolong=2131232070;
	public final static int iactive_create_room_invited_title=2131232071;
	public final static int iactive_create_room_type_cfm=2131232073;
	public final static int iactive_create_room_standard_cfm=2131232074;
	public final static int iactive_create_room_startTime_cfm=2131232075;
	public final static int iactive_create_room_endTime_cfm=2131232076;
	public final static int iactive_create_room_userscount_cfm=2131232077;
	public final static int iactive_create_room_user_noblac=2131232078;
	public final static int iactive_create_room_fail=2131232079;
	public final static int iactive_create_join_room_fail=2131232080;
	public final static int iactive_create_room_ts=2131232081;
	public final static int iactive_create_room_no_perm=2131232083;

	public final static int iactive_create_room_default_name_suffix=2131232302;
	public final static int iactive_create_room_std_select=2131232305;
	public final static int iactive_create_room_usercount_select=2131232306;
	public final static int iactive_create_room_roomname_isnotnull=2131232307;
	public final static int iactive_create_room_startTime_isnotnull=2131232308;
	public final static int iactive_create_room_endTime_isnotnull=2131232309;
	public final static int iactive_create_room_roomname=2131232310;
	public final static int iactive_create_room_roomtype=2131232311;
	public final static int iactive_create_room_roomstd=2131232312;
	public final static int iactive_create_room_usermoney=2131232313;
	public final static int iactive_create_room_usermoneyyue=2131232314;
	public final static int iactive_create_room_usercount=2131232315;
	public final static int iactive_create_room_startTime1=2131232316;
	public final static int iactive_create_room_roomSubject=2131232317;
	public final static int iactive_create_room_invited=2131232318;
	public final static int iactive_create_room_roompriceunit=2131232319;
	public final static int iactive_create_room_currentfee=2131232320;
	public final static int iactive_create_room_userbalance=2131232321;
	public final static int iactive_input_remove_room_rason=2131232324;
	public final static int iactive_create_room_user_notexits=2131232326;
	public final static int iactive_create_room_user_account_notexits=2131232327;
	public final static int iactive_create_room_user_balance_isnotfull=2131232328;
	public final static int iactive_create_room_time_sp=2131232329;
	public final static int iactive_create_room_time_toolong=2131232330;
	public final static int iactive_create_room_preroom=2131232331;
	public final static int iactive_create_room_roomnotexits=2131232332;
	public final static int iactive_create_room_list_empty=2131232344;

	public final static int iactive_edit_room_OK=2131232335;

	public final static int iactive_create_room_OK=2131232325;

	public final static int iactive_invite_room_list_empty=2131232343;
	public final static int iactive_default_room_title=2131232044;

	public final static int iactive_default_room_time=2131232045;
	public final static int iactive_join_room_notexist=2131232042;

	public final static int iactive_et_phoneNumber_hint=2131232250;

	public final static int iactive_get_verify_agin=2131232266;
	public final static int iactive_get_verify_after_sixth=2131232267;
	public final static int iactive_get_verify_after_puffix=2131232268;

	public final static int iactive_but_roomlist_roomlist=2131232274;
	public final static int iactive_but_roomlist_createroom=2131232275;
	public final static int iactive_but_roomlist_joinroom=2131232276;
	public final static int iactive_but_roomlist_userset=2131232277;
	public final static int iactive_but_roomlist_logout=2131232278;
	public final static int iactive_defRoom=2131232279;
	public final static int iactive_defroom_setroom=2131232282;
	public final static int iactive_but_createroom=2131232288;
	public final static int iactive_delete=2131232291;
	public final static int iactive_endtime=2131232292;
	public final static int iactive_defRoom2=2131232296;
	public final static int iactive_but_createroom_logout=2131232301;

	public final static int iactive_application_type=2131232408;

	public final static int  iactive_login_msg=2131231982;

	public final static int iactive_main_btn_join_meeiting=2131232030;
	public final static int iactive_main_btn_login=2131232031;
	public final static int iactive_main_btn_reg=2131232032;

}

}
