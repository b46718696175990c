package com.miradex.iPushApi;

import android.graphics.Bitmap;

/**
 * Constructor defaults: name, description, time, summary and note are a single space; address and
 * imageUrl are null. The list adapters use count as a layout id, order as a background resource
 * and state as a fallback image resource, so those must be set before the item is shown.
 */
public final class DeviceListItem {
	private int order;
	private int count;
	private String name;
	private String description;
	private String address;
	private String time;
	private String summary;
	private String note;
	private long timestamp;
	private int state;
	private String imageUrl;
	private Bitmap icon;
	private int level;
	private int number;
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

		this.count = 0;
		this.timestamp = 0;
		this.state = -1;
		this.icon = null;
		// The level starts at 1, so ActionListAdapter shows no text badge until it reaches 2.
		this.level = 1;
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
	 * 设置number值
	 * 
	 * @param number
	 */
	public final void setNumber(int number) {
		this.number = number;
	}

	/**
	 * 设置timestamp值
	 * 
	 * @param timestamp
	 */
	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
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
	 * 设置count值
	 * 
	 * @param count
	 */
	public final void setCount(int count) {
		this.count = count;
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
	 * 设置state值
	 * 
	 * @param newState
	 */
	public final void setState(int newState) {
		this.state = newState;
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
	 * set order
	 * 
	 * @param newOrder
	 */
	public final void setOrder(int newOrder) {
		this.order = newOrder;
	}

	/**
	 * set image url
	 * 
	 * @param newImageUrl
	 */
	public final void setImageUrl(String newImageUrl) {
		this.imageUrl = newImageUrl;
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
	 * @param level
	 */
	public final void setLevel(int level) {
		this.level = level;
	}

	/**
	 * 
	 * @param address
	 */
	public final void setAddress(String address) {
		this.address = address;
	}

	/**
	 * get image url
	 * 
	 * @return imageUrl
	 */
	public final String getImageUrl() {
		return this.imageUrl;
	}

	/**
	 * 
	 * @param newDescription
	 */
	public final void setDescription(String newDescription) {
		this.description = newDescription;
	}

	public final int getNumber()
	{
		return this.number;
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
	 * get count
	 * 
	 * @return count
	 */
	public final int getCount() {
		return this.count;
	}

	/**
	 * get timestamp
	 * 
	 * @return timestamp
	 */
	public final long getTimestamp() {
		return this.timestamp;
	}

	/**
	 * get state
	 * 
	 * @return state
	 */
	public final int getState() {
		return this.state;
	}

	/**
	 * get order
	 * 
	 * @return order
	 */
	public final int getOrder() {
		return this.order;
	}

	/**
	 * get level
	 * 
	 * @return level
	 */
	public final int getLevel() {
		return this.level;
	}
}
