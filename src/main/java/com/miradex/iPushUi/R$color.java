package com.miradex.iPushUi;

/**
 * Color IDs use type byte 0x05. The transparent color, 0x7f050004, is a separate resource from the
 * drawable, layout and style also named transparent.
 */
public final class R$color {
    public static final int black_75_transparent=0x7f050000;
    public static final int help_color=0x7f050001;
    public static final int white_board_bg=0x7f050002;
    /**
     * search_hint is also a string, 0x7f080011. Use the matching class for each lookup.
     */
    public static final int search_hint=0x7f050003;
    public static final int transparent=0x7f050004;
    public static final int transparent_all=0x7f050005;
    public static final int title_black=0x7f050006;
    public static final int grey_normal=0x7f050007;
    public static final int pink_pressed=0x7f050008;
    public static final int tabtext_btn=0x7f050009;
}
