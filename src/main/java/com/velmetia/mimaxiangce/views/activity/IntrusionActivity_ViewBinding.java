/*
 * Binds the intrusion screen's views into an IntrusionActivity and releases them again. The
 * constructor looks up ten views under the given root and stores them in the activity's fields. It
 * gives the back image, the upgrade button and the delete-all layout a debouncing listener that
 * forwards to target.onViewClicked. unbind clears the fields, removes those three listeners and
 * may run only once.
 */
package com.velmetia.mimaxiangce.views.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velmetia.mimaxiangce.R;

public class IntrusionActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; null after unbind, so a repeated unbind can be detected.
   */
  private IntrusionActivity target;

  /**
   * References to the three clickable views, kept only so unbind can detach their listeners.
   */
  private View view2131230785;

  private View view2131231037;

  private View view2131230863;

  @UiThread
  public IntrusionActivity_ViewBinding(IntrusionActivity target) {
    // Uses the window's decor view as the root, so the content view must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntrusionActivity_ViewBinding(final IntrusionActivity target, View source) {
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
    // Bound as a plain View with no cast, so any widget type under that id is accepted.
    target.titleLineView = Utils.findRequiredView(source, R.id.titleLineView, "field 'titleLineView'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // If the view under this id is not a Button, castView fails here at bind time.
    view = Utils.findRequiredView(source, R.id.openingBtn, "field 'openingBtn' and method 'onViewClicked'");
    target.openingBtn = Utils.castView(view, R.id.openingBtn, "field 'openingBtn'", Button.class);
    view2131231037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tipLayout = Utils.findRequiredViewAsType(source, R.id.tipLayout, "field 'tipLayout'", LinearLayout.class);
    target.numberTextView = Utils.findRequiredViewAsType(source, R.id.numberTextView, "field 'numberTextView'", TextView.class);
    // Routes clicks to the delete-all branch of onViewClicked, which itself ignores the click
    // unless records are loaded.
    view = Utils.findRequiredView(source, R.id.deleteAllLayout, "field 'deleteAllLayout' and method 'onViewClicked'");
    target.deleteAllLayout = Utils.castView(view, R.id.deleteAllLayout, "field 'deleteAllLayout'", LinearLayout.class);
    view2131230863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", LinearLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntrusionActivity target = this.target;
    // Throws on a second call instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImageView = null;
    target.titleTextView = null;
    target.titleLineView = null;
    target.mRecyclerView = null;
    target.openingBtn = null;
    target.tipLayout = null;
    target.numberTextView = null;
    target.deleteAllLayout = null;
    target.emptyLayout = null;
    target.bottomLayout = null;

    // Detaching the listeners releases the inner classes, which hold a reference to the activity.
    view2131230785.setOnClickListener(null);
    view2131230785 = null;
    view2131231037.setOnClickListener(null);
    view2131231037 = null;
    view2131230863.setOnClickListener(null);
    view2131230863 = null;
  }
}
