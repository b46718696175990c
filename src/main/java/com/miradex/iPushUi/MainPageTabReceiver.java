/*
 * Switches the page to the tab whose number arrives in the broadcast's "TabNum" extra.
 */
package com.miradex.iPushUi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MainPageTabReceiver extends BroadcastReceiver {

	final MainPage page;

	MainPageTabReceiver(MainPage mainPage) {
		this.page = mainPage;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		int tabNum = intent.getExtras().getInt("TabNum");
		String tagForIndex = MainPage.getTabTag(tabNum);
		// A number with no tag changes nothing. Otherwise both the tab and its radio button are
		// updated, so the two stay in step.
		if (tagForIndex != null) {
			this.page.tabHost.setCurrentTabByTag(tagForIndex);
			MainPage.checkTabButton(this.page, tabNum);
		}
	}

}
