package com.miradex.iPushUi;

import android.view.View;

/**
 * Click handler that runs the update check of the layout.
 */
final class VerInfoLayoutClickListener implements View.OnClickListener  {
    /**
     * Catches click events and starts the update check of the layout.
     */
    @Override
	public final void onClick(View v) {
       // The static helper is handed this listener's layout.
       VerInfoLayout.checkUpdate(layout);
    }
    
    final VerInfoLayout layout;
    
    VerInfoLayoutClickListener(final VerInfoLayout layout) {
        this.layout = layout;
    }
}
