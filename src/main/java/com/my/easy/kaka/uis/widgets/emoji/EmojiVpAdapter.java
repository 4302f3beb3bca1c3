/*
 * Pages a ViewPager through a list of prebuilt views; a null list gives zero pages.
 */
package com.my.easy.kaka.uis.widgets.emoji;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class EmojiVpAdapter extends PagerAdapter {
    private List<View> pages;

    public EmojiVpAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page view itself is returned as the key, so isViewFromObject can compare by
        // identity.
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
