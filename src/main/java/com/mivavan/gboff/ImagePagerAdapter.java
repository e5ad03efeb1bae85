/*
 * images and context are public fields set from outside, and both must be set before the pager
 * asks for pages; getCount reports 0 while images is null. Each page is a new PhotoView filled by
 * Glide, so page views are never reused.
 */
package com.mivavan.gboff;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/** Pages through image files, each in a zoomable view. */
public final class ImagePagerAdapter extends PagerAdapter {
    public ArrayList images;
    public Context context;

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the PhotoView itself as the page key, so a view matches only
        // that same object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView view = new PhotoView(context);
        // Each element must be a File; any other type throws ClassCastException here.
        Glide.with(context).load((File) images.get(position)).into(view);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** Pages are rebuilt after a deletion. */
    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes notifyDataSetChanged destroy and recreate
        // them all, so a removed file's page cannot stay at a shifted index.
        return POSITION_NONE;
    }
}
