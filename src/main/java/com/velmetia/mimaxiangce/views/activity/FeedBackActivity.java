/*
 * Collects a feedback message for one help category and sends it through the presenter. initViews
 * reads the tip text and category type from the launching intent's extras and loads the stored
 * account id. A TextWatcher keeps the commit button enabled only while the text field is not
 * empty. A commit click checks the length, then calls addFeedback with the account id, content,
 * type and version name. When the presenter reports success through feedBackSuccess, a thank-you
 * tip is shown and the screen closes; presenter errors are shown as tips.
 */
package com.velmetia.mimaxiangce.views.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velmetia.mimaxiangce.R;
import com.velmetia.mimaxiangce.XiangCeApplication;
import com.velmetia.mimaxiangce.mvp.model.CancellationModel;
import com.velmetia.mimaxiangce.mvp.model.UserInfoCenterModel;
import com.velmetia.mimaxiangce.mvp.presenter.HelperPresenter;
import com.velmetia.mimaxiangce.mvp.view.HelperView;
import com.velmetia.mimaxiangce.views.ExtendMvpActivity;
import com.gallatix.wallet.core.data.beans.BeanBase;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class FeedBackActivity extends ExtendMvpActivity<HelperPresenter> implements HelperView {

    @BindView(R.id.backImageView)
    ImageView backImageView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.tipTextView)
    TextView tipTextView;
    @BindView(R.id.contentEditText)
    EditText contentEditText;
    @BindView(R.id.commitBtn)
    Button commitBtn;
    UserInfoCenterModel.ResultBean mUserInfo;

    /**
     * Account id read from BeanBase storage in initViews, or an empty string when none is stored;
     * it is passed unchanged to addFeedback.
     */
    String mAccountId;
    /**
     * Category code from the intent's type extra, such as UI or FUNCTION, sent with each feedback.
     */
    String mType;

    @Override
    protected void initViews() {
        titleTextView.setText("反馈与帮助");
        // getExtras() is dereferenced directly, so the activity must be started with a bundle
        // holding tips and type, as HelpActivity's jumpHelp does.
        String tips = getIntent().getExtras().getString("tips");
        mType = getIntent().getExtras().getString("type");
        tipTextView.setText(tips);
        mUserInfo = XiangCeApplication.getUser_2();
        mAccountId = BeanBase.getString("accountId", "");
        // Sets the button's starting state from any text already in the field, because the watcher
        // below fires only on later edits.
        if (contentEditText.getText().length() != 0) {
            btConfirmHighlighted();
        } else {
            btConfirm();
        }
        contentEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, and any non-empty text enables the button, even one
                // character; the four-character minimum is checked only on click.
                if (s.length() != 0) {
                    btConfirmHighlighted();
                } else {
                    btConfirm();
                }
            }
        });
    }

    @Override
    public void updateUserInfo(UserInfoCenterModel.ResultBean bean) {

    }

    @OnClick({R.id.backImageView, R.id.commitBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backImageView:
                onBackPressed();
                break;
            case R.id.commitBtn:
                String content = contentEditText.getText().toString();
                // isEmpty shows the reason itself, so a rejected click gives a tip and sends
                // nothing.
                if (isEmpty(content)) return;
                mvpPresenter.addFeedback(mAccountId, content, mType, getVersionName());
                break;
        }
    }

    /**
     * Disabled state: switches to the main_btn_false background and turns off both enabled and
     * clickable, so taps do not reach onViewClicked.
     */
    private void btConfirm() {
        commitBtn.setBackgroundResource(R.drawable.main_btn_false);
        commitBtn.setEnabled(false);
        commitBtn.setClickable(false);
    }

    private void btConfirmHighlighted() {
        commitBtn.setBackgroundResource(R.drawable.main_btn);
        commitBtn.setEnabled(true);
        commitBtn.setClickable(true);
    }

    /**
     * Returns true when the text must be rejected: it is empty, or shorter than 4 chars. For
     * example, "abc" (length 3) shows the minimum tip and returns true, while "abcd" passes.
     * Spaces count toward the length.
     */
    private boolean isEmpty(String content) {
        if (content.equals("")) {
            showTip("不能为空~");
            return true;
        } else if (content.length() < 4) {
            showTip("至少输入4个字符~");
            return true;
        }
        return false;
    }

    public static String stringFilter(String str) throws PatternSyntaxException {
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    @Override
    public void feedBackSuccess() {
        // Called by the presenter after addFeedback succeeds; finish closes the screen and returns
        // to the caller.
        showTip("感谢您的反馈~");
        finish();
    }

    @Override
    protected HelperPresenter createPresenter() {
        return new HelperPresenter(this);
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_feed_back;
    }


    @Override
    public void cancelState(CancellationModel.ResultBean bean) {

    }

    @Override
    public void showErrorMessage(String message) {
        showTip(message);
    }
}
