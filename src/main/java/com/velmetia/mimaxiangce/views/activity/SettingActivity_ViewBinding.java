/*
 * Connects SettingActivity's view fields and its onViewClicked handler to the views under a root
 * view, and unbind undoes that. The constructor finds each view by id, checks its type, and stores
 * it in the activity's matching field. The thirteen clickable views are also kept in private
 * fields so unbind can remove their listeners later. Every click listener is a ButterKnife
 * DebouncingOnClickListener that forwards the clicked view to target.onViewClicked. unbind works
 * once, and a second call throws IllegalStateException.
 */
package com.velmetia.mimaxiangce.views.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velmetia.mimaxiangce.R;
import com.gallatix.wallet.core.ui.CircleImageView;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. A null target marks the bindings as already cleared.
     */
    private SettingActivity target;

    /**
     * These hold the clickable views only so unbind can detach their listeners. Five of them
     * (loginLayout, pwdLayout, modifyPwdLayout, modifyFalsePadLayout, intrusionLayout) have no
     * field in the activity.
     */
    private View view2131230785;
    private View view2131230913;
    private View view2131231048;
    private View view2131230893;
    private View view2131230821;
    private View view2131230917;
    private View view2131230734;
    private View view2131230728;
    private View view2131230981;
    private View view2131231069;
    private View view2131231012;
    private View view2131231011;
    private View view2131230944;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Searches from the window's decor view, so the activity's content layout must already be
        // set when this runs. Otherwise the lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is not under source, and the description string
        // names the field and method in that error. castView then checks that the view fits
        // ImageView.
        view = Utils.findRequiredView(source, R.id.backImageView, "field 'backImageView' and method 'onViewClicked'");
        target.backImageView = Utils.castView(view, R.id.backImageView, "field 'backImageView'", ImageView.class);
        view2131230785 = view;
        // The debouncing listener drops a click that arrives while another debounced click is
        // still pending, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // This view is looked up and cast in one step. It has no click handler, so no reference to
        // it is kept here.
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.headImageView, "field 'headImageView' and method 'onViewClicked'");
        target.headImageView = Utils.castView(view, R.id.headImageView, "field 'headImageView'", CircleImageView.class);
        view2131230913 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.phoneTextView, "field 'phoneTextView' and method 'onViewClicked'");
        target.phoneTextView = Utils.castView(view, R.id.phoneTextView, "field 'phoneTextView'", TextView.class);
        view2131231048 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.timeTextView = Utils.findRequiredViewAsType(source, R.id.timeTextView, "field 'timeTextView'", TextView.class);
        target.loginImageView = Utils.findRequiredViewAsType(source, R.id.loginImageView, "field 'loginImageView'", ImageView.class);
        target.pwdImageView = Utils.findRequiredViewAsType(source, R.id.pwdImageView, "field 'pwdImageView'", ImageView.class);
        target.jiaMiMaImageView = Utils.findRequiredViewAsType(source, R.id.jiaMiMaImageView, "field 'jiaMiMaImageView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.falsePadLayout, "field 'falsePadLayout' and method 'onViewClicked'");
        target.falsePadLayout = Utils.castView(view, R.id.falsePadLayout, "field 'falsePadLayout'", RelativeLayout.class);
        view2131230893 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.changeLayout, "field 'changeLayout' and method 'onViewClicked'");
        target.changeLayout = Utils.castView(view, R.id.changeLayout, "field 'changeLayout'", RelativeLayout.class);
        view2131230821 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.helpLayout, "field 'helpLayout' and method 'onViewClicked'");
        target.helpLayout = Utils.castView(view, R.id.helpLayout, "field 'helpLayout'", RelativeLayout.class);
        view2131230917 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.aboutLayout, "field 'aboutLayout' and method 'onViewClicked'");
        target.aboutLayout = Utils.castView(view, R.id.aboutLayout, "field 'aboutLayout'", RelativeLayout.class);
        view2131230734 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.LogOutBtn, "field 'LogOutBtn' and method 'onViewClicked'");
        target.LogOutBtn = Utils.castView(view, R.id.LogOutBtn, "field 'LogOutBtn'", Button.class);
        view2131230728 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mainTypeView = Utils.findRequiredViewAsType(source, R.id.mainTypeView, "field 'mainTypeView'", LinearLayout.class);
        target.changeTextView = Utils.findRequiredViewAsType(source, R.id.changeTextView, "field 'changeTextView'", TextView.class);
        target.falseTextView = Utils.findRequiredViewAsType(source, R.id.falseTextView, "field 'falseTextView'", TextView.class);
        // These two rows are bound only as fields. initViews sets their listeners, so binding has
        // to happen before initViews uses rlUser and rlYinsi.
        target.rlUser = Utils.findRequiredViewAsType(source, R.id.rl_user, "field 'rlUser'", RelativeLayout.class);
        target.rlYinsi = Utils.findRequiredViewAsType(source, R.id.rl_yinsi, "field 'rlYinsi'", RelativeLayout.class);
        // This view is bound for its click handler only. The description mentions only the method
        // because no activity field receives it.
        view = Utils.findRequiredView(source, R.id.loginLayout, "method 'onViewClicked'");
        view2131230981 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.pwdLayout, "method 'onViewClicked'");
        view2131231069 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.modifyPwdLayout, "method 'onViewClicked'");
        view2131231012 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.modifyFalsePadLayout, "method 'onViewClicked'");
        view2131231011 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.intrusionLayout, "method 'onViewClicked'");
        view2131230944 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Subclasses that override unbind must call this implementation.
     */
    @CallSuper
    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // The first call clears target, so any later call reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to the views once the bindings end.
        target.backImageView = null;
        target.titleTextView = null;
        target.headImageView = null;
        target.phoneTextView = null;
        target.timeTextView = null;
        target.loginImageView = null;
        target.pwdImageView = null;
        target.jiaMiMaImageView = null;
        target.falsePadLayout = null;
        target.changeLayout = null;
        target.helpLayout = null;
        target.aboutLayout = null;
        target.LogOutBtn = null;
        target.mainTypeView = null;
        target.changeTextView = null;
        target.falseTextView = null;
        target.rlUser = null;
        target.rlYinsi = null;

        // Removing each listener drops the anonymous listener that holds target, then the stored
        // view itself is cleared.
        view2131230785.setOnClickListener(null);
        view2131230785 = null;
        view2131230913.setOnClickListener(null);
        view2131230913 = null;
        view2131231048.setOnClickListener(null);
        view2131231048 = null;
        view2131230893.setOnClickListener(null);
        view2131230893 = null;
        view2131230821.setOnClickListener(null);
        view2131230821 = null;
        view2131230917.setOnClickListener(null);
        view2131230917 = null;
        view2131230734.setOnClickListener(null);
        view2131230734 = null;
        view2131230728.setOnClickListener(null);
        view2131230728 = null;
        view2131230981.setOnClickListener(null);
        view2131230981 = null;
        view2131231069.setOnClickListener(null);
        view2131231069 = null;
        view2131231012.setOnClickListener(null);
        view2131231012 = null;
        view2131231011.setOnClickListener(null);
        view2131231011 = null;
        view2131230944.setOnClickListener(null);
        view2131230944 = null;
    }
}
