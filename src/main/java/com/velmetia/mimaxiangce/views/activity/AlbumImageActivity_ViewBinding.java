/*
 * Binds the AlbumImageActivity layout to the activity's fields and routes five clicks to
 * target.onViewClicked. The constructor stores five views on the activity. It also keeps each
 * clickable view in a private field, including three views that have no field on the activity.
 * unbind nulls the activity fields and detaches the five listeners, and a second unbind call
 * throws.
 */
package com.velmetia.mimaxiangce.views.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velmetia.mimaxiangce.R;
import com.velmetia.mimaxiangce.util.PhotoViewPager;

public class AlbumImageActivity_ViewBinding implements Unbinder {
    private AlbumImageActivity target;

    /**
     * The five clickable views. For exportLayout, bianjiLayout and deleteLayout these fields are
     * the only references kept, so unbind can still remove their listeners.
     */
    private View view2131230785;
    private View view2131231050;
    private View view2131230892;
    private View view2131230791;
    private View view2131230864;

    @UiThread
    public AlbumImageActivity_ViewBinding(AlbumImageActivity target) {
        // Binding against the decor view requires the content view to be set already. Otherwise
        // every required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlbumImageActivity_ViewBinding(final AlbumImageActivity target, View source) {
        this.target = target;

        View view;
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
        // The pager is both a field and a click source. A layout whose photoViewPager is not a
        // PhotoViewPager fails in castView with an IllegalStateException.
        view = Utils.findRequiredView(source, R.id.photoViewPager, "field 'photoViewPager' and method 'onViewClicked'");
        target.photoViewPager = Utils.castView(view, R.id.photoViewPager, "field 'photoViewPager'", PhotoViewPager.class);
        view2131231050 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // barLayout is stored as a plain View with no cast, so any view type with this id is
        // accepted.
        target.barLayout = Utils.findRequiredView(source, R.id.barLayout, "field 'barLayout'");
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
        // The description names only the method because this view has no field. findRequiredView
        // still throws if the layout lacks the id.
        view = Utils.findRequiredView(source, R.id.exportLayout, "method 'onViewClicked'");
        view2131230892 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bianjiLayout, "method 'onViewClicked'");
        view2131230791 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.deleteLayout, "method 'onViewClicked'");
        view2131230864 = view;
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
        AlbumImageActivity target = this.target;
        // A repeated unbind finds target already null and throws rather than touching cleared
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backImageView = null;
        target.titleTextView = null;
        target.photoViewPager = null;
        target.barLayout = null;
        target.bottomLayout = null;

        // Clearing each listener drops the anonymous class that captured the activity. Only then
        // is the view reference released.
        view2131230785.setOnClickListener(null);
        view2131230785 = null;
        view2131231050.setOnClickListener(null);
        view2131231050 = null;
        view2131230892.setOnClickListener(null);
        view2131230892 = null;
        view2131230791.setOnClickListener(null);
        view2131230791 = null;
        view2131230864.setOnClickListener(null);
        view2131230864 = null;
    }
}
