/*
 * Switches the page's tabs when a bottom radio button is checked.
 */
package com.miradex.iPushUi;

import android.widget.RadioGroup;

final class MainPageTabCheckListener implements RadioGroup.OnCheckedChangeListener {

	final MainPage page;

	MainPageTabCheckListener(MainPage mainPage) {
		this.page = mainPage;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// Buttons 0 to 3 map to myDev, nearDev, set and hrecord; any other id leaves the current
		// tab as it is.
		switch (checkedId) {
		case R.id.radio_button3:
			this.page.tabHost.setCurrentTabByTag("hrecord");
		break;
		case R.id.radio_button2:
			this.page.tabHost.setCurrentTabByTag("set");
		break;
		case R.id.radio_button0:
			this.page.tabHost.setCurrentTabByTag("myDev");
		break;
		case R.id.radio_button1:
			this.page.tabHost.setCurrentTabByTag("nearDev");
		break;
		}
		
	}

}
