// Small replacement for the LoopingViewPager library (not served here), on androidx ViewPager.
package com.asksira.loopingviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** Paging past the last item comes to the first, and back from the first to the last. */
public class LoopingViewPager extends ViewPager {
    private int scrollState = SCROLL_STATE_IDLE;

    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike the LoopingViewPager library, this stub reads no auto-scroll attributes, so pages
        // never turn by themselves.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (scrollState == SCROLL_STATE_IDLE) wrap();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
                if (state == SCROLL_STATE_IDLE) wrap();
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (looping()) setCurrentItem(1, false);
    }

    private boolean looping() {
        return getAdapter() instanceof LoopingPagerAdapter && ((LoopingPagerAdapter<?>) getAdapter()).loops();
    }

    /** Moves from a repeated end page to the item it repeats. */
    private void wrap() {
        if (!looping()) return;
        int last = getAdapter().getCount() - 1;
        if (getCurrentItem() == 0) setCurrentItem(last - 1, false);
        else if (getCurrentItem() == last) setCurrentItem(1, false);
    }
}
