package com.miradex.iPushUi;

import android.view.View;

/* Action listener for button status change */
final class ShareAppSwitchListener implements View.OnClickListener {
    private final String expectText;
    
    final ShareAppWin owner;
    
    // constructor
    ShareAppSwitchListener(ShareAppWin app, String expect){
        owner = app;
        expectText = expect;
    }
    
    /* On click event for the button */
    public final void onClick(View v) {
        // The button's current caption decides the mode: showing expectText switches to uninstall
        // with list mode false; any other text switches to install with list mode true.
        if(owner.actionButton.getText().toString().equals(expectText)){
            owner.actionButton.setText(R.string.btn_uninstall);
            owner.actionButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_uninstall, 0, 0);
            owner.setAppListMode(false);
        }else {
            owner.actionButton.setText(R.string.btn_install);
            owner.actionButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_install, 0, 0);
            owner.setAppListMode(true);
        }
    }
}
