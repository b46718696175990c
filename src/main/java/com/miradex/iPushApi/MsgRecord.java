package com.miradex.iPushApi;

/**
 * 聊天记录，用于保存手机、电脑之间的收发消息
 */
public final class MsgRecord {
	/**
	 * One row of msgdevtab. MsgDevDao maps each field except reserved to the m_ column of the same
	 * name.
	 */
	private int reserved; // 备用字段
	private long actionId; // 动作索引号
	private long sessionId; // 会话索引号
	private String time; // 时间
	private int direction; // 文件的方向 发或收
	private int devType; // 相应的设备类型。
	private String linkDev;
	private String fileName; // fileName 文件 名字
	private String httpSrc; // httpSrc 文件的FileUrl。
	private String savePath; // savePath 文件存储位置
	private int state; // state 文件 当前的状态
	private int total; // total 文件的数量
	private long size; // size 文件大小
	private String devId; // devid 设备ID

	/**
	 * 构造函数
	 */
	public MsgRecord() {
		this.reserved = 0;
		this.actionId = 0;
		this.sessionId = 0;
		// String fields default to a single space, not null or empty, so a record that is never
		// filled in still stores non-null text.
		this.time = " ";
		this.direction = 0;

		this.linkDev = " ";
		this.fileName = " ";
		this.httpSrc = " ";
		this.savePath = " ";
		this.state = 0;
		this.size = 0;

		this.devId = " ";
		// With no device type given, the record uses the DeviceTypeNotebookWindows code; total is
		// left at the int default 0.
		this.devType = DeviceType.DeviceTypeNotebookWindows.getCode();
	}

	public final int getDevType() {
		return devType;
	}

	public final void setDevType(int devType) {
		this.devType = devType;
	}

	/**
	 * 设置actionId值
	 * 
	 * @param actionId
	 */
	public final void setActionId(long actionId) {
		this.actionId = actionId;
	}

	/**
	 * 设置devId值
	 * 
	 * @param devId
	 */
	public final void setDevId(String devId) {
		this.devId = devId;
	}

	/**
	 * 获取devId
	 * 
	 * @return devId
	 */
	public final String getDevId() {
		return this.devId;
	}

	/**
	 * 设置total值
	 * 
	 * @param total
	 */
	public final void setTotal(int total) {
		this.total = total;
	}

	/**
	 * 设置sessionId值
	 * 
	 * @param sessionId
	 */
	public final void setSessionId(long sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * 设置time值
	 * 
	 * @param time
	 */
	public final void setTime(String time) {
		this.time = time;
	}

	/**
	 * 获取total值
	 * 
	 * @return total
	 */
	public final int getTotal() {
		return this.total;
	}

	/**
	 * 设置direction值
	 * 
	 * @param direction
	 */
	public final void setDirection(int direction) {
		// Stored without checks; the send or receive meaning of the value is up to the caller.
		this.direction = direction;
	}

	/**
	 * 设置size值
	 * 
	 * @param size
	 */
	public final void setSize(long size) {
		this.size = size;
	}

	/**
	 * 设置linkDev值
	 * 
	 * @param linkDev
	 */
	public final void setLinkDev(String linkDev) {
		this.linkDev = linkDev;
	}

	/**
	 * 获取actionId值
	 * 
	 * @return actionId
	 */
	public final long getActionId() {
		return this.actionId;
	}

	/**
	 * 设置fileName值
	 * 
	 * @param fileName
	 */
	public final void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * 更新state值
	 * 
	 * @param state
	 */
	public final void setState(int state) {
		// MsgDevDao.updateState changes a record through this setter before writing the row back.
		this.state = state;
	}

	/**
	 * 获取sessionId值
	 * 
	 * @return sessionId
	 */
	public final long getSessionId() {
		return this.sessionId;
	}

	/**
	 * 设置httpSrc值
	 * 
	 * @param httpSrc
	 */
	public final void setHttpSrc(String httpSrc) {
		this.httpSrc = httpSrc;
	}

	/**
	 * 获取time值
	 * 
	 * @return time
	 */
	public final String getTime() {
		return this.time;
	}

	/**
	 * 设置savePath值
	 * 
	 * @param savePath
	 */
	public final void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	/**
	 * 获取direction值
	 * 
	 * @return direction
	 */
	public final int getDirection() {
		return this.direction;
	}

	/**
	 * 获取linkDev值
	 * 
	 * @return linkDev
	 */
	public final String getLinkDev() {
		return this.linkDev;
	}

	/**
	 * 获取fileName值
	 * 
	 * @return fileName
	 */
	public final String getFileName() {
		return this.fileName;
	}

	/**
	 * 获取httpSrc值
	 * 
	 * @return httpSrc
	 */
	public final String getHttpSrc() {
		return this.httpSrc;
	}

	/**
	 * 获取savePath值
	 * 
	 * @return savePath
	 */
	public final String getSavePath() {
		return this.savePath;
	}

	/**
	 * 获取state值
	 * 
	 * @return state
	 */
	public final int getState() {
		return this.state;
	}

	/**
	 * 获取size值
	 * 
	 * @return size
	 */
	public final long getSize() {
		return this.size;
	}
}
