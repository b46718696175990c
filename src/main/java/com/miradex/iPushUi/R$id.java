package com.miradex.iPushUi;

/**
 * View IDs use type byte 0x0a. They are passed to findViewById and set on views in layouts. All
 * entries from 0x000 to 0x11c are present, 285 names in total. Unlike drawables and layouts, the
 * values do not follow the alphabetical field order: TitBtnBack is 0x7f0a0000, Button01 is
 * 0x7f0a0010 and win_bg is the highest at 0x7f0a011c. Never derive one ID from another by
 * arithmetic or rely on sorted order. Use each name on its own.
 */
public final class R$id {
    /**
     * Button01 and Button02 happen to be consecutive, 0x10 and 0x11, but nothing here guarantees
     * that neighbours stay adjacent.
     */
    public static final int Button01=0x7f0a0010;
    public static final int Button02=0x7f0a0011;
    public static final int EditText01=0x7f0a00be;
    public static final int EditText_PROM=0x7f0a002a;
    public static final int ItemImage=0x7f0a0090;
    public static final int ItemText=0x7f0a0093;
    public static final int ItemTitle=0x7f0a0091;
    public static final int NetViewImg=0x7f0a00b6;
    public static final int NoDeviceArea=0x7f0a0025;
    public static final int NoDeviceBtn=0x7f0a0028;
    public static final int NoDevicesInfo=0x7f0a0026;
    public static final int RelativeLayout01=0x7f0a008f;
    public static final int RelativeLayout02=0x7f0a00e3;
    public static final int RelfileText=0x7f0a0098;
    public static final int Relfileframe=0x7f0a0096;
    public static final int TextView01=0x7f0a000f;
    public static final int TextView_PROM=0x7f0a0029;
    public static final int TitBtnBack=0x7f0a0000;
    public static final int TitBtnManager=0x7f0a0024;
    public static final int TitBtnRight=0x7f0a0014;
    public static final int VideoView01=0x7f0a00b7;
    public static final int WebViewImg=0x7f0a0118;
    public static final int about_email=0x7f0a000a;
    public static final int about_email_info=0x7f0a000b;
    public static final int about_forum=0x7f0a000d;
    public static final int about_forum_info=0x7f0a000e;
    public static final int about_team=0x7f0a0004;
    public static final int about_team_info=0x7f0a0005;
    public static final int about_web=0x7f0a0007;
    public static final int about_web_info=0x7f0a0008;
    public static final int addShare=0x7f0a00bd;
    public static final int bottomBar=0x7f0a00a1;
    public static final int bottomMenu=0x7f0a00a2;
    public static final int btnCannel=0x7f0a0064;
    public static final int btnConnect=0x7f0a0084;
    public static final int btnDevsDetails=0x7f0a0017;
    public static final int btnDownload=0x7f0a0065;
    public static final int btnLeft=0x7f0a0085;
    public static final int btnMore=0x7f0a0067;
    public static final int btnPreview=0x7f0a0066;
    public static final int btnPushImg=0x7f0a0086;
    public static final int btnRight=0x7f0a0087;
    public static final int btnSelDevOK=0x7f0a001a;
    public static final int btnShareDev=0x7f0a00de;
    public static final int btnShareFriend=0x7f0a00df;
    public static final int btnShareMenu=0x7f0a006a;
    public static final int btnWifiHot=0x7f0a0027;
    public static final int btn_img_title=0x7f0a00b2;
    public static final int btn_login_jump=0x7f0a0110;
    /**
     * btn_np is also a drawable, 0x7f02000b. The view ID 0x7f0a011b and the drawable are unrelated
     * values, even though they share a name.
     */
    public static final int btn_np=0x7f0a011b;
    public static final int btn_save=0x7f0a00b5;
    public static final int btn_save_area=0x7f0a00b3;
    public static final int btn_user_login=0x7f0a010f;
    public static final int cfg_content=0x7f0a00e1;
    public static final int cfg_img=0x7f0a00e2;
    public static final int cfg_info=0x7f0a00d7;
    public static final int cfg_tb=0x7f0a00d8;
    public static final int cfg_title=0x7f0a00e0;
    public static final int checkBox_click_area=0x7f0a0092;
    public static final int conBind=0x7f0a005e;
    public static final int contentViewLayout=0x7f0a00a0;
    public static final int devImage=0x7f0a0111;
    public static final int devInfo=0x7f0a0113;
    public static final int devName=0x7f0a0112;
    public static final int devlayout=0x7f0a0021;
    public static final int devlayout_title=0x7f0a0022;
    public static final int dialog_button_cannel=0x7f0a0032;
    public static final int dialog_button_hide=0x7f0a0036;
    public static final int dialog_button_ok=0x7f0a0031;
    public static final int dialog_button_open=0x7f0a0057;
    public static final int dialog_msg=0x7f0a002d;
    public static final int dialog_title=0x7f0a002c;
    public static final int dialog_title_image=0x7f0a002b;
    public static final int dialog_total=0x7f0a0034;
    public static final int discMenuView=0x7f0a009c;
    public static final int downIcon=0x7f0a0038;
    public static final int downName=0x7f0a0039;
    public static final int downProgress=0x7f0a003e;
    public static final int downState=0x7f0a003a;
    public static final int down_info=0x7f0a007c;
    public static final int down_progress_bar=0x7f0a0045;
    public static final int download_checkbox=0x7f0a0046;
    public static final int download_goto_area=0x7f0a0043;
    public static final int download_list=0x7f0a0035;
    public static final int download_stop=0x7f0a003f;
    public static final int download_stop_area=0x7f0a003b;
    public static final int downloadframe=0x7f0a0037;
    public static final int downloadicon=0x7f0a0040;
    public static final int downloadname=0x7f0a0041;
    public static final int downloadstate=0x7f0a0042;
    public static final int fileClassification=0x7f0a0002;
    public static final int fileName=0x7f0a00dc;
    public static final int file_checkbox=0x7f0a009a;
    public static final int file_checkbox_area=0x7f0a0099;
    public static final int file_date=0x7f0a0050;
    public static final int file_location0=0x7f0a004a;
    public static final int file_location1=0x7f0a004b;
    public static final int file_name=0x7f0a0048;
    public static final int file_size=0x7f0a004d;
    public static final int file_src=0x7f0a0053;
    public static final int file_state=0x7f0a0056;
    public static final int fileapp=0x7f0a00c2;
    public static final int fileclasslayout=0x7f0a0058;
    public static final int fileicon=0x7f0a005b;
    public static final int fileiconbg=0x7f0a0097;
    public static final int fileimgbg=0x7f0a005f;
    public static final int fileinfo=0x7f0a00dd;
    public static final int filename=0x7f0a005c;
    public static final int filesize=0x7f0a005d;
    public static final int gridview=0x7f0a007d;
    public static final int hrecord_file=0x7f0a0076;
    public static final int hrecord_file_bg=0x7f0a0075;
    public static final int hrecord_file_num=0x7f0a0079;
    public static final int hrecord_files_frame=0x7f0a0074;
    public static final int hrecord_layout_bg=0x7f0a006f;
    public static final int hrecord_layout_left=0x7f0a006c;
    public static final int hrecord_layout_single=0x7f0a00af;
    public static final int hrecord_line_bg=0x7f0a007a;
    public static final int hrecord_list=0x7f0a006b;
    public static final int hrecord_num_bg=0x7f0a0078;
    public static final int hrecord_text_area=0x7f0a0070;
    public static final int hrecord_video=0x7f0a0077;
    /**
     * The view IDs image (0x7f0a007f) and video (0x7f0a0080) share names with drawables 0x7f020042
     * and 0x7f0200ea. The class used decides which resource is meant.
     */
    public static final int image=0x7f0a007f;
    public static final int imageViewCheckbox=0x7f0a0094;
    public static final int imagecheckbox=0x7f0a0081;
    public static final int imageframe=0x7f0a007e;
    public static final int imgInfo=0x7f0a00e4;
    public static final int imgType=0x7f0a00db;
    public static final int imgshowName=0x7f0a0082;
    public static final int item_goto=0x7f0a008c;
    public static final int item_icon=0x7f0a0088;
    public static final int item_info=0x7f0a008a;
    public static final int item_state=0x7f0a008b;
    public static final int item_title=0x7f0a0089;
    public static final int layout=0x7f0a0012;
    public static final int layout_about=0x7f0a00d5;
    public static final int layout_about_email=0x7f0a0009;
    public static final int layout_about_forum=0x7f0a000c;
    public static final int layout_about_team=0x7f0a0003;
    public static final int layout_about_web=0x7f0a0006;
    public static final int layout_dev_ip=0x7f0a00cb;
    public static final int layout_dev_name=0x7f0a00c9;
    public static final int layout_dev_type=0x7f0a00ca;
    public static final int layout_devs_empty=0x7f0a0016;
    public static final int layout_devs_list=0x7f0a0018;
    public static final int layout_dot=0x7f0a011a;
    public static final int layout_line1=0x7f0a00cc;
    public static final int layout_line2=0x7f0a00cf;
    public static final int layout_line3=0x7f0a00d3;
    public static final int layout_records_empty=0x7f0a0068;
    public static final int layout_rev_img_show=0x7f0a00c8;
    public static final int layout_rev_lgnore=0x7f0a00c7;
    public static final int layout_rev_notice=0x7f0a00c5;
    public static final int layout_rev_save=0x7f0a00c6;
    public static final int layout_rev_setting=0x7f0a00ce;
    public static final int layout_share_direct=0x7f0a00d1;
    public static final int layout_share_other=0x7f0a00d2;
    public static final int layout_share_pad=0x7f0a00d0;
    public static final int layout_trust_manger=0x7f0a00cd;
    public static final int layout_user_Feedback=0x7f0a00d4;
    public static final int layoutmsg=0x7f0a0061;
    public static final int list_trust_dev=0x7f0a00ea;
    /**
     * The view ID login is 0x7f0a009f. The layout login is 0x7f03001f, and passing that layout ID
     * to findViewById returns null.
     */
    public static final int login=0x7f0a009f;
    public static final int main_radio=0x7f0a00a4;
    public static final int main_tabhost=0x7f0a00a3;
    public static final int menu_btn_collect=0x7f0a001d;
    public static final int menu_btn_delect=0x7f0a001c;
    public static final int menu_btn_download=0x7f0a001e;
    public static final int menu_btn_push=0x7f0a001f;
    public static final int menu_btn_select=0x7f0a0020;
    public static final int menu_list=0x7f0a00b9;
    public static final int menu_pop_up=0x7f0a001b;
    public static final int menu_title=0x7f0a00b8;
    public static final int modefy_text=0x7f0a00c4;
    public static final int msgBind=0x7f0a00ab;
    public static final int msg_checkbox=0x7f0a00ae;
    public static final int msg_checkbox_area=0x7f0a00ad;
    public static final int msg_item_dev_name=0x7f0a006d;
    public static final int msg_item_info1=0x7f0a0071;
    public static final int msg_item_info2=0x7f0a0072;
    public static final int msg_item_info3=0x7f0a0073;
    public static final int msg_item_state=0x7f0a007b;
    public static final int msg_item_time=0x7f0a006e;
    public static final int msg_item_title=0x7f0a008e;
    public static final int msg_list_header=0x7f0a008d;
    public static final int msg_menu=0x7f0a0063;
    public static final int msgframe=0x7f0a00a9;
    public static final int msgicon=0x7f0a00aa;
    public static final int msgname=0x7f0a002f;
    public static final int msgstate=0x7f0a00ac;
    /**
     * myDevName (0x7f0a009b) and mydevName (0x7f0a0095) differ only in letter case. They are two
     * separate views, and swapping them compiles cleanly but targets the wrong one.
     */
    public static final int myDevName=0x7f0a009b;
    public static final int my_account=0x7f0a010d;
    public static final int my_name=0x7f0a009d;
    public static final int my_password=0x7f0a010e;
    public static final int my_type=0x7f0a009e;
    public static final int mydevName=0x7f0a0095;
    public static final int nearDevName=0x7f0a0023;
    public static final int opt_del_trust=0x7f0a00e5;
    public static final int pop_menu_icon=0x7f0a00ba;
    public static final int pop_menu_text=0x7f0a00bb;
    public static final int progress=0x7f0a003d;
    public static final int progressInfo=0x7f0a0044;
    public static final int progressframe=0x7f0a003c;
    /**
     * The names push and title_btn also exist in other classes with other values: push as the
     * layout 0x7f03002a and the string 0x7f0800a8, and title_btn as the drawable 0x7f0200cb.
     */
    public static final int push=0x7f0a00bc;
    public static final int push_list=0x7f0a0030;
    public static final int push_progress=0x7f0a002e;
    /**
     * The numbers do not follow the suffixes: radio_button2 is 0x7f0a00a8 and radio_button3 is
     * 0x7f0a00a7. Computing radio_button0 + n would give entry 0xa7 for n = 2, which is
     * radio_button3.
     */
    public static final int radio_button0=0x7f0a00a5;
    public static final int radio_button1=0x7f0a00a6;
    public static final int radio_button2=0x7f0a00a8;
    public static final int radio_button3=0x7f0a00a7;
    public static final int refreshBtn=0x7f0a0015;
    public static final int renameshf=0x7f0a00c3;
    public static final int selDevArea=0x7f0a0019;
    public static final int setBtnQuit=0x7f0a00d6;
    public static final int setBtnUpdate=0x7f0a0114;
    public static final int setfilename=0x7f0a00c1;
    public static final int shareinfo=0x7f0a00da;
    public static final int sharewintile=0x7f0a00d9;
    public static final int showName=0x7f0a0013;
    public static final int showNameMsg=0x7f0a0062;
    public static final int show_text=0x7f0a0033;
    public static final int sw_trust_dev=0x7f0a00e6;
    public static final int switcher=0x7f0a0083;
    public static final int titWebImg=0x7f0a00b4;
    public static final int title_back_text=0x7f0a0001;
    public static final int title_btn=0x7f0a005a;
    public static final int title_button_area=0x7f0a0059;
    public static final int title_date_item=0x7f0a004e;
    public static final int title_fdate=0x7f0a004f;
    public static final int title_flocation=0x7f0a0049;
    public static final int title_fname=0x7f0a0047;
    public static final int title_fsize=0x7f0a004c;
    public static final int title_fsrc=0x7f0a0052;
    public static final int title_fstate=0x7f0a0055;
    public static final int title_src_item=0x7f0a0051;
    public static final int title_state_item=0x7f0a0054;
    public static final int title_trust_dev=0x7f0a00e9;
    public static final int trust_sw_img=0x7f0a00e8;
    public static final int tvShareText=0x7f0a0069;
    public static final int txt_trust=0x7f0a00e7;
    /**
     * The umeng_feedback_ view IDs are contiguous from 0xeb to 0x10c, 34 entries, but within that
     * range their order does not match the field order.
     */
    public static final int umeng_feedback_age_spinner=0x7f0a010a;
    public static final int umeng_feedback_app=0x7f0a00fb;
    public static final int umeng_feedback_appIcon=0x7f0a00fc;
    public static final int umeng_feedback_atomLinearLayout=0x7f0a00eb;
    public static final int umeng_feedback_atom_left_margin=0x7f0a00ec;
    public static final int umeng_feedback_atom_right_margin=0x7f0a00f0;
    public static final int umeng_feedback_atomtxt=0x7f0a00ee;
    public static final int umeng_feedback_bottom_sub=0x7f0a00f2;
    public static final int umeng_feedback_btnSendFb=0x7f0a00f4;
    public static final int umeng_feedback_bubble=0x7f0a00ed;
    public static final int umeng_feedback_content=0x7f0a0109;
    public static final int umeng_feedback_conversation_title=0x7f0a00f1;
    public static final int umeng_feedback_description=0x7f0a0100;
    public static final int umeng_feedback_dev_reply=0x7f0a00f9;
    public static final int umeng_feedback_editTxtFb=0x7f0a00f3;
    public static final int umeng_feedback_exitBtn=0x7f0a0104;
    public static final int umeng_feedback_feedbackpreview=0x7f0a00f8;
    public static final int umeng_feedback_gender_spinner=0x7f0a010b;
    public static final int umeng_feedback_goback_btn=0x7f0a0107;
    public static final int umeng_feedback_imgBtn_submitFb=0x7f0a00f6;
    public static final int umeng_feedback_new_dev_reply_box=0x7f0a0103;
    public static final int umeng_feedback_new_reply_alert_title=0x7f0a0102;
    public static final int umeng_feedback_new_reply_notifier=0x7f0a00f7;
    public static final int umeng_feedback_notification=0x7f0a00fe;
    public static final int umeng_feedback_progress_bar=0x7f0a0101;
    public static final int umeng_feedback_progress_text=0x7f0a00fd;
    public static final int umeng_feedback_rootId=0x7f0a0106;
    public static final int umeng_feedback_see_detail_btn=0x7f0a0105;
    public static final int umeng_feedback_see_list_btn=0x7f0a0108;
    public static final int umeng_feedback_stateOrTime=0x7f0a00ef;
    public static final int umeng_feedback_state_or_date=0x7f0a00fa;
    public static final int umeng_feedback_submit=0x7f0a010c;
    public static final int umeng_feedback_title=0x7f0a00ff;
    public static final int umeng_feedback_um_feedbacklist_title=0x7f0a00f5;
    public static final int video=0x7f0a0080;
    public static final int viewpager=0x7f0a0119;
    public static final int voideicon=0x7f0a0060;
    public static final int warningImg=0x7f0a0115;
    public static final int warningInfo=0x7f0a0117;
    public static final int warningTitle=0x7f0a0116;
    public static final int webImgTitle=0x7f0a00b1;
    public static final int webImgView=0x7f0a00b0;
    public static final int widget36=0x7f0a00bf;
    public static final int widget37=0x7f0a00c0;
    public static final int win_bg=0x7f0a011c;
}
