package com.miradex.iPushUi;

/**
 * This is the only dimension ID: type byte 0x06, entry 0.
 */
public final class R$dimen {
    public static final int BasicTextSize=0x7f060000;
}
