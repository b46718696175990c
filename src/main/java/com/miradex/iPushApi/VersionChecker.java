/*
 * Starts version checks on worker threads and routes their outcomes through a MessageHandler
 * created when the checker is built. Listener fields are read only when a message is handled, so a
 * listener set after checkVersion still gets any message handled after it was set.
 */
package com.miradex.iPushApi;

/**
 * @brief 检查是否有升级版本从服务器上
 */
public final class VersionChecker
{
	UpdateListener updateListener;
	public final void setUpdateListener(UpdateListener listener)
	{
		updateListener = listener;
	}
	
	FailureListener failureListener;
	public final void setFailureListener(FailureListener listener)
	{
		failureListener = listener;
	}
	
	MessageHandler handler = new MessageHandler(this, this);

	/*
	 * OAuth方式获取版本信息
	 */
	public final void checkVersion(final String requestUrl)
	{
			Thread task = new Thread(new VersionFetchTask(this, requestUrl));
			task.start();
	}

	JNIOAuth auth = JNIOAuth.getInstance();
}
