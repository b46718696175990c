/*
 * Plain holder for one list row's data: icon, label, description, APK path, package name, version
 * name, version code and file size. Each field has a simple setter. Every field except fileSize
 * also has a getter, so fileSize can be written but not read from outside the class.
 */
package com.miradex.iPushUi;

import android.graphics.Bitmap;

public final class ListItem {
	
	private Bitmap icon; 
	/**
	 * Can only be written from outside, through setFileSize; there is no getter.
	 */
	private long fileSize;
	private String packageName; 
	private String label; 
	private String description; 
	private String apkPath;
	private String versionName;
	/**
	 * Kept as a String, so any numeric comparison needs parsing first.
	 */
	private String versionCode;
	
	public final Bitmap getIcon() {
		return this.icon;
	}
	
	public final void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}
	
	public final void setIcon(Bitmap icon) {
		this.icon = icon;
	}
	
	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	
	public final String getPackageName() {
		return this.packageName;
	}
	
	public final void setLabel(String label) {
		this.label = label;
	}
	
	public final String getLabel() {
		return this.label;
	}
	
	public final void setDescription(String description) {
		this.description = description;
	}
	
	public final String getDescription() {
		return this.description;
	}
	
	public final void setApkPath(String apkPath) {
		this.apkPath = apkPath;
	}
	
	public final String getApkPath() {
		return this.apkPath;
	}
	
	public final void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	
	public final String getVersionName() {
		return this.versionName;
	}
	
	public final void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}
	
	public final String getVersionCode() {
		return this.versionCode;
	}
	
	/**
	 * label, description and apkPath start as empty strings so they can be shown without null
	 * checks; packageName, versionName and versionCode stay null until set, and fileSize stays 0.
	 */
	public ListItem() {
		this.icon = null;
		this.label = "";
		this.description = "";
		this.apkPath = "";
	}
	
}
