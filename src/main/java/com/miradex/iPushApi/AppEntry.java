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
	 * Built from an installed-app row as SystemAppLoader fills it: path holds the label, title the
	 * package name, url the version name and author the version code. The date is the time of the
	 * push and the type is the send direction code.
	 */
	public AppEntry(ListItem app) {
		this.date = FileUtils.formatCurrentDate("yyyy-MM-dd HH:mm:ss");
		this.type = String.valueOf(Direction.DIR_SEND.getCode());
		this.name = app.getPath();
		this.packageName = app.getTitle();
		this.versionCode = app.getAuthor();
		this.versionName = app.getUrl();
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
