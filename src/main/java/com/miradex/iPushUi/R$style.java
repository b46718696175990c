package com.miradex.iPushUi;

/**
 * Style IDs use type byte 0x09. Use them for theme arguments such as setTheme or a Dialog theme,
 * for example my_dialog, 0x7f090002.
 */
public final class R$style {
    public static final int dialog_button=0x7f09000c;
    public static final int item_file_attribute=0x7f09000b;
    public static final int item_file_info=0x7f090008;
    public static final int item_file_name=0x7f090007;
    public static final int item_file_name_white=0x7f090006;
    public static final int item_text_color=0x7f090009;
    public static final int main_tab_bottom=0x7f090000;
    public static final int menu_bottom_stytle=0x7f090001;
    public static final int my_dialog=0x7f090002;
    public static final int sys_set_preacitivity=0x7f090005;
    public static final int text_base=0x7f09000a;
    public static final int transparent=0x7f090003;
    public static final int transparent_all=0x7f090004;
}
