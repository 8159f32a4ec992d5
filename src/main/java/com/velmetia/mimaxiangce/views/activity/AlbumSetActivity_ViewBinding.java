/*
 * Binds the views of AlbumSetActivity by id and gives all six clickable views a debouncing
 * listener that forwards to onViewClicked. Each clickable view is also kept in its own field, so
 * unbind can remove its listener. Each lookup throws if the id is missing or the view has the
 * wrong type, naming the field in the message. unbind nulls the activity's view fields and removes
 * the listeners. It may run only once.
 */
package com.velmetia.mimaxiangce.views.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velmetia.mimaxiangce.R;

public class AlbumSetActivity_ViewBinding implements Unbinder {
  private AlbumSetActivity target;

  /**
   * These click views are held separately from the activity's fields because unbind has to detach
   * their listeners after the activity's references are cleared.
   */
  private View backImageClickView;

  private View rightImageClickView;

  private View albumNameClickView;

  private View albumPwdClickView;

  private View coverClickView;

  private View deleteClickView;

  @UiThread
  public AlbumSetActivity_ViewBinding(AlbumSetActivity target) {
    // This binds against the window's decor view, so the activity's content view must already be
    // set when it is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumSetActivity_ViewBinding(final AlbumSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string is used only in that
    // error message.
    target.mainView = Utils.findRequiredView(source, R.id.mainView, "field 'mainView'");
    view = Utils.findRequiredView(source, R.id.backImageView, "field 'backImageView' and method 'onViewClicked'");
    // castView checks the found view against ImageView and throws on a type mismatch.
    target.backImageView = Utils.castView(view, R.id.backImageView, "field 'backImageView'", ImageView.class);
    backImageClickView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // reset, so a quick double tap opens one dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that take no clicks are looked up and cast in a single findRequiredViewAsType call.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rightImageView, "field 'rightImageView' and method 'onViewClicked'");
    target.rightImageView = Utils.castView(view, R.id.rightImageView, "field 'rightImageView'", ImageView.class);
    rightImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.albumNameTextView = Utils.findRequiredViewAsType(source, R.id.albumNameTextView, "field 'albumNameTextView'", TextView.class);
    target.kzImageView = Utils.findRequiredViewAsType(source, R.id.kzImageView, "field 'kzImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.albumNameLayout, "field 'albumNameLayout' and method 'onViewClicked'");
    target.albumNameLayout = Utils.castView(view, R.id.albumNameLayout, "field 'albumNameLayout'", RelativeLayout.class);
    albumNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.swatchImageView = Utils.findRequiredViewAsType(source, R.id.swatchImageView, "field 'swatchImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.albumPwdLayout, "field 'albumPwdLayout' and method 'onViewClicked'");
    target.albumPwdLayout = Utils.castView(view, R.id.albumPwdLayout, "field 'albumPwdLayout'", RelativeLayout.class);
    albumPwdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.coverImageView = Utils.findRequiredViewAsType(source, R.id.coverImageView, "field 'coverImageView'", ImageView.class);
    target.kzImageView2 = Utils.findRequiredViewAsType(source, R.id.kzImageView2, "field 'kzImageView2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.coverLayout, "field 'coverLayout' and method 'onViewClicked'");
    target.coverLayout = Utils.castView(view, R.id.coverLayout, "field 'coverLayout'", RelativeLayout.class);
    coverClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deletAlbumBtn, "field 'deletAlbumBtn' and method 'onViewClicked'");
    target.deletAlbumBtn = Utils.castView(view, R.id.deletAlbumBtn, "field 'deletAlbumBtn'", Button.class);
    deleteClickView = view;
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
    AlbumSetActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainView = null;
    target.backImageView = null;
    target.titleTextView = null;
    target.rightImageView = null;
    target.albumNameTextView = null;
    target.kzImageView = null;
    target.albumNameLayout = null;
    target.swatchImageView = null;
    target.albumPwdLayout = null;
    target.coverImageView = null;
    target.kzImageView2 = null;
    target.coverLayout = null;
    target.deletAlbumBtn = null;

    // Removing each listener drops the anonymous classes that still hold the activity, which keeps
    // a view from outliving the activity with a live reference to it.
    backImageClickView.setOnClickListener(null);
    backImageClickView = null;
    rightImageClickView.setOnClickListener(null);
    rightImageClickView = null;
    albumNameClickView.setOnClickListener(null);
    albumNameClickView = null;
    albumPwdClickView.setOnClickListener(null);
    albumPwdClickView = null;
    coverClickView.setOnClickListener(null);
    coverClickView = null;
    deleteClickView.setOnClickListener(null);
    deleteClickView = null;
  }
}
