package com.miradex.iPushUi;

import android.view.View;

final class TextMatchClickListener implements View.OnClickListener {
    private final String expectedText;
    final DevFileShareInfo shareInfo;

    TextMatchClickListener(DevFileShareInfo activity, String expectedText) {
        this.shareInfo = activity;
        this.expectedText = expectedText;
    }

    @Override
    public final void onClick(View v) {
        // Compares the label's current text with the text given at construction. A match passes
        // false to access$500; any other text passes true.
        if(shareInfo.actionText.getText().toString().equals(this.expectedText)) {
        	DevFileShareInfo.access$500(shareInfo, false);
        } else {
        	DevFileShareInfo.access$500(shareInfo, true);
        }
    }
}
