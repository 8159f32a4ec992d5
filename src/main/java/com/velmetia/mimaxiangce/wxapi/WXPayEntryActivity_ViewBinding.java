/*
 * Binds the activity's four views by id and routes the pay button's clicks to onViewClicked. The
 * constructor wires everything at once, and unbind releases it. After unbind the activity's view
 * fields are null, and a second unbind throws.
 */
package com.velmetia.mimaxiangce.wxapi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velmetia.mimaxiangce.R;

public class WXPayEntryActivity_ViewBinding implements Unbinder {
    private WXPayEntryActivity target;

    /**
     * Kept so unbind can detach the click listener from the same button it was attached to.
     */
    private View view2131231376;

    @UiThread
    public WXPayEntryActivity_ViewBinding(WXPayEntryActivity target) {
        // With no explicit root, views are looked up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WXPayEntryActivity_ViewBinding(final WXPayEntryActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups: a view that is missing or of the wrong type throws, with a message
        // naming the field.
        target.backImageView = Utils.findRequiredViewAsType(source, R.id.backImageView, "field 'backImageView'", ImageView.class);
        target.wechatImg = Utils.findRequiredViewAsType(source, R.id.wechatImg, "field 'wechatImg'", ImageView.class);
        target.wechatTextView = Utils.findRequiredViewAsType(source, R.id.wechatTextView, "field 'wechatTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.wechatBtn, "field 'wechatBtn' and method 'onViewClicked'");
        target.wechatBtn = Utils.castView(view, R.id.wechatBtn, "field 'wechatBtn'", Button.class);
        view2131231376 = view;
        // The debouncing listener filters rapid repeated taps before calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WXPayEntryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind hit the exception above.
        this.target = null;

        target.backImageView = null;
        target.wechatImg = null;
        target.wechatTextView = null;
        target.wechatBtn = null;

        view2131231376.setOnClickListener(null);
        view2131231376 = null;
    }
}
