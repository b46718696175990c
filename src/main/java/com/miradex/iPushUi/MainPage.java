/*
 * Main screen that hosts four tabs (my devices, nearby devices, history, settings), switched
 * through a row of radio buttons and also through a broadcast handled by MainPageTabReceiver.
 * onCreate resets AppState, sends a release-list request through VersionChecker and builds the
 * tabs; the checker calls back into onUpdate. onUpdate compares the newest listed version code
 * with the installed one and offers a download dialog whose buttons go to MainPageDeleteListener
 * and MainPageCancelListener. The static helpers take the page as a parameter and work on its
 * fields, so they only work after onCreate has filled those fields.
 */
package com.miradex.iPushUi;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.analytics.agent.ActivityStats;
import com.miradex.iPushApi.AppState;
import com.miradex.iPushApi.CallMode;
import com.miradex.iPushApi.FailureListener;
import com.miradex.iPushApi.PushInfo;
import com.miradex.iPushApi.ReleaseXmlBuilder;
import com.miradex.iPushApi.UpdateListener;
import com.miradex.iPushApi.VersionChecker;
import com.miradex.iPushApi.VersionInfo;
import com.umeng.fb.NotificationType;
import com.umeng.fb.UMFeedbackService;

public class MainPage extends TabActivity implements UpdateListener, FailureListener {
	
	/** TabHost**/
	public TabHost tabHost;

	private VersionChecker versionChecker;
	private PushInfo deviceInfo;
	/**
	 * Request XML built once in onCreate and resent unchanged on every retry from onUpdate.
	 */
	private String releaseRequest;
	MainPageDownloadHelper downloadHelper;
	/**
	 * Taken from the launching intent's "StartMode" extra, defaulting to CallMode.NORMAL's code,
	 * and passed on only to the MyDevice tab.
	 */
	private int startMode;
	/**
	 * Starts at 3 and is decremented on each unusable reply, so at most three requests go out in
	 * total.
	 */
	private int retryCount;
	public RadioGroup radioGroup;
	RadioButton myDevButton;
	RadioButton nearDevButton;
	RadioButton historyButton;
	RadioButton settingsButton;
	ProgressDialog progressDialog;
	/**
	 * The same instance is registered in onCreate and unregistered in onDestroy; unregistering
	 * needs that exact object.
	 */
	private BroadcastReceiver tabChangeReceiver = new MainPageTabReceiver(this);

	// 根据索引返回标签页的tag
	static String getTabTag(int index) {
		String tag;
		// Indexes follow the order the tabs are added in onCreate; any index outside 0 to 3 yields
		// null.
		switch (index) {
			case 0:
				tag = "myDev";
				break;
			case 1:
				tag = "nearDev";
				break;
			case 2:
				tag = "hrecord";
				break;
			case 3:
				tag = "set";
				break;
			default:
				tag = null;
				break;
		}
		return tag;
	}

	// 显示进度对话框
	static void showProgressDialog(MainPage page) {
		// Horizontal and non-indeterminate so a numeric progress value is shown; cancelable, so
		// the user can dismiss it with back.
		page.progressDialog = new ProgressDialog(page);
		page.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		page.progressDialog.setTitle(page.getResources().getString(R.string.title_ver_update));
		page.progressDialog.setMessage(page.getResources().getString(R.string.loading));
		page.progressDialog.setIndeterminate(false);
		// The bar starts out empty; the download's updates fill it.
		page.progressDialog.setProgress(0);
		page.progressDialog.setCancelable(true);
		page.progressDialog.show();
	}

	// 根据索引选中对应的标签按钮
	static void checkTabButton(MainPage page, int index) {
		// Same index order as getTabTag; an out-of-range index leaves the selection unchanged.
		switch (index) {
			case 0:
				page.myDevButton.setChecked(true);
				break;
			case 1:
				page.nearDevButton.setChecked(true);
				break;
			case 2:
				page.historyButton.setChecked(true);
				break;
			case 3:
				page.settingsButton.setChecked(true);
				break;
			default:
				break;
		}
	}

	@Override
	public final void onUpdate() {
    	int latestIndex = 0;
    	// A negative index means no usable version was found. Trace: retryCount 3 becomes 2 and
    	// the request is resent, then 1 and resent, then 0 and nothing more is sent.
    	if ((latestIndex = AppState.findLatestVersionIndex()) < 0){
    		Log.e("onVerRequestError", "###Err:"+this.getResources().getString(R.string.err_get_ver_list));
    		this.retryCount--;
    		if (this.retryCount > 0) {
        		this.versionChecker.checkVersion(this.releaseRequest);
    		}
    	} else {
    		// 检测是否存在更新版本
    		int latestVer = Integer.valueOf(((VersionInfo) AppState.releaseVersions.get(latestIndex)).getVcode()).intValue();
    		int installedVer = deviceInfo.getProgress();
    		if ( latestVer > installedVer){
    			// 提示更新
    	        View view = LayoutInflater.from(this).inflate(R.layout.asyncload, null);
    	        TextView display = (TextView)view.findViewById(R.id.loadsize);
    			AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	        builder.setIcon(R.drawable.alert);
    	        builder.setMessage(this.getResources().getString(R.string.find_new_ver));
    	        builder.setView(view);
    	        
    	        // The inflated asyncload layout carries the version's display text inside the
    	        // dialog.
    	        display.setText(((VersionInfo) AppState.releaseVersions.get(latestIndex)).buildDisplayText(this));

    	        // The index is handed on so the confirm handler works on the same release that was
    	        // displayed.
    	        builder.setPositiveButton(this.getResources().getString(R.string.sure),
    					new MainPageDeleteListener(this, latestIndex));
    	        
    	        builder.setNegativeButton(this.getResources().getString(R.string.cancel),
    					new MainPageCancelListener(this));

    	        builder.create();
    	        builder.show();

    		} else {
    			Log.i("onVerRequestComplete", "Ver:"+this.getResources().getString(R.string.find_none_ver));
    		}
    	}
	}

	@Override
	public final void onFailure() {
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.mainforms);
        
		// Analytics is set up before anything else in onCreate, so this screen is bound and
		// reported on every creation.
		ActivityStats.init();
		ActivityStats.bind(this);
		ActivityStats.refresh(this);
		ActivityStats.report(this);
		
		// 建立反馈
		UMFeedbackService.a(this, NotificationType.AlertDialog);
        
        // 初始化应用程序配置
        AppState.clearAll();

        // 获取启动模式
        startMode = getIntent().getIntExtra("StartMode", CallMode.NORMAL.getCode());
        this.retryCount = 3;

        // Any failure while building or sending the request is only logged, so the tabs are still
        // created without an update check.
        try {
        	this.releaseRequest = new ReleaseXmlBuilder(this).buildXml();
        	// 创建请求对象
        	this.versionChecker = new VersionChecker();
        	// 注册事件
        	this.versionChecker.setUpdateListener(this);
        	this.versionChecker.setFailureListener(this);
        	this.versionChecker.checkVersion(this.releaseRequest);
        } catch (Exception e) {
        	e.printStackTrace();
        	Log.e("CreatRequestVersion", "ERR:"+e.toString());
        }
        this.deviceInfo = AppState.getShareState();
        this.downloadHelper = new MainPageDownloadHelper(this, this);
        
        // 注册广播
        IntentFilter filter = new IntentFilter();
        // Tab-switch requests arrive as broadcasts carrying this action.
        filter.addAction("action.anypush.ChangeTabActivity");
        registerReceiver(tabChangeReceiver, filter);
        
        
        // Tabs are added in index order 0 to 3, which getTabTag and checkTabButton rely on.
        tabHost = this.getTabHost();
        // 我的设备
        Intent myDevice = new Intent(this, MyDevice.class);
        // 将启动模式放入参数
        Bundle pushBundle = new Bundle();
        pushBundle.putInt("StartMode", this.startMode);
        myDevice.putExtras(pushBundle);
        TabHost.TabSpec spec  = tabHost.newTabSpec("myDev").setIndicator("myDev");  
        spec.setContent(myDevice);    
        tabHost.addTab(spec);  
        // 周边设备
        Intent nearbyDevice = new Intent(this, NearDev.class);
        spec  = tabHost.newTabSpec("nearDev").setIndicator("nearDev");  
        spec.setContent(nearbyDevice);    
        tabHost.addTab(spec); 
        // 历史记录
        Intent historicalRecords = new Intent(this, HistoricalRecordsView.class);
        spec  = tabHost.newTabSpec("hrecord").setIndicator("hrecord");  
        spec.setContent(historicalRecords);    
        tabHost.addTab(spec);
        // 设置
        Intent sysConfig = new Intent(this, SysConfig.class);
        spec  = tabHost.newTabSpec("set").setIndicator("set");  
        spec.setContent(sysConfig);    
        tabHost.addTab(spec);
        
        // Note the id mapping: history uses radio_button3 and settings uses radio_button2.
        myDevButton = (RadioButton) findViewById(R.id.radio_button0);
        nearDevButton = (RadioButton) findViewById(R.id.radio_button1);
        historyButton = (RadioButton) findViewById(R.id.radio_button3);
        settingsButton = (RadioButton) findViewById(R.id.radio_button2);
        radioGroup = (RadioGroup) findViewById(R.id.gprofiles);
        // The listener is attached after all tabs exist, so any change it handles can reach every
        // tab.
        radioGroup.setOnCheckedChangeListener(new MainPageTabCheckListener(this));
        
        
        LinearLayout linear = (LinearLayout) findViewById(R.id.gline);
        ViewTreeObserver observer = linear.getViewTreeObserver(); 
        // The listener receives the layout so it can act once that view has been laid out.
        observer.addOnGlobalLayoutListener (new MainPageLayoutListener(this, linear));
    }
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(tabChangeReceiver);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here, so it never reaches the default handling that would finish this
		// activity.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared after the notification is cancelled, so the cancel happens once per
		// return from the background.
		if (AppState.sentToBackground) {
			NotificationManager notificationManager = (NotificationManager) getSystemService(android.app.Service.NOTIFICATION_SERVICE);
			notificationManager.cancel(1121);
			AppState.sentToBackground = false;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
