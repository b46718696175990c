package com.miradex.iPushUi;

/**
 * Drawable IDs use type byte 0x02. Entries run without gaps from 0x00 (arrow_left_bg) to 0xec
 * (word), 237 in all, in the same alphabetical order as the fields. Adding a drawable can
 * therefore move every later name to a new number. The Android build assigns these values, so
 * editing a number here does not change the packaged resource. Refer to drawables by field name
 * and never store the int across builds, for example in preferences or messages.
 */
public final class R$drawable {
    /**
     * These are static final int constants, so Java copies each value into every class that reads
     * it. A class built against older values keeps using them until it is recompiled.
     */
    public static final int arrow_left_bg=0x7f020000;
    public static final int arrow_right_bg=0x7f020001;
    public static final int bg_win0=0x7f020002;
    public static final int bg_win1=0x7f020003;
    public static final int bg_win2=0x7f020004;
    public static final int bg_win3=0x7f020005;
    public static final int blue_bg=0x7f020006;
    public static final int blue_bg0=0x7f020007;
    public static final int blue_bg1=0x7f020008;
    public static final int bottom_bar=0x7f020009;
    public static final int bottom_bar_highlight=0x7f02000a;
    public static final int btn_np=0x7f02000b;
    public static final int button_bg=0x7f02000c;
    public static final int button_bg0=0x7f02000d;
    public static final int button_bg1=0x7f02000e;
    public static final int center=0x7f02000f;
    public static final int checkbox=0x7f020010;
    public static final int checkbox0=0x7f020011;
    public static final int checkbox1=0x7f020012;
    public static final int checkbox_hook=0x7f020013;
    public static final int circle_bg=0x7f020014;
    public static final int circle_red_bg=0x7f020015;
    public static final int connect=0x7f020016;
    public static final int connect0=0x7f020017;
    public static final int connect1=0x7f020018;
    public static final int connectok=0x7f020019;
    public static final int delect=0x7f02001a;
    public static final int dev_notebook=0x7f02001b;
    public static final int dev_pad=0x7f02001c;
    public static final int dev_pc=0x7f02001d;
    public static final int dev_phone=0x7f02001e;
    public static final int dev_projector=0x7f02001f;
    public static final int dev_tv=0x7f020020;
    /**
     * Code must use the field name exactly as it is spelled here. A differently spelled name is a
     * different field that does not exist.
     */
    public static final int dev_unkown=0x7f020021;
    public static final int dialog_bg=0x7f020022;
    public static final int dics_title=0x7f020023;
    public static final int dot=0x7f020024;
    public static final int dot0=0x7f020025;
    public static final int dot1=0x7f020026;
    public static final int f_add=0x7f020027;
    public static final int f_download=0x7f020028;
    public static final int f_image=0x7f020029;
    public static final int f_music=0x7f02002a;
    public static final int f_music1=0x7f02002b;
    public static final int f_video=0x7f02002c;
    public static final int fan_normal=0x7f02002d;
    public static final int fan_pressed=0x7f02002e;
    public static final int file_apk=0x7f02002f;
    public static final int folder=0x7f020030;
    public static final int folder_img_bg=0x7f020031;
    public static final int fs_title_bg=0x7f020032;
    public static final int fs_title_bg_bak=0x7f020033;
    /**
     * goto_menu, goto_menu_normal and goto_menu_pressed are three distinct drawables, 0x34, 0x35
     * and 0x36. Passing the plain name selects a different resource than either suffixed one. The
     * same holds for the other _normal/_pressed sets in this class.
     */
    public static final int goto_menu=0x7f020034;
    public static final int goto_menu_normal=0x7f020035;
    public static final int goto_menu_pressed=0x7f020036;
    public static final int goto_next=0x7f020037;
    public static final int hrecord=0x7f020038;
    public static final int hrecord0=0x7f020039;
    public static final int hrecord2=0x7f02003a;
    public static final int html=0x7f02003b;
    public static final int icon=0x7f02003c;
    public static final int icon_bak=0x7f02003d;
    public static final int icon_bg36=0x7f02003e;
    public static final int icon_bg360=0x7f02003f;
    public static final int icon_nobg=0x7f020040;
    public static final int iconbak3=0x7f020041;
    /**
     * image is also a view ID, 0x7f0a007f. Passing this drawable value, 0x7f020042, to
     * findViewById finds no view.
     */
    public static final int image=0x7f020042;
    public static final int img4=0x7f020043;
    public static final int img_frame_bg=0x7f020044;
    public static final int info_bg=0x7f020045;
    public static final int info_bg_s=0x7f020046;
    public static final int info_bg_s0=0x7f020047;
    public static final int info_bg_s1=0x7f020048;
    public static final int item_head=0x7f020049;
    public static final int item_head_normal=0x7f02004a;
    public static final int item_head_pressed=0x7f02004b;
    public static final int item_marked=0x7f02004c;
    public static final int item_marked_bak=0x7f02004d;
    public static final int item_middle=0x7f02004e;
    public static final int item_middle_normal=0x7f02004f;
    public static final int item_middle_pressed=0x7f020050;
    public static final int item_tail=0x7f020051;
    public static final int item_tail_normal=0x7f020052;
    public static final int item_tail_pressed=0x7f020053;
    public static final int item_unmarked=0x7f020054;
    public static final int ld_bg=0x7f020055;
    public static final int left=0x7f020056;
    public static final int left0=0x7f020057;
    public static final int left1=0x7f020058;
    public static final int list_edge=0x7f020059;
    public static final int listview_bg_cfg=0x7f02005a;
    public static final int localdev=0x7f02005b;
    public static final int localdev0=0x7f02005c;
    public static final int localdev1=0x7f02005d;
    public static final int localdev2=0x7f02005e;
    public static final int login_input=0x7f02005f;
    public static final int m_app=0x7f020060;
    public static final int m_doc=0x7f020061;
    public static final int m_image=0x7f020062;
    public static final int m_music=0x7f020063;
    public static final int m_sd=0x7f020064;
    public static final int m_vodio=0x7f020065;
    public static final int main_bg=0x7f020066;
    public static final int main_list_thumb_bg=0x7f020067;
    public static final int menu_add=0x7f020068;
    public static final int menu_add1=0x7f020069;
    public static final int menu_button_press=0x7f02006a;
    public static final int menu_pressed=0x7f02006b;
    public static final int menu_push=0x7f02006c;
    public static final int menu_push1=0x7f02006d;
    public static final int menu_select_all=0x7f02006e;
    public static final int menu_select_cannel=0x7f02006f;
    public static final int mini_app=0x7f020070;
    public static final int mini_app_normal=0x7f020071;
    public static final int mini_app_pressed=0x7f020072;
    public static final int mini_file=0x7f020073;
    public static final int mini_file_normal=0x7f020074;
    public static final int mini_file_pressed=0x7f020075;
    public static final int mini_img=0x7f020076;
    public static final int mini_img_normal=0x7f020077;
    public static final int mini_img_pressed=0x7f020078;
    public static final int mini_music=0x7f020079;
    public static final int mini_music_normal=0x7f02007a;
    public static final int mini_music_pressed=0x7f02007b;
    public static final int mini_vodio=0x7f02007c;
    public static final int mini_vodio_normal=0x7f02007d;
    public static final int mini_vodio_pressed=0x7f02007e;
    public static final int msg_cannel=0x7f02007f;
    public static final int msg_cannel1=0x7f020080;
    public static final int msg_delect=0x7f020081;
    public static final int msg_delect16=0x7f020082;
    public static final int msg_download=0x7f020083;
    public static final int msg_left_bg=0x7f020084;
    public static final int msg_left_normal=0x7f020085;
    public static final int msg_left_pressed=0x7f020086;
    public static final int msg_more=0x7f020087;
    public static final int msg_preview=0x7f020088;
    public static final int msg_right_bg=0x7f020089;
    public static final int msg_right_normal=0x7f02008a;
    public static final int msg_right_pressed=0x7f02008b;
    public static final int msg_select_ok=0x7f02008c;
    public static final int msg_single_left_bg=0x7f02008d;
    public static final int msg_single_left_bg0=0x7f02008e;
    public static final int msg_single_pressed=0x7f02008f;
    public static final int msg_single_right_bg=0x7f020090;
    public static final int msg_single_right_bg0=0x7f020091;
    public static final int music=0x7f020092;
    public static final int neardev=0x7f020093;
    public static final int neardev0=0x7f020094;
    public static final int neardev1=0x7f020095;
    public static final int neardev2=0x7f020096;
    public static final int np0=0x7f020097;
    public static final int np1=0x7f020098;
    /**
     * The old_umeng_ and umeng_feedback_ names sort together, so their entries are contiguous:
     * 0x99–0x9a and 0xd4–0xe9.
     */
    public static final int old_umeng_analyse_write_feedback_normal=0x7f020099;
    public static final int old_umeng_analyse_write_feedback_pressed=0x7f02009a;
    public static final int operation_bar_bg=0x7f02009b;
    public static final int otherdoc=0x7f02009c;
    public static final int oval_edge=0x7f02009d;
    public static final int oval_normal=0x7f02009e;
    public static final int oval_pressed=0x7f02009f;
    public static final int path_pane=0x7f0200a0;
    public static final int pdf=0x7f0200a1;
    public static final int person=0x7f0200a2;
    public static final int play_img=0x7f0200a3;
    public static final int pop_menu_bg1=0x7f0200a4;
    public static final int pop_menu_bg_down=0x7f0200a5;
    public static final int pop_menu_bg_up=0x7f0200a6;
    /**
     * This is a drawable despite the name, and R$color has no entry called pop_text_color. Load it
     * as a drawable, not as a color.
     */
    public static final int pop_text_color=0x7f0200a7;
    public static final int ppt=0x7f0200a8;
    public static final int push0=0x7f0200a9;
    public static final int push1=0x7f0200aa;
    public static final int push_img=0x7f0200ab;
    public static final int rar=0x7f0200ac;
    /**
     * The read_*_color entries, 0xad–0xb0, are likewise drawables and are absent from R$color.
     */
    public static final int read_black_color=0x7f0200ad;
    public static final int read_blue_color=0x7f0200ae;
    public static final int read_gray2black_color=0x7f0200af;
    public static final int read_gray_color=0x7f0200b0;
    public static final int red_bg=0x7f0200b1;
    public static final int red_bg_normal=0x7f0200b2;
    public static final int red_bg_pressed=0x7f0200b3;
    public static final int refresh=0x7f0200b4;
    public static final int refresh0=0x7f0200b5;
    public static final int refresh1=0x7f0200b6;
    public static final int reload=0x7f0200b7;
    public static final int right=0x7f0200b8;
    public static final int right0=0x7f0200b9;
    public static final int right1=0x7f0200ba;
    public static final int scrollbar_horizontal_thumb=0x7f0200bb;
    public static final int scrollbar_horizontal_track=0x7f0200bc;
    public static final int search=0x7f0200bd;
    public static final int search0=0x7f0200be;
    public static final int search1=0x7f0200bf;
    public static final int set0=0x7f0200c0;
    public static final int set1=0x7f0200c1;
    public static final int set2=0x7f0200c2;
    public static final int setting=0x7f0200c3;
    public static final int shut_down=0x7f0200c4;
    public static final int tab_bottom_bg=0x7f0200c5;
    public static final int tab_txt_bg=0x7f0200c6;
    public static final int tbg=0x7f0200c7;
    public static final int title_back=0x7f0200c8;
    public static final int title_back_normal=0x7f0200c9;
    public static final int title_back_press=0x7f0200ca;
    public static final int title_btn=0x7f0200cb;
    public static final int title_btn0=0x7f0200cc;
    public static final int title_btn1=0x7f0200cd;
    public static final int top_bg=0x7f0200ce;
    /**
     * The transparent drawable, 0x7f0200cf, is not the color 0x7f050004, the layout 0x7f030037 or
     * the style 0x7f090003. A value from one class will not resolve as another type.
     */
    public static final int transparent=0x7f0200cf;
    public static final int transparent_no=0x7f0200d0;
    public static final int transparent_no_area=0x7f0200d1;
    public static final int ttbottom_bg=0x7f0200d2;
    public static final int txt=0x7f0200d3;
    public static final int umeng_feedback_bar_bg=0x7f0200d4;
    public static final int umeng_feedback_blank_selector=0x7f0200d5;
    public static final int umeng_feedback_bottom_banner=0x7f0200d6;
    public static final int umeng_feedback_dev_bubble=0x7f0200d7;
    public static final int umeng_feedback_gradient_green=0x7f0200d8;
    public static final int umeng_feedback_gradient_orange=0x7f0200d9;
    public static final int umeng_feedback_gray_frame=0x7f0200da;
    public static final int umeng_feedback_list_item=0x7f0200db;
    public static final int umeng_feedback_list_item_pressed=0x7f0200dc;
    public static final int umeng_feedback_list_item_selector=0x7f0200dd;
    public static final int umeng_feedback_point_new=0x7f0200de;
    public static final int umeng_feedback_point_normal=0x7f0200df;
    public static final int umeng_feedback_see_list_normal=0x7f0200e0;
    public static final int umeng_feedback_see_list_pressed=0x7f0200e1;
    public static final int umeng_feedback_see_list_selector=0x7f0200e2;
    public static final int umeng_feedback_statusbar_icon=0x7f0200e3;
    public static final int umeng_feedback_submit_selector=0x7f0200e4;
    public static final int umeng_feedback_top_banner=0x7f0200e5;
    public static final int umeng_feedback_user_bubble=0x7f0200e6;
    public static final int umeng_feedback_write_normal=0x7f0200e7;
    public static final int umeng_feedback_write_pressed=0x7f0200e8;
    public static final int umeng_feedback_write_selector=0x7f0200e9;
    public static final int video=0x7f0200ea;
    public static final int warning=0x7f0200eb;
    public static final int word=0x7f0200ec;
}
