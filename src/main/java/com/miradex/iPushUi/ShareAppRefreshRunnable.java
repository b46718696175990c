package com.miradex.iPushUi;

/**
 * Refreshes the list data, then rebinds it to the view.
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
        owner.bindList();
    }
}
