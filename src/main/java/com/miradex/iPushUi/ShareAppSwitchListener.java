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
        // The button's current caption decides the mode: showing expectText selects all and
        // switches to cancel; any other text clears the selection and switches back to expectText.
        if(owner.actionButton.getText().toString().equals(expectText)){
            owner.actionButton.setText(R.string.menu_cannel);
            owner.actionButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.msg_cannel, 0, 0);
            owner.changeAllSelection(false);
        }else {
            owner.actionButton.setText(R.string.menu_select_all);
            owner.actionButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.msg_more, 0, 0);
            owner.changeAllSelection(true);
        }
    }
}
