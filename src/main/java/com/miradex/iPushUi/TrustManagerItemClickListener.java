package com.miradex.iPushUi;

import android.view.View;
import android.widget.AdapterView;

/* Action listener for click event on every trust list item */
final class TrustManagerItemClickListener implements AdapterView.OnItemClickListener {
    /* Reference for parent object member */
    final TrustManagerWin owner;
    
    // constructor
    TrustManagerItemClickListener(TrustManagerWin app){
        owner = app;
    }
    
    /* On click event for the list item */
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Tapping a row opens the delete dialog keyed by its list position.
        TrustManagerWin.showDeleteDialog(owner, position);
    }
}
