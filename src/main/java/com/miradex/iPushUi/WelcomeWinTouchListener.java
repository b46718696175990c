/*
 * Swipe detector for the welcome window that records the x position on press and compares it with
 * the x position on release to page back or forward.
 */
package com.miradex.iPushUi;

import android.view.MotionEvent;
import android.view.View;

final class WelcomeWinTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
    	final boolean result;
    	
    	if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Both fields hold x values: downX the press x, upX the release x.
			win.downX = (int)event.getX();
			result = true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			win.upX = (int)event.getX();

			// A move of more than 100 pixels rightward shows the previous page and more than 100
			// leftward the next; for example 50 to 200 goes back, while 50 to 120 does nothing.
			if ((win.upX - win.downX) > 100) {
				win.showPrevious();   
			} else if ((win.downX - win.upX) > 100) {
				win.showNext();   
			}
			
			result = true;
	    } else {
	    	// Other actions return false, so they are not consumed here.
	    	result = false;
	    }
    	
        return result;
    }
 
    final WelcomeWin win;
        
    WelcomeWinTouchListener(final WelcomeWin win) {
        this.win = win;
    }
}
