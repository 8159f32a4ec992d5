/*
 * Shows an agreement prompt whose text contains two tappable titles, and reports the user's choice
 * through a TreatyListener. getSpan builds one string from three parts and gives each title a
 * click span and a color span. setData puts that string into a TextView with link handling. Agree
 * and the two title taps only notify the listener and leave the dialog open, while the cancel view
 * dismisses first and then notifies.
 */
package com.velmetia.mimaxiangce.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmetia.mimaxiangce.R;

public class TreatyDialog extends Dialog {

    /**
     * Call this before the dialog is shown. The agree and cancel handlers tolerate a null
     * listener, but the two title links call it without a check.
     */
    public void setListener(TreatyListener listener) {
        mListener = listener;
    }

    private TreatyListener mListener;


    public TreatyDialog(@NonNull Context context) {
        super(context, R.style.myDialogTheme2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.treaty_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
        initView();
    }

    private void initView(){

        setData();
        this.findViewById(R.id.greeaBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    mListener.agree();
                }
            }
        });

        this.findViewById(R.id.LogOutTextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, so the dialog closes even when no listener is set.
                dismiss();
                if(mListener != null){
                    mListener.cancel();
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private   void setData(){
        TextView treatyTipTextView  = this.findViewById(R.id.treatyTipTextView);
        treatyTipTextView.setText(getSpan());
        treatyTipTextView.setHighlightColor(Color.TRANSPARENT); //去掉点击高亮色
        treatyTipTextView.setMovementMethod(LinkMovementMethod.getInstance());//设置点击事件
    }
    private SpannableString getSpan(){

        // These wrappers call mListener directly with no null check. The span handlers below
        // delegate to them.
        View.OnClickListener YonghuBook = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.treaty();
            }
        };

        View.OnClickListener yinsiBook = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.privacy();
            }
        };

        String left = "亲爱的用户：您好，在您使用本应用前，请您认真阅读并了解《用户协议》";
        String mid = " 和";
        String  right = "《隐私政策》。点击“同意”即表示已阅读并同意全部条款。";

        SpannableString spannableString = new SpannableString(left+mid+right);

        // Here right.length() is 27 and left.length() is 33. So yinsiStart = 27-27+2+33 = 35 and
        // yinsiEnd = 27-21+2+33 = 41, which covers the six characters right after mid: the
        // privacy-policy title. The formula lands on the title only while right keeps that length,
        // so changing any of the three strings means rechecking these offsets.
        int yinsiStart =  right.length()-27+mid.length()+left.length();
        int yinsiEnd = right.length()-21+mid.length()+left.length();

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Only the underline is removed. The rest of the default link drawing from super
                // is kept.
                ds.setUnderlineText(false);//去掉下划线
            }

            @Override
            public void onClick(@NonNull View widget) {
                yinsiBook.onClick(widget);
            }
        },yinsiStart,yinsiEnd , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#82AAFF")), yinsiStart,yinsiEnd , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // left is 33 characters long and its last six are the user-agreement title, so the range
        // 27 to 33 covers exactly that title. Editing left shifts this range.
        int YonghuStart = 27;
        int YonghuEnd = left.length();

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);//去掉下划线
            }
            @Override
            public void onClick(@NonNull View widget) {
                YonghuBook.onClick(widget);
            }
        },YonghuStart,YonghuEnd , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#82AAFF")), YonghuStart,YonghuEnd , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * The two buttons trigger agree and cancel. The two title links in the text trigger treaty and
     * privacy.
     */
    public interface TreatyListener{
        void agree();
        void cancel();
        void treaty();
        void privacy();
    }

}
