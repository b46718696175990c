/*
 * Login screen that pre-fills the user name and password saved in this activity's private
 * preferences under UserName and UserPwd, and wires the login and register buttons to their
 * listeners; openMainPage moves on to MainPage and closes this screen.
 */
package com.miradex.iPushUi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import com.stats.agent.ActivityStats;

//功能：用户登录操作
public class Userlogin extends Activity {

    AutoCompleteTextView userNameInput; //用户名文本框对象
    String savedUserName;
    String savedPassword;
    EditText passwordInput; //密码输入对象
    private Button loginButton; //登录按钮
    private Button registerButton; //注册按钮


    //画面初始化处理
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userlogin);
        ActivityStats.onActivityCreate(this);
        //各控件的实例化
        userNameInput = (AutoCompleteTextView) findViewById(R.id.username_edit);
        passwordInput = (EditText) findViewById(R.id.password_edit);
        loginButton = (Button) findViewById(R.id.login_button);
        registerButton = (Button) findViewById(R.id.register);

        //处理历史登录数据
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        savedUserName = preferences.getString("UserName", null);
        savedPassword = preferences.getString("UserPwd", null);
        userNameInput.setText(savedUserName);
        passwordInput.setText(savedPassword);

        //设置各组件的处理函数
        loginButton.setOnClickListener(new UserloginSaveListener(this));
        registerButton.setOnClickListener(new UserloginCancelListener(this));
    }

    //进入主界面
    static void openMainPage(Userlogin userlogin) {
        userlogin.startActivity(new Intent(userlogin, MainPage.class));
        // Finishing here keeps the login screen off the back stack once MainPage is open.
        userlogin.finish();
    }

}
