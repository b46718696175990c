/*
 * Passes VersionFetchTask outcomes to the listeners set on VersionChecker: MSG_UPDATE calls
 * onUpdate and MSG_FAILURE calls onFailure. Each call is skipped when no listener is set, and
 * other codes are ignored.
 */
package com.miradex.iPushApi;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler
{
	static final int MSG_UPDATE = 2;
	static final int MSG_FAILURE = -1;

	private VersionChecker manager;

	public MessageHandler(VersionChecker host, VersionChecker manager)
	{
		super();
		this.host = host;
		this.manager = manager;
	}

	// runs on the thread that created the handler
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case MSG_UPDATE:
			if (host.updateListener != null)
			{
				host.updateListener.onUpdate();
			}
			break;
		case MSG_FAILURE:
			if (host.failureListener != null)
			{
				host.failureListener.onFailure();
			}
		}
	}

	final VersionChecker host;
}
