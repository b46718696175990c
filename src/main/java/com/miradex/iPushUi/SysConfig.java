/*
 * Settings screen from which the user edits the device nickname and device type, sees the user ID
 * and push state, and opens the trust manager, receive settings, version, feedback and share
 * screens. onCreate looks up the list rows, takes PushInfo from AppState.getShareState() and
 * creates an AppSettings, fills the rows through refreshItems and refreshPushState, and attaches
 * listeners. onResume runs both refreshes again, so edits made in child screens appear. The static
 * helpers receive the activity as an argument and write through its package-visible fields,
 * updating PushInfo, AppSettings, the visible row and, when channelServer is non-null, the channel
 * server. The back key and the single menu item both lead to confirmExit, and onDestroy unbinds
 * the channel service connector.
 */
package com.miradex.iPushUi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.stats.agent.ActivityStats;
import com.miradex.iPushApi.AppSettings;
import com.miradex.iPushApi.AppState;
import com.miradex.iPushApi.ChannelServiceConnector;
import com.miradex.iPushApi.DeviceType;
import com.miradex.iPushApi.FileUtils;
import com.miradex.iPushApi.PushInfo;
import com.miradex.iPushServer.ChannelServer;
import com.umeng.fb.UMFeedbackService;

//功能：系统设置画面主程序
//说明：在此页面中可以进入其他的子系统管理页面，此处为系统的退出操作
public class SysConfig extends Activity {
    //画面控件定义
    ListItemLayout nicknameItem; //昵称曲目
    private ListItemLayout idItem;      //用户ID曲目
    private ListItemLayout pushSwitchItem;      //推送授权曲目
    private ListItemLayout revSettingItem;      //接收设置条目
    private ListItemLayout feedbackItem;        //意见反馈曲目
    private ListItemLayout trustManagerItem;    //终端管理曲目
    private ListItemLayout shareItem;   //共享推送条目
    private ListItemLayout aboutItem;   //版本信息曲目
    ListItemLayout deviceTypeItem;      //设备类型更换曲目
    private ListItemLayout logoutItem;
    private Button exitButton;          //退出程序按钮
    /**
     * Not assigned in this class; saveNickname checks it for null and then skips the channel
     * update.
     */
    ChannelServer channelServer;        //频道服务管理类
    private ChannelServiceConnector serviceConnector;   //服务管理类定义
    /**
     * Taken from AppState.getShareState() in onCreate; its getUnread() value is used in this class
     * as the device type code.
     */
    PushInfo pushInfo; //当前设备信息
    AppSettings settings;
    /**
     * Reset to null each time the device type dialog opens; saveDeviceType does nothing with a
     * null label.
     */
    String pendingDevType;

    //退出程序确认窗口调用函数
    final void confirmExit() {

        ExitHelper helper = new ExitHelper(this);
        helper.showQuitDialog();
    }

    //刷新列表内容
    private void refreshItems() {
        //显示当前设备用户名
        nicknameItem.setItemTitle(getResources().getString(R.string.DevName));
        nicknameItem.setItemInfo(pushInfo.getAppName());

        //显示当前设备显示类型
        deviceTypeItem.setItemTitle(getResources().getString(R.string.DevType));
        // The device type code held in pushInfo.getUnread() is turned into a display label;
        // saveDeviceType writes the code back with setUnread, and onCreate compares it with
        // DeviceTypePhoneAndroid.
        String deviceLabel = FileUtils.getDeviceTypeLabel(this, pushInfo.getUnread());
        deviceTypeItem.setItemInfo(deviceLabel);

        // 显示用户ID
        idItem.setItemTitle(getResources().getString(R.string.UserID));
        idItem.setItemInfo(pushInfo.getSummary());
        idItem.setItemGotoHide();

        // 设置响应
        nicknameItem.setOnClickListener(new SysConfigRefreshListener(this));
        deviceTypeItem.setOnClickListener(new SysConfigReloadListener(this));
    }

    private void refreshPushState() {
        pushSwitchItem.setItemTitle(getResources().getString(R.string.MenuSetting));
        // The row shows PushOn or PushOff from the stored trust manager flag; onActivityResult
        // repeats this choice after a child screen returns RESULT_OK.
        if (settings.isTrustManagerEnabled())
            pushSwitchItem.setItemState(getResources().getString(R.string.PushOn));
        else
            pushSwitchItem.setItemState(getResources().getString(R.string.PushOff));
        pushSwitchItem.setItemInfoHide();
        pushSwitchItem.setOnClickListener(new SysConfigSaveListener(this));
    }

    //保存新的用户昵称
    static void saveNickname(SysConfig config, String nickname) {
        config.pushInfo.setAppName(nickname);
        config.settings.setLocalDevName(nickname);
        config.nicknameItem.setItemInfo(nickname);
        if (config.channelServer != null) {
            config.channelServer.getDevChannel().setNickname(nickname);
        }
    }

    //用户昵称编辑对话框
    static void showNicknameDialog(SysConfig config) {
        View view = LayoutInflater.from(config).inflate(R.layout.nickname_dialog, null);
        EditText nicknameEdit = (EditText) view.findViewById(R.id.nickname_edit);
        AlertDialog.Builder builder = new AlertDialog.Builder(config);
        // The edit box starts with the nickname as currently shown in the row, not a value re-read
        // from settings.
        nicknameEdit.setText(config.nicknameItem.getItemInfo());
        builder.setMessage(config.getResources().getString(R.string.EditNickname));
        builder.setView(view);
        builder.setPositiveButton(config.getResources().getString(R.string.OK),
                new SysConfigInputListener(config, nicknameEdit));
        builder.setNegativeButton(config.getResources().getString(R.string.Cancel),
                new SysConfigCancelListener(config));
        builder.create();
        builder.show();
    }

    //设备类型选择对话框
    static void showDeviceTypeDialog(SysConfig config) {
        // Clears any earlier pick so that it matches the dialog's initial state, in which no
        // option is checked.
        config.pendingDevType = null;
        CharSequence[] items = {config.getResources().getString(R.string.DevTypeOption1),
                config.getResources().getString(R.string.DevTypeOption2),
                config.getResources().getString(R.string.DevTypeOption3)};
        AlertDialog.Builder builder = new AlertDialog.Builder(config);
        builder.setTitle(config.getResources().getString(R.string.SelectDevType));
        // The -1 initial index means no option is preselected.
        builder.setSingleChoiceItems(items, -1, new SysConfigChoiceListener(config, items));
        builder.setPositiveButton(config.getResources().getString(R.string.OK),
                new SysConfigApplyListener(config));
        builder.setNegativeButton(config.getResources().getString(R.string.Cancel),
                new SysConfigDismissListener(config));
        builder.create().show();
    }

    //保存选择的设备类型
    static void saveDeviceType(SysConfig config, String label) {
        // A null label leaves PushInfo, settings and the row unchanged.
        if (label != null) {
            // The label is mapped back to a numeric code, which is stored both in PushInfo through
            // setUnread and in the persisted settings, while the row shows the label itself.
            int deviceType = FileUtils.getDeviceTypeCode(config, label);
            config.pushInfo.setUnread(deviceType);
            config.settings.setLocalDevType(deviceType);
            config.deviceTypeItem.setItemInfo(label);
        }
    }

    //进入终端管理页面
    static void openTrustManager(SysConfig config) {
        // All three child screens use request code 1; onActivityResult does not look at the
        // request code, so any of them can trigger the push state refresh.
        config.startActivityForResult(new Intent(config, TrustManagerWin.class), 1);
    }

    //进入接收设置页面
    static void openRevSetting(SysConfig config) {
        config.startActivityForResult(new Intent(config, RevSetting.class), 1);
    }

    //进入版本信息页面
    static void openAbout(SysConfig config) {
        config.startActivityForResult(new Intent(config, AboutWin.class), 1);
    }

    //进入意见反馈页面
    static void openFeedback(SysConfig config) {
        UMFeedbackService.b();
        UMFeedbackService.a(config);
    }

    static void openLink(SysConfig config) {
        // Opens the link held in pushInfo through FileUtils.
        FileUtils.openLink(config, config.pushInfo.getLink());
    }

    //分享文本给其他程序
    static void shareApp(SysConfig config) {
        String text = config.getResources().getString(R.string.ShareText);
        // Hands the share text to an app that accepts plain text through ACTION_SEND.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        config.startActivity(intent);
    }

    //画面响应消息
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is checked: any child screen finishing with RESULT_OK, such as
        // TrustManagerWin through finishWithResult, makes the push row re-read the trust manager
        // flag; other results change nothing.
        switch (resultCode) {
            case RESULT_OK:
                if (settings.isTrustManagerEnabled()) {
                    pushSwitchItem.setItemState(getResources().getString(R.string.PushOn));
                }else {
                    pushSwitchItem.setItemState(getResources().getString(R.string.PushOff));
                }
                break;
        }
    }

    //画面初始化函数
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sysconfig); //设置显示文件
        ActivityStats.onActivityCreate(this);
        //启动服务管理类
        serviceConnector = new ChannelServiceConnector(getApplicationContext());
        SysConfigChannelCallback callback = new SysConfigChannelCallback(this);
        serviceConnector.setListener(callback);

        //创建各控件
        nicknameItem = (ListItemLayout) this.findViewById(R.id.nicknameItem);
        deviceTypeItem = (ListItemLayout) this.findViewById(R.id.deviceTypeItem);
        idItem = (ListItemLayout) this.findViewById(R.id.idItem);
        pushSwitchItem = (ListItemLayout) this.findViewById(R.id.pushSwitchItem);
        feedbackItem = (ListItemLayout) this.findViewById(R.id.feedbackItem);
        shareItem = (ListItemLayout) this.findViewById(R.id.shareItem);
        trustManagerItem = (ListItemLayout) this.findViewById(R.id.trustManagerItem);
        revSettingItem = (ListItemLayout) this.findViewById(R.id.revSettingItem);
        exitButton = (Button) this.findViewById(R.id.exit_button);
        aboutItem = (ListItemLayout) this.findViewById(R.id.versionItem);
        logoutItem = (ListItemLayout) this.findViewById(R.id.logoutItem);
        //创建设备数据类
        pushInfo = AppState.getShareState();
        settings = new AppSettings(this);

        refreshItems(); //刷新列表显示内容
        refreshPushState(); //刷新推送状态
        //意见反馈
        feedbackItem.setItemTitle(getResources().getString(R.string.MenuFeedback));
        feedbackItem.setItemInfoHide();
        feedbackItem.setOnClickListener(new SysConfigActionListener(this));
        // Android phones get the trust manager and receive settings rows but no share row; every
        // other device type sees only the share row of these three.
        if (pushInfo.getUnread() == DeviceType.DeviceTypePhoneAndroid.getCode()) {
            shareItem.setVisibility(View.GONE);
        }else {
            shareItem.setVisibility(View.VISIBLE);
            trustManagerItem.setVisibility(View.GONE);
            revSettingItem.setVisibility(View.GONE);
        }
        shareItem.setItemTitle(getResources().getString(R.string.MenuShare));
        shareItem.setItemState(getResources().getString(R.string.NotOpen));
        shareItem.setItemInfoHide();
        trustManagerItem.setItemTitle(getResources().getString(R.string.MenuShare));
        trustManagerItem.setItemState(getResources().getString(R.string.NotOpen));
        trustManagerItem.setItemInfoHide();
        revSettingItem.setItemTitle(getResources().getString(R.string.MenuRevSetting));
        revSettingItem.setItemInfoHide();
        trustManagerItem.setOnClickListener(new SysConfigExitListener(this));
        shareItem.setOnClickListener(new SysConfigBackListener(this));
        revSettingItem.setOnClickListener(new SysConfigClickListener(this));
        exitButton.setOnClickListener(new SysConfigRemoveListener(this));
        aboutItem.setItemTitle(getResources().getString(R.string.MenuVerInfo));
        aboutItem.setItemInfoHide();
        aboutItem.setItemState(getResources().getString(R.string.VersionInformation));
        aboutItem.setOnClickListener(new SysConfigResetListener(this));
        logoutItem.setItemTitle(getResources().getString(R.string.Logout));
        logoutItem.setItemInfoHide();
        logoutItem.setOnClickListener(new SysConfigUpdateListener(this));

    }

    //菜单产生函数：
    // 说明：只生成了退出程序菜单项
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 0 is the one onOptionsItemSelected matches to open the exit confirmation.
        menu.add(0, 0, 0, getResources().getString(R.string.QuitProgram)).setIcon(R.drawable.logoff);
        return super.onCreateOptionsMenu(menu);
    }

    //结束画面
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the channel service binding set up in onCreate.
        serviceConnector.unbindChannelService();
    }

    //按键处理函数
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false; //返回标志，

        //是否按返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is always consumed, so it never finishes the screen directly; leaving
            // goes through the exit confirmation instead.
            confirmExit();
            handled = true;
        } else {
            // Other keys keep the default handling.
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    //响应选择退出程序菜单项
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case 0:
                confirmExit();
                break;
        }
        // Returns true for every item, including ones other than 0.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityStats.onActivityPause(this);
    }

    @Override
    protected void onResume() {
        // Refreshing before super.onResume re-reads pushInfo and the settings, so values changed
        // in other screens are shown when this screen returns.
        refreshItems();
        refreshPushState();
        super.onResume();
        ActivityStats.onActivityResume(this);
    }
}
