package com.miradex.iPushApi;

import com.miradex.iPushUi.ListItem;

/*
 * 推送应用的上报记录
 */
public final class AppEntry {
	private String date;
	private String type;
	private String name;
	private String packageName;
	private String versionCode;
	private String versionName;

	/**
	 * Built from an installed-app row as SystemAppLoader fills it. The date is the time of the push
	 * and the type is the send direction code.
	 */
	public AppEntry(ListItem app) {
		this.date = FileUtils.formatCurrentDate("yyyy-MM-dd HH:mm:ss");
		this.type = String.valueOf(Direction.DIR_SEND.getCode());
		this.name = app.getLabel();
		this.packageName = app.getPackageName();
		this.versionCode = app.getVersionCode();
		this.versionName = app.getVersionName();
	}

	public final String getDate() {
		return this.date;
	}

	public final String getType() {
		return this.type;
	}

	public final String getName() {
		return this.name;
	}

	public final String getPackageName() {
		return this.packageName;
	}

	public final String getVersionCode() {
		return this.versionCode;
	}

	public final String getVersionName() {
		return this.versionName;
	}
}
