/*
 * Shows a privacy consent prompt whose text links to two bundled HTML pages, and reports agree or
 * close to the YinsiInterfaces passed in. initView colors two fixed ranges of the text and makes
 * them clickable. Each link opens WebViewActivity from the current activity with a url and a title
 * extra. Both buttons notify the callback first and then dismiss the dialog.
 */
package com.velmetia.mimaxiangce.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.velmetia.mimaxiangce.R;
import com.velmetia.mimaxiangce.views.activity.WebViewActivity;
import com.gallatix.wallet.core.ActivitysManager;

public class YinsiDialog extends Dialog {

    private TextView tvYinsi,tvAgree,tvClose;

    private YinsiInterfaces yinsiInterfaces;

    /**
     * yinsi is called on every button tap without a null check, so it must not be null.
     */
    public YinsiDialog(@NonNull Context context, YinsiInterfaces yinsi) {
        super(context, R.style.CustomProgressDialog);
        yinsiInterfaces = yinsi;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_yinsi);
        initView();
    }

    private void initView(){
        tvYinsi = findViewById(R.id.tv_yinsi);
        tvAgree = findViewById(R.id.tv_agree);
        tvClose = findViewById(R.id.tv_close);

        // 创建一个 SpannableStringBuilder对象

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("      您好，在您使用本应用前，请您认真阅读并了解《用户协议》和《隐私政策》。点击“同意”即表示已阅读并同意全部条款。");
// 给《用户协议》添加文本颜色
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#007AFE")), 27, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
// 给《用户协议》添加点击效果
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The page path and its title travel to WebViewActivity as string extras under the
                // keys "url" and "title".
                Bundle bundle = new Bundle();
                bundle.putString("url", "file:///android_asset/network.html");
                bundle.putString("title","用户协议");
                // The new screen is started from the activity that ActivitysManager reports as
                // current, not from the dialog's own context. The dialog stays open behind it.
                Activity activity = ActivitysManager.getCurrentActivtity();
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        }, 27, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
// 给《隐私政策》添加文本颜色
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#007AFE")), 34, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
// 给《隐私政策》添加点击效果
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "file:///android_asset/privacy.html");
                bundle.putString("title","隐私政策");
                Activity activity = ActivitysManager.getCurrentActivtity();
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        }, 34, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
// 使点击生效，需给TextView设置movementMethod
        tvYinsi.setMovementMethod(LinkMovementMethod.getInstance());

        tvYinsi.setText(spannableStringBuilder);

        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The callback runs before dismiss, so it acts while the dialog is still showing.
               yinsiInterfaces.agree();
                dismiss();
            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               yinsiInterfaces.close();
                dismiss();
            }
        });
    }

    public interface YinsiInterfaces{
        void agree();
        void close();
    }


}
