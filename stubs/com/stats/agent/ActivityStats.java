// Stand-in for the analytics SDK's activity statistics (third package name): the called members only, doing nothing.
package com.stats.agent;

import android.content.Context;

public class ActivityStats {
    public static void onCreate(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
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
