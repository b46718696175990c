package com.miradex.iPushUi;

/**
 * Layout IDs use type byte 0x03. Entries run from 0x00 (about_win) to 0x48 (welcome_win), 73 in
 * all, in alphabetical field order, so adding a layout can renumber later names. Pass these values
 * to setContentView or a layout inflater, never a view ID from R$id.
 */
public final class R$layout {
    public static final int about_win=0x7f030000;
    public static final int demo_activity2=0x7f030001;
    public static final int dev_fileshare=0x7f030002;
    public static final int dev_info_list=0x7f030003;
    public static final int dialog=0x7f030004;
    public static final int dialog_menu=0x7f030005;
    public static final int dialog_message=0x7f030006;
    public static final int dialog_text=0x7f030007;
    public static final int download_dialog=0x7f030008;
    public static final int download_item=0x7f030009;
    public static final int download_notification=0x7f03000a;
    public static final int file_attribute_dialog=0x7f03000b;
    public static final int file_classification=0x7f03000c;
    public static final int file_music_item=0x7f03000d;
    public static final int folder_list=0x7f03000e;
    public static final int folder_video_item=0x7f03000f;
    public static final int get_msg=0x7f030010;
    public static final int hrecord_list=0x7f030011;
    public static final int hrecord_list_item_left=0x7f030012;
    public static final int hrecord_list_item_right=0x7f030013;
    public static final int httpdownload=0x7f030014;
    public static final int images_list=0x7f030015;
    public static final int images_list_items=0x7f030016;
    public static final int img_gallery=0x7f030017;
    public static final int layout_item=0x7f030018;
    public static final int list_header=0x7f030019;
    public static final int list_items=0x7f03001a;
    public static final int listbg=0x7f03001b;
    public static final int listitem_file=0x7f03001c;
    public static final int local_dev=0x7f03001d;
    public static final int local_item=0x7f03001e;
    /**
     * This layout, 0x7f03001f, is neither the view ID R$id.login (0x7f0a009f) nor the userlogin
     * layout (0x7f030043). Each name inflates its own file.
     */
    public static final int login=0x7f03001f;
    public static final int main=0x7f030020;
    public static final int main_page=0x7f030021;
    public static final int msg_item=0x7f030022;
    public static final int msg_single_item=0x7f030023;
    public static final int net_view_img=0x7f030024;
    public static final int player_view=0x7f030025;
    public static final int pop_menu=0x7f030026;
    public static final int pop_menu_item=0x7f030027;
    public static final int pop_menu_up=0x7f030028;
    public static final int preference_null=0x7f030029;
    /**
     * The push layout, 0x7f03002a, shares its name with the view ID 0x7f0a00bc and the string
     * 0x7f0800a8.
     */
    public static final int push=0x7f03002a;
    public static final int rename=0x7f03002b;
    public static final int rename_sharefile=0x7f03002c;
    public static final int retxt=0x7f03002d;
    public static final int rev_setting=0x7f03002e;
    public static final int select_dev_item=0x7f03002f;
    /**
     * The setting layout, 0x7f030030, is separate from the drawable 0x7f0200c3 and the XML
     * resource 0x7f040001.
     */
    public static final int setting=0x7f030030;
    public static final int setting_onoff=0x7f030031;
    public static final int sharewin=0x7f030032;
    public static final int start_up=0x7f030033;
    public static final int sysinfo_item=0x7f030034;
    public static final int tab_main=0x7f030035;
    public static final int test=0x7f030036;
    public static final int transparent=0x7f030037;
    public static final int trust_dev_item=0x7f030038;
    public static final int trust_dev_win=0x7f030039;
    public static final int umeng_feedback_atom=0x7f03003a;
    public static final int umeng_feedback_conversation=0x7f03003b;
    public static final int umeng_feedback_conversation_item=0x7f03003c;
    public static final int umeng_feedback_conversations=0x7f03003d;
    public static final int umeng_feedback_conversations_item=0x7f03003e;
    public static final int umeng_feedback_download_notification=0x7f03003f;
    public static final int umeng_feedback_list_item=0x7f030040;
    public static final int umeng_feedback_new_reply_alert_dialog=0x7f030041;
    public static final int umeng_feedback_send_feedback=0x7f030042;
    public static final int userlogin=0x7f030043;
    public static final int version_info=0x7f030044;
    public static final int warning_info=0x7f030045;
    public static final int web_img_view=0x7f030046;
    public static final int welcome_view=0x7f030047;
    public static final int welcome_win=0x7f030048;
}
