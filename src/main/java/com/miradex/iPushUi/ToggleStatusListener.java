package com.miradex.iPushUi;

import android.view.View;

final class ToggleStatusListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
    	// The label text holds the toggle state. If it equals title (select all), everything is
    	// selected and the label switches to select none; otherwise everything is deselected and
    	// the label switches back to select all.
    	if (win.statusText.getText().toString().equals(title)) {	    
    		win.statusText.setText(R.string.select_none);
    		win.statusText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.item_selected, 0, 0);
    		msgWin.changeAllSelection(win, false);
		} else {
    		win.statusText.setText(R.string.select_all);
    		win.statusText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.checkbox_2, 0, 0);		
    		msgWin.changeAllSelection(win, true);
		}
    	        
   }
   
   final msgWin win;
   private final String title;  
   
   ToggleStatusListener(msgWin win, String title) {
	  this.win = win;
	  this.title = title;
   }
}
