/*
 * Wraps the app's private sys_config SharedPreferences so each setting has a typed getter and a
 * setter under a fixed key. The constructor opens the preferences and a single Editor once. Every
 * setter puts its value and commits it at once, so a later getter on any instance over the same
 * file sees it. When a key was never written, the getters fall back to false for the flags, 0 for
 * the angle, null for the device name, and the Android phone type or CFG_NOTICE code for the two
 * integer settings.
 */
package com.miradex.iPushApi;

import android.content.Context;
import android.content.SharedPreferences;

/*
* 全局变量存储
*
*/
public final class AppSettings {
	private Context context;
	/**
	 * One editor is reused by every setter, and commit writes synchronously, so a setter returns
	 * only after its value is stored.
	 */
	private SharedPreferences.Editor editor;
	private SharedPreferences prefs;

	public AppSettings(Context context) {
		this.context = context;
		// All settings share the one sys_config file.
		this.prefs = this.context.getSharedPreferences("sys_config", Context.MODE_PRIVATE);
		this.editor = this.prefs.edit();
	}

	public final void setLocalDevType(int deviceType) {
		this.editor.putInt("localDevType", deviceType);
		this.editor.commit();
	}

	public final void setLocalDevName(String deviceName) {
		this.editor.putString("localDevName", deviceName);
		this.editor.commit();
	}
    public final void setTrustManagerEnabled(boolean enabled){
        this.editor.putBoolean("TrustMannagerEnabled", enabled);
        this.editor.commit();
    }

    public final boolean isTrustManagerEnabled(){
        return this.prefs.getBoolean("TrustMannagerEnabled", false);
    }

	public final String getLocalDevName() {
		return this.prefs.getString("localDevName", null);
	}

	public final void setRevConfig(int receiveOption) {
		this.editor.putInt("StrRevConfig",receiveOption);
		this.editor.commit();
	}

	public final void setImgShow(boolean show) {
		this.editor.putBoolean("StrIsImgShow", show);
		this.editor.commit();
	}

	public final int getLocalDevType() {
		return this.prefs.getInt("localDevType", DeviceType.DeviceTypePhoneAndroid.getCode());
	}

	public final void setBaseAngle(int angle) {
		this.editor.putInt("BaseAngle", angle);
		this.editor.commit();
	}

	public final boolean isRegistered() {
		return this.prefs.getBoolean("isRegisterOKey", false);
	}

	/**
	 * No method in this class writes false under this key, so once set the flag stays true.
	 */
	public final void markRegistered() {
		this.editor.putBoolean("isRegisterOKey", true);
		this.editor.commit();
	}

	public final boolean isImgShow() {
		return this.prefs.getBoolean("StrIsImgShow", false);
	}

	public final boolean isWelcomeShown() {
		return this.prefs.getBoolean("IsWelCome", false);
	}

	public final void markWelcomeShown() {
		this.editor.putBoolean("IsWelCome", true);
		this.editor.commit();
	}

	public final boolean isVersionNoteShown() {
		return this.prefs.getBoolean("is126VerNote", false);
	}

	public final void markVersionNoteShown() {
		this.editor.putBoolean("is126VerNote", true);
		this.editor.commit();
	}

	public final int getRevConfig() {
		return this.prefs.getInt("StrRevConfig", ConfigOption.CFG_NOTICE
				.getCode());
	}

	public final int getBaseAngle() {
		return this.prefs.getInt("BaseAngle", 0);
	}
}
