package com.miradex.iPushUi;

/**
 * Refreshes the list view from the reloaded data.
 */
final class ShareAppRefreshRunnable implements Runnable {
    /* Runnable will keep the parent for a handler */
    final ShareAppWin owner;
    
    // constructor
    ShareAppRefreshRunnable(ShareAppWin app){
        this.owner = app;
    }
    
    public final void run() {
        owner.refreshList();
    }
}
