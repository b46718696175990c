package com.miradex.iPushUi;

/* Runnable that sets the list adapter */
final class ShareAppSetAdapterRunnable implements Runnable {
    /* Runnable will keep the parent for a handler */
    final ShareAppWin owner;
    
    // constructor
    ShareAppSetAdapterRunnable(ShareAppWin app){
        this.owner = app;
    }
    
    /**
     * Attaches the owner's adapter as it stands when this runs, not when it was posted.
     */
    public final void run() {
        owner.setListAdapter(owner.adapter);
    }
}
