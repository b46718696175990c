/*
 * Trusted device screen: it shows whether the trust manager is on and lists the devices in
 * AppState.trustedDevices. onCreate binds the channel service connector, creates the settings and
 * local store, fills trustList and sets the view state. It then registers a receiver for the
 * RefreshTrustList broadcast and only after that attaches a SimpleAdapter over trustList.
 * refreshView picks the on or off presentation from the stored flag and rebuilds the list only
 * when it is on, while refreshAdapter rebuilds the same list in place and notifies the adapter.
 * Removing a device and turning the switch on both need channelServer to be set, and a removal
 * ends with a refreshNearList broadcast.
 */
package com.miradex.iPushUi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.stats.agent.ActivityStats;
import com.miradex.iPushApi.AppSettings;
import com.miradex.iPushApi.AppState;
import com.miradex.iPushApi.ChannelServiceConnector;
import com.miradex.iPushApi.DeviceEntry;
import com.miradex.iPushApi.LocalDataStore;
import com.miradex.iPushServer.ChannelServer;
import com.miradex.iPushServer.DevNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//功能：设备终端管理页面，主要显示信任设备列表
public class TrustManagerWin extends Activity {

    /**
     * The adapter is built over this same list object, so refreshList clears and refills it rather
     * than replacing it; a new list would leave the adapter showing the old rows.
     */
    private ArrayList trustList;    //信任设备列表
    private SimpleAdapter trustAdapter; //信任设备列表项适配器
    ListView trustListView;         //信任设备列表
    AppSettings settings;           //设备状态数据
    LocalDataStore trustStore;      //终端管理列表的存储对象
    /**
     * Not assigned in this class; while it is null, removeTrustDevice returns early and
     * toggleTrust cannot turn the switch on.
     */
    ChannelServer channelServer;    //频道服务管理类
    private ChannelServiceConnector serviceBinder; //频道服务关联实例
    private TextView emptyHint;       //终端管理列表为空的时提示信息
    /**
     * Registered in onCreate for action.anypush.RefreshTrustList and unregistered in onDestroy.
     */
    private BroadcastReceiver refreshReceiver = new TrustManagerReceiver(this);

    //刷新显示
    final void refreshView() {
        TextView titleView = (TextView) findViewById(R.id.trustmanager_status);
        ImageView statusView = (ImageView) findViewById(R.id.trustmanager_image);
        // When the flag is on, the list is shown and rebuilt; when it is off, the list is hidden
        // and its rows are left as they are.
        if (settings.isTrustManagerEnabled()) {
            titleView.setText(getResources().getString(R.string.MenuSetting) + ": "
                    + getResources().getString(R.string.PushOnShort));
            statusView.setImageResource(R.drawable.stat_sys_trust_on);
            emptyHint.setText(getResources().getString(R.string.TrustManager02));
            trustListView.setVisibility(View.VISIBLE);
            refreshList();
        } else {
            titleView.setText(getResources().getString(R.string.MenuSetting) + ": "
                    + getResources().getString(R.string.PushOffShort));
            statusView.setImageResource(R.drawable.stat_sys_trust_off);
            emptyHint.setText(getResources().getString(R.string.TrustManager00));
            trustListView.setVisibility(View.GONE);
        }
    }

    //刷新终端管理列表区域的数据
    final void refreshList() {
        //装载列表项数据
        trustList.clear();
        // Rows are rebuilt from AppState.trustedDevices in the same order, so a row position is also
        // an index into trustedDevices.
        for (DeviceEntry entry : (List<DeviceEntry>) AppState.trustedDevices) {
            HashMap map = new HashMap();
            // The keys ItemTitle and ItemText must match the from-keys given to the SimpleAdapter
            // in onCreate.
            map.put("ItemTitle", entry.getDeviceName());
            map.put("ItemText", " ");
            trustList.add(map);
        }
        // Only the empty case changes visibility here, by hiding the list; showing it again is
        // left to refreshView.
        if (AppState.trustedDevices.size() == 0) {
            emptyHint.setText(getResources().getString(R.string.TrustManager01));
            trustListView.setVisibility(View.GONE);
        } else {
            emptyHint.setText(getResources().getString(R.string.TrustManager02));
        }
    }

    //刷新列表并通知适配器更新
    static void refreshAdapter(TrustManagerWin win) {
        // Needs the adapter attached, so it can only run after onCreate has set it.
        win.refreshList();
        ((SimpleAdapter) win.trustListView.getAdapter()).notifyDataSetChanged();
    }

    //删除信任设备的确认对话框
    static void showDeleteDialog(TrustManagerWin win, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(win);
        // The confirmation message is formatted with the device name of the chosen row.
        builder.setMessage(String.format(win.getResources().getString(R.string.DeleteTrustDevice),
                ((DeviceEntry) AppState.trustedDevices.get(position)).getDeviceName()));
        builder.setPositiveButton(win.getResources().getString(R.string.OK), new TrustManagerDeleteListener(win, position));
        builder.setNegativeButton(win.getResources().getString(R.string.Cancel), new TrustManagerCancelListener(win));
        builder.create();
        builder.show();
    }

    //返回上一画面
    static void finishWithResult(TrustManagerWin win) {
        // RESULT_OK is the value SysConfig.onActivityResult checks before re-reading the trust
        // manager flag for its push row.
        win.setResult(RESULT_OK);
        win.finish();
    }

    //删除信任设备，并通知附近设备列表刷新
    static void removeTrustDevice(TrustManagerWin win, int position) {
        // Until channelServer is set, nothing is removed.
        if (win.channelServer == null) {
            return;
        }
        // The id is read before anything is removed, because removing from trustedDevices would
        // shift the positions.
        String deviceId = ((DeviceEntry) AppState.trustedDevices.get(position)).getDeviceId();
        // The local store is opened before deleteDevice and closed afterwards; the channel and
        // AppState removals run while it is open.
        win.trustStore.open();
        win.channelServer.getDevChannel().removeTrustyDevice(deviceId);
        win.trustStore.deleteDevice(deviceId);
        AppState.removeTrustedDevice(deviceId);
        win.trustStore.close();
        // If AppState still has a node for this id, its trust flag is cleared.
        DevNode node = AppState.findDevice(deviceId);
        if (node != null) {
            node.setTrust(false);
        }
        Intent intent = new Intent();
        // Receivers of action.TrustManagerWin.refreshNearList are notified only after every
        // removal step above is done.
        intent.setAction("action.TrustManagerWin.refreshNearList");
        win.sendBroadcast(intent);
    }

    //切换终端管理开关，关闭时需要确认
    static void toggleTrust(TrustManagerWin win) {
        // Turning the switch off only opens a confirmation whose buttons are handled by the
        // listeners; turning it on happens at once, writing the flag to settings and to the device
        // channel and then redrawing.
        if (win.settings.isTrustManagerEnabled()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(win);
            builder.setMessage(win.getResources().getString(R.string.DisableTrustConfirm));
            builder.setPositiveButton(win.getResources().getString(R.string.OK), new TrustManagerDisableListener(win));
            builder.setNegativeButton(win.getResources().getString(R.string.Cancel), new TrustManagerDismissListener(win));
            builder.create();
            builder.show();
        } else if (win.channelServer != null) {
            // Until channelServer is set, the switch stays off.
            win.settings.setTrustManagerEnabled(true);
            win.channelServer.getDevChannel().setTrustEnabled(true);
            win.refreshView();
        }
    }

    //画面初始化函数
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trustmanager); //设置界面显示内容
        ActivityStats.onActivityCreate(this);
        //连接服务获取设备状态对象
        serviceBinder = new ChannelServiceConnector(getApplicationContext());
        TrustManagerChannelCallback callback = new TrustManagerChannelCallback(this);
        serviceBinder.setListener(callback);

        settings = new AppSettings(this);
        trustStore = new LocalDataStore(this);
        trustList = new ArrayList();

        //设置各组件的响应事件
        emptyHint = (TextView) findViewById(R.id.trustmanager_empty_hint);
        RelativeLayout returnBtn = (RelativeLayout) findViewById(R.id.return_button);
        returnBtn.setOnClickListener(new TrustManagerClickListener(this));
        LinearLayout statusView = (LinearLayout) findViewById(R.id.trustmanager_status_view);
        statusView.setOnClickListener(new TrustManagerRefreshListener(this));

        trustListView = (ListView) this.findViewById(R.id.trustmanager_list);
        refreshList();
        refreshView();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.anypush.RefreshTrustList");
        registerReceiver(refreshReceiver, filter);
        //设定列表项适配器简化调用
        trustAdapter = new SimpleAdapter(this, trustList, R.layout.trustmanager_item,
                new String[]{"ItemTitle", "ItemText"},
                new int[]{R.id.trustmanager_item_title, R.id.trustmanager_item_text});
        trustListView.setAdapter(trustAdapter);
        TrustManagerItemClickListener itemClickListener = new TrustManagerItemClickListener(this);
        trustListView.setOnItemClickListener(itemClickListener);
    }

    //画面程序退出处理函数，取消注册通知消息等
    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onCreate and releases the channel service binding
        // before the activity is torn down.
        unregisterReceiver(refreshReceiver);
        serviceBinder.unbindChannelService();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityStats.onActivityPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityStats.onActivityResume(this);
    }
}
