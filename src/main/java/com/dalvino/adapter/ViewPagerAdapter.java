package com.dalvino.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves a fixed list of page views to a ViewPager, using each view itself as the page key.
 * instantiateItem attaches the view at a position to the container and returns it,
 * isViewFromObject matches by identity, and destroyItem detaches the view at that position.
 */
public class ViewPagerAdapter extends PagerAdapter {
    List<View> views;



    /**
     * The list is created on the first add; getCount() reports zero until then.
     */
    public void addView(View view){
        if (views==null){
            views=new ArrayList<>();
        }
        views.add(view);

    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }
    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Defers to PagerAdapter, whose default reports every page as unchanged, so pages are not
        // moved or removed when the data set changes.
        return super.getItemPosition(object);
    }




    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        container.addView(views.get(position));
        return views.get(position);
    }
}
