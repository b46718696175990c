// Stand-in for the analytics SDK's activity statistics: the called members only, doing nothing.
package com.analytics.agent;

import android.content.Context;

public class ActivityStats {
    public static void init() {
    }

    public static void bind(Context context) {
    }

    public static void refresh(Context context) {
    }

    public static void report(Context context) {
    }

    public static void onActivityCreate(Context context) {
    }

    public static void onActivityPause(Context context) {
    }

    public static void onActivityResume(Context context) {
    }

    public static void trackCreate(Context context) {
    }

    public static void trackPause(Context context) {
    }

    public static void trackResume(Context context) {
    }
}
