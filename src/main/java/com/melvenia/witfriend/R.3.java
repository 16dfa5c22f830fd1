package com.melvenia.witfriend;

public final class R {

	public static final class dimen {
		public static final int activity_horizontal_margin=0x7f070005;
		public static final int activity_vertical_margin=0x7f070006;
		public static final int dip2pix=0x7f070009;

		public static final int popmenu_width=0x7f070007;
		public static final int popmenu_yoff=0x7f070008;
		
		//pull list view data
				public static final int pulldown_headerview_height=0x7f07010a;
				public static final int pulldown_move_deviation=0x7f07010b;
				public static final int pulldown_auto_incremental=0x7f07010c;
		//end pulldown listview
		
				public static final int content_second=0x7f07010d;

		public static final int but_top_size_persoin=0x7f070084;
		public static final int but_top_size_s=0x7f070085;
		
		public static final int but_top_size_info=0x7f070086;
		public static final int text_left_80_back=0x7f07008a;
		public static final int height_top_bar=0x7f07008c;
		
		public static final int padding_search_bar=0x7f07008d;
		public static final int height_row_weixin=0x7f07008e;
		public static final int size_avatar=0x7f07008f;
		public static final int margin_chat_activity=0x7f070090;
		public static final int field_textsize=0x7f070091;
		public static final int field_margin_right=0x7f070092;
		
		
		public static final int call_button_padding_vertical=0x7f070093;
		public static final int call_button_padding_left=0x7f070094;
		public static final int call_button_padding_right=0x7f070095;
		
		
		public static final int sidebar_text_size=0x7f070096;
		
		public static final int list_padding=0x7f07009a;
		public static final int image_thumbnail_spacing=0x7f070098;
		public static final int image_thumbnail_size=0x7f070097;
		public static final int slidingmenu_offset=0x7f070099;
		public static final int shadow_width=0x7f07009b;
		
		public static final int grid_width_column=0x7f070020;
		//宽度的间隔
		public static final int grid_width_column_margin=0x7f070021;
		public static final int grid_width_column_image=0x7f070022;
		public static final int grid_width_column_image_item=0x7f070023;
		
		public static final int join_top_height=0x7f070024;
		public static final int join_top_text=0x7f070025;
		public static final int join_top_left=0x7f070026;
		public static final int join_text_size=0x7f070027;

		public static final int join_main_left=0x7f070028;
		public static final int join_main_right=0x7f070029;

		public static final int join_main_right1=0x7f07002a;
		
		public static final int mic_height=0x7f07002b;
		public static final int join_ll_right=0x7f07002c;
		
		public static final int join_bottom_size=0x7f07002d;
		//bottom button
		public static final int panle_but_width=0x7f07002e;
		public static final int panle_but_width1=0x7f07002f; 

		public static final int panle_but_height=0x7f070030;

		public static final int panle_but_size=0x7f070031;
		public static final int panle_but_text_size=0x7f070032;
		public static final int panle_but_text_size2=0x7f070033;
		
		public static final int panle_but_text_size3=0x7f070034;
		
		public static final int panle_but_text_size4=0x7f070035;
		
		public static final int panel_editext_top=0x7f070036;
		
		public static final int but_width=0x7f07003e;
		public static final int edit_padding=0x7f07003d;
		public static final int but_top_size=0x7f070037;
		public static final int but_top_size1=0x7f070038;
		public static final int text_size_15=0x7f07003b;
		public static final int text_left_80=0x7f070039;
		
		public static final int rigister_text_top=0x7f07003a;
		
		public static final int text_size_18=0x7f07003c;
		 public static final int buttom_height_35=0x7f07003f;

		 public static final int login_edit_width=0x7f070044;
		 public static final int login_edit_width_reg=0x7f070045;
		 public static final int login_edit_width_reg_btn=0x7f070046;
		 public static final int create_meeting_money_page_width=0x7f070043;
		 public static final int progressbar_width=0x7f070040;
		 public static final int setpage_margin=0x7f070041;
		
		
		 public static final int gridview_margin=0x7f070042;
		
		 public static final int buttom_height_20=0x7f07000a;
		 public static final int buttom_height_30=0x7f07000b;
		 public static final int buttom_height_40=0x7f07000c;
		 public static final int buttom_height_50=0x7f07000d;
		
		 public static final int buttom_height_55=0x7f07000e;
		 public static final int buttom_height_60=0x7f07000f;
		 public static final int buttom_height_65=0x7f070010;
		 public static final int buttom_height_70=0x7f070011;
		 public static final int main_sv_left=0x7f070012;
		 
		 public static final int main_logo_margin=0x7f070013;
		 
		 public static final int main_logo_width=0x7f070014;
		 public static final int main_logo_height=0x7f070015;
		 public static final int main_ll_left=0x7f070016;
		
		 public static final int main_ll_top=0x7f070017;
		 
		 public static final int main_ll_rig=0x7f070018;
		 
		 public static final int main_sv_mar=0x7f070019;
		 public static final int join_main_height=0x7f07001b;
		
		public static final int join_main_width=0x7f07001a;
		 public static final int join_main_width1=0x7f07001c;
		 
		 public static final int join_main_height1=0x7f07001d;
		 public static final int join_main_width2=0x7f07001e;
		 public static final int join_main_height2=0x7f07001f;
		 public static final int bottom_tab_padding_drawable=0x7f07009c;
		 public static final int bottom_tab_padding_up=0x7f07009d;
		 public static final int bottom_tab_font_size=0x7f07009e;


		 public static final int bg_text_top=0x7f07009f;
		 public static final int bg_imageButton_top=0x7f0700a0;
		 public static final int bg_button_margainLift=0x7f0700a3;
		 
		 
		 public static final int bg_button_margainTop=0x7f0700a4;
		 public static final int bg_button_margainRight=0x7f0700a5;
		 public static final int bg_lin_margainTop=0x7f0700a7;
		
		public static final int bg_lin_margainTop2=0x7f0700a8;
		 public static final int bg_lin_margainLift=0x7f0700a6;
		 public static final int bg_lin_margainRight=0x7f0700a9;
		 
				 public static final int bg_editText_size=0x7f0700aa;
				 public static final int bg_editText_marginLift=0x7f0700ab;
				 public static final int bg_editText_hight=0x7f0700ac;
				 public static final int bg_textsize_top=0x7f0700ad;
				 public static final int bg_textsize_edit_text=0x7f0700ae;

				   
				 public static final int start_margainLift=0x7f0700a1;
				 
				 public static final int start_margainRight=0x7f0700a2;
				 
				 public static final int register_lin_margainTop=0x7f0700b0;
				 
				 public static final int register_lin_margainLift=0x7f0700af;
				 
				 public static final int register_lin_margainRight=0x7f0700b1;

				 public static final int register_text_margainRightofParent=0x7f0700b2;
				 
				 public static final int register_button_getCodeWidth=0x7f0700b3;
				 
				 public static final int register_button_getCodeTextSize=0x7f0700b4;
				 
				 public static final int register_edit_margainRightTobutton=0x7f0700b5;

				 public static final int register_edit_paddingLift=0x7f0700b6;
				 
				 public static final int register_button_hight=0x7f0700b7;

				 public static final int register_checkbox_textSize=0x7f0700b8;
				 
				 public static final int register_checkbox_magainTop=0x7f0700b9;
				 
				 public static final int register_checkbox_magainleft=0x7f0700ba;

				 public static final int mine_icons_margainRight=0x7f0700bb;

				 public static final int mine_control_margainleft=0x7f0700bc;
				 public static final int mine_control_margainRight=0x7f0700bd;
				 public static final int mine_control_margainTop=0x7f0700be;	
				 public static final int mine_control_margainBottom=0x7f0700bf;
				 
				 public static final int mine_head_title_hight=0x7f0700c0;	
				 public static final int mine_head_hight=0x7f0700c1;
				 
				 public static final int mine_setting_margainTop=0x7f0700c2;
				 
				 public static final int mine_rl_hight=0x7f0700c3;

				 public static final int mine_rl_width=0x7f0700c4;
				 
				 public static final int mine_rl_margainTop=0x7f0700c5;
				 
				 public static final int mine_rl_margain=0x7f0700c6;
				 
				 public static final int mine_rl_signature_margainTop=0x7f0700c7;
				 public static final int mine_text_signature_margainTop=0x7f0700c8;
				 public static final int mine_integral_textSize=0x7f0700c9;
				 public static final int mine_integral_margainleft=0x7f0700ca;
				 public static final int mine_integral_margainTop=0x7f0700cb;
				 public static final int mine_head_margainTop=0x7f0700cc;
				 public static final int mine_rb_drawPadding=0x7f0700cd;
				 
				 public static final int mine_update_hight=0x7f0700ce;
				 public static final int mine_update_margainTop=0x7f0700cf;
				 
				 public static final int mine_detail_hight=0x7f0700d1;
				 public static final int mine_detail_rl_hight=0x7f0700d0;

				 public static final int mine_detail_textsize=0x7f0700d2;
				 public static final int mine_detail_infotextsize=0x7f0700d3;
				 public static final int mine_detail_infotextsize2=0x7f0700d4;

				 public static final int mine_detail_text_padding=0x7f0700d7;

				 public static final int mine_detail_signature_hight=0x7f0700d8;

				 public static final int mine_detail_signature_textMaraginRight=0x7f0700d9;
				 public static final int mine_detail_signature_toptextsize=0x7f0700d5;
				 public static final int mine_detail_signature_textsize=0x7f0700d6;
				 
				 
				 public static final int mine_editing_margainTop=0x7f0700da;
				 public static final int mine_editing_margainleft=0x7f0700db;
				 public static final int mine_editing_layout_marginBottom=0x7f0700dc;

				 public static final int mine_editing_farme_hight=0x7f0700dd;

				 public static final int mine_editing_farme_margainTop=0x7f0700de;
				 public static final int mine_editing_farme_editTextSize=0x7f0700df;
					
				 public static final int mine_editing_farme_textPadding=0x7f0700e0;
				 public static final int mine_setting_quit_margainTop=0x7f0700e1;

				 public static final int updatecontact_font_show1=0x7f0700e2;
				
				 public static final int updatecontact_font_show2=0x7f0700e3;
				 
				 public static final int updatecontact_top_show1=0x7f0700e4;

				 public static final int mine_detail_personage_num=0x7f0700e5;
				 
				 public static final int mine_detail_personage_labelplr=0x7f0700e6;
				 public static final int mine_detail_personage_labelptd=0x7f0700e7;
				 
				 public static final int mine_detail_experience_addmargain=0x7f0700e8;

				 public static final int mine_detail_control_hight_width=0x7f070118;

				 public static final int mine_priencyicons_height=0x7f0700e9;

				 public static final int mine_priencyicons_width=0x7f0700ea;
				 
				 public static final int mine_priencyicons_margainRight=0x7f0700eb;
				 
				 public static final int mine_setting_inputBack_hight=0x7f0700ec;

				 public static final int mine_setting_about_mine_maraginTop=0x7f0700ed;	
				 
				 public static final int mine_setting_about_mine_paddingTop=0x7f0700ee;	
				 
				 public static final int mine_school_margainTop=0x7f0700f5;	
				 
				 public static final int mine_intergrals_buy_hight=0x7f0700f3;		 
				 public static final int mine_intergrals_buy_itemhight=0x7f0700f4;
				 
				 public static final int mine_intergrals_buy_maragin=0x7f0700ef;
				 public static final int mine_intergrals_buy_padding=0x7f0700f0;
				 public static final int mine_intergrals_buy_textsize=0x7f0700f1;
				 public static final int mine_intergrals_buy_text_padding=0x7f0700f2;

				 public static final int quan_rl_margainTop=0x7f070116;	
				 
				 public static final int quan_permission_margainlift=0x7f070117;

				 public static final int ui_10_dip=0x7f070115;		 
				 
				 public static final int quan_tv_textsize=0x7f070114;	
				 
				 public static final int quan_tv_margaintop=0x7f070113;	
				 
				 public static final int quan_tv_prirse_margainright=0x7f070112;	

				 public static final int quan_tv_margainright=0x7f070111;	

				 public static final int quan_tv_margainleft=0x7f070110;	
				 
				 public static final int quan_lv_margain=0x7f07010e;		 
				 
				 public static final int quan_lv_dividerHeight=0x7f07010f;	
				 
				 public static final int btn_height=0x7f0700ff;	
				 public static final int photo_width=0x7f070100;	
				 
				 public static final int photo_height=0x7f070101;	
				 public static final int list_first_char_hint_text_size=0x7f070102;
				 
				 public static final int list_item_order_number_size=0x7f070103;	
				 
				 public static final int list_item_first_view_right_margin=0x7f070104;	
				 
				 public static final int list_item_first_char_padding=0x7f070105;	
				 
				 public static final int list_item_name_size=0x7f070106;	
			
				 public static final int list_item_divider_margin=0x7f070107;	
				 
				 public static final int list_item_icon_length=0x7f070108;	
				 
				 public static final int  button_size=0x7f0700f8;
				 public static final int  button_height=0x7f0700fe;
		 
				 public static final int popup_char_min_length=0x7f070109;		 
		 
				 public static final int userinfo_size=0x7f0700f7;		 
				 public static final int item_size=0x7f0700fa;		 
				 public static final int home_size=0x7f0700f9;	
				 public static final int  chat_size=0x7f0700fc;
				 public static final int margin_lr=0x7f0700fb;
		
				public static final int mail_subject_size=0x7f0700fd;	
				public static final int  title_size=0x7f0700f6;		 

				public static final int indicator_right_padding=0x7f070000;
				//每个标签项pading
				public static final int indicator_internal_padding=0x7f070002;
				//标签圆角大小
				public static final int indicator_corner_radius=0x7f070001;
				
				public static final int header_footer_left_right_padding=0x7f070003;
				public static final int header_footer_top_bottom_padding=0x7f070004;
				
				public static final int s0_size_10=0x7f070126;
				public static final int s0_size_11=0x7f070125;
				public static final int s0_size_12=0x7f070124;
				public static final int s0_size_13=0x7f070123;
				public static final int s0_size_14=0x7f070122;
				public static final int s0_size_15=0x7f070121;
				public static final int s0_size_16=0x7f070120;
				public static final int s0_size_18=0x7f07011f;
				public static final int s0_size_20=0x7f07011e;
				public static final int s0_size_22=0x7f07011d;
				public static final int s0_size_23=0x7f07011c;
				public static final int s0_size_24=0x7f07011b;
				public static final int s0_size_26=0x7f07011a;
				public static final int s0_size_30=0x7f070119;
				public static final int s0_size_7=0x7f070129;
				public static final int s0_size_8=0x7f070128;
				public static final int s0_size_9=0x7f070127;
				
				public static final int iactive_s0_size_10=0x7f070139;	
				public static final int iactive_s0_size_11=0x7f070138;	
				 public static final int iactive_s0_size_12=0x7f070137;
				 public static final int iactive_s0_size_13=0x7f070136;
				 public static final int iactive_s0_size_14=0x7f070135;
				 public static final int iactive_s0_size_15=0x7f070134;
				 public static final int iactive_s0_size_16=0x7f070133;
				 public static final int iactive_s0_size_18=0x7f070132;
				 public static final int iactive_s0_size_20=0x7f070131;
				 public static final int iactive_s0_size_22=0x7f070130;
				 public static final int iactive_s0_size_23=0x7f07012f;
				 public static final int iactive_s0_size_24=0x7f07012e;
				 public static final int iactive_s0_size_26=0x7f07012d;
				 public static final int iactive_s0_size_30=0x7f07012c;
				 public static final int iactive_s0_size_7=0x7f07013c;		
				 public static final int iactive_s0_size_8=0x7f07013b;	
				 public static final int iactive_s0_size_9=0x7f07013a;	
				 
				 public static final int label_spase_width=0x7f07014e;
				 public static final int togglebutton_height=0x7f07014d;
				 //建议回馈的高度
				 public static final int idea_callback_height=0x7f07014c;
				 
				 public static final int layout_padding_0=0x7f070142;
				 public static final int layout_padding_1=0x7f070143;
				 public static final int layout_padding_2=0x7f070144;
				 public static final int layout_padding_3=0x7f070145;
				 public static final int layout_padding_4=0x7f070146;
				 public static final int layout_padding_5=0x7f070147;
				 public static final int layout_padding_6=0x7f070148;
				 public static final int layout_padding_7=0x7f070149;
				 public static final int layout_padding_8=0x7f07014a;
				 public static final int layout_padding_9=0x7f07014b;
				 
				 
				 public static final int vedio_item_img_width=0x7f07013f;
				 
				 public static final int vedio_item_title_size=0x7f070140;		
				 
				 public static final int vedio_item_num_size=0x7f070141;
				 
				 public static final int lebal_vedio_tab_size=0x7f07013e;
				 
				 public static final int iactive_iactive_join_top_left=0x7f07013d;
				 
				 //utils text size
				 public static final int text_size_6=0x7f070157;	
				 public static final int text_size_8=0x7f070156;	
				 public static final int iactive_text_size_6=0x7f070159;	
				 public static final int iactive_text_size_8=0x7f070158;	
				 public static final int text_size_24=0x7f070155;	
				 public static final int text_size_16=0x7f070151;	
				 public static final int text_size_17=0x7f070152;	
				 public static final int text_size_14=0x7f070150;
				 public static final int text_size_12=0x7f07014f;	
				 
				 public static final int vedio_card_viewpager_height=0x7f070153;
				 public static final int viewpager_not=0x7f070154;

				 public static final int iactive_activity_horizontal_margin=0x7f07012a;
				 public static final int iactive_activity_vertical_margin=0x7f07012b;
				 public static final int iactive_but_top_size=0x7f070074;
				 public static final int iactive_but_top_size1=0x7f070075;
				 public static final int iactive_but_top_size_info=0x7f070089;
				 public static final int iactive_but_top_size_persoin=0x7f070087;
				 public static final int iactive_but_top_size_s=0x7f070088;
				 public static final int iactive_but_width=0x7f07007b;
				 public static final int iactive_buttom_height_20=0x7f070047;
				 public static final int iactive_buttom_height_30=0x7f070048;
				 public static final int iactive_buttom_height_35=0x7f07007c;
				 public static final int iactive_buttom_height_40=0x7f070049;
				 public static final int iactive_buttom_height_50=0x7f07004a;
				 public static final int iactive_buttom_height_55=0x7f07004b;
				 public static final int iactive_buttom_height_60=0x7f07004c;
				 public static final int iactive_buttom_height_65=0x7f07004d;
				 public static final int iactive_buttom_height_70=0x7f07004e;
				 public static final int iactive_create_meeting_money_page_width=0x7f070080;
				 public static final int iactive_edit_padding=0x7f07007a;
				 public static final int iactive_grid_width_column=0x7f07005d;
				 public static final int iactive_grid_width_column_image=0x7f07005f;
				 public static final int iactive_grid_width_column_image_item=0x7f070060;
				 public static final int iactive_grid_width_column_margin=0x7f07005e;
				 public static final int iactive_gridview_margin=0x7f07007f;
				 public static final int iactive_join_bottom_size=0x7f07006a;
				 public static final int iactive_join_ll_right=0x7f070069;
				 public static final int iactive_join_main_height=0x7f070058;
				 public static final int iactive_join_main_height1=0x7f07005a;
				 public static final int iactive_join_main_height2=0x7f07005c;
				 public static final int iactive_join_main_left=0x7f070065;
				 public static final int iactive_join_main_right=0x7f070066;
				 public static final int iactive_join_main_right1=0x7f070067;
				 public static final int iactive_join_main_width=0x7f070057;
				 public static final int iactive_join_main_width1=0x7f070059;
				 public static final int iactive_join_main_width2=0x7f07005b;
				 public static final int iactive_join_text_size=0x7f070064;
				 public static final int iactive_join_top_height=0x7f070061;
				 public static final int iactive_join_top_left=0x7f070063;
				 public static final int iactive_join_top_text=0x7f070062;
				 public static final int iactive_login_edit_width=0x7f070081;
				 public static final int iactive_login_edit_width_reg=0x7f070082;
				 public static final int iactive_login_edit_width_reg_btn=0x7f070083;
				 public static final int iactive_main_ll_left=0x7f070053;
				 public static final int iactive_main_ll_rig=0x7f070055;
				 public static final int iactive_main_ll_top=0x7f070054;
				 public static final int iactive_main_logo_height=0x7f070052;
				 public static final int iactive_main_logo_margin=0x7f070050;
				 public static final int iactive_main_logo_width=0x7f070051;
				 public static final int iactive_main_sv_left=0x7f07004f;
				 public static final int iactive_main_sv_mar=0x7f070056;
				 public static final int iactive_mic_height=0x7f070068;
				 public static final int iactive_panel_editext_top=0x7f070073;
				 public static final int iactive_panle_but_height=0x7f07006d;
				 public static final int iactive_panle_but_size=0x7f07006e;
				 public static final int iactive_panle_but_text_size=0x7f07006f;
				 public static final int iactive_panle_but_text_size2=0x7f070070;
				 public static final int iactive_panle_but_text_size3=0x7f070071;
				 public static final int iactive_panle_but_text_size4=0x7f070072;
				 public static final int iactive_panle_but_width=0x7f07006b;
				 public static final int iactive_panle_but_width1=0x7f07006c;
				 public static final int iactive_progressbar_width=0x7f07007d;
				 public static final int iactive_rigister_text_top=0x7f070077;
				 public static final int iactive_setpage_margin=0x7f07007e;
				 public static final int iactive_text_left_80=0x7f070076;
				 public static final int iactive_text_left_80_back=0x7f07008b;
				 public static final int iactive_text_size_15=0x7f070078;
				 public static final int iactive_text_size_18=0x7f070079;
	}
	
	
	public static final class drawable {
		public static final int a7=0x7f020000;
		public static final int aboutour=0x7f020001;
		public static final int account=0x7f020002;
		public static final int action=0x7f020003;
		public static final int actionapply2x=0x7f020004;
		public static final int actionbar_camera_icon=0x7f020005;
		public static final int actionloaction2x=0x7f020006;
		public static final int actionsheet_bottom_normal=0x7f020007;
		public static final int actionsheet_bottom_pressed=0x7f020008;
		public static final int actionsheet_bottom_selector=0x7f020009;
		public static final int actionsheet_middle_normal=0x7f02000a;
		public static final int actionsheet_middle_pressed=0x7f02000b;
		public static final int actionsheet_middle_selector=0x7f02000c;
		public static final int actionsheet_single_normal=0x7f02000d;
		public static final int actionsheet_single_pressed=0x7f02000e;
		public static final int actionsheet_single_selector=0x7f02000f;
		public static final int actionsheet_top_normal=0x7f020010;
		public static final int actionsheet_top_pressed=0x7f020011;
		public static final int actionsheet_top_selector=0x7f020012;
		public static final int actiontime2x=0x7f020013;
		public static final int actiontype2x=0x7f020014;
		public static final int actiontype3x=0x7f020015;
		public static final int add=0x7f020016;
		public static final int add2x=0x7f020017;
		public static final int add2x_1=0x7f020018;
		public static final int all_select2x=0x7f020019;
		public static final int all_select3x=0x7f02001a;
		public static final int animdraw2=0x7f02001b;
		public static final int aoman=0x7f02001c;
		public static final int app_panel_video_icon=0x7f02001d;
		public static final int app_pref_bg=0x7f02001e;
		public static final int appitem_del_btn=0x7f02001f;
		public static final int appitem_del_btn_normal=0x7f020020;
		public static final int appitem_del_btn_pressed=0x7f020021;
		public static final int arrows=0x7f020022;
		public static final int back=0x7f020023;
		public static final int back_normal=0x7f020024;
		public static final int baiyan=0x7f020025;
		public static final int bg_button=0x7f020026;
		public static final int bg_button_apply=0x7f020027;
		public static final int bg_button_input=0x7f020028;
		public static final int bg_button_quit=0x7f020029;
		public static final int bg_button_type_false=0x7f02002a;
		public static final int bg_button_type_true=0x7f02002b;
		public static final int bg_button_type_true2=0x7f02002c;
		public static final int bg_button_unapply=0x7f02002d;
		public static final int bg_edittext=0x7f02002e;
		public static final int bg_pop_item=0x7f02002f;
		public static final int bg_transparent=0x7f020030;
		public static final int biaoqing2x=0x7f020031;
		public static final int bishi=0x7f020032;
		public static final int bizui=0x7f020033;
		public static final int black=0x7f0204e0;
		public static final int blue_add=0x7f020034;
		public static final int book=0x7f020035;
		public static final int bt_metting_selector=0x7f020036;
		public static final int bt_metting_shape=0x7f020037;
		public static final int bt_metting_shape2=0x7f020038;
	}
	
	
}
