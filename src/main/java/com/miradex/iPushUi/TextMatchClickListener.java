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
        // false to changeViewMode; any other text passes true.
        if(shareInfo.actionText.getText().toString().equals(this.expectedText)) {
        	DevFileShareInfo.changeViewMode(shareInfo, false);
        } else {
        	DevFileShareInfo.changeViewMode(shareInfo, true);
        }
    }
}
