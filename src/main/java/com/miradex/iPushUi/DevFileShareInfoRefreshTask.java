package com.miradex.iPushUi;

import android.os.SystemClock;

/**
 * Pushes the selected files of the device file share User Interface by executing the corresponding method.
 */
final class DevFileShareInfoRefreshTask implements Runnable {
        /**
         * Waits briefly, then pushes the selected files.
         */
        @Override
        public void run() {
            // This blocks the calling thread for 500 ms, so it must not run on the main thread.
            SystemClock.sleep(500);
            DevFileShareInfo.pushSelectedFiles(dev);
        }
        
        final DevFileShareInfo dev;
        
        DevFileShareInfoRefreshTask(final DevFileShareInfo dev) {
            this.dev = dev;
        }
}
