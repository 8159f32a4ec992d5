/*
 * A four-digit keypad dialog that either checks an entered code against mAlbumPwd (unlock mode) or
 * collects a new code twice and reports it once both entries match. Each key press goes through
 * keyboard into mPassword, and assignment turns on one dot per digit. At four digits, the
 * confirmation entry is compared at once. Any other four-digit entry goes through change(), which
 * waits 100 ms off the main thread and then posts message 0 to handler. The handler either checks
 * the code or stores the first entry and clears the keypad for the confirmation. A listener must
 * be set before four digits are entered, because mListener is called without a null check.
 */
package com.velmetia.mimaxiangce.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.velmetia.mimaxiangce.R;

/**
 * 相册密码
 */
public class AlbumPwdDialog extends Dialog {

    Context mContext;
    String mTitle;
    String mTpi;
    /**
     * True compares the entry with mAlbumPwd. False runs the set-and-confirm flow.
     */
    boolean mUnlock;
    /**
     * Read only in unlock mode, inside handler.
     */
    private String mAlbumPwd;
    /**
     * Holds 0 to 4 characters. It is reset to "" after a failed check and after the first entry in
     * set mode.
     */
    private String mPassword = ""; //输入密码
    /**
     * The first entry in set mode, saved by clearText. Each confirmation attempt is compared with
     * it.
     */
    private String mRepeatPassword = ""; //重复密码
    /**
     * Set only by clearText and never reset. From then on, every four-digit entry is judged in
     * assignment instead of going through handler.
     */
    private boolean mIsRepeat = false;
    public AlbumPwdDialog(@NonNull Context context, String titile, String tpi, boolean unlock, String albumPwd) {
        super(context, R.style.myDialogTheme2);
        mContext = context;
        mTitle = titile;
        mTpi = tpi;
        mUnlock = unlock;
        mAlbumPwd = albumPwd;
    }

    /**
     * Receives the finished four-digit string, either a correct unlock code or a confirmed new
     * code.
     */
    private NormalListener mListener;

    public void setListener(NormalListener normalListener){
        mListener = normalListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_pwd_dialog);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // 设置窗口宽度为充满全屏
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Must run after setContentView, because findViewById only finds views in the inflated
        // layout.
        initView();
    }

    private void initView() {
        // Caches the text and dot views first, so they exist before any key click can reach
        // assignment.
        setData();

        // The close icon shares the keypad listener, and its switch case dismisses the dialog.
        findViewById(R.id.closeDalogimageView).setOnClickListener(mKeyNumberListener);

        findViewById(R.id.number1TextView).setOnClickListener(mKeyNumberListener);
        findViewById(R.id.number2TextView).setOnClickListener(mKeyNumberListener);
        findViewById(R.id.number3TextView).setOnClickListener(mKeyNumberListener);
        findViewById(R.id.number4TextView).setOnClickListener(mKeyNumberListener);
        findViewById(R.id.number5TextView).setOnClickListener(mKeyNumberListener);
        findViewById(R.id.number6TextView).setOnClickListener(mKeyNumberListener);
        findViewById(R.id.number7TextView).setOnClickListener(mKeyNumberListener);
        findViewById(R.id.number8TextView).setOnClickListener(mKeyNumberListener);
        findViewById(R.id.number9TextView).setOnClickListener(mKeyNumberListener);
        findViewById(R.id.number0TextView).setOnClickListener(mKeyNumberListener);
        findViewById(R.id.deleNumImageView).setOnClickListener(mKeyNumberListener);
    }

    /**
     * Cached once in setData, then read by assignment, deleteNum and both clear methods.
     */
    TextView titleTextView;
    TextView tipTextView;
    TextView point1TextView;
    TextView point2TextView;
    TextView point3TextView;
    TextView point4TextView;

    @SuppressLint("SetTextI18n")
    private void setData() {
        titleTextView = findViewById(R.id.titleTextView);
        titleTextView.setText(mTitle);

        tipTextView = findViewById(R.id.tipTextView);
        tipTextView.setText(mTpi);

        point1TextView = findViewById(R.id.point1TextView);
        point2TextView = findViewById(R.id.point2TextView);
        point3TextView = findViewById(R.id.point3TextView);
        point4TextView = findViewById(R.id.point4TextView);
    }

    /**
     * Maps each key view id to its digit. Ids not listed in the switch are ignored.
     */
    private View.OnClickListener mKeyNumberListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.number0TextView:
                    keyboard("0");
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
                case R.id.deleNumImageView:
                    deleteNum();
                    break;
                case R.id.closeDalogimageView:
                    dismiss();
                    break;
            }

        }
    };

    /**
     * Appends the digit and then refreshes the dots. Four digits wait for the check, which clears
     * them or ends the dialog, so a fifth is not taken.
     */
    private void keyboard(String strNum) {
        if (mPassword.length() >= 4) {
            return;
        }
        // 先赋值
        mPassword = mPassword + strNum;
        // 然后更新UI
        assignment(mPassword);
    }

    /**
     * Each call follows exactly one new digit, so only the dot matching the new length is switched
     * on. For example, with mPassword "12", point2 is enabled. At length 4, point4 is enabled
     * first, so a clear that follows resets it along with the rest. Example in set mode: typing
     * 1234 goes through change and then clearText, which saves "1234". Typing 1235 next fails the
     * comparison and clears the keypad. Typing 1234 again reports "1234" and dismisses.
     */
    private void assignment(String password) {
        if (password.length() <= 4) {
            if (password.length() == 4) { // 第四位
                point4TextView.setBackgroundResource(R.drawable.pwd_point_enable);
                if (mIsRepeat) {
                    if (!mRepeatPassword.equals(password)) {
                        repeatClearText();
                        Toast.makeText(mContext, "两次密码不一致！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "设置成功！", Toast.LENGTH_SHORT).show();
                        mListener.result(password);
                        dismiss();
                    }
                } else {
                    change();
                }
            }
            if (password.length() == 3) { // 第三位
                point3TextView.setBackgroundResource(R.drawable.pwd_point_enable);
            }
            if (password.length() == 2) { // 第二位
                point2TextView.setBackgroundResource(R.drawable.pwd_point_enable);

            }
            if (password.length() == 1) { // 第一位
                point1TextView.setBackgroundResource(R.drawable.pwd_point_enable);
            }
        }
    }

    /**
     * The sleep runs on a new thread so the main thread is not blocked. The result goes back
     * through handler because views may only be changed on the main thread. The filled fourth dot
     * stays visible for about 100 ms before the handler acts.
     */
    private void change() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                sendHandlerMessage(0, handler);
            }
        }).start();
    }

    //使用Handler修改UI
    public void sendHandlerMessage(int msgId, Handler handler) {
        Message msg = new Message();
        msg.what = msgId;
        handler.sendMessage(msg);
    }


    /**
     * Handler() binds to the Looper of the thread that builds the dialog, so handleMessage runs
     * there.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // In unlock mode a wrong code clears the keypad for another try. A correct
                    // code is reported, and the dialog is left open.
                    if (mUnlock) {
                        if (!mPassword.equals(mAlbumPwd)){
                            Toast.makeText(mContext, "密码不正确", Toast.LENGTH_SHORT).show();
                            repeatClearText();
                        }else {
                            mListener.result(mPassword);
                        }
                    } else {
                        // In set mode the first entry is stored, and the keypad switches to
                        // confirmation.
                        clearText();
                    }

                    break;
            }
        }
    };

    /**
     * 删除数字
     */
    private void deleteNum() {
        // Without this guard, substring on an empty string would throw.
        // Four digits wait for the check, so they are not changed either.
        if (mPassword.equals("") || mPassword.length() >= 4) { //禁止一直删除
            return;
        }
        // 先赋值
        mPassword = mPassword.substring(0, mPassword.length() - 1);
        // 再更新UI
        if (mPassword.length() == 3) { // 第四位
            point4TextView.setBackgroundResource(R.drawable.pwd_point_normal);
        }
        if (mPassword.length() == 2) { // 第三位
            point3TextView.setBackgroundResource(R.drawable.pwd_point_normal);
        }
        if (mPassword.length() == 1) { // 第二位
            point2TextView.setBackgroundResource(R.drawable.pwd_point_normal);
        }
        if (mPassword.length() == 0) { // 第一位
            point1TextView.setBackgroundResource(R.drawable.pwd_point_normal);
        }
    }

    /**
     * 第一次密码清除
     */
    private void clearText() {
        // Switches to the confirmation stage for the rest of the dialog's life.
        mIsRepeat = true;
        mRepeatPassword = mPassword;

        // 先赋值
        mPassword = "";
        // 再更新UI
        tipTextView.setText("确认相册密码");
        point1TextView.setBackgroundResource(R.drawable.pwd_point_normal);
        point2TextView.setBackgroundResource(R.drawable.pwd_point_normal);
        point3TextView.setBackgroundResource(R.drawable.pwd_point_normal);
        point4TextView.setBackgroundResource(R.drawable.pwd_point_normal);
    }

    /**
     * 重复密码清除
     */
    private void repeatClearText(){
        // 先赋值
        mPassword = "";
        // 再更新UI
        point1TextView.setBackgroundResource(R.drawable.pwd_point_normal);
        // mRepeatPassword and mIsRepeat are kept, so the next four digits are compared with the
        // same first entry.
        point2TextView.setBackgroundResource(R.drawable.pwd_point_normal);
        point3TextView.setBackgroundResource(R.drawable.pwd_point_normal);
        point4TextView.setBackgroundResource(R.drawable.pwd_point_normal);
    }

    /**
     * result gets the four-digit string. It is called on a correct unlock code or on a matching
     * confirmation.
     */
    public interface NormalListener {
        void result(String editText);
    }

}
