/*
 * Login screen where the user enters a mobile number, requests a verification code and logs in
 * with it. initViews creates the LoginPresenter, reads the loginType extra and wires the back,
 * get-code and login buttons. Each button trims its input and checks it with TextUtils.isEmpty
 * before calling smscode or login on the presenter. The presenter answers through the LoginView
 * methods, which show tips or close the page on success. onDestroy detaches the presenter.
 */
package com.velmetia.mimaxiangce.views.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmetia.mimaxiangce.R;
import com.velmetia.mimaxiangce.mvp.model.UserInfoCenterModel;
import com.velmetia.mimaxiangce.mvp.presenter.LoginPresenter;
import com.velmetia.mimaxiangce.mvp.view.LoginView;
import com.velmetia.mimaxiangce.util.TextUtils;
import com.velmetia.mimaxiangce.views.ExtendBaseActivity;

/**
 * Description:验证码登录页面
 * loginType：1 普通进入，0 退出登录后进入；没有该参数时按 1 处理。两种情况返回都只是关闭本页。
 */
public class LoginActivity extends ExtendBaseActivity implements LoginView {

    ImageView backImageView;
    TextView titleTextView;
    EditText mobileEditText;
    EditText codeEditText;
    Button getCodeBtn;
    Button loginBtn;
    LoginPresenter mLoginPresenter;
    private int mLoginType;

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        // The presenter is created first so the click listeners set up below always have one to
        // call.
        mLoginPresenter = new LoginPresenter(this);
        mLoginType = getIntent().getIntExtra("loginType", 1);
        backImageView = findViewById(R.id.backImageView);
        titleTextView = findViewById(R.id.titleTextView);
        mobileEditText = findViewById(R.id.mobileEditText);
        codeEditText = findViewById(R.id.codeEditText);
        getCodeBtn = findViewById(R.id.getCodeBtn);
        loginBtn = findViewById(R.id.loginBtn);
        titleTextView.setText("登录");
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of trim, input made only of spaces counts as empty and is rejected
                // below.
                String mobile = mobileEditText.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    showTip("请输入手机号");
                    return;
                }
                // Only the mobile field is needed to request a code; the answer comes back through
                // smsCodeSuccess or an error callback.
                mLoginPresenter.smscode(mobile);
            }
        });
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = mobileEditText.getText().toString().trim();
                String code = codeEditText.getText().toString().trim();
                // Mobile is checked before the code, so with both fields empty only the 请输入手机号 tip
                // shows.
                if (TextUtils.isEmpty(mobile)) {
                    showTip("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    showTip("请输入验证码");
                    return;
                }
                mLoginPresenter.login(mobile, code, getVersionName());
            }
        });
    }

    @Override
    public void showLoading() {
        showLoadinDialog();
    }

    @Override
    public void hideLoading() {
        dimissLoadinDialog();
    }

    @Override
    public void ErrorMsg(String msg) {
        // ErrorMsg and showErrorMessage both end in showTip, so either error path from the
        // presenter looks the same to the user.
        showTip(msg);
    }

    @Override
    public void LoginSuccess(UserInfoCenterModel.ResultBean bean) {
        // The returned user bean is not used here; a successful login just closes the page,
        // whatever loginType was passed.
        finish();
    }

    @Override
    public void smsCodeSuccess() {
        showTip("验证码已发送");
    }

    @Override
    public void showErrorMessage(String msg) {
        showTip(msg);
    }

    @Override
    protected void onDestroy() {
        // This is needed because the presenter is made by hand in initViews, not through
        // MvpActivity's createPresenter, whose onDestroy would detach it.
        mLoginPresenter.detachView();
        super.onDestroy();
    }
}
