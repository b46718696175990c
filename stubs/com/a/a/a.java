// Stand-in for the analytics SDK's obfuscated entry class: the called members only, doing nothing.
package com.a.a;

import android.content.Context;

public class a {
    public static void b(Context context) {
    }

    public static void c(Context context) {
    }

    public static void d(Context context) {
    }
}
