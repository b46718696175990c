// Stand-in for the feedback SDK's service: the called members only, doing nothing.
package com.umeng.fb;

import android.content.Context;

public class UMFeedbackService {
    public static void a(Context context) {
    }

    public static void a(Context context, NotificationType type) {
    }

    public static void b() {
    }
}
