/*
 * Binds the AlbumActivity layout to the activity's fields and routes its clicks. The constructor
 * finds each required view by id, casts it to the field's type and stores it on the target. For
 * ten of those views it also installs a debouncing click listener that forwards to
 * target.onViewClicked and keeps the view in a private field. unbind undoes all of this: it drops
 * the target, nulls the fifteen activity fields and detaches the ten listeners. A second unbind
 * call throws.
 */
package com.velmetia.mimaxiangce.views.activity;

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

import com.velmetia.mimaxiangce.R;

public class AlbumActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, and that null is how a repeated unbind
     * call is detected.
     */
    private AlbumActivity target;

    /**
     * These ten fields hold the clickable views so that unbind can detach their listeners. They
     * are needed because unbind nulls the activity's own fields before the listeners are removed.
     */
    private View view2131230785;
    private View view2131231080;
    private View view2131230967;
    private View view2131231083;
    private View view2131230827;
    private View view2131231013;
    private View view2131231038;
    private View view2131230864;
    private View view2131231148;
    private View view2131230940;

    @UiThread
    public AlbumActivity_ViewBinding(AlbumActivity target) {
        // Resolves views against the window's decor view, so the activity's content view must
        // already be set before this runs. Otherwise every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlbumActivity_ViewBinding(final AlbumActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException when the id is absent from source. The
        // description string only feeds that error message, naming the field and method that
        // needed the view.
        view = Utils.findRequiredView(source, R.id.backImageView, "field 'backImageView' and method 'onViewClicked'");
        // castView throws if the found view is not an ImageView, so a layout/type mismatch fails
        // here at bind time rather than later at use.
        target.backImageView = Utils.castView(view, R.id.backImageView, "field 'backImageView'", ImageView.class);
        view2131230785 = view;
        // Each listener captures the final target. The ten clickable views all funnel into the
        // same onViewClicked, which must tell them apart by view id. The debouncing base class
        // drops a second click dispatched in the same frame.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler use findRequiredViewAsType, which finds and casts in one
        // step. They are not kept in a view field because there is no listener to remove later.
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rightImageView, "field 'rightImageView' and method 'onViewClicked'");
        target.rightImageView = Utils.castView(view, R.id.rightImageView, "field 'rightImageView'", ImageView.class);
        view2131231080 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.leftTextView, "field 'leftTextView' and method 'onViewClicked'");
        target.leftTextView = Utils.castView(view, R.id.leftTextView, "field 'leftTextView'", TextView.class);
        view2131230967 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rightTextView, "field 'rightTextView' and method 'onViewClicked'");
        target.rightTextView = Utils.castView(view, R.id.rightTextView, "field 'rightTextView'", TextView.class);
        view2131231083 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.choseImageView, "field 'choseImageView' and method 'onViewClicked'");
        target.choseImageView = Utils.castView(view, R.id.choseImageView, "field 'choseImageView'", ImageView.class);
        view2131230827 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // mRecyclerView is required like the rest, so a layout without this id makes the whole
        // binding throw, not just this field.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.moveLayout, "field 'moveLayout' and method 'onViewClicked'");
        target.moveLayout = Utils.castView(view, R.id.moveLayout, "field 'moveLayout'", LinearLayout.class);
        view2131231013 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.outLayout, "field 'outLayout' and method 'onViewClicked'");
        target.outLayout = Utils.castView(view, R.id.outLayout, "field 'outLayout'", LinearLayout.class);
        view2131231038 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.deleteLayout, "field 'deleteLayout' and method 'onViewClicked'");
        target.deleteLayout = Utils.castView(view, R.id.deleteLayout, "field 'deleteLayout'", LinearLayout.class);
        view2131230864 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.takeLayout, "field 'takeLayout' and method 'onViewClicked'");
        target.takeLayout = Utils.castView(view, R.id.takeLayout, "field 'takeLayout'", LinearLayout.class);
        view2131231148 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.importLayout, "field 'importLayout' and method 'onViewClicked'");
        target.importLayout = Utils.castView(view, R.id.importLayout, "field 'importLayout'", LinearLayout.class);
        view2131230940 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
        // lineView is stored as a plain View, so no cast is performed and any view type with this
        // id is accepted.
        target.lineView = Utils.findRequiredView(source, R.id.lineView, "field 'lineView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        AlbumActivity target = this.target;
        // Guards against a double unbind, for example unbind being called again after the activity
        // was already torn down.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clears the target before touching the fields. Any later unbind call then sees null and
        // throws, even if a step below fails.
        this.target = null;

        // Nulling these references means the activity no longer holds the view hierarchy after
        // unbind. Any later use of these fields in AlbumActivity will see null.
        target.backImageView = null;
        target.titleTextView = null;
        target.rightImageView = null;
        target.leftTextView = null;
        target.rightTextView = null;
        target.emptyLayout = null;
        target.choseImageView = null;
        target.mRecyclerView = null;
        target.moveLayout = null;
        target.outLayout = null;
        target.deleteLayout = null;
        target.takeLayout = null;
        target.importLayout = null;
        target.bottomLayout = null;
        target.lineView = null;

        // Removing each listener releases the anonymous class, which captured the activity. This
        // is why the clickable views were kept in their own fields.
        view2131230785.setOnClickListener(null);
        view2131230785 = null;
        view2131231080.setOnClickListener(null);
        view2131231080 = null;
        view2131230967.setOnClickListener(null);
        view2131230967 = null;
        view2131231083.setOnClickListener(null);
        view2131231083 = null;
        view2131230827.setOnClickListener(null);
        view2131230827 = null;
        view2131231013.setOnClickListener(null);
        view2131231013 = null;
        view2131231038.setOnClickListener(null);
        view2131231038 = null;
        view2131230864.setOnClickListener(null);
        view2131230864 = null;
        view2131231148.setOnClickListener(null);
        view2131231148 = null;
        view2131230940.setOnClickListener(null);
        view2131230940 = null;
    }
}
