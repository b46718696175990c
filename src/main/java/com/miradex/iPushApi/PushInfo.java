package com.miradex.iPushApi;

import com.miradex.iPushUi.R;

/**
 * 信息
 */
public final class PushInfo {
	/**
	 * appName, title, content and time start as null, while label, summary, subtitle, detail and
	 * extra start as empty strings. No setter checks its argument, so any of them may still become
	 * null.
	 */
	private String appName;
	private String title;
	private String content;
	private String time;
	private int type;
	private int priority;
	private boolean read;
	private String label = "";
	private String summary = "";
	private String subtitle = "";
	private String detail = "";
	private String extra = "";
	private String link = "";
	private int unread = 0;
	private int mode = 0;
	private int progress = 0;
	private int iconRes = 0;
	private boolean dirty = false;
	private boolean visible = false;
	/**
	 * Unlike the other optional strings, extraData starts as null, so getExtraData() returns null
	 * until setExtraData() is called.
	 */
	private String extraData = null;

	/**
	 * 优先级
	 * 
	 * @param priority
	 *            优先级
	 */
	public final void setPriority(int priority) {
		// Stored as given; no range is enforced for priority or type.
		this.priority = priority;
	}

	/**
	 * 设置消息标题
	 * 
	 * @param title
	 *            基本本文信息
	 */
	public final void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 设置当前的可见性
	 * 
	 * @param visible
	 *            true 可见
	 */
	public final void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * 判断是否可见
	 * 
	 * @return true 可见
	 */
	public final boolean isVisible() {
		return visible;
	}

	/**
	 * 获得优先级
	 * 
	 * @return 优先级
	 */
	public final int getPriority() {
		return priority;
	}

	/**
	 * 设置消息的类型
	 * 
	 * @param type
	 *            消息的类型
	 */
	public final void setType(int type) {
		this.type = type;
	}

	/**
	 * 设置消息提供者的名字
	 * 
	 * @param appName
	 *            消息提供者的名字
	 */
	public final void setAppName(String appName) {
		this.appName = appName;
	}

	/**
	 * 设置消息类型是否是阅读类型
	 * 
	 * @param read
	 *            true 阅读类型 ，否则，非阅读类型
	 */
	public final void setRead(boolean read) {
		// isRead() returns this same flag, so whatever is set here is what isRead() reports.
		this.read = read;
	}

	/**
	 * 获取消息标题
	 * 
	 * @return 消息标题
	 */
	public final String getTitle() {
		return title;
	}

	/**
	 * 设置未读的消息的个数
	 * 
	 * @param unread
	 *            未读的消息的个数
	 */
	public final void setUnread(int unread) {
		// Stored as given; a negative count is kept and returned by getUnread().
		this.unread = unread;
	}

	/**
	 * 设置副消息
	 * 
	 * @param subtitle
	 *            副消息
	 */
	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	/**
	 * 获取消息提供者名字
	 * 
	 * @return 消息提供者名字
	 */
	public final String getAppName() {
		return appName;
	}

	/**
	 * 设置进度
	 * 
	 * @param progress
	 *            进度百分比
	 */
	public final void setProgress(int progress) {
		// Not clamped: values below 0 or above 100 are kept as they are.
		this.progress = progress;
	}

	/**
	 * 设置消息标签
	 * 
	 * @param label
	 *            消息标签
	 */
	public final void setLabel(String label) {
		this.label = label;
	}

	/**
	 * 获取副消息
	 * 
	 * @return 副消息
	 */
	public final String getSubtitle() {
		return subtitle;
	}

	/**
	 * 设置摘要信息
	 * 
	 * @param summary
	 *            摘要信息
	 */
	public final void setSummary(String summary) {
		this.summary = summary;
	}

	/**
	 * 使用默认的图标
	 */
	public final void useDefaultIcon() {
		// Overwrites any icon resource chosen earlier with the packaged default drawable.
		this.iconRes = R.drawable.default_icon;
	}

	/**
	 * 设置消息的内容
	 * 
	 * @param content
	 *            消息的内容
	 */
	public final void setContent(String content) {
		this.content = content;
	}

	/**
	 * 获取消息的未读消息的个数
	 * 
	 * @return 未读消息的个数
	 */
	public final int getUnread() {
		return unread;
	}

	/**
	 * 设置活动的时间
	 * 
	 * @param time
	 *            设置活动的时间
	 */
	public final void setTime(String time) {
		this.time = time;
	}

	/**
	 * 获取摘要信息
	 * 
	 * @return 获取摘要信息
	 */
	public final String getSummary() {
		return summary;
	}

	/**
	 * 附加额外的信息
	 * 
	 * @param extraData
	 *            额外的信息
	 */
	public final void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	/**
	 * 获取消息内容
	 * 
	 * @return 消息内容
	 */
	public final String getContent() {
		return content;
	}

	/**
	 * 设置详细信息
	 * 
	 * @param detail
	 *            详细信息
	 */
	public final void setDetail(String detail) {
		this.detail = detail;
	}

	/**
	 * 获取活动的发生的时间
	 * 
	 * @return 时间
	 */
	public final String getTime() {
		return time;
	}

	/**
	 * 设置附加描述
	 * 
	 * @param extra
	 *            附加描述
	 */
	public final void setExtra(String extra) {
		this.extra = extra;
	}

	/**
	 * 获取额外的信息
	 * 
	 * @return 额外的信息
	 */
	public final String getExtraData() {
		return extraData;
	}

	/**
	 * 获取进度信息
	 * 
	 * @return 进度百分比
	 */
	public final int getProgress() {
		return progress;
	}

	/**
	 * 获取详细信息
	 * 
	 * @return 详细信息
	 */
	public final String getDetail() {
		return detail;
	}

	/**
	 * 获取附加描述
	 * 
	 * @return 附加描述
	 */
	public final String getExtra() {
		return extra;
	}

	/**
	 * 判断信息是否已读
	 * 
	 * @return true 已读，否则，未读
	 */
	public final boolean isRead() {
		return read;
	}

	public final String getLink() {
		return link;
	}
}
