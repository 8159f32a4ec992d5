/*
 * Assigns AdvActivity's four view fields from its layout by id and clears them in unbind. No click
 * listeners are attached, so unbind only nulls fields.
 */
package com.velmetia.mimaxiangce.views.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmetia.mimaxiangce.R;

public class AdvActivity_ViewBinding implements Unbinder {
    private AdvActivity target;

    @UiThread
    public AdvActivity_ViewBinding(AdvActivity target) {
        // The search starts from the window's decor view, so setContentView must already have run,
        // as AdvActivity.onCreate does before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AdvActivity_ViewBinding(AdvActivity target, View source) {
        this.target = target;

        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
        target.advContainer = Utils.findRequiredViewAsType(source, R.id.adv_container, "field 'advContainer'", LinearLayout.class);
        target.advDetails = Utils.findRequiredViewAsType(source, R.id.adv_details, "field 'advDetails'", TextView.class);
        target.endLayout = Utils.findRequiredViewAsType(source, R.id.end_layout, "field 'endLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdvActivity target = this.target;
        // A second unbind throws because the first call sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.container = null;
        target.advContainer = null;
        target.advDetails = null;
        target.endLayout = null;
    }
}
