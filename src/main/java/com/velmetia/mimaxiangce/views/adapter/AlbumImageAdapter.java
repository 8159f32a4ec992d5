/*
 * Pages through an album's pictures with one zoomable PhotoView per page, decoding each picture's
 * stored bytes with Glide. Taps on a picture are reported to itemListerner. updateDatas refills
 * the list, and since every page reports POSITION_NONE, the pager rebuilds all of its pages.
 */
package com.velmetia.mimaxiangce.views.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velmetia.mimaxiangce.db.FeatureBean;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class AlbumImageAdapter extends PagerAdapter {


    private List<FeatureBean> featureList;
    private Context context;
    public static final String TAG = "AlbumImageAdapter";

    public ItemListerner itemListerner;

    private ArrayList<View> cacheView = new ArrayList<>();


    /**
     * The caller's list is stored as given, so updateDatas clears and refills that same list
     * object.
     */
    public AlbumImageAdapter(List<FeatureBean> featureBeanList, Context mContext) {
        this.context = mContext;
        this.featureList = featureBeanList;
    }


    public void updateDatas(List<FeatureBean> dataList) {
        featureList.clear();
        featureList.addAll(dataList);
        notifyDataSetChanged();
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        byte[] bytes = featureList.get(position).getFeatureByte();

        final PhotoView photoView = new PhotoView(context);

        // The view is added and returned before the bitmap arrives, and the callback fills it in
        // later.
        Glide.with(context).load(bytes).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                photoView.setImageBitmap(bitmap);
            }
        });

        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                // itemListerner must be set before the first tap.
                itemListerner.itemImageClicked();
                Log.d(TAG, "setOnViewTapListener: ");
            }
        });


        container.addView(photoView);
        return photoView;
    }

    @Override
    public int getCount() {
        return featureList != null ? featureList.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the PhotoView returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and re-create every page after
        // notifyDataSetChanged, so pages show the new pictures after updateDatas.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }


    public interface ItemListerner {
        void itemImageClicked();
    }

}
