// Stand-in for the analytics SDK's activity statistics (second package name): the called members only, doing nothing.
package com.appstats.agent;

import android.content.Context;

public class ActivityStats {
    public static void onActivityCreate(Context context) {
    }
}
