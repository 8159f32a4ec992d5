/*
 * Connects SetPwdActivity to its layout. The constructor looks up each view by id under a root
 * view, stores the six display views in the activity's fields, and gives the twelve tappable views
 * a DebouncingOnClickListener that forwards to onViewClicked. Each tappable view is also kept in a
 * field of this class so unbind can detach its listener later. unbind may run only once after
 * construction; it clears the activity's fields and every listener.
 */
package com.velmetia.mimaxiangce.views.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velmetia.mimaxiangce.R;

public class SetPwdActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which marks the binding as
   * cleared.
   */
  private SetPwdActivity target;

  /**
   * Keeps the number0TextView view so unbind can remove its listener; the fields below do the same
   * for number1 to number9, deleNumImageView and ignoreTextView, as matched by the assignments in
   * the constructor.
   */
  private View view2131231026;

  private View view2131231027;

  private View view2131231028;

  private View view2131231029;

  private View view2131231030;

  private View view2131231031;

  private View view2131231032;

  private View view2131231033;

  private View view2131231034;

  private View view2131231035;

  private View view2131230860;

  private View view2131230924;

  @UiThread
  public SetPwdActivity_ViewBinding(SetPwdActivity target) {
    // Uses the window's decor view as root, so any id in the activity's layout can be found; the
    // layout must already be set on the window when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPwdActivity_ViewBinding(final SetPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException carrying the given text when the id is
    // absent, and castView throws when the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.ignoreTextView, "field 'ignoreTextView' and method 'onViewClicked'");
    target.ignoreTextView = Utils.castView(view, R.id.ignoreTextView, "field 'ignoreTextView'", TextView.class);
    // ignoreTextView is both a field and a click target, so it is looked up once and reused for
    // the listener.
    view2131230924 = view;
    // The debouncing listener ignores a click that follows an accepted one too quickly, across all
    // such listeners, so two near-simultaneous taps produce only one keystroke.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views need no listener, so the typed lookup binds each of them in one step.
    target.setTitleTextView = Utils.findRequiredViewAsType(source, R.id.setTitleTextView, "field 'setTitleTextView'", TextView.class);
    target.point1TextView = Utils.findRequiredViewAsType(source, R.id.point1TextView, "field 'point1TextView'", TextView.class);
    target.point2TextView = Utils.findRequiredViewAsType(source, R.id.point2TextView, "field 'point2TextView'", TextView.class);
    target.point3TextView = Utils.findRequiredViewAsType(source, R.id.point3TextView, "field 'point3TextView'", TextView.class);
    target.point4TextView = Utils.findRequiredViewAsType(source, R.id.point4TextView, "field 'point4TextView'", TextView.class);
    // Digit buttons have no field in the activity; only this listener ties them to onViewClicked,
    // which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.number1TextView, "method 'onViewClicked'");
    view2131231027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.number2TextView, "method 'onViewClicked'");
    view2131231028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.number3TextView, "method 'onViewClicked'");
    view2131231029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.number4TextView, "method 'onViewClicked'");
    view2131231030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.number5TextView, "method 'onViewClicked'");
    view2131231031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.number6TextView, "method 'onViewClicked'");
    view2131231032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.number7TextView, "method 'onViewClicked'");
    view2131231033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.number8TextView, "method 'onViewClicked'");
    view2131231034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.number9TextView, "method 'onViewClicked'");
    view2131231035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.number0TextView, "method 'onViewClicked'");
    view2131231026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The delete key is bound last; its handler in the activity ignores taps on an empty or
    // four-digit entry.
    view = Utils.findRequiredView(source, R.id.deleNumImageView, "method 'onViewClicked'");
    view2131230860 = view;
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
    SetPwdActivity target = this.target;
    // A second call finds target already null and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means that a failure in the lines below still leaves the binding
    // marked as cleared.
    this.target = null;

    // Nulling the activity's fields drops its references to the bound views.
    target.ignoreTextView = null;
    target.setTitleTextView = null;
    target.point1TextView = null;
    target.point2TextView = null;
    target.point3TextView = null;
    target.point4TextView = null;

    // Each stored view loses its listener, whose anonymous class holds target, and then the
    // reference to the view itself is dropped.
    view2131230924.setOnClickListener(null);
    view2131230924 = null;
    view2131231027.setOnClickListener(null);
    view2131231027 = null;
    view2131231028.setOnClickListener(null);
    view2131231028 = null;
    view2131231029.setOnClickListener(null);
    view2131231029 = null;
    view2131231030.setOnClickListener(null);
    view2131231030 = null;
    view2131231031.setOnClickListener(null);
    view2131231031 = null;
    view2131231032.setOnClickListener(null);
    view2131231032 = null;
    view2131231033.setOnClickListener(null);
    view2131231033 = null;
    view2131231034.setOnClickListener(null);
    view2131231034 = null;
    view2131231035.setOnClickListener(null);
    view2131231035 = null;
    view2131231026.setOnClickListener(null);
    view2131231026 = null;
    view2131230860.setOnClickListener(null);
    view2131230860 = null;
  }
}
