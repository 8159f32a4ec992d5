/*
 * Shows one intrusion record's time and picture. initViews finds the views, wires the back button
 * and then registers with EventBus. The sticky PrivacyPictureBean is then delivered to
 * onIntrusionEvent on the main thread, which sets the time text and decodes and rotates the stored
 * picture bytes. Unregistering in onDestroy ends delivery.
 */
package com.velmetia.mimaxiangce.views.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmetia.mimaxiangce.R;
import com.velmetia.mimaxiangce.db.PrivacyPictureBean;
import com.velmetia.mimaxiangce.util.StringUtil;
import com.velmetia.mimaxiangce.views.ExtendBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One intrusion record: the captured picture and its time. The record arrives as a sticky event
 * posted by IntrusionActivity right after starting this screen.
 */
public class ShowIntrusionActivity extends ExtendBaseActivity {

    ImageView backImageView;
    TextView titleTextView;
    ImageView intrusionImageView;
    TextView timeTextView;

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_show_intrusion;
    }

    @Override
    protected void initViews() {
        backImageView = findViewById(R.id.backImageView);
        titleTextView = findViewById(R.id.titleTextView);
        intrusionImageView = findViewById(R.id.intrusionImageView);
        timeTextView = findViewById(R.id.timeTextView);

        titleTextView.setText("入侵详情");
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Registration comes after the views are found because an already posted sticky event is
        // delivered during register, and the handler writes into timeTextView and
        // intrusionImageView.
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onIntrusionEvent(PrivacyPictureBean pictureBean) {
        timeTextView.setText(pictureBean.getCreateTime());
        // A null or undecodable byte array gives no bitmap, leaving the image view unchanged while
        // the time still shows.
        Bitmap bitmap = StringUtil.getBitmapFromByte(pictureBean.getPrivacyPicture());
        if (bitmap != null) {
            // 与列表一致，旋转270度显示
            Matrix matrix = new Matrix();
            matrix.preRotate(270);
            // Rotating by 270 degrees swaps the sides, so a 640x480 picture shows as 480x640;
            // passing true filters the resampled pixels.
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            intrusionImageView.setImageBitmap(rotated);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops events from reaching this screen once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
