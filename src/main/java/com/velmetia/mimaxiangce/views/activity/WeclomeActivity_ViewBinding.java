/*
 * Finds the set-password and skip buttons in the welcome activity's view tree and routes clicks on
 * both to its onViewClicked. It keeps both views so that unbind can detach their listeners and
 * drop every reference.
 */
package com.velmetia.mimaxiangce.views.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velmetia.mimaxiangce.R;

public class WeclomeActivity_ViewBinding implements Unbinder {
  private WeclomeActivity target;

  private View setPwdBtnView;
  private View ignoreBtnView;

  @UiThread
  public WeclomeActivity_ViewBinding(WeclomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeclomeActivity_ViewBinding(final WeclomeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.setPwdBtn, "method 'onViewClicked'");
    setPwdBtnView = view;
    // The debouncing listener ignores a second click that comes right after the first, so a quick
    // double tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ignoreBtn, "method 'onViewClicked'");
    ignoreBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared right after this check, so a second unbind throws instead of detaching
    // listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    setPwdBtnView.setOnClickListener(null);
    setPwdBtnView = null;
    ignoreBtnView.setOnClickListener(null);
    ignoreBtnView = null;
  }
}
