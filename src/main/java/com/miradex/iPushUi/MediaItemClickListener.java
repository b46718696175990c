/*
 * Tap handler for a row in the media progress list. A device that refused the push gets an error
 * dialog naming it; any other device opens a PushDetailDialog with its per-file results.
 */
package com.miradex.iPushUi;

import android.view.View;
import android.widget.AdapterView;

import com.miradex.iPushApi.DevicePushStatus;
import com.miradex.iPushApi.FileUtils;

import java.util.HashMap;

final class MediaItemClickListener implements AdapterView.OnItemClickListener {
  final MediaProgressDialog owner;

  MediaItemClickListener(MediaProgressDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View v, int position, long id){
    // The position indexes both items and the taskList devices, which show builds in the same
    // order.
    String deviceName = ((HashMap) this.owner.items.get(position)).get("ItemTitle").toString();
    DevicePushStatus task = (DevicePushStatus) this.owner.taskList.getDevices().get(position);
    if (task.isRefused()) {
      String msg = String.format(this.owner.context.getResources().getString(R.string.msg_trust_request), deviceName);
      
      FileUtils.showErrorDialog(this.owner.context, msg);
    } else {
      PushDetailDialog detailDialog = new PushDetailDialog(this.owner.context, task);
      detailDialog.show();
    }
  }

}
