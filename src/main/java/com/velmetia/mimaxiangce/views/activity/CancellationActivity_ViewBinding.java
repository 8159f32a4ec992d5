/*
 * Binds CancellationActivity's views by id and routes the back icon and close button to
 * onViewClicked through debouncing listeners. Each lookup throws if the id is missing or the view
 * has the wrong type. The close button has no field on the activity; only its listener is kept
 * here so unbind can remove it. unbind clears the six activity fields and both listeners, and
 * throws if called a second time.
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

public class CancellationActivity_ViewBinding implements Unbinder {
  private CancellationActivity target;

  private View backImageClickView;

  private View closeBtnClickView;

  @UiThread
  public CancellationActivity_ViewBinding(CancellationActivity target) {
    // The decor view is used as the search root, so this must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancellationActivity_ViewBinding(final CancellationActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backImageView, "field 'backImageView' and method 'onViewClicked'");
    target.backImageView = Utils.castView(view, R.id.backImageView, "field 'backImageView'", ImageView.class);
    backImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.accountNameTextView = Utils.findRequiredViewAsType(source, R.id.accountNameTextView, "field 'accountNameTextView'", TextView.class);
    target.tipsTextView = Utils.findRequiredViewAsType(source, R.id.tipsTextView, "field 'tipsTextView'", TextView.class);
    target.expectTextView = Utils.findRequiredViewAsType(source, R.id.expect_tv, "field 'expectTextView'", TextView.class);
    target.cancellTimeTextView = Utils.findRequiredViewAsType(source, R.id.cancellTimeTextView, "field 'cancellTimeTextView'", TextView.class);
    // The description names only the method, because the close button is not stored in any
    // activity field.
    view = Utils.findRequiredView(source, R.id.closeBtn, "method 'onViewClicked'");
    closeBtnClickView = view;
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
    CancellationActivity target = this.target;
    // Checking target first makes a repeated unbind fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImageView = null;
    target.titleTextView = null;
    target.accountNameTextView = null;
    target.tipsTextView = null;
    target.expectTextView = null;
    target.cancellTimeTextView = null;

    // Both listeners are removed so the views stop holding the activity through the anonymous
    // classes.
    backImageClickView.setOnClickListener(null);
    backImageClickView = null;
    closeBtnClickView.setOnClickListener(null);
    closeBtnClickView = null;
  }
}
