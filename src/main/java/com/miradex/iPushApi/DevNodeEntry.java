package com.miradex.iPushApi;

import com.miradex.iPushUi.R;
import android.content.Context;

import com.miradex.iPushServer.DevNode;

final public class DevNodeEntry {
	private Context context;
	private String nodeId;
	private int number; // 消息数量
	private long timestamp; // 消息时间戳

	public DevNodeEntry(Context ctx, String id, int num, long tstamp) {
		this.context = ctx;
		this.nodeId = id;
		this.number = num;
		this.timestamp = tstamp;
	}

	public final long getTimestamp() {
		return timestamp;
	}

	@Override
	public String toString() {
		String res = null;
		// A sender that AppState does not list (yet or any more) is named by its device id.
		DevNode node = AppState.findDevice(nodeId);
		String name = nodeId;
		if (node != null) {
			name = node.getNickname();
		}
		// The format string takes the nickname first, then the message count.
		res = String.format(context.getResources().getString(R.string.sLabDevnodeNumber), name, number);

		return res;
	}

}
