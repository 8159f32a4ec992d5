/*
 * Connects PurchaseActivityNext's four view fields to views in its layout and sends clicks on the
 * back image, the right text and the open button to onViewClicked. The constructor binds and
 * attaches the listeners, and unbind clears them again and can run only once.
 */
package com.velmetia.mimaxiangce.views.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velmetia.mimaxiangce.R;

public class PurchaseActivityNext_ViewBinding implements Unbinder {
  private PurchaseActivityNext target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View view2131230785;

  private View view2131231083;

  private View view2131231037;

  @UiThread
  public PurchaseActivityNext_ViewBinding(PurchaseActivityNext target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchaseActivityNext_ViewBinding(final PurchaseActivityNext target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with a message naming the field and the method when the id is
    // missing, and castView checks that the view has the expected type.
    view = Utils.findRequiredView(source, R.id.backImageView, "field 'backImageView' and method 'onViewClicked'");
    target.backImageView = Utils.castView(view, R.id.backImageView, "field 'backImageView'", ImageView.class);
    view2131230785 = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a quick double tap reaches
    // onViewClicked once.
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
    // The recycler view has no click handler, so it is looked up by type only and is not kept.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.openingBtn, "field 'openingBtn' and method 'onViewClicked'");
    target.openingBtn = Utils.castView(view, R.id.openingBtn, "field 'openingBtn'", Button.class);
    view2131231037 = view;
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
    PurchaseActivityNext target = this.target;
    // A second call throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners drops the references between views and activity once the
    // binding is released.
    target.backImageView = null;
    target.rightTextView = null;
    target.mRecyclerView = null;
    target.openingBtn = null;

    view2131230785.setOnClickListener(null);
    view2131230785 = null;
    view2131231083.setOnClickListener(null);
    view2131231083 = null;
    view2131231037.setOnClickListener(null);
    view2131231037 = null;
  }
}
