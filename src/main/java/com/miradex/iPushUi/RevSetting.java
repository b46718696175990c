/*
 * Settings screen for how received content is handled, with four checkbox rows read from
 * AppSettings. Three rows reflect the stored receive mode, and only the row whose ConfigOption
 * code equals that mode starts checked. The fourth row reflects the auto-show flag. Checkbox
 * clicks go to separate listener classes that are given this activity and reach its row and
 * settings fields.
 */
package com.miradex.iPushUi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.miradex.iPushApi.AppSettings;
import com.miradex.iPushApi.ConfigOption;

public class RevSetting extends Activity {

	/**
	 * The stored receive mode, compared against the ConfigOption codes.
	 */
	private int revMode;
	boolean autoStart;
	ListItemLayout noticeItem, saveItem;
	ListItemLayout ignoreItem, autoStartItem;

	AppSettings settings;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.custom_rev_setting);  
		com.a.a.a.d(this);

		settings = new AppSettings(this);

		// autoStart comes from the image-show setting and decides the fourth row's initial state.
		autoStart = settings.isImgShow();
		revMode = settings.getRevConfig();

		RelativeLayout closeBtn = (RelativeLayout) this.findViewById(R.id.TitBtnBack);
		closeBtn.setOnClickListener(new RevSettingCloseListener(this));

		noticeItem = (ListItemLayout) this.findViewById(R.id.rev_setting_notice_item);
		saveItem = (ListItemLayout) this.findViewById(R.id.rev_setting_save_item);
		ignoreItem = (ListItemLayout) this.findViewById(R.id.rev_setting_ignore_item);
		autoStartItem = (ListItemLayout) this.findViewById(R.id.rev_setting_autoshow_item);

		// Every row shows a checkbox and hides its info text before its title is set.
		noticeItem.showCheckbox();
		saveItem.showCheckbox();
		ignoreItem.showCheckbox();
		autoStartItem.showCheckbox();

		noticeItem.setItemInfoHide();
		saveItem.setItemInfoHide();
		ignoreItem.setItemInfoHide();
		autoStartItem.setItemInfoHide();

		noticeItem.setItemTitle(getResources().getString(R.string.setting_notice_rev));
		saveItem.setItemTitle(getResources().getString(R.string.setting_directly_save));
		ignoreItem.setItemTitle(getResources().getString(R.string.setting_ignore_rev));
		autoStartItem.setItemTitle(getResources().getString(R.string.setting_media_auto));

		// If the stored mode matches none of the three codes, no mode row starts checked.
		if (revMode == ConfigOption.CFG_NOTICE.getCode()) {
			noticeItem.setItemCheckbox(true);
		}
		else if (revMode == ConfigOption.CFG_SAVE.getCode()) {
			saveItem.setItemCheckbox(true);
		}
		else if (revMode == ConfigOption.CFG_LGNORE.getCode()) {
			ignoreItem.setItemCheckbox(true);
		}

		if (autoStart) {
			autoStartItem.setItemCheckbox(true);	
		}

		noticeItem.setCheckboxOnClickedListener(new RevSettingNoticeListener(this));
		saveItem.setCheckboxOnClickedListener(new RevSettingSaveListener(this));
		ignoreItem.setCheckboxOnClickedListener(new RevSettingIgnoreListener(this));
		autoStartItem.setCheckboxOnClickedListener(new RevSettingToggleListener(this));
	}
}
