package com.miradex.iPushApi;

import android.graphics.Bitmap;

/**
 * Constructor defaults: name, description, time, summary and note are a single space; address and
 * savePath are null. The list adapters inflate layoutId, use backgroundRes as the background
 * and iconRes as a fallback image, so those must be set before the item is shown.
 */
public final class DeviceListItem {
	private int backgroundRes;
	private int layoutId;
	private String name;
	private String description;
	private String address;
	private String time;
	private String summary;
	private String note;
	private long id;
	private int iconRes;
	private String savePath;
	private Bitmap icon;
	private int fileCount;
	private int direction;
	private boolean isNew; // 是否查看

	/**
	 * 构造函数
	 */
	public DeviceListItem() {
		this.name = " ";
		this.description = " ";
		this.time = " ";
		this.summary = " ";
		this.note = " ";

		this.layoutId = 0;
		this.id = 0;
		this.iconRes = -1;
		this.icon = null;
		// The file count starts at 1, so ActionListAdapter shows no text badge until it reaches 2.
		this.fileCount = 1;
		// Items start as new; clearNew() or setNew(false) switches the adapters to their "seen"
		// styling.
		this.isNew = true;
	}

	/**
	 * 清除查看信息
	 */
	public final void clearNew() {
		this.isNew = false;
	}

	/**
	 * 设置direction值
	 * 
	 * @param direction
	 */
	public final void setDirection(int direction) {
		this.direction = direction;
	}

	/**
	 * 设置id值
	 * 
	 * @param id
	 */
	public final void setId(long id) {
		this.id = id;
	}

	/**
	 * 设置名字值
	 * 
	 * @param newName
	 */
	public final void setName(String newName) {
		this.name = newName;
	}

	/**
	 * 设置是新增状态
	 * 
	 * @param isNew
	 */
	public final void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	/**
	 * 设置layoutId值
	 * 
	 * @param layoutId
	 */
	public final void setLayoutId(int layoutId) {
		this.layoutId = layoutId;
	}

	/**
	 * 设置note值
	 * 
	 * @param newNote
	 */
	public final void setNote(String newNote) {
		this.note = newNote;
	}

	/**
	 * 判断是新增状态值
	 * 
	 * @return true新增
	 */
	public final boolean isNew() {
		return this.isNew;
	}

	/**
	 * 获取名字值
	 * 
	 * @return name
	 */
	public final String getName() {
		return this.name;
	}

	/**
	 * 设置iconRes值
	 * 
	 * @param newIconRes
	 */
	public final void setIconRes(int newIconRes) {
		this.iconRes = newIconRes;
	}

	/**
	 * 设置summary值
	 * 
	 * @param newSummary
	 */
	public final void setSummary(String newSummary) {
		this.summary = newSummary;
	}

	/**
	 * get note
	 * 
	 * @return note
	 */
	public final String getNote() {
		return this.note;
	}

	/**
	 * set backgroundRes
	 * 
	 * @param newBackgroundRes
	 */
	public final void setBackgroundRes(int newBackgroundRes) {
		this.backgroundRes = newBackgroundRes;
	}

	/**
	 * set save path
	 * 
	 * @param newSavePath
	 */
	public final void setSavePath(String newSavePath) {
		this.savePath = newSavePath;
	}

	/**
	 * get summary
	 * 
	 * @return summary
	 */
	public final String getSummary() {
		return this.summary;
	}

	/**
	 * 
	 * @param fileCount
	 */
	public final void setFileCount(int fileCount) {
		this.fileCount = fileCount;
	}

	/**
	 * 
	 * @param address
	 */
	public final void setAddress(String address) {
		this.address = address;
	}

	/**
	 * get save path
	 * 
	 * @return savePath
	 */
	public final String getSavePath() {
		return this.savePath;
	}

	/**
	 * 
	 * @param newDescription
	 */
	public final void setDescription(String newDescription) {
		this.description = newDescription;
	}

	public final int getDirection()
	{
		return this.direction;
	}
	
	/**
	 * set time
	 * 
	 * @param newTime
	 */
	public final void setTime(String newTime) {
		this.time = newTime;
	}

	/**
	 * get address
	 * 
	 * @return address
	 */
	public final String getAddress() {
		return this.address;
	}

	/**
	 * get description
	 * 
	 * @return description
	 */
	public final String getDescription() {
		return this.description;
	}

	/**
	 * get time
	 * 
	 * @return time
	 */
	public final String getTime() {
		return this.time;
	}

	/**
	 * get time, characters 5 to 16
	 * 
	 * @return short time
	 */
	public final String getShortTime() {
		// Returns the 11 characters at indexes 5 to 15, e.g. "0123456789ABCDEFGH" gives
		// "56789ABCDEF". Throws StringIndexOutOfBoundsException if time is shorter than 16
		// characters, including the single-space default.
		return this.time.substring(5, 16);
	}
	
	/**
	 * get layoutId
	 * 
	 * @return layoutId
	 */
	public final int getLayoutId() {
		return this.layoutId;
	}

	/**
	 * get id
	 * 
	 * @return id
	 */
	public final long getId() {
		return this.id;
	}

	/**
	 * get iconRes
	 * 
	 * @return iconRes
	 */
	public final int getIconRes() {
		return this.iconRes;
	}

	/**
	 * get backgroundRes
	 * 
	 * @return backgroundRes
	 */
	public final int getBackgroundRes() {
		return this.backgroundRes;
	}

	/**
	 * get fileCount
	 * 
	 * @return fileCount
	 */
	public final int getFileCount() {
		return this.fileCount;
	}
}
