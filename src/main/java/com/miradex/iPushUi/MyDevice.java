/*
 * Main screen activity that prepares the local device's shared state at startup and reacts to
 * network, package and transfer broadcasts. onCreate fills the shared PushInfo from the network,
 * the settings and the package data, creates storage folders and loads saved devices, then
 * registers six receivers that onDestroy unregisters again. The static helpers take the activity
 * as their first argument, so the receiver and listener classes can use them to start downloads,
 * open files, broadcast events and launch other screens. Incoming files go through startDownload,
 * which writes a record to the transfer database before queuing the task, so the queued task
 * carries that record id. onDestroy stops the LAN channel and both services, then kills the
 * process.
 */
package com.miradex.iPushUi;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.ActivityStats;
import com.miradex.iPushApi.AppSettings;
import com.miradex.iPushApi.AppState;
import com.miradex.iPushApi.CallMode;
import com.miradex.iPushApi.DeviceEntry;
import com.miradex.iPushApi.DeviceRegistrar;
import com.miradex.iPushApi.DeviceType;
import com.miradex.iPushApi.Direction;
import com.miradex.iPushApi.DiscMenuView;
import com.miradex.iPushApi.FileTask;
import com.miradex.iPushApi.FileType;
import com.miradex.iPushApi.FileUtils;
import com.miradex.iPushApi.LocalDataStore;
import com.miradex.iPushApi.LocalImageLoader;
import com.miradex.iPushApi.MsgDevDao;
import com.miradex.iPushApi.MsgRecord;
import com.miradex.iPushApi.NetChannelType;
import com.miradex.iPushApi.PushInfo;
import com.miradex.iPushApi.PushState;
import com.miradex.iPushApi.SystemAppLoader;
import com.miradex.iPushServer.ChannelServer;
import com.miradex.iPushServer.DevNode;
import com.miradex.iPushServer.DownloadService;
import com.miradex.iPushServer.DownloadServiceBinder;
import com.miradex.iPushServer.FileNode;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Timer;

public class MyDevice extends Activity {
    /**
     * Refreshes the local address and visibility whenever connectivity changes, and restarts LAN
     * sharing when the device stays visible.
     */
    public class NetChangeReceiver extends BroadcastReceiver {
        final MyDevice device;

        public NetChangeReceiver(MyDevice myDevice) {
            device = myDevice;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i("NetChangeReceiver", "-------------->" + action);
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Only the Wi-Fi link decides the state here.
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // The summary is set before the check below, so the hotspot test reads the address
            // just found, not the old one.
            device.deviceInfo.setSummary(NetworkHelper.getLocalIpAddress());
            // Without a Wi-Fi link the device stays visible only if its address passes the hotspot
            // test; otherwise it is hidden and LAN sharing is not restarted.
            if (!networkInfo.isConnected()) {
                if (!NetworkHelper.isHotspotAddress(device.deviceInfo.getSummary())) {
                    device.deviceInfo.setVisible(false);
                    return;
                }
            }
            device.deviceInfo.setVisible(true);
            // Same steps as startLanService: push the identity fields, set the LAN timeout, start
            // the file service, then start the LAN channel.
            if (device.channelServer != null) {
                device.channelServer.getDevChannel().setDeviceInfo(device.deviceInfo.getSubtitle(), device.deviceInfo.getAppName(), device.deviceInfo.getUnread());
                int channel = NetChannelType.NETChannelLan.getCode();
                if (device.deviceInfo.isVisible()) {
                    device.channelServer.getDevChannel().setLanOnlineTimeout(6);
                    device.channelServer.getDevChannel().startFileService(channel);
                    device.channelServer.getDevChannel().lanStart();
                }
            }
        }
    }


    /**
     * Broadcast receivers are created in the constructor so they already exist when onCreate
     * registers them; onDestroy must unregister each one.
     */
    private BroadcastReceiver onlineEventReceiver;
    private BroadcastReceiver fileNodeInfoReceiver;
    private BroadcastReceiver quitAllReceiver;

    NetworkHelper networkHelper;
    private ServiceConnection downloadConnection;
    private BroadcastReceiver packageAddedReceiver;
    private BroadcastReceiver packageRemovedReceiver;

    private int startMode;
    private com.miradex.iPushApi.ChannelServiceConnector channelConnector;
    private NetChangeReceiver netChangeReceiver;
    /**
     * Starts null in onCreate; onDestroy unbinds and stops the download service only when this is
     * non-null.
     */
    DownloadServiceBinder transferManager;
    private String deviceModel;
    
    /**
     * Intrinsic height of the menu icon drawable; used to scale app icons to one size.
     */
    int iconHeight;
    Context context;
    private TextView statusText;
    private MsgDevDao transferDatabase;
    String[] menuLabels;
    SystemAppLoader appLoader;
    private LocalImageLoader imageLoader;
    AppSettings appSettings;
    /**
     * Shared state of the local device, taken from AppState.getShareState, so other classes that
     * read it see the values set here.
     */
    PushInfo deviceInfo;
    /**
     * Not assigned anywhere in this class; each use is guarded by a null check.
     */
    ChannelServer channelServer;
    private LocalDataStore deviceDatabase;

    public MyDevice() {
        downloadConnection = new MyDeviceServiceConnection(this);
        packageAddedReceiver = new MyDeviceDataReceiver(this);
        packageRemovedReceiver = new DeviceDataReceiver(this);
        fileNodeInfoReceiver = new ActionResultReceiver(this);
        onlineEventReceiver = new DeviceOnlineReceiver(this);
        quitAllReceiver = new FinishReceiver(this);
    }

   
    /**
     * Clears the shared lists of received files and items, resets the server store, then cancels
     * notifications through a task run once on a new Timer after 3000 ms.
     */
    final void scheduleRefresh() {
    	NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        AppState.receivedFiles.clear();
        AppState.itemStore.clear();
        AppState.serverStore.reset();
        CancelNotifyTask cancelTask = new CancelNotifyTask(this, notificationManager);
        Timer timer = new Timer();
        timer.schedule(cancelTask, 3000L);
     
    }

    /**
     * Adds an entry for the node to the shared receivedFiles list, reusing FileTask fields: md5
     * holds the time and filePath holds the sender's nickname.
     */
    static void addFailedItem(FileNode node) {
        // The pattern uses hh, a 12-hour clock, so 14:05 is written as "02:05" with no AM/PM
        // marker.
        String time = new SimpleDateFormat("MM-dd hh:mm").format(new Date(System.currentTimeMillis()));
        DevNode sourceDevice = AppState.findDevice(node.getSourceDeviceId());
        FileTask item = new FileTask();
        item.setMd5(time);
        // When the source device is not in AppState, filePath stays unset.
        if (sourceDevice != null) {
            item.setFilePath(sourceDevice.getNickname());
        }
        item.setUrl(node.getHttp());
        item.setSize(node.getSize());
        item.setFileName(node.getName());
        AppState.receivedFiles.add(item);
    }

    /**
     * Sends the message id under the "InfoListID" key to any receiver of the receiveMsgID action.
     */
    static void broadcastReceivedMsgId(MyDevice device, int msgId) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("InfoListID", msgId);
        intent.setAction("action.ServerCall.receiveMsgID");
        intent.putExtras(bundle);
        device.context.sendBroadcast(intent);
    }

    /**
     * Opens a received file in a viewer chosen by its type code; any type other than picture,
     * music or video is ignored.
     */
    static void openFile(MyDevice device, FileNode node) {
        String url;
        // If encoding the URL fails, the raw URL is used, so music and video still open.
        try {
            url = FileUtils.encodeUrlPath(node.getHttp());
        } catch (Exception exception) {
            url = node.getHttp();
            exception.printStackTrace();
        }
        if (node.getType() == FileType.FileTypeFilePicture.getCode()) {
            // The image viewer gets the raw URL, not the encoded one.
            FileUtils.startImageViewer(device, node.getHttp(), node.getSize(), node.getName());
        } else if (node.getType() == FileType.FileTypeFileMusic.getCode()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), "audio/*");
            device.startActivity(intent);
        } else if (node.getType() == FileType.FileTypeFileVideo.getCode()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), "video/*");
            device.startActivity(intent);
        }
    }

    /**
     * Builds a list entry for a newly installed package, stores it with SystemAppLoader and
     * broadcasts it as an addition.
     */
    static void onPackageAdded(MyDevice device, String packageName) {
        PackageManager packageManager = device.getPackageManager();
        ApplicationInfo applicationInfo;
        PackageInfo packageInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException exception) {
            exception.printStackTrace();
            return;
        }
        Bitmap icon = FileUtils.drawableToBitmap(applicationInfo.loadIcon(packageManager));
        // Icons that are not 92px high are scaled to the menu icon height
        Bitmap scaledIcon = icon.getHeight() != 92 ? FileUtils.scaleBitmap(icon, device.iconHeight, device.iconHeight) : icon;
        String label = applicationInfo.loadLabel(packageManager).toString();
        // The APK file size is shown in the description and also stored as the entry's file size.
        String sourceDir = applicationInfo.publicSourceDir.toString();
        File file = new File(sourceDir);
        String description = device.getString(R.string.ver) + packageInfo.versionName
                + "  " + device.getString(R.string.size) + FileUtils.formatFileSize(file.length());
        ListItem app = new ListItem();
        app.setFileSize(file.length());
        app.setIcon(scaledIcon);
        app.setLabel(label);
        app.setDescription(description);
        app.setApkPath(sourceDir);
        app.setPackageName(packageName);
        app.setVersionName(packageInfo.versionName);
        app.setVersionCode(String.valueOf(packageInfo.versionCode));
        // addApp's return value becomes the ChangeID in the broadcast.
        device.broadcastAppChange(true, SystemAppLoader.addApp(app));
    }

    /**
     * Reports an app list change: IsADD tells add from remove, and ChangeID carries the value
     * returned by SystemAppLoader.
     */
    final void broadcastAppChange(boolean added, int changeId) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("IsADD", added);
        bundle.putInt("ChangeID", changeId);
        intent.setAction("action.MyDeviceBroadcaset.APPChange");
        intent.putExtras(bundle);
        sendBroadcast(intent);
    }

    /**
     * Replaces AppState.trustedDevices with the rows from the local device store; the list is
     * cleared first, so reloading never duplicates entries.
     */
    private void loadDeviceList() {
        deviceDatabase = new LocalDataStore(this);
        AppState.trustedDevices.clear();
        deviceDatabase.open();
        Cursor cursor = deviceDatabase.queryDevices();
        if (cursor != null && cursor.getCount() > 0) {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                // Columns 1 to 3 hold id, nickname and type; column 0 is not read.
                String deviceId = cursor.getString(1);
                String nickname = cursor.getString(2);
                int type = cursor.getInt(3);
                DeviceEntry entry = new DeviceEntry(deviceId, nickname, type);
                AppState.trustedDevices.add(entry);
            }

        }
        cursor.close();
        deviceDatabase.close();
       
    }

    /**
     * Broadcasts an online event with CallBackFun "update"; the LAN channel code picks the
     * nearby-device action, and every other code picks the my-device action.
     */
    static void broadcastOnlineEvent(MyDevice device, int channel) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("CallBackFun", "update");
        if (channel == NetChannelType.NETChannelLan.getCode()) {
            intent.setAction("action.ServerCall.neardev_onlinevent");
        } else {
            intent.setAction("action.ServerCall.mydev_onlinevent");
        }
        intent.putExtras(bundle);
        device.sendBroadcast(intent);
    }

    /**
     * Queues a download for a received file node, after first writing its transfer record so the
     * task carries that record id.
     */
    static void startDownload(MyDevice device, DevNode node, FileNode fileNode, long actionId) {
        String savePath = receivePath(fileNode.getName());
        int recordId = device.insertTransferRecord(node, fileNode, actionId);
        // addTask returning -1 means the task was not queued; an error dialog is shown and no
        // refresh happens.
        if (device.transferManager.addTask(fileNode.getHttp(), savePath, fileNode.getSize(), recordId) == -1) {
            FileUtils.showErrorDialog(device, device.getResources().getString(R.string.msg_sdrom_ararm));
        } else {
            // The download is started and the details screen opened only when that screen is not
            // already shown; otherwise the queued task is left for the running screen.
            if (!AppState.downloadDetailsShown) {
                device.transferManager.startDownload();
                Intent intent = new Intent(device, DownloadDetailsDialog.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("TaskStart", true);
                intent.putExtras(bundle);
                device.startActivity(intent);
            }
            device.scheduleRefresh();
        }
    }

    /**
     * Keeps only the last path part of the sender's name and puts the download folder in front of
     * it, for example "pics/a.jpg" becomes folder + "a.jpg".
     */
    private static String receivePath(String name) {
        String leaf = name == null ? name : new File(name).getName();
        // getTime holds the download folder set in onCreate; with the fallback it is the files dir
        // plus "/", so no separator is added here.
        return AppState.getShareState().getTime() + leaf;
    }

    /**
     * Removes the package from SystemAppLoader and broadcasts the removal only when the returned
     * id is zero or more; a negative id means no broadcast.
     */
    static void onPackageRemoved(MyDevice device, String packageName) {
        int changeId = SystemAppLoader.removeApp(packageName);
        if (changeId >= 0) {
            device.broadcastAppChange(false, changeId);
        }
    }

    /**
     * Three-button dialog shown for both the back key and the menu item; each button has its own
     * listener.
     */
    private void showExitDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.ui_etextView_exitinfo));
        builder.setPositiveButton(context.getResources().getString(R.string.ui_exit_btn), new DeviceActionListener(this));
        builder.setNeutralButton(context.getResources().getString(R.string.ui_btn_minimize), new MyDeviceFinishListener(this));
        builder.setNegativeButton(getResources().getString(R.string.ui_cancel_btn), new MyDeviceNoOpListener(this));
        builder.create();
        builder.show();
    }

    /**
     * Opens the file category screen for the local device; the null PushDevID passes no remote
     * device id.
     */
    static void openFileClassification(MyDevice device, String whichItem) {
        Intent intent = new Intent(device, FileClassification.class);
        Bundle bundle = new Bundle();
        bundle.putString("PushDevID", null);
        bundle.putString("WhichItem", whichItem);
        intent.putExtras(bundle);
        device.startActivity(intent);
    }

    static void openMessageDialog(MyDevice device) {
        device.startActivity(new Intent(device, MyMsgessDialog.class));
    }

    /**
     * Does nothing until channelServer is set; then pushes the local identity to the device
     * channel and, if the device is visible, starts LAN sharing.
     */
    static void startLanService(MyDevice device) {
        if (device.channelServer != null) {
            device.channelServer.getDevChannel().setDeviceInfo(device.deviceInfo.getSubtitle(), device.deviceInfo.getAppName(), device.deviceInfo.getUnread());
            int channel = NetChannelType.NETChannelLan.getCode();
            if (device.deviceInfo.isVisible()) {
                // The timeout is set before the file service and the LAN channel start, so those
                // starts use the value 6.
                device.channelServer.getDevChannel().setLanOnlineTimeout(6);
                device.channelServer.getDevChannel().startFileService(channel);
                device.channelServer.getDevChannel().lanStart();
            }
        }
    }

    static void openShareApp(MyDevice device) {
        Intent intent = new Intent(device, ShareAppWin.class);
        Bundle bundle = new Bundle();
        bundle.putString("PushDevID", null);
        intent.putExtras(bundle);
        device.startActivity(intent);
    }

    /**
     * Opens the directory browser at the external storage root with an unknown file type; if no
     * root is found, an error dialog is shown and nothing opens.
     */
    static void openLocalDirList(MyDevice device) {
        Intent intent = new Intent(device, LocalDirList.class);
        Bundle bundle = new Bundle();
        String root = FileUtils.getExternalStorageDir();
        if (root == null) {
            FileUtils.showErrorDialog(device, device.getResources().getString(R.string.ErrSD));
        } else {
            bundle.putString("PushDevID", null);
            bundle.putString("DirEnter", root);
            bundle.putString("WinName", device.getResources().getString(R.string.title_SD));
            bundle.putInt("FileType", FileType.FileTypeUnknown.getCode());
            intent.putExtras(bundle);
            device.startActivity(intent);
        }
    }

    /**
     * Runs DeviceActionTask; called from outside this class.
     */
    static void runExitTask(MyDevice device) {
        new DeviceActionTask(device).execute();
    }

    /**
     * Reloading the layout replaces every view, so the menu listener and statusText must be
     * fetched again or they would refer to the old views.
     */
    public void onConfigurationChanged(Configuration configuration) {
    	
        setContentView(R.layout.main);
        ((DiscMenuView)findViewById(R.id.discmenuview)).setOnDiscMenuViewClickedListener(new MenuItemListener(this, (byte)0));
        statusText = (TextView)findViewById(R.id.devicetext);
        // Only two labels here, while onResume picks among three device types.
        if (deviceInfo.getUnread() == DeviceType.DeviceTypePhoneAndroid.getCode()) {
        	statusText.setText(getResources().getString(R.string.line_one));
        } else {
        	statusText.setText(getResources().getString(R.string.line_two));
        }
        super.onConfigurationChanged(configuration);
        
    }

    /**
     * Requires the launching intent to carry extras; StartMode comes from them and picks whether
     * the share screen opens at the end.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        ActivityStats.onActivityCreate(this);
        startMode = getIntent().getExtras().getInt("StartMode");
        Log.i("MyDevice", "#################Init");
        // Read elsewhere to know this screen is alive; onDestroy sets it back to false.
        AppState.myDeviceAlive = true;
        context = this;
        networkHelper = new NetworkHelper(this);
        transferManager = null;
        // The service is both started and bound, so it keeps running independently of the binding.
        Intent intent = new Intent(getApplicationContext(), DownloadService.class);
        getApplicationContext().startService(intent);
        getApplicationContext().bindService(intent, downloadConnection, Context.BIND_AUTO_CREATE);
        // Labels for the disc menu, filled from string resources.
        menuLabels = new String[6];
        menuLabels[0] = getResources().getString(R.string.one);
        menuLabels[1] = getResources().getString(R.string.two);
        menuLabels[2] = getResources().getString(R.string.three);
        menuLabels[3] = getResources().getString(R.string.five);
        menuLabels[4] = getResources().getString(R.string.four);
        menuLabels[5] = getResources().getString(R.string.setting);
        ((DiscMenuView)findViewById(R.id.discmenuview)).setOnDiscMenuViewClickedListener(new MenuItemListener(this, (byte)0));
        // The icon height must be known before appLoader.load, which receives it for scaling
        // icons.
        iconHeight = getResources().getDrawable(R.drawable.ui_img_nl).getIntrinsicHeight();
        imageLoader = new LocalImageLoader(this);
        imageLoader.load();
        appLoader = new SystemAppLoader();
        appLoader.load(this, iconHeight);
        // Clears files left in the shared list from an earlier run in the same process.
        AppState.receivedFiles.clear();
        appSettings = new AppSettings(this);
        deviceInfo = AppState.getShareState();
        // The progress field starts at the platform SDK level; the app version code read below
        // replaces it, and the version note check reads that.
        deviceInfo.setProgress(android.os.Build.VERSION.SDK_INT);
        // The local IP, MAC address and visibility are set first; the rest of the identity comes
        // from the settings and the package below.
        deviceInfo.setSummary(NetworkHelper.getLocalIpAddress());
        deviceInfo.setLabel(networkHelper.getMacAddress());
        deviceInfo.setSubtitle(networkHelper.getMacAddress());
        // Visible when Wi-Fi is connected or the address passes the hotspot test; otherwise hidden
        // and a tab change broadcast asks for tab 1.
        if (!networkHelper.isWifiConnected()) {
            if (!NetworkHelper.isHotspotAddress(deviceInfo.getSummary())) {
                deviceInfo.setVisible(false);
                if (deviceInfo.isVisible()) {
                	Toast.makeText(this.getApplicationContext(), this.getResources().getString(R.string.ui_error_wifi_error), Toast.LENGTH_SHORT).show();
                } else {
                	Intent tabIntent = new Intent();
               	    Bundle tabBundle = new Bundle();
               	    tabBundle.putInt("TabNum", 1);
               	    tabIntent.setAction("action.anypush.ChangeTabActivity");
               	    tabIntent.putExtras(tabBundle);
               	    sendBroadcast(tabIntent);
                }
               
            } else {
                deviceInfo.setVisible(true);
            }
        } else {
            deviceInfo.setVisible(true);
        }
        // getUnread holds the local device type code, which the screen label and the channel setup
        // read.
        deviceInfo.setAppName(appSettings.getLocalDevName());
        deviceInfo.setUnread(appSettings.getLocalDevType());
        deviceInfo.setPriority(appSettings.getRevConfig());
        deviceInfo.setRead(appSettings.isImgShow());
        deviceInfo.useDefaultIcon();
        String packageName = getPackageName();
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
            // A failed lookup leaves progress at the SDK level set above, and the error is only
            // logged.
            deviceInfo.setProgress(packageInfo.versionCode);
            deviceInfo.setDetail(packageInfo.versionName);
            deviceInfo.setTitle(packageInfo.applicationInfo.publicSourceDir.toString());
            deviceInfo.setContent(packageInfo.packageName);
        }
        catch (android.content.pm.PackageManager.NameNotFoundException e) {
            Log.e("StartUP---", "Err: Find verCode fail");
        }
        deviceInfo.setExtra(getResources().getString(R.string.ui__system_system));
        // The download folder is the external storage root, or the app files dir plus "/" when no
        // root is found, after showing an error.
        String storageRoot = FileUtils.getExternalStorageRoot(this);
        if (storageRoot == null) {
            FileUtils.showErrorDialog(this, getResources().getString(R.string.ui_message_sdcard_error));
            deviceInfo.setTime(getApplicationContext().getFilesDir().toString() + "/");
        } else {
            deviceInfo.setTime(storageRoot);
        }
        // The extra folder is under external storage only while it is mounted, and the cache dir
        // otherwise.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deviceInfo.setExtraData(Environment.getExternalStorageDirectory().toString() + getResources().getString(R.string.ui_etextView_dir_root));
        } else {
            deviceInfo.setExtraData(getCacheDir().getPath());
        }
        String downloadDir = AppState.getShareState().getTime();
        File file = new File(downloadDir);
        // Both folders are created here so that later downloads and writes find them already in
        // place.
        if (!file.exists()) {
            file.mkdirs();
        }
        String extraDir = deviceInfo.getExtraData();
        if (extraDir != null) {
            File extraDirFile = new File(extraDir);
            if (!extraDirFile.exists()) {
                extraDirFile.mkdirs();
            }
        }
        statusText = (TextView)findViewById(R.id.devicetext);
        if (deviceInfo.getUnread() == DeviceType.DeviceTypePhoneAndroid.getCode()) {
        	statusText.setText(getResources().getString(R.string.line_one));
        } else {
        	statusText.setText(getResources().getString(R.string.line_two));
        }
       
        // The version note is shown once for version codes up to 130 until the settings record
        // that it was seen.
        if (deviceInfo.getProgress() <= 130 && !appSettings.isVersionNoteShown()) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.ui_etextView_versionnote));
            builder.setMessage(getResources().getString(R.string.ui_message_versionnote));
            builder.setNegativeButton(getResources().getString(R.string.ui_ok_butn), new CancelClickListener(this));
            builder.create();
            builder.show();
        }
        transferDatabase = new MsgDevDao(this);
        // The trusted device list is loaded before the channel connector and its listener are
        // created, so it is in place when that listener runs.
        loadDeviceList();
        channelConnector = new com.miradex.iPushApi.ChannelServiceConnector(getApplicationContext());
        TrustListLoader trustListLoader = new TrustListLoader(this, (byte)0);
        channelConnector.setListener(trustListLoader);
        IntentFilter onlineFilter = new IntentFilter();
        onlineFilter.addAction("action.ServerCall.onlinevent");
        registerReceiver(onlineEventReceiver, onlineFilter);
        IntentFilter fileNodeFilter = new IntentFilter();
        fileNodeFilter.addAction("action.ServerCall.receiveFileNodeInfo");
        registerReceiver(fileNodeInfoReceiver, fileNodeFilter);
        IntentFilter quitAllFilter = new IntentFilter();
        quitAllFilter.addAction("action.anyPush.quitAll");
        registerReceiver(quitAllReceiver, quitAllFilter);
        IntentFilter netChangeFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        netChangeReceiver = new NetChangeReceiver(this);
        registerReceiver(netChangeReceiver, netChangeFilter);
        IntentFilter packageAddedFilter = new IntentFilter();
        packageAddedFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // The package broadcasts carry a package: URI, so the filters need this data scheme or
        // they would match nothing.
        packageAddedFilter.addDataScheme("package");
        registerReceiver(packageAddedReceiver, packageAddedFilter);
        IntentFilter packageRemovedFilter = new IntentFilter();
        packageRemovedFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageRemovedFilter.addDataScheme("package");
        registerReceiver(packageRemovedReceiver, packageRemovedFilter);
        deviceModel = android.os.Build.MODEL;
        DeviceRegistrar registrar = new DeviceRegistrar(this);
        // Registration receives the filled PushInfo, so it must come after all the fields above
        // are set.
        registrar.register(deviceInfo);
        if (deviceModel.indexOf("HTC Desire") < 0) {
            Log.i("JNIDoudou_Debug", "This is not HTC Desire.");
        } else {
            Log.i("JNIDoudou_Debug", "This is HTC Desire.");
        }
        // A CALL start mode opens the share screen on top of this one.
        if (startMode == CallMode.CALL.getCode()) {
            Intent shareIntent = new Intent(this, SharePushWin.class);
            startActivity(shareIntent);
        }
    }

    /**
     * Adds one item with id 0, which onOptionsItemSelected maps to the exit dialog.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 0, 0, getResources().getString(R.string.ui__system_log)).setIcon(R.drawable.exit);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Writes a received-file record with state DOWNLOAD_NONE and session 0 and returns its row id
     * as an int; the database is opened and closed around each insert.
     */
    final int insertTransferRecord(DevNode node, FileNode fileNode, long actionId) {
        // Builds the same save path as startDownload, so the record and the queued task point to
        // the same file.
        String savePath = receivePath(fileNode.getName());
        MsgRecord record = new MsgRecord();
        record.setActionId(actionId);
        record.setDirection(Direction.DIR_RECVIED.getCode());
        record.setFileName(fileNode.getName());
        record.setLinkDev(fileNode.getFromDev());
        record.setSavePath(savePath);
        record.setSessionId(0L);
        record.setHttpSrc(fileNode.getHttp());
        record.setState(PushState.STATE_DOWNLOAD_NONE.getCode());
        record.setTime(FileUtils.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
        record.setTotal(fileNode.getTotal());
        record.setSize(fileNode.getSize());
        // With a null node the device id and type fields stay unset.
        if (node != null) {
            record.setDevId(node.getDeviceID());
            record.setDevType(node.getType());
        }
        transferDatabase.open();
        int rowId = (int)transferDatabase.insertMessage(record);
        transferDatabase.close();
        return rowId;
    }

    /**
     * Unregisters the six receivers registered in onCreate, stops LAN sharing, stops the channel
     * and download services, then ends the process.
     */
    protected void onDestroy() {
        Log.i("MyDevice", "onDestroy");
        AppState.myDeviceAlive = false;
        unregisterReceiver(onlineEventReceiver);
        unregisterReceiver(fileNodeInfoReceiver);
        unregisterReceiver(netChangeReceiver);
        unregisterReceiver(packageAddedReceiver);
        unregisterReceiver(packageRemovedReceiver);
        unregisterReceiver(quitAllReceiver);
        Log.i("stopNetEvent", "lanStop");
        int channel = NetChannelType.NETChannelLan.getCode();
        // Errors while stopping the channel are only logged, so the rest of the cleanup still
        // runs.
        try {
            if (channelServer != null) {
                channelServer.getDevChannel().stopFileService(channel);
                channelServer.getDevChannel().lanStop();
            }
        }
        catch (Exception exception) {
            Log.e("stopNetEvent", exception.toString());
        }
        channelConnector.unbindChannelService();
        channelConnector.stopChannelService();
        if (transferManager != null) {
            getApplicationContext().unbindService(downloadConnection);
            Intent intent = new Intent(getApplicationContext(), DownloadService.class);
            getApplicationContext().stopService(intent);
        }
        super.onDestroy();
        // Killing the process after super.onDestroy ends everything running in it, including the
        // static AppState.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean result;
        // The back key is consumed to ask before leaving instead of closing at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {    
            showExitDialog();
            result = true;
        }else{
        	result = super.onKeyDown(keyCode, event);
        	}
		return result;

    }

    /**
     * Returns true for every item; only id 0 has an action.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
        case 0:
            showExitDialog();
            break;
        }
        return true;
    }

    protected void onPause() {
        super.onPause();
        ActivityStats.onActivityPause(this);
    }

    /**
     * Resets the device label on every resume, with a third label for types other than Android
     * phone and pad.
     */
    protected void onResume() {
        super.onResume();
        ActivityStats.onActivityResume(this);
        if (deviceInfo.getUnread() == DeviceType.DeviceTypePhoneAndroid.getCode()) {
        	statusText.setText(getResources().getString(R.string.line_one));
        } else if (deviceInfo.getUnread() == DeviceType.DeviceTypePadAndroid.getCode()) {
        	statusText.setText(getResources().getString(R.string.line_two));
        }else{
        	statusText.setText(getResources().getString(R.string.line_three));
        }
    }
}
