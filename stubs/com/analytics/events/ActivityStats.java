// Stand-in for the analytics SDK's event statistics: the called members only, doing nothing.
package com.analytics.events;

import android.content.Context;

public class ActivityStats {
    public static void sendItem(Context context, String tag, String name, int count) {
    }
}
