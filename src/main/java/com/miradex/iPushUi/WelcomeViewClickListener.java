/*
 * Click handler that moves the welcome view on to its login step on each click.
 */
package com.miradex.iPushUi;

import android.view.View;

final class WelcomeViewClickListener implements View.OnClickListener {
		@Override
        public final void onClick(View v) {
            view.goToLogin();
        }
        
        final WelcomeView view;
        
        WelcomeViewClickListener(final WelcomeView view) {
            this.view = view;
            return;
        }
}
