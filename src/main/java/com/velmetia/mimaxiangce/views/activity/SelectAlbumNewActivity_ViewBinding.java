/*
 * Binds SelectAlbumNewActivity's views for ButterKnife: the back image, the title text and the
 * recycler view are found under the source view and assigned to the activity's fields. Only the
 * back image gets a debouncing listener, which calls onViewClicked without the view. unbind clears
 * the fields, removes that listener and refuses a second call.
 */
package com.velmetia.mimaxiangce.views.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velmetia.mimaxiangce.R;

public class SelectAlbumNewActivity_ViewBinding implements Unbinder {
  private SelectAlbumNewActivity target;

  /**
   * Kept so unbind can remove the back view's listener; the other views have no listeners and need
   * no reference here.
   */
  private View view2131230785;

  @UiThread
  public SelectAlbumNewActivity_ViewBinding(SelectAlbumNewActivity target) {
    // Using the decor view as root lets the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAlbumNewActivity_ViewBinding(final SelectAlbumNewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is missing, so a layout without it
    // fails at bind time.
    view = Utils.findRequiredView(source, R.id.backImageView, "field 'backImageView' and method 'onViewClicked'");
    target.backImageView = Utils.castView(view, R.id.backImageView, "field 'backImageView'", ImageView.class);
    view2131230785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAlbumNewActivity target = this.target;
    // Because the target is nulled just below, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImageView = null;
    target.titleTextView = null;
    target.recyclerView = null;

    // The listener captures the activity, so it is detached before the view reference is dropped.
    view2131230785.setOnClickListener(null);
    view2131230785 = null;
  }
}
