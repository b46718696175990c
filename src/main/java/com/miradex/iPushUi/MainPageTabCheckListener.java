package com.miradex.iPushUi;

import android.widget.RadioGroup;

final class MainPageTabCheckListener implements RadioGroup.OnCheckedChangeListener {

	final MainPage page;

	MainPageTabCheckListener(MainPage mainPage) {
		this.page = mainPage;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each radio button id maps to one tab tag. Unknown ids leave the current tab unchanged.
		switch (checkedId) {
		case 2131361959:
			this.page.tabHost.setCurrentTabByTag("hrecord");
		break;
		case 2131361960:
			this.page.tabHost.setCurrentTabByTag("set");
		break;
		case 2131361957:
			this.page.tabHost.setCurrentTabByTag("myDev");
		break;
		case 2131361958:
			this.page.tabHost.setCurrentTabByTag("nearDev");
		break;
		}
		
	}

}
