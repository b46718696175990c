package com.miradex.iPushUi;

/**
 * Reloads the owner's list on whichever thread executes this runnable, then posts a refresh of
 * the already attached adapter to the UI thread.
 */
final class ReloadAppsRunnable implements Runnable {
    /* Runnable will keep the parent for a handler */
    final ShareAppWin owner;
    
    // constructor
    ReloadAppsRunnable(ShareAppWin app){
        this.owner = app;
    }
    
    public final void run() {
        owner.loadApps();
        owner.postListUpdate();
    }
}
