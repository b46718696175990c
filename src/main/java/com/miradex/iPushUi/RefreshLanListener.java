/*
 * Click handler that asks the channel server's device channel to refresh the LAN channel, passing
 * that channel's code, then shows PushWin's hint.
 */
package com.miradex.iPushUi;

import android.view.View;

import com.miradex.iPushApi.NetChannelType;

final class RefreshLanListener implements View.OnClickListener {
	final PushWin pushWin;

	RefreshLanListener(PushWin pushWin) {
		this.pushWin = pushWin;
	}	

	@Override
	public final void onClick(View v) {
		int channelType = NetChannelType.NETChannelLan.getCode();		
		this.pushWin.channelServer.getDevChannel().refresh(channelType);
		
		this.pushWin.showHint();
	}
}
