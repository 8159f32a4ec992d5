/*
 * Steps through a list of pictures on a timer. The sticky list event resets the position and shows
 * the first picture. Each showPicture call schedules one mNextRunnable, which advances the
 * position and either shows the next picture or finishes the screen. The pending step is removed
 * when a new list arrives and in onDestroy, so at most one chain of delayed steps runs and none
 * fires after teardown.
 */
package com.velmetia.mimaxiangce.views.activity;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmetia.mimaxiangce.R;
import com.velmetia.mimaxiangce.db.FeatureBean;
import com.velmetia.mimaxiangce.util.StringUtil;
import com.velmetia.mimaxiangce.views.ExtendBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Slideshow of an album's pictures. The list arrives as a sticky event posted by
 * AlbumImageActivity right after starting this screen; one picture every 2.5 s, and the screen
 * closes after the last one. A tap closes it too.
 */
public class SlideActivity extends ExtendBaseActivity {

    /**
     * Milliseconds between pictures, and also how long the last picture stays before finish().
     */
    private static final long SLIDE_DELAY = 2500;

    ImageView slideImageView;
    TextView titleTextView;

    private List<FeatureBean> mFeatureList;
    /**
     * Index into mFeatureList of the picture on screen; each new list resets it to 0.
     */
    private int mPosition;
    /**
     * Created on the main thread, so posted steps run there and can touch the views.
     */
    private final Handler mHandler = new Handler();

    /**
     * With a list of 3, the runs show index 1, then 2, and the third run finds 3 == size and
     * finishes.
     */
    private final Runnable mNextRunnable = new Runnable() {
        @Override
        public void run() {
            mPosition++;
            if (mPosition < mFeatureList.size()) {
                showPicture();
            } else {
                // 放映结束
                finish();
            }
        }
    };

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_slide;
    }

    @Override
    protected void initViews() {
        slideImageView = findViewById(R.id.slideImageView);
        titleTextView = findViewById(R.id.titleTextView);
        slideImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Registering delivers an already posted sticky list, so both views must be found before
        // this call.
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSlideEvent(List<FeatureBean> featureList) {
        // Without this, a second list arriving mid-show would leave two delayed chains running,
        // advancing twice per interval.
        mHandler.removeCallbacks(mNextRunnable);
        mFeatureList = featureList;
        mPosition = 0;
        // With nothing to show, the screen closes instead of calling get(0).
        if (mFeatureList == null || mFeatureList.isEmpty()) {
            finish();
            return;
        }
        showPicture();
    }

    private void showPicture() {
        FeatureBean bean = mFeatureList.get(mPosition);
        slideImageView.setImageBitmap(StringUtil.getBitmapFromByte(bean.getFeatureByte()));
        // The counter is 1-based, so the third of five pictures reads "3/5".
        titleTextView.setText((mPosition + 1) + "/" + mFeatureList.size());
        mHandler.postDelayed(mNextRunnable, SLIDE_DELAY);
    }

    @Override
    protected void onDestroy() {
        // Keeps a pending step from calling showPicture after the screen is destroyed.
        mHandler.removeCallbacks(mNextRunnable);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
