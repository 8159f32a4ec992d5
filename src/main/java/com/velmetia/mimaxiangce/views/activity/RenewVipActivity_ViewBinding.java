/*
 * Binds RenewVipActivity's views for ButterKnife: each required id is looked up under the source
 * view, the image and text views are cast and assigned to the activity's fields, and the back,
 * right and opening views get debouncing listeners that pass the clicked view on to onViewClicked.
 * The clicked views are kept in fields so that unbind can detach their listeners and drop every
 * reference. A second unbind throws, because the target is cleared on the first call.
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

public class RenewVipActivity_ViewBinding implements Unbinder {
  private RenewVipActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the other two View fields serve the
   * same role for the right text and the opening button.
   */
  private View view2131230785;

  private View view2131231083;

  private View view2131231037;

  @UiThread
  public RenewVipActivity_ViewBinding(RenewVipActivity target) {
    // The window's decor view is used as the root, so the lookups search the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RenewVipActivity_ViewBinding(final RenewVipActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description in its message when the layout has no such id,
    // so a renamed id shows up at bind time and not as a later null.
    view = Utils.findRequiredView(source, R.id.backImageView, "field 'backImageView' and method 'onViewClicked'");
    target.backImageView = Utils.castView(view, R.id.backImageView, "field 'backImageView'", ImageView.class);
    view2131230785 = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps opens the next screen
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The expiry text has no listener, so no View reference is kept for it.
    target.vipExpireTimeTextView = Utils.findRequiredViewAsType(source, R.id.vipExpireTime, "field 'vipExpireTimeTextView'", TextView.class);
    // This view has no field in the activity; only its click is wired, and its id reaches
    // onViewClicked like the others.
    view = Utils.findRequiredView(source, R.id.rightTextView, "method 'onViewClicked'");
    view2131231083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.openingBtn, "method 'onViewClicked'");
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
    RenewVipActivity target = this.target;
    // Guards against unbinding twice; the target is nulled on the next line so any later call
    // lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImageView = null;
    target.vipExpireTimeTextView = null;

    // Listeners are removed before the references are dropped so that none of the views keeps a
    // link back to the activity.
    view2131230785.setOnClickListener(null);
    view2131230785 = null;
    view2131231083.setOnClickListener(null);
    view2131231083 = null;
    view2131231037.setOnClickListener(null);
    view2131231037 = null;
  }
}
