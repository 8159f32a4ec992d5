/*
 * Binds a MainActivity's views by id into its fields and points three click targets at its
 * onViewClicked. The two-argument constructor does every lookup against the root view it is given.
 * Each Utils.findRequired call throws if the id is missing or the view has the wrong type, so the
 * layout must contain all of these ids. unbind first clears every bound field on the activity,
 * then takes the listeners off the three click targets.
 */
package com.velmetia.mimaxiangce;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds MainActivity's views and routes clicks on the VIP, settings and add views to
 * onViewClicked. unbind() undoes this and may run only once.
 */
public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * Kept only so unbind can clear the click listeners on these three views.
     */
    private View view2131231080;
    private View view2131230785;
    private View view2131230750;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the root, so each id is searched in the whole window;
        // the layout must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rightImageView, "field 'rightImageView' and method 'onViewClicked'");
        target.rightImageView = Utils.castView(view, R.id.rightImageView, "field 'rightImageView'", ImageView.class);
        view2131231080 = view;
        // The debouncing listener drops a repeated click that arrives before the first one has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three listeners call the same onViewClicked, which has to tell them apart by
                // the view passed in.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.backImageView, "field 'backImageView' and method 'onViewClicked'");
        target.backImageView = Utils.castView(view, R.id.backImageView, "field 'backImageView'", ImageView.class);
        view2131230785 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound as a plain View, so no type check is made.
        target.titleLineView = Utils.findRequiredView(source, R.id.titleLineView, "field 'titleLineView'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", LinearLayout.class);
        // addImageView is only a click target, so it is kept in a field just to remove its
        // listener later.
        view = Utils.findRequiredView(source, R.id.addImageView, "method 'onViewClicked'");
        view2131230750 = view;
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
        MainActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTextView = null;
        target.rightImageView = null;
        target.backImageView = null;
        target.titleLineView = null;
        target.recyclerView = null;
        target.imageView = null;
        target.emptyLayout = null;

        // The anonymous listeners hold the activity through target, so removing them drops that
        // reference.
        view2131231080.setOnClickListener(null);
        view2131231080 = null;
        view2131230785.setOnClickListener(null);
        view2131230785 = null;
        view2131230750.setOnClickListener(null);
        view2131230750 = null;
    }
}
