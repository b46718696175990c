package com.miradex.iPushUi;

import android.os.SystemClock;

/* Waits briefly, then launches the push app */
final class ShareAppDelayRunnable implements Runnable {
    /* runnable will keep the parent for a handler */
    final ShareAppWin owner;
    
    // constructor
    ShareAppDelayRunnable(ShareAppWin app) {
        owner = app;
    }
    
    public final void run() {
        // Blocks whichever thread runs this for 500 ms before launching.
        SystemClock.sleep(500L);
        owner.pushAllFiles();
    }
}
