package com.miradex.iPushUi;

/**
 * String IDs use type byte 0x08. Entries run from hello (0x000) to miradex_Submit (0x118), 281 in
 * all. The fields sort with capitals first, ApkLoading through view, but the numbers follow a
 * different order, so do not infer one string's ID from a neighbouring field. Pass these values to
 * getString or setText(int). Putting the int itself into text shows digits instead of the string:
 * hello, 0x7f080000, prints as 2131230720.
 */
public final class R$string {
    public static final int ApkLoading=0x7f0800d3;
    public static final int Completed=0x7f0800d6;
    public static final int Dataloading=0x7f0800d2;
    public static final int DelectCollection=0x7f0800da;
    public static final int ErrConnectServer=0x7f0800c1;
    public static final int ErrNoFoundAPK=0x7f0800c5;
    public static final int ErrNoFoundVer=0x7f0800c4;
    public static final int ErrSD=0x7f0800c3;
    public static final int ErrUpdateVer=0x7f0800c2;
    public static final int FloderName=0x7f0800d7;
    public static final int FloderPath=0x7f0800d8;
    public static final int MsgNoDevice_Normal=0x7f08005f;
    public static final int MsgNoDevice_Wifi=0x7f080060;
    public static final int MsgQuitAPP=0x7f0800e6;
    public static final int MsgRcvFile=0x7f0800dc;
    public static final int MsgSendFile=0x7f0800dd;
    public static final int NoDealwith=0x7f0800d0;
    public static final int OperatingMenu=0x7f0800d9;
    /**
     * Pad, Phone and TV are consecutive entries, 0x07 to 0x09. Nothing here ties them to
     * device-type numbers, so look each one up by name.
     */
    public static final int Pad=0x7f080007;
    public static final int Phone=0x7f080008;
    public static final int Rename=0x7f0800db;
    public static final int Result=0x7f0800c6;
    public static final int ResultErr=0x7f0800c8;
    public static final int ResultErr405=0x7f0800c9;
    public static final int ResultErrNotSupport=0x7f0800cd;
    public static final int ResultErrParam=0x7f0800ca;
    public static final int ResultErrRefused=0x7f0800cc;
    public static final int ResultErrTimeout=0x7f0800cb;
    public static final int ResultErrorException=0x7f0800ce;
    public static final int ResultErrorVersion=0x7f0800cf;
    public static final int ResultOK=0x7f0800c7;
    public static final int TV=0x7f080009;
    public static final int TitAddMyDocument=0x7f080032;
    public static final int UMAppUpdate=0x7f08010f;
    public static final int UMBreak_Network=0x7f08010a;
    public static final int UMContentTooLong=0x7f0800f1;
    public static final int UMDeleteFeedback=0x7f080104;
    public static final int UMDeleteMsg=0x7f080106;
    public static final int UMDeleteThread=0x7f080102;
    public static final int UMDialog_InstallAPK=0x7f080113;
    public static final int UMEmptyFbNotAllowed=0x7f0800f0;
    public static final int UMFbList_ListItem_State_Fail=0x7f0800f4;
    public static final int UMFbList_ListItem_State_ReSend=0x7f0800f2;
    public static final int UMFbList_ListItem_State_Sending=0x7f0800f3;
    public static final int UMFb_Atom_State_Resend=0x7f0800f6;
    public static final int UMFb_Atom_State_Sending=0x7f0800f5;
    public static final int UMFeedbackContent=0x7f0800fb;
    public static final int UMFeedbackConversationTitle=0x7f0800f9;
    public static final int UMFeedbackGoBack=0x7f0800fd;
    public static final int UMFeedbackGotIt=0x7f0800fe;
    public static final int UMFeedbackListTitle=0x7f0800f8;
    public static final int UMFeedbackSeeDetail=0x7f0800ff;
    public static final int UMFeedbackSummit=0x7f0800fc;
    public static final int UMFeedbackTitle=0x7f0800fa;
    public static final int UMFeedbackUmengTitle=0x7f0800f7;
    public static final int UMGprsCondition=0x7f08010d;
    public static final int UMNewReplyAlertTitle=0x7f080101;
    public static final int UMNewReplyFlick=0x7f080107;
    public static final int UMNewReplyHint=0x7f080109;
    public static final int UMNewReplyTitle=0x7f080108;
    public static final int UMNewVersion=0x7f08010c;
    public static final int UMNotNow=0x7f080111;
    public static final int UMResendFeedback=0x7f080105;
    public static final int UMToast_IsUpdating=0x7f080112;
    public static final int UMUpdateNow=0x7f08010e;
    public static final int UMUpdateTitle=0x7f08010b;
    public static final int UMUpdatingNow=0x7f080110;
    public static final int UMViewFeedback=0x7f080103;
    public static final int UMViewThread=0x7f080100;
    public static final int Waitting=0x7f0800d4;
    public static final int WarningFile=0x7f0800bf;
    public static final int WarningMyDownload=0x7f0800c0;
    public static final int Warningfolder=0x7f0800be;
    /**
     * The about_* strings (0xe7–0xee) share names with the about_* view IDs
     * (0x7f0a0004–0x7f0a000e). Setting text needs the R$string value, while finding the view needs
     * the R$id value.
     */
    public static final int about=0x7f080005;
    public static final int about_email=0x7f0800eb;
    public static final int about_email_info=0x7f0800ec;
    public static final int about_forum=0x7f0800ed;
    public static final int about_forum_info=0x7f0800ee;
    public static final int about_team=0x7f0800e7;
    public static final int about_team_info=0x7f0800e8;
    public static final int about_web=0x7f0800e9;
    public static final int about_web_info=0x7f0800ea;
    public static final int add=0x7f0800b4;
    public static final int addFolder=0x7f0800b5;
    public static final int already_off=0x7f08001a;
    public static final int already_on=0x7f080019;
    public static final int app_name=0x7f080001;
    public static final int back=0x7f0800e4;
    public static final int btn_dev_select=0x7f08008d;
    public static final int btn_devs_details=0x7f080091;
    public static final int btn_hide=0x7f080092;
    public static final int btn_open_wifi=0x7f080089;
    public static final int btn_open_wifi_hot=0x7f08008a;
    public static final int btn_push_share=0x7f08008e;
    public static final int btn_save=0x7f08008f;
    public static final int btn_share_try=0x7f080090;
    public static final int btn_ver_next=0x7f08008c;
    public static final int btn_ver_update=0x7f08008b;
    public static final int cannel=0x7f0800b3;
    public static final int checkUpdate=0x7f0800ba;
    public static final int close_trust_info=0x7f08001d;
    public static final int copy=0x7f0800af;
    public static final int cut=0x7f0800ae;
    public static final int del_trust_dev=0x7f08001c;
    /**
     * The string delect (0x7f0800ad) and the drawable delect (0x7f02001a) are different resources
     * despite the shared name.
     */
    public static final int delect=0x7f0800ad;
    public static final int delfile_failure=0x7f0800ab;
    public static final int delfile_success=0x7f0800ac;
    public static final int delfile_title=0x7f0800aa;
    public static final int devIP=0x7f0800e0;
    public static final int devName=0x7f0800de;
    public static final int devType=0x7f0800df;
    public static final int dev_trust=0x7f080016;
    public static final int dev_trust_empty=0x7f080017;
    public static final int dev_trust_manager=0x7f08001b;
    public static final int download=0x7f0800b7;
    public static final int download_complete=0x7f08006d;
    public static final int download_details=0x7f080072;
    public static final int download_dir=0x7f08006f;
    public static final int download_doing=0x7f08006c;
    public static final int download_err=0x7f08006e;
    public static final int download_hide=0x7f080070;
    public static final int download_list=0x7f080071;
    public static final int download_start=0x7f08006b;
    /**
     * The string download_stop, 0x7f080020, is not the view ID download_stop, 0x7f0a003f. Using
     * the view ID where a string is expected will not resolve as a string.
     */
    public static final int download_stop=0x7f080020;
    public static final int download_waitting=0x7f08001f;
    public static final int download_warningfolder=0x7f080073;
    public static final int file_attribute=0x7f080079;
    public static final int file_date=0x7f08007e;
    public static final int file_dest=0x7f080080;
    public static final int file_name=0x7f08007a;
    public static final int file_no_complete=0x7f080083;
    public static final int file_no_exists=0x7f080085;
    public static final int file_no_share=0x7f080084;
    public static final int file_num=0x7f080086;
    public static final int file_path=0x7f08007b;
    public static final int file_path0=0x7f08007c;
    public static final int file_push_direction=0x7f080088;
    public static final int file_rec_direction=0x7f080087;
    public static final int file_size=0x7f08007d;
    public static final int file_src=0x7f08007f;
    public static final int file_state=0x7f080082;
    public static final int file_type=0x7f080081;
    public static final int fileitem_app=0x7f080025;
    public static final int fileitem_doc=0x7f080024;
    public static final int fileitem_music=0x7f080021;
    public static final int fileitem_pic=0x7f080022;
    public static final int fileitem_sd=0x7f080026;
    public static final int fileitem_video=0x7f080023;
    public static final int hello=0x7f080000;
    public static final int info=0x7f0800b0;
    /**
     * konwn (0xb2) and miradex_known (0x116) are separate entries, and only the exact field names
     * exist.
     */
    public static final int konwn=0x7f0800b2;
    public static final int label_name_info=0x7f080045;
    public static final int label_set_name=0x7f080044;
    public static final int label_set_type=0x7f080046;
    public static final int lgnore=0x7f0800b9;
    public static final int loading=0x7f0800d1;
    public static final int localCatch=0x7f08000f;
    public static final int localDownloadDir=0x7f08000e;
    public static final int manager=0x7f080018;
    public static final int menu=0x7f080095;
    public static final int menu_add_trust=0x7f080099;
    public static final int menu_back=0x7f08009b;
    public static final int menu_bluetooth_share=0x7f08009e;
    public static final int menu_browse_shared_folders=0x7f0800a6;
    public static final int menu_cannel=0x7f080097;
    public static final int menu_cannel_trust=0x7f08009a;
    public static final int menu_clear_records=0x7f0800a4;
    public static final int menu_collect=0x7f0800a9;
    public static final int menu_open_dev=0x7f080098;
    public static final int menu_other_share=0x7f08009c;
    public static final int menu_push_share=0x7f08009d;
    public static final int menu_select_all=0x7f080096;
    public static final int menu_share_files=0x7f0800a5;
    public static final int menu_sort_byName=0x7f08009f;
    public static final int menu_sort_bySize=0x7f0800a1;
    public static final int menu_sort_byTime=0x7f0800a0;
    public static final int menu_start_app=0x7f0800a2;
    public static final int menu_uninstall_app=0x7f0800a3;
    public static final int message=0x7f0800d5;
    public static final int msg_GotoTrustMannger=0x7f08004e;
    public static final int msg_apk_preview=0x7f080049;
    public static final int msg_back_alarm=0x7f080059;
    public static final int msg_close_trust_info=0x7f080057;
    public static final int msg_del_all_records=0x7f080064;
    public static final int msg_del_trust_dev=0x7f08004d;
    public static final int msg_delect_request=0x7f080048;
    public static final int msg_dev_offline=0x7f08005e;
    public static final int msg_devs_empty=0x7f080063;
    public static final int msg_download_path=0x7f080047;
    public static final int msg_download_sleep=0x7f08005c;
    public static final int msg_fileshare_info=0x7f08005b;
    public static final int msg_get_latest_ver=0x7f08004c;
    public static final int msg_hide_me=0x7f080065;
    public static final int msg_hide_notify=0x7f080066;
    public static final int msg_media_note=0x7f08005d;
    public static final int msg_name_alarm=0x7f0800ef;
    public static final int msg_net_err=0x7f080054;
    public static final int msg_net_reok=0x7f080055;
    public static final int msg_no_device=0x7f080056;
    public static final int msg_no_searchapp=0x7f080058;
    public static final int msg_no_wifihot=0x7f080061;
    public static final int msg_progress_info=0x7f08004f;
    public static final int msg_records_empty=0x7f080062;
    public static final int msg_sdrom_ararm=0x7f08005a;
    public static final int msg_share_content=0x7f080052;
    public static final int msg_share_url=0x7f080053;
    public static final int msg_stop_download=0x7f080051;
    public static final int msg_trust_request=0x7f080050;
    public static final int msg_v126_note=0x7f080067;
    public static final int msg_ver_new=0x7f08004a;
    public static final int msg_ver_title=0x7f08004b;
    public static final int myDownLoad=0x7f080010;
    public static final int offline=0x7f080015;
    public static final int ok=0x7f0800b1;
    public static final int online=0x7f080014;
    public static final int please_back=0x7f0800e5;
    public static final int preview=0x7f0800b6;
    public static final int push=0x7f0800a8;
    public static final int pushing=0x7f0800a7;
    public static final int quit=0x7f0800e1;
    public static final int quit_all=0x7f0800e2;
    public static final int quit_menu=0x7f0800e3;
    public static final int recommend=0x7f0800bd;
    public static final int recvAll=0x7f0800bb;
    /**
     * The string refresh, 0x7f08001e, shares its name with the drawable 0x7f0200b4 and is a
     * separate resource.
     */
    public static final int refresh=0x7f08001e;
    public static final int rev_img_show=0x7f080078;
    public static final int rev_lgnore=0x7f080077;
    public static final int rev_notice=0x7f080075;
    public static final int rev_save=0x7f080076;
    /**
     * search_hint is also a color, 0x7f050003. Passing that color value where this string is
     * expected will not resolve as a string.
     */
    public static final int search_hint=0x7f080011;
    public static final int search_invoke=0x7f080012;
    public static final int size=0x7f080004;
    public static final int state_close=0x7f080068;
    public static final int state_open=0x7f080069;
    public static final int state_share=0x7f08006a;
    public static final int stop_download=0x7f0800b8;
    public static final int suggestInput=0x7f080013;
    public static final int tab_home=0x7f08000a;
    public static final int tab_hrecord=0x7f08000d;
    public static final int tab_neardev=0x7f08000b;
    public static final int tab_setting=0x7f08000c;
    public static final int title_SD=0x7f08002d;
    public static final int title_app=0x7f08002f;
    public static final int title_bluetooth_share=0x7f08003d;
    public static final int title_doc=0x7f08002e;
    public static final int title_download_ok=0x7f080030;
    public static final int title_download_open=0x7f080031;
    public static final int title_feedback=0x7f08003a;
    public static final int title_is_open=0x7f080042;
    public static final int title_login=0x7f08003c;
    public static final int title_modefy_name=0x7f080039;
    public static final int title_music=0x7f08002c;
    public static final int title_myPad=0x7f080028;
    public static final int title_myPhone=0x7f080027;
    public static final int title_myTV=0x7f080029;
    public static final int title_noChecked=0x7f080033;
    public static final int title_note=0x7f080043;
    public static final int title_pic=0x7f08002a;
    public static final int title_push=0x7f08003f;
    public static final int title_receive=0x7f080040;
    public static final int title_reply=0x7f08003b;
    public static final int title_repush=0x7f08003e;
    public static final int title_rev_set=0x7f080074;
    public static final int title_save_dir=0x7f080041;
    public static final int title_select_dev=0x7f080035;
    public static final int title_share_direct=0x7f080037;
    public static final int title_share_other=0x7f080038;
    public static final int title_share_win=0x7f080002;
    public static final int title_update=0x7f080034;
    public static final int title_ver_update=0x7f080036;
    public static final int title_video=0x7f08002b;
    /**
     * The UM-prefixed strings occupy 0xf0–0x113, and the five miradex_ entries take the last IDs,
     * 0x114–0x118.
     */
    public static final int miradex_Submit=0x7f080118;
    public static final int miradex_feedbacks=0x7f080114;
    public static final int miradex_known=0x7f080116;
    public static final int miradex_myfeedbacks=0x7f080115;
    public static final int miradex_viewFeedback=0x7f080117;
    public static final int ver=0x7f080003;
    public static final int verLang=0x7f080006;
    public static final int ver_info=0x7f080093;
    public static final int ver_update_item=0x7f080094;
    public static final int view=0x7f0800bc;
}
