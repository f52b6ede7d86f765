package base.nview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * The home screen's pager: pages change only when the screen selects a tab, not by keys or swipes.
 */
public class NViewPager extends ViewPager {
    private FlagmentPagerAdapter pagerAdapter;

    public NViewPager(Context context) {
        super(context);
    }

    public void setPagerAdapter(FlagmentPagerAdapter adapter) {
        pagerAdapter = adapter;
    }

    public FlagmentPagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
