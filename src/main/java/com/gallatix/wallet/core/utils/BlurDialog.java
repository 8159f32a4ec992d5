package com.gallatix.wallet.core.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;

/**
 * A sheet at the bottom of the screen over a dimmed background. The subclass builds it in
 * onCreateDialog, which runs in the constructor: setDialogView first, then findViewById on the
 * views of that layout. The show-in animation, if set, runs each time the sheet is shown.
 */
public abstract class BlurDialog extends Dialog {
    private View mDialogView;
    private Animation mShowInAnimation;

    public BlurDialog(Context context) {
        super(context);
        // Must come before setContentView in onCreateDialog; a window feature cannot be requested
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Called from this constructor, so fields the subclass sets in its own constructor are
        // still unset inside onCreateDialog.
        onCreateDialog();

        Window window = getWindow();
        // 透明窗口背景，由布局自己的背景显示；窗口贴底、铺满宽度，背后变暗
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(0.5f);
    }

    protected abstract void onCreateDialog();

    protected void setDialogView(int layout) {
        setContentView(layout);
        // The first child of the content frame is the root of the given layout; that view is the
        // one the animation moves.
        mDialogView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    public void setShowInAnimation(Animation animation) {
        mShowInAnimation = animation;
    }

    @Override
    public void show() {
        super.show();
        // Skipped when no animation was set or onCreateDialog never called setDialogView.
        if (mShowInAnimation != null && mDialogView != null) {
            mDialogView.startAnimation(mShowInAnimation);
        }
    }
}
