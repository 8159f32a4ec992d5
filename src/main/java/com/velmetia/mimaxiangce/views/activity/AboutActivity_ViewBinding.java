/*
 * Connects AboutActivity's annotated fields and click handler to the views in its layout, and
 * undoes that connection in unbind. The constructor finds each view by id and assigns the three
 * fields. It routes clicks on the back icon and both link views to target.onViewClicked through
 * DebouncingOnClickListener. It also keeps those three clickable views so unbind can remove their
 * listeners. Unbind clears the target's fields and listeners and may run only once.
 */
package com.velmetia.mimaxiangce.views.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velmetia.mimaxiangce.R;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    /**
     * These hold the clickable views so unbind can detach their listeners; they are non-null from
     * construction until unbind.
     */
    private View view2131230785;
    private View view2131230760;
    private View view2131231062;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target) {
        // The window's decor view is the search root, so the activity's content view must already
        // be set, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        // backImageView is both a field and a click source, so one lookup serves both the
        // ImageView cast and the listener.
        view = Utils.findRequiredView(source, R.id.backImageView, "field 'backImageView' and method 'onViewClicked'");
        target.backImageView = Utils.castView(view, R.id.backImageView, "field 'backImageView'", ImageView.class);
        view2131230785 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        target.versionTextView = Utils.findRequiredViewAsType(source, R.id.versionTextView, "field 'versionTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.agreementTextView, "method 'onViewClicked'");
        view2131230760 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.privacyTextView, "method 'onViewClicked'");
        view2131231062 = view;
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
        AboutActivity target = this.target;
        // A second call throws IllegalStateException because the first call set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.backImageView = null;
        target.titleTextView = null;
        target.versionTextView = null;

        view2131230785.setOnClickListener(null);
        view2131230785 = null;
        view2131230760.setOnClickListener(null);
        view2131230760 = null;
        view2131231062.setOnClickListener(null);
        view2131231062 = null;
    }
}
