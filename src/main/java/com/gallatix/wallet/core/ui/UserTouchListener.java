package com.gallatix.wallet.core.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dims the touched view while it is pressed. Returns false so the view's click listener still
 * fires.
 */
public class UserTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                v.setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_UP:
            // CANCEL restores the alpha too, e.g. when a parent takes over the gesture; otherwise
            // the view would stay dimmed.
            case MotionEvent.ACTION_CANCEL:
                v.setAlpha(1.0f);
                break;
        }
        return false;
    }
}
