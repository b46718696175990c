package com.miradex.iPushUi;

import android.view.View;

final class SelectAllButtonListener implements View.OnClickListener {
	 @Override
     public final void onClick(final View v) {
		 // The static helper selects every item in the window.
		 msgWin.selectAllItems(win);  
     }
    
    final msgWin win;
    
    SelectAllButtonListener(final msgWin objRef) {
        this.win = objRef;
    }
}
