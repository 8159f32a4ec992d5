/*
 * Runs a four-digit code entry screen that asks for the code twice and, when both entries match,
 * stores it through BeanBase as either the main or the false password, chosen by the typePwd
 * extra. Digit and delete taps arrive in onViewClicked, which calls keyboard or deleteNum. Each
 * keystroke updates mPassword and the four dot views through assignment. When the first entry
 * reaches four digits and passes the clash checks, change waits briefly on a worker thread and
 * posts to handler, whose clearText moves mPassword into mRepeatPassword and sets mIsRepeat. The
 * second four-digit entry is then compared with mRepeatPassword: a match is saved and the screen
 * closes, while a mismatch only wipes mPassword and keeps the first entry.
 */
package com.velmetia.mimaxiangce.views.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velmetia.mimaxiangce.MainActivity;
import com.velmetia.mimaxiangce.R;
import com.gallatix.wallet.core.data.beans.BeanBase;
import com.gallatix.wallet.core.ui.BaseActivity;

public class SetPwdActivity extends BaseActivity {

    /**
     * Skip link, visible only when typePwd is not 1 to 5; tapping it opens MainActivity with
     * mainType 0 without storing any password.
     */
    @BindView(R.id.ignoreTextView)
    TextView ignoreTextView;
    @BindView(R.id.setTitleTextView)
    TextView setTitleTextView;
    /**
     * The four dots mirror how many digits mPassword holds: dot n switches to point_bg_normal when
     * the n-th digit arrives, and back to point_bg_enable when that digit is deleted or the
     * confirm step starts.
     */
    @BindView(R.id.point1TextView)
    TextView point1TextView;
    @BindView(R.id.point2TextView)
    TextView point2TextView;
    @BindView(R.id.point3TextView)
    TextView point3TextView;
    @BindView(R.id.point4TextView)
    TextView point4TextView;

    /**
     * Digits typed in the current step, at most four; emptied when the first step completes and
     * after any failed check.
     */
    private String mPassword = "";
    /**
     * First entry, copied from mPassword by clearText; the confirmation must equal it.
     */
    private String mRepeatPassword = "";
    /**
     * False during the first entry and true once clearText has run; assignment uses it to choose
     * between the clash checks and the match check. It is never set back to false, so after a
     * mismatch only the confirmation is retyped.
     */
    private boolean mIsRepeat = false;
    /**
     * Mode read from the typePwd extra: 1 and 2 write systemPwd, 3 to 5 write falsePwd, and any
     * other value writes systemPwd and also opens MainActivity.
     */
    int mTypePwd;



    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_set_pwd;
    }

    @Override
    protected void initViews() {

        /**
         * 0:初始化解锁密码
         * 1:创建解锁密码
         * 2:修改解锁密码
         * 3:创建假解锁
         * 4:修改假解锁
         * 5:修改密码
         */
        mTypePwd =getIntent().getExtras().getInt("typePwd");

        typeView(mTypePwd);
    }

    private void typeView(int typePwd) {

        // Any value outside 1 to 5, including the 0 from a missing extra, shows the skip link and
        // the new-password title.
        switch (typePwd){
            case 1:
                ignoreTextView.setVisibility(View.GONE);
                setTitleTextView.setText("创建解锁密码");
                break;
            case 2:
                ignoreTextView.setVisibility(View.GONE);
                setTitleTextView.setText("修改解锁密码");
                break;
            case 3:
                ignoreTextView.setVisibility(View.GONE);
                setTitleTextView.setText("创建假密码");
                break;
            case 4:
                ignoreTextView.setVisibility(View.GONE);
                setTitleTextView.setText("修改假密码");
                break;
            case 5:
                ignoreTextView.setVisibility(View.GONE);
                setTitleTextView.setText("修改密码");
                break;
            default:
                ignoreTextView.setVisibility(View.VISIBLE);
                setTitleTextView.setText("创建新密码");
                break;
        }
    }

    @OnClick({R.id.deleNumImageView, R.id.number1TextView, R.id.number2TextView, R.id.number3TextView,
            R.id.number4TextView, R.id.number5TextView, R.id.number6TextView, R.id.number7TextView,
            R.id.number8TextView, R.id.number9TextView, R.id.number0TextView,R.id.ignoreTextView})
    public void onViewClicked(View view) {
        // Each digit button appends its own character through keyboard; the skip branch leaves
        // without saving and does not call finish here.
        switch (view.getId()) {
            case R.id.deleNumImageView:
                deleteNum();
                break;
            case R.id.number1TextView:
                keyboard("1");
                break;
            case R.id.number2TextView:
                keyboard("2");
                break;
            case R.id.number3TextView:
                keyboard("3");
                break;
            case R.id.number4TextView:
                keyboard("4");
                break;
            case R.id.number5TextView:
                keyboard("5");
                break;
            case R.id.number6TextView:
                keyboard("6");
                break;
            case R.id.number7TextView:
                keyboard("7");
                break;
            case R.id.number8TextView:
                keyboard("8");
                break;
            case R.id.number9TextView:
                keyboard("9");
                break;
            case R.id.number0TextView:
                keyboard("0");
                break;
            case R.id.ignoreTextView:
                Bundle bundle = new Bundle();
                bundle.putInt("mainType",0);
                skipIntent(bundle, MainActivity.class);
                break;
        }
    }

    /**
     * 删除数字
     */
    private void deleteNum() {
        // Returns on an empty entry, and also once four digits are in, so a complete entry cannot
        // be shortened while it waits for the confirm switch or the check result.
        if (mPassword.equals("") || mPassword.length() >= 4) {
            return;
        }
        //每次删除最后一位
        mPassword = mPassword.substring(0, mPassword.length() - 1);

        // The length after removal names the dot to clear: deleting from 123 leaves 12, length 2,
        // so point3TextView returns to point_bg_enable.
        if (mPassword.length() == 3) {
            point4TextView.setBackgroundResource(R.drawable.point_bg_enable);
        }
        if (mPassword.length() == 2) {
            point3TextView.setBackgroundResource(R.drawable.point_bg_enable);
        }
        if (mPassword.length() == 1) {
            point2TextView.setBackgroundResource(R.drawable.point_bg_enable);
        }
        if (mPassword.length() == 0) {
            point1TextView.setBackgroundResource(R.drawable.point_bg_enable);
        }
    }

    /**
     * 密码键盘
     *
     * @param num
     */
    private void keyboard(String num) {
        // Four digits wait for the step that clears them, so a fifth is not taken.
        if (mPassword.length() >= 4) {
            return;
        }
        mPassword = mPassword + num;
        assignment(mPassword);
    }

    /**
     * 输入密码框赋值
     *
     * @param pwd
     */
    private void assignment(String pwd) {

        // Always true when called from keyboard, which caps mPassword at four digits.
        if (pwd.length() <= 4) {

            // The fourth digit fills the last dot and then either finishes the confirm step or
            // validates the first entry.
            if (pwd.length() == 4) {

                point4TextView.setBackgroundResource(R.drawable.point_bg_normal);
                if (mIsRepeat) {
                    // A mismatch keeps mRepeatPassword and mIsRepeat as they are, so the user
                    // retypes only the confirmation.
                    if (!mRepeatPassword.equals(pwd)) {
                        showTip("两次密码不一致！");
                        repeatClearText();
                    } else {
                        // Modes 1 and 2 save the main password and 3 to 5 the false one; the
                        // default branch also opens MainActivity before saving.
                        switch (mTypePwd){
                            case 1:
                            case 2:
                                BeanBase.saveBoolean("isSystemPwd",true);
                                BeanBase.saveString("systemPwd", pwd);

                                break;
                            case 3:
                            case 4:
                            case 5:
                                BeanBase.saveBoolean("isFalsePwd",true);
                                BeanBase.saveString("falsePwd", pwd);

                                break;
                            default:
                                Bundle bundle = new Bundle();
                                bundle.putInt("mainType",0);
                                skipIntent(bundle, MainActivity.class);

                                BeanBase.saveBoolean("isSystemPwd",true);
                                BeanBase.saveString("systemPwd", pwd);

                                break;
                        }
                        // Reached by every matching confirmation, whatever the mode, so each mode
                        // shows the tip and closes this screen.
                        showTip("设置成功！");
                        finish();
                    }
                } else {
                    // Clash checks run only on the first entry: a main password may not equal the
                    // saved falsePwd, a false password in modes 3 and 4 may not equal systemPwd,
                    // and mode 5 rejects a value equal to systemPwd.
                    if ((mTypePwd ==1 || mTypePwd ==2) && BeanBase.getString("falsePwd","").equals(pwd)) {
                        showTip("真密码不能与假密码一致！");
                        repeatClearText();
                        return;
                    }
                    if ((mTypePwd ==3 || mTypePwd ==4) && BeanBase.getString("systemPwd","").equals(pwd)) {
                        showTip("假密码不能与真密码一致！");
                        repeatClearText();
                        return;
                    }
                    if (mTypePwd ==5 && BeanBase.getString("systemPwd","").equals(pwd)) {
                        showTip("密码过于简单");
                        repeatClearText();
                        return;
                    }
                    // Passing every check starts the delayed switch to the confirm step; mPassword
                    // keeps its four digits until then, so keyboard ignores further taps.
                    change();
                }
            }

            // Lengths 1 to 3 light the matching dot; with four digits none of these fire.
            if (pwd.length() == 3) {
                point3TextView.setBackgroundResource(R.drawable.point_bg_normal);
            }

            if (pwd.length() == 2) {
                point2TextView.setBackgroundResource(R.drawable.point_bg_normal);
            }

            if (pwd.length() == 1) {
                point1TextView.setBackgroundResource(R.drawable.point_bg_normal);
            }
        }
    }

    /**
     * 稍作延迟后切换到确认密码输入
     */
    private void change() {
        // The sleep runs on a new thread rather than the UI thread so the fourth dot can be drawn
        // before clearText resets it; the reset comes back through handler, which runs on the
        // thread that created it.
        new Thread(new Runnable() {

            @Override
            public void run() {

                try {
                    // An interrupt only prints the trace, and the message is still sent.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                sendHandlerMessage(0, handler);
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0) {
                clearText();
            }
        }
    };

    /**
     * 清空
     *
     *
     */
    private void clearText() {

        // Order matters here: mPassword is copied into mRepeatPassword before it is emptied.
        mIsRepeat = true;
        mRepeatPassword = mPassword;
        mPassword = "";

        setTitleTextView.setText("确认密码");

        point1TextView.setBackgroundResource(R.drawable.point_bg_enable);
        point2TextView.setBackgroundResource(R.drawable.point_bg_enable);
        point3TextView.setBackgroundResource(R.drawable.point_bg_enable);
        point4TextView.setBackgroundResource(R.drawable.point_bg_enable);
    }

    /**
     * 重复密码错误
     *
     *
     */
    private void repeatClearText() {
        // Leaves mIsRepeat and mRepeatPassword untouched, so the current step restarts: the first
        // entry after a clash, or the confirmation after a mismatch.
        mPassword = "";

        point1TextView.setBackgroundResource(R.drawable.pwd_point_normal);
        point2TextView.setBackgroundResource(R.drawable.pwd_point_normal);
        point3TextView.setBackgroundResource(R.drawable.pwd_point_normal);
        point4TextView.setBackgroundResource(R.drawable.pwd_point_normal);
    }
}
