/*
 * Receives a stream shared from another app through an ACTION_SEND or ACTION_SENDTO intent. When
 * the intent carries EXTRA_STREAM, the Uri and the intent's MIME type go into AppState static
 * fields. The screen then moves to SharePushWin if AppState.myDeviceAlive is set, or else to
 * loginAct in CALL start mode, and finishes. Any other intent gets a non-cancelable error dialog
 * instead.
 */
package com.miradex.iPushUi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.stats.agent.ActivityStats;
import com.miradex.iPushApi.AppState;
import com.miradex.iPushApi.CallMode;

//功能：第三方启动接口，显示调用第三方传递的图片数据
public class ThirdCall extends Activity {

    private String mimeType;        //传递过来的图片格式
    private Uri fileUri;            //传递过来的图片路径

    //屏幕初始化函数
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thirdcall); //设置显示界面
        ActivityStats.onActivityCreate(this);
        //传递过来参数的处理，如果是SEND和SENDTO都是用，没有则退出程序
        Intent intent = getIntent();
        // Stays false for a null intent, a missing action, any action other than SEND or SENDTO,
        // or a missing EXTRA_STREAM extra.
        boolean correct = false;
        if ((intent != null) && (intent.getAction() != null) && intent.getAction().equals(
                Intent.ACTION_SEND)) {
            Bundle extra = intent.getExtras();
            mimeType = intent.getType();
            if (extra == null || !extra.containsKey(Intent.EXTRA_STREAM)) {
                // Invalid action to receive the image
                correct = false;
            } else {
                fileUri = (Uri) (extra.get(Intent.EXTRA_STREAM));
                correct = true;
            }
        } else if ((intent != null) && (intent.getAction() != null) && intent
                .getAction().equals(Intent.ACTION_SENDTO)) {
            mimeType = intent.getType();
            Bundle extras = intent.getExtras();
            if (extras == null || !extras.containsKey(Intent.EXTRA_STREAM)) {
                correct = false;
            } else {
                fileUri = (Uri) (extras.get(Intent.EXTRA_STREAM));
                correct = true;
            }
        }
        Log.i("ThirdCall", "FileURL=" + fileUri);
        if (correct == false) {
            String message = getResources().getString(R.string.ThirdCallError);
            // The dialog cannot be dismissed with the back key, so its OK button is the only way
            // to close it.
            AlertDialog.Builder dialog = new AlertDialog.Builder(this).setMessage(message)
                    .setCancelable(false).setPositiveButton(
                            getResources().getString(R.string.OK), new ThirdCallCancelListener(this));
            dialog.create().show();
            Log.e("ThirdCall", "exit");
        } else {
            // The Uri goes into AppState.imageUri and the MIME type into AppState.imagePath; both
            // are set before either target screen starts.
            AppState.imageUri = fileUri;
            AppState.imagePath = mimeType;
            //如果已经登录进入图片显示页面，否则进入登录页面
            if (AppState.myDeviceAlive) {
                String type = mimeType; //相当于拷贝副本
                Uri imageUri = fileUri;
                Intent subIntent = new Intent(ThirdCall.this, SharePushWin.class);
                startActivity(subIntent);
            }else {
                Intent subIntent = new Intent(ThirdCall.this, loginAct.class);
                Bundle data = new Bundle(); //传递参数
                // The login screen is given the code of CallMode.CALL under the StartMode key.
                data.putInt("StartMode", CallMode.CALL.getCode());
                subIntent.putExtras(data);
                startActivity(subIntent);
            }
            // This screen finishes after handing off, so going back from the next screen does not
            // return here.
            finish();
        }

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
