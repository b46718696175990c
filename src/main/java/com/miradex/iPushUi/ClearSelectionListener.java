/*
 * View click handler that hands each click to the window's startSelectedTransfers, holding no
 * state besides the window.
 */
package com.miradex.iPushUi;

import android.view.View;

final class ClearSelectionListener implements View.OnClickListener {
	@Override
    public final void onClick(final View v) {
    	// This click starts the selected transfers.
    	win.startSelectedTransfers();
    }
   
    final msgWin win;
    
    ClearSelectionListener(final msgWin win) {
       this.win = win;
    }
}
