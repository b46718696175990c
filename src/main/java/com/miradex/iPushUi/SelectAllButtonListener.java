package com.miradex.iPushUi;

import android.view.View;

final class SelectAllButtonListener implements View.OnClickListener {
	 @Override
     public final void onClick(final View v) {
		 // The static helper asks before removing the checked rows of the window.
		 msgWin.confirmRemoveChecked(win);  
     }
    
    final msgWin win;
    
    SelectAllButtonListener(final msgWin win) {
        this.win = win;
    }
}
