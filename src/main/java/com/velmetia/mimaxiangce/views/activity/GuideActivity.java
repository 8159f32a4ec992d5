/*
 * Shows a three-page onboarding pager and then hands off to MainActivity. initViews first requests
 * storage, audio and camera permissions if any of them is missing. It then inflates three copies
 * of one guide layout, fills each with an icon, a title and a text, and serves them from a list
 * through an inline PagerAdapter. Each page change highlights the matching one of three indicator
 * dots. Only the last page shows a go button; it saves the first-run flags, opens MainActivity
 * with mainType 0 and finishes the guide.
 */
package com.velmetia.mimaxiangce.views.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.velmetia.mimaxiangce.MainActivity;
import com.velmetia.mimaxiangce.R;
import com.gallatix.wallet.core.data.beans.BeanBase;
import com.gallatix.wallet.core.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Pages in display order. The adapter's count and positions index this list, and the dot
     * switch in onPageSelected handles only positions 0 to 2.
     */
    private List<View> list = new ArrayList<>();
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.iv_point_1)
    ImageView ivPoint1;
    @BindView(R.id.iv_point_2)
    ImageView ivPoint2;
    @BindView(R.id.iv_point_3)
    ImageView ivPoint3;

    @Override
    protected void initViews() {
        // The request call returns at once and the pages are built anyway, whatever the user
        // answers.
        getPermissions();
        // Registered before the adapter is set; onPageSelected keeps the indicator dots in step
        // with the visible page.
        viewPager.setOnPageChangeListener(this);
        View guideView1 = View.inflate(this, R.layout.layout_guide, null);
        ImageView iv_icon1 = guideView1.findViewById(R.id.iv_icon);
        TextView tv_title1 = guideView1.findViewById(R.id.tv_title);
        TextView tv_content1 = guideView1.findViewById(R.id.tv_content);
        iv_icon1.setImageResource(R.drawable.bj);
        tv_title1.setText("入侵报警");
        tv_content1.setText("每当有人输入错误的密码，我们都会 记录时间和日期并偷拍一张入侵者的 照片。");
        list.add(guideView1);


        View guideView2 = View.inflate(this, R.layout.layout_guide, null);
        ImageView iv_icon2 = guideView2.findViewById(R.id.iv_icon);
        TextView tv_title2 = guideView2.findViewById(R.id.tv_title);
        TextView tv_content2 = guideView2.findViewById(R.id.tv_content);
        iv_icon2.setImageResource(R.drawable.gg);
        tv_title2.setText("更改图标");
        tv_content2.setText("一键更改应用程序图标，个性化您的 手机桌面");
        list.add(guideView2);


        View guideView3 = View.inflate(this, R.layout.layout_guide, null);
        ImageView iv_icon3 = guideView3.findViewById(R.id.iv_icon);
        TextView tv_title3 = guideView3.findViewById(R.id.tv_title);
        TextView tv_content3 = guideView3.findViewById(R.id.tv_content);
        // Only the third page sets tv_go visible and gives it a click handler.
        guideView3.findViewById(R.id.tv_go).setVisibility(View.VISIBLE);
        guideView3.findViewById(R.id.tv_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When isFastClick reports true, the rest of the handler is skipped for that tap.
                if (isFastClick()) return;
                // Saves startQuote as true and IS_FIRST as false in BeanBase storage before
                // navigating, so both flags are already stored when MainActivity starts.
                BeanBase.saveBoolean("startQuote", true);
                BeanBase.saveBoolean("IS_FIRST", false);
                Bundle b = new Bundle();
                b.putInt("mainType", 0);
                skipIntent(b, MainActivity.class);
                // finish removes the guide from the back stack, so Back from MainActivity does not
                // return here.
                finish();
            }
        });
        iv_icon3.setImageResource(R.drawable.bj);
        tv_title3.setText("相册密码");
        tv_content3.setText("为每个相册设置独立密码，并隐藏相册封面");
        list.add(guideView3);

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // Each page is the View object itself, so an identity check matches the value that
                // instantiateItem returns.
                return arg0 == arg1;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same cached view is added every time; destroyItem detaches it so it can be
                // added again when the page comes back into range.
                container.addView(list.get(position));
                return list.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                container.removeView((View) object);
            }
        });
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Exactly one dot gets the enable background, for example position 1 lights ivPoint2; any
        // position outside 0 to 2 changes nothing.
        switch (i) {
            case 0:
                ivPoint1.setBackgroundResource(R.drawable.guide_round_enable);
                ivPoint2.setBackgroundResource(R.drawable.guide_round_normal);
                ivPoint3.setBackgroundResource(R.drawable.guide_round_normal);
                break;
            case 1:
                ivPoint1.setBackgroundResource(R.drawable.guide_round_normal);
                ivPoint2.setBackgroundResource(R.drawable.guide_round_enable);
                ivPoint3.setBackgroundResource(R.drawable.guide_round_normal);
                break;
            case 2:
                ivPoint1.setBackgroundResource(R.drawable.guide_round_normal);
                ivPoint2.setBackgroundResource(R.drawable.guide_round_normal);
                ivPoint3.setBackgroundResource(R.drawable.guide_round_enable);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_guide;
    }

    /**
     * On API 23 (M) and above, asks for all three permissions together with request code 100 when
     * any one of them is not granted; below M, nothing is requested.
     */
    private void getPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA},
                    100);
        }
    }
}
