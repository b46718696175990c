package com.miradex.iPushUi;

/**
 * List is refreshed, and only then the loading dialog dismissed.
 */
final class ShareAppDismissRunnable implements Runnable {
    /* Runnable will keep the parent for a handler */
    final ShareAppWin owner;
    
    // constructor
    ShareAppDismissRunnable(ShareAppWin app){
        this.owner = app;
    }
    
    public final void run() {
        owner.refreshList();
        owner.loadingDialog.dismiss();
    }
}
