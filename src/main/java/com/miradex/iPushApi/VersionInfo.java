/*
 * Holds one release entry filled in by VersionListHandler: string fields for device type, code,
 * name, language, size and link, plus a public list of change-log lines.
 */
package com.miradex.iPushApi;

import com.miradex.iPushUi.R;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/*
 * 程序版本的描述信息
 */
public final class VersionInfo {

	private String devType;
	private String vcode;
	private String vname;
	private String lang;
	private String size;
	private String link;
	public List changeLogs;

	public VersionInfo() {
		this.changeLogs = new ArrayList();
		this.changeLogs.clear();
	}

	public final String getVcode() {
		return this.vcode;
	}

	// 获取显示的字符串
	public final String buildDisplayText(Context context) {
		// size must be a decimal integer string within int range. Integer.valueOf throws
		// NumberFormatException for null or non-numeric text.
		String sizeText = FileUtils.formatFileSize(Integer.valueOf(size).intValue());
		String versionInfo = String.format(context.getResources().getString(R.string.ver_info), vname,sizeText);
		int index = 1;
		String changeLogText = "";
		// Numbers the lines from 1; for example, logs "a" and "b" give "1:a\n2:b\n", which is
		// appended after the version line and the update-items heading.
		for (Iterator it = changeLogs.iterator(); it.hasNext(); index ++) {
			changeLogText = changeLogText+ String.valueOf(index)+ ":" + ((String) it.next()).toString()+ "\n";
		}
		return versionInfo + "\n\n"+ context.getResources().getString(R.string.ver_update_item)+ "\n"+ changeLogText;
	}

	public final void setDevType(String devType) {
		this.devType = devType;
	}

	public final String getLink() {
		return this.link;
	}

	public final void setVname(String vname) {
		this.vname = vname;
	}

	public final void setVcode(String vcode) {
		this.vcode = vcode;
	}

	public final void setLang(String lang) {
		this.lang = lang;
	}

	public final void setLink(String link) {
		this.link = link;
	}

	public final void setSize(String size) {
		this.size = size;
	}

	public final String toString() {
		String logs = "";
		// Joins the change-log lines with no separator, for the log output in VersionListHandler.
		for (Iterator iterator = this.changeLogs.iterator(); iterator
				.hasNext(); logs = logs + ((String) iterator.next()).toString()) {
			;
		}

		return " devType=" + this.devType + " vcode=" + this.vcode
				+ " vname=" + this.vname + " lang=" + this.lang + " link="
				+ this.link + " size=" + this.size + " Log=" + logs;
	}
}
