/*
 * Wires the help screen's views into a HelpActivity and later undoes that wiring. The constructor
 * looks up each view by id under the given root, casts it into the matching field on the target,
 * and gives nine views a debouncing click listener that forwards every click to
 * target.onViewClicked. It keeps its own reference to each clickable view so that unbind can
 * detach the listeners. unbind may run only once after construction: it clears the activity's
 * fields, removes the listeners and drops the stored references.
 */
package com.velmetia.mimaxiangce.views.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velmetia.mimaxiangce.R;

public class HelpActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; set to null by unbind, which is how a second unbind call is detected.
   */
  private HelpActivity target;

  /**
   * Clickable views, kept only so unbind can remove their listeners; titleTextView has no listener
   * and so has no such field.
   */
  private View view2131230785;

  private View view2131230723;

  private View view2131230724;

  private View view2131230725;

  private View view2131230726;

  private View view2131230727;

  private View view2131230992;

  private View view2131230731;

  private View view2131231045;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is absent, and castView checks
    // the type. A layout that lacks a view or uses another widget class therefore fails here at
    // bind time, not at first use.
    view = Utils.findRequiredView(source, R.id.backImageView, "field 'backImageView' and method 'onViewClicked'");
    target.backImageView = Utils.castView(view, R.id.backImageView, "field 'backImageView'", ImageView.class);
    view2131230785 = view;
    // The debouncing listener lets repeated rapid taps trigger onViewClicked only once. The
    // activity tells the nine sources apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain field binding: the view is looked up and typed in one call and gets no click handler.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.Layout1, "field 'Layout1' and method 'onViewClicked'");
    target.Layout1 = Utils.castView(view, R.id.Layout1, "field 'Layout1'", RelativeLayout.class);
    view2131230723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Layout2, "field 'Layout2' and method 'onViewClicked'");
    target.Layout2 = Utils.castView(view, R.id.Layout2, "field 'Layout2'", RelativeLayout.class);
    view2131230724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Layout3, "field 'Layout3' and method 'onViewClicked'");
    target.Layout3 = Utils.castView(view, R.id.Layout3, "field 'Layout3'", RelativeLayout.class);
    view2131230725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Layout4, "field 'Layout4' and method 'onViewClicked'");
    target.Layout4 = Utils.castView(view, R.id.Layout4, "field 'Layout4'", RelativeLayout.class);
    view2131230726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Layout5, "field 'Layout5' and method 'onViewClicked'");
    target.Layout5 = Utils.castView(view, R.id.Layout5, "field 'Layout5'", RelativeLayout.class);
    view2131230727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logoutLayout, "field 'logoutLayout' and method 'onViewClicked'");
    target.logoutLayout = Utils.castView(view, R.id.logoutLayout, "field 'logoutLayout'", RelativeLayout.class);
    view2131230992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.QQPwdLayout, "field 'QQPwdLayout' and method 'onViewClicked'");
    target.QQPwdLayout = Utils.castView(view, R.id.QQPwdLayout, "field 'QQPwdLayout'", RelativeLayout.class);
    view2131230731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // permissionLayout is only a click source: the activity has no field for it, so only the
    // listener reference is kept.
    view = Utils.findRequiredView(source, R.id.permissionLayout, "method 'onViewClicked'");
    view2131231045 = view;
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
    HelpActivity target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so this binding counts as unbound even while the remaining
    // fields are being cleared.
    this.target = null;

    target.backImageView = null;
    target.titleTextView = null;
    target.Layout1 = null;
    target.Layout2 = null;
    target.Layout3 = null;
    target.Layout4 = null;
    target.Layout5 = null;
    target.logoutLayout = null;
    target.QQPwdLayout = null;

    // Removing each listener releases the anonymous inner class, which holds a reference to the
    // activity through the captured target.
    view2131230785.setOnClickListener(null);
    view2131230785 = null;
    view2131230723.setOnClickListener(null);
    view2131230723 = null;
    view2131230724.setOnClickListener(null);
    view2131230724 = null;
    view2131230725.setOnClickListener(null);
    view2131230725 = null;
    view2131230726.setOnClickListener(null);
    view2131230726 = null;
    view2131230727.setOnClickListener(null);
    view2131230727 = null;
    view2131230992.setOnClickListener(null);
    view2131230992 = null;
    view2131230731.setOnClickListener(null);
    view2131230731 = null;
    view2131231045.setOnClickListener(null);
    view2131231045 = null;
  }
}
