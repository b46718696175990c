/*
 * Custom view for the version information panel: it inflates its own layout, appends the installed
 * versionName to the version label and wires the check button to a listener. checkUpdate opens a
 * wait dialog and passes a request XML built by ReleaseXmlBuilder to the update checker.
 * showUpdateDialog presents the entry at a given index of AppState.releaseVersions with update now
 * and later buttons. The update and download callbacks are created once in the constructor and
 * receive this layout and its context.
 */
package com.miradex.iPushUi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.stats.agent.ActivityStats;
import com.miradex.iPushApi.AppState;
import com.miradex.iPushApi.PushInfo;
import com.miradex.iPushApi.ReleaseXmlBuilder;
import com.miradex.iPushApi.VersionInfo;

//功能：版本信息设置界面
public class VerInfoLayout extends RelativeLayout {
    private Button checkUpdateButton;   //获取升级信息和下载数据
    Context context; //当前Android APP的上下文

    PushInfo deviceInfo; //当前设备信息
    WaitDialog progressDialog;  //进度条对象

    VerInfoUpdateCallback updateChecker;     // 版本检查更新器.
    VerInfoDownloadCallback downloader; // 更新下载器

    //构造函数
    public VerInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating with attachToRoot true makes the layout's views children of this view, which
        // lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.verinformation, this, true);
        ActivityStats.onActivityCreate(context);
        updateChecker = new VerInfoUpdateCallback(this,this.context);
        //获取设备信息类
        deviceInfo = AppState.getShareState();
        //下载类
        downloader = new VerInfoDownloadCallback(this, this.context);
        //获取升级信息按钮处理
        checkUpdateButton = (Button) findViewById(R.id.verinformation_checkvers);
        checkUpdateButton.setOnClickListener(new VerInfoLayoutClickListener(this));
        //显示版本号
        TextView versionValue = (TextView) findViewById(R.id.system_version_value);
        // The version is appended to the label's existing text; if getAppVersion returns null, the
        // text null is appended.
        versionValue.setText(versionValue.getText() + getAppVersion());
    }

    /**
     * Looks up this app's own package with no extra flags and returns its versionName, or null if
     * the lookup throws NameNotFoundException.
     */
    private String getAppVersion() {
        String version = null;
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            //this should never happen. however, you should check for null in case strange things happen!
            e.printStackTrace();
        }
        return version;
    }

    //显示升级信息对话框
    static void showUpdateDialog(VerInfoLayout layout, int index) {
        View view = LayoutInflater.from(layout.context).inflate(R.layout.update_dialog, null);
        TextView infoView = (TextView) view.findViewById(R.id.update_info_text);
        AlertDialog.Builder builder = new AlertDialog.Builder(layout.context);
        builder.setIcon(R.drawable.update_icon);
        builder.setMessage(layout.context.getResources().getString(R.string.NewVersion));
        builder.setView(view);
        // index selects the entry in AppState.releaseVersions whose description is shown.
        infoView.setText(((VersionInfo) AppState.releaseVersions.get(index)).buildDisplayText(layout.context));
        // Both button listeners get this layout, and the update button's listener also gets the
        // index of the release being shown.
        builder.setPositiveButton(layout.context.getResources().getString(R.string.UpdateNow),
                new VerInfoDeleteDialogListener(layout, index));
        builder.setNegativeButton(layout.context.getResources().getString(R.string.UpdateLater),
                new VerInfoCancelDialogListener(layout));
        builder.create();
        builder.show();
    }

    //检查版本更新
    static void checkUpdate(VerInfoLayout layout) {
        // The dialog is kept in progressDialog; nothing in this method closes it.
        layout.progressDialog = new WaitDialog(layout.context, layout.context.getResources().getString(R.string.WaitTitle),
                layout.context.getResources().getString(R.string.CheckingVersion));
        // Any exception from building the request or starting the search is only printed, and the
        // method then returns normally.
        try {
            String request = new ReleaseXmlBuilder(layout.context).buildXml();
            layout.updateChecker.search(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
