// Stand-in for the analytics SDK's activity tracker: the called members only, doing nothing.
package com.analytics.tracker;

import android.content.Context;

public class ActivityStats {
    public static void recordCreate(Context context) {
    }

    public static void recordPause(Context context) {
    }

    public static void recordResume(Context context) {
    }
}
