/*
 * Runs list refreshes for the share activity through an Android Handler, so callers can post
 * message 0 instead of redrawing directly.
 */
package com.miradex.iPushUi;

import android.os.Handler;
import android.os.Message;

final class ShareInfoHandler extends Handler {
    final DevFileShareInfo shareInfo;

    ShareInfoHandler(DevFileShareInfo activity) {
        this.shareInfo = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Only what code 0 triggers a refresh; any other code is ignored.
        switch (msg.what) {
            case 0:
                shareInfo.refreshList();
                break;
        }
    }
}
