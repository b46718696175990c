/*
 * Full-screen viewer for one image given by URL, with an option to queue it for download. onCreate
 * reads the ImgUrl and ImgSize extras, derives the file name for the title, starts and binds
 * DownloadService, reads the display metrics, prepares the WebView, and then registers a global
 * layout listener on the root layout. showImage turns a pixel size into density-independent units
 * and loads a small HTML page that fits the image to the shorter side. startDownload works only
 * while downloadBinder is set and the name is a bare file name. onPause finishes the activity, so
 * leaving the screen always ends it.
 */
package com.miradex.iPushUi;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.stats.agent.ActivityStats;
import com.miradex.iPushApi.AppState;
import com.miradex.iPushApi.FileUtils;
import com.miradex.iPushServer.DownloadService;
import com.miradex.iPushServer.DownloadServiceBinder;

import java.io.File;

//功能：图片详细信息管理类
public class WebViewImg extends Activity {
    String imgUrl;  //图片的URL地址
    String imgName; //图片的名称
    long imgSize;   //图片的大小（字节）
    RelativeLayout rootLayout;  //此页面的标题栏，为后面的尺寸计算准备
    int screenWidth, screenHeight;  //当前设备窗口的宽和高尺寸
    float screenDensity;    //当前设备窗口尺寸对应的密度，用于计算实际的物理尺寸
    WebView webView;        //将图片用URL地址加载进来并显示
    private RelativeLayout finishButton ;       //点击后退的操作
    private RelativeLayout refreshButton;
    private TextView titleView;             //显示图片的名称
    /**
     * downloadBinder is set to null in onCreate; while it is still null, startDownload does
     * nothing and onDestroy skips unbinding.
     */
    private ServiceConnection downloadConnection = new WebViewImgServiceConnection(this); //服务链接
    DownloadServiceBinder downloadBinder;   //下载服务类

    //将图片加入下载服务
    static void startDownload(WebViewImg img) {
        if (img.downloadBinder != null) {
            // A name with directory parts is refused before any task is added.
            if (!isPlainFileName(img.imgName)) {
                FileUtils.showToast(img, img.getResources().getString(R.string.DownloadFailed));
                return;
            }
            // The save path is the value of getTime() on AppState.getShareState() followed
            // directly by the file name, with no separator added here.
            String savePath = AppState.getShareState().getTime() + img.imgName;
            // When addTask returns -1, only the failure toast is shown; any other return leads to
            // resetDownload(true).
            if (img.downloadBinder.addTask(img.imgUrl, savePath, img.imgSize, -1) == -1) {
                FileUtils.showToast(img, img.getResources().getString(R.string.DownloadFailed));
            } else {
                img.downloadBinder.resetDownload(true);
            }
        }
    }

    //文件名只能是下载目录中的单个文件名，不能包含目录部分
    private static boolean isPlainFileName(String name) {
        // A null name passes the check. Otherwise the name must equal its own last path element
        // and must not be . or ..; for example a.jpg passes, while dir/a.jpg and ../a.jpg fail
        // because getName returns only a.jpg.
        if (name == null) {
            return true;
        }
        return !name.equals(".") && !name.equals("..") && name.equals(new File(name).getName());
    }

    //按显示区域尺寸生成图片页面并加载
    static void showImage(WebViewImg img, int width, int height) {
        Log.e("Width", Integer.toString(width));
        Log.e("height", Integer.toString(height));
        // Pixel sizes are divided by the density to get dp; for example 720 px at density 2.0
        // gives 360.
        int widthDp = (int) (width / img.screenDensity);
        int heightDp = (int) (height / img.screenDensity);
        Log.e("Width1", Integer.toString(widthDp));
        Log.e("height1", Integer.toString(heightDp));
        String html;
        //URL放入HTML属性前需转义
        String url = img.imgUrl == null ? null : TextUtils.htmlEncode(img.imgUrl);
        // Portrait areas constrain the image width, and landscape or square ones its height, each
        // reduced by 6 dp; with 720 by 1280 px at density 2.0 the page sets width="354".
        if (width < height) {
            widthDp -= 6;
            html = String.format("<p><center><img src=\"%s\" width=\"%d\" /></center></p>", url, Integer.valueOf(widthDp));
        } else {
            heightDp -= 6;
            html = String.format("<p><center><img src=\"%s\" height=\"%d\" /></center></p>", url, Integer.valueOf(heightDp));
        }
        if (html != null) {
            // The HTML string is loaded with an empty base URL.
            img.webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
        }
    }

    //画面初始化函数
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webviewimg);
        ActivityStats.onActivityCreate(this);
        //接收由调用程序传递过来的图片实际URL地址和图片的大小（单位为bytes）
        Bundle bundle = this.getIntent().getExtras();
        // getLong returns 0 when ImgSize is missing.
        imgUrl = bundle.getString("ImgUrl");
        imgSize = bundle.getLong("ImgSize");
        // The name derived from the URL is both the title and the file name used by startDownload.
        imgName = FileUtils.getFileName(imgUrl);

        rootLayout = (RelativeLayout) findViewById(R.id.webviewimg_root);
        titleView = (TextView) findViewById(R.id.webviewimg_text);
        titleView.setText(imgName);

        //启动放大时需要的下载服务
        downloadBinder = null;
        // startService comes before bindService, so the service keeps running after this activity
        // unbinds.
        Intent serviceIntent = new Intent(WebViewImg.this, DownloadService.class);
        WebViewImg.this.startService(serviceIntent);
        WebViewImg.this.bindService(serviceIntent, downloadConnection, BIND_AUTO_CREATE);

        //获取屏幕的尺寸
        DisplayMetrics metrics = new DisplayMetrics();
        // The density is stored for the pixel to dp conversion in showImage.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        screenDensity = metrics.density;
        Log.e("Width0", Integer.toString(widthPixels));
        Log.e("height0", Integer.toString(heightPixels));
        //此处注意，原来的尺寸是针对硬件的物理尺寸，而不是对应的像素尺寸
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;


        //初始化页面上的控件实例
        webView = (WebView) findViewById(R.id.webviewimg_wview);
        finishButton = (RelativeLayout) findViewById(R.id.return_button);
        refreshButton = (RelativeLayout) findViewById(R.id.btn_ll);
        finishButton.setOnClickListener(new WebViewImgFinishListener(this));
        refreshButton.setOnClickListener(new WebViewImgRefreshListener(this));

        //将图片的URL地址加载到显示区域
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        //*负责处理复杂图片网页的加载显示
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setBackgroundColor(Color.parseColor("#000000"));

        // The listener is registered last, after webView and the screen metrics are set.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new WebViewImgLayoutListener(this));

    }

    @Override
    protected void onDestroy() {
        // Unbinds only when a binder was received.
        if (downloadBinder != null)
            this.unbindService(downloadConnection);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityStats.onActivityPause(this);
        // Finishing on every pause means the screen never stays in the back stack, and the unbind
        // in onDestroy follows.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityStats.onActivityResume(this);
    }
}
