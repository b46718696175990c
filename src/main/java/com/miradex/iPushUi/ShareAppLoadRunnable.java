package com.miradex.iPushUi;

/**
 * Runs the owner's list load on whichever thread executes this runnable, then posts the adapter
 * and the dismissal of the loading dialog to the UI thread.
 */
final class ShareAppLoadRunnable implements Runnable {
    /* Runnable will keep the parent for a handler */
    final ShareAppWin owner;
    
    // constructor
    ShareAppLoadRunnable(ShareAppWin app){
        this.owner = app;
    }
    
    public final void run() {
        owner.loadApps();
        owner.postListReady();
    }
}
