package com.miradex.iPushUi;

/**
 * XML resource IDs use type byte 0x04. The XML setting, 0x7f040001, is not the setting layout or
 * drawable.
 */
public final class R$xml {
    public static final int searchable=0x7f040000;
    public static final int setting=0x7f040001;
}
