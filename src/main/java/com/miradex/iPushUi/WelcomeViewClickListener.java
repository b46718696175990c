package com.miradex.iPushUi;

import android.view.View;

final class WelcomeViewClickListener implements View.OnClickListener {
		@Override
        public final void onClick(View v) {
            // The start button moves on one page; past the last guide page it goes to login.
            view.nextPage();
        }
        
        final WelcomeView view;
        
        WelcomeViewClickListener(final WelcomeView wv) {
            view = wv;
            return;
        }
}
