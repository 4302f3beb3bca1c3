/*
 * Serves a fixed list of prebuilt views to a ViewPager, one page per list entry. Each page's key
 * object is the view itself, so isViewFromObject is a plain identity check.
 */
package com.my.wallet.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class AdapterViewpager extends PagerAdapter{
    private List<View> views;

    public AdapterViewpager(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A view can have only one parent and addView throws otherwise, so any parent still
        // holding this view is first cleared of all its children.
        ViewGroup parent = (ViewGroup) views.get(position).getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(views.get(position));
    }
}
