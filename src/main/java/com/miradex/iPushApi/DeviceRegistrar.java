/*
 * Starts device registration on a background RegisterTask only while the AppSettings store says
 * the device is unregistered, so each call made before a successful registration starts a new
 * attempt.
 */
package com.miradex.iPushApi;

import android.content.Context;

/**
 * @brief设备注册
 */
public final class DeviceRegistrar
{
	JNIOAuth auth = JNIOAuth.getInstance();
	AppSettings store;
	private Context context;
	
	public DeviceRegistrar(Context context)
	{
		this.context = context;
		store = new AppSettings(this.context);
	}

	/**
	 * @brief 设备注册
	 */
	public final void register(PushInfo push)
	{
		if ( !store.isRegistered() )
		{
			Thread task = new Thread(new RegisterTask(this, push));
			task.start();
		}
	}
}
