package com.miradex.iPushUi;

import android.view.View;

final class OpenTaskListListener implements View.OnClickListener {
    @Override
    public final void onClick(final View v) {
    	// The static helper leaves the window, asking first while a transfer is active.
    	msgWin.confirmLeave(win);
    }
    
    final msgWin win;
    
    OpenTaskListListener(final msgWin win) {
       this.win = win;
    }
}
