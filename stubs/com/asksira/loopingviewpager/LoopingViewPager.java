// Stand-in for the LoopingViewPager library (not served by the Maven registry).
// A ViewPager for a LoopingPagerAdapter: it starts on the first item, wraps from the last item to
// the first (and back), and with the layout attribute autoScroll="true" turns to the next page by
// itself every scrollInterval milliseconds (layout attribute, default 5000) while it is shown.
// Both attributes are read by name; the app declares them (<attr name="autoScroll"
// format="boolean"/>, <attr name="scrollInterval" format="integer"/>).
package com.asksira.loopingviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class LoopingViewPager extends ViewPager {

    private boolean mAutoScroll;
    private int mInterval = 5000;

    private final Runnable mTurnPage = new Runnable() {
        @Override
        public void run() {
            wrap();
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem(getCurrentItem() + 1, true);
            }
            postDelayed(this, mInterval);
        }
    };

    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("autoScroll".equals(attrs.getAttributeName(i))) {
                mAutoScroll = attrs.getAttributeBooleanValue(i, false);
            } else if ("scrollInterval".equals(attrs.getAttributeName(i))) {
                mInterval = attrs.getAttributeIntValue(i, mInterval);
            }
        }
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Once a copy page has settled, show the item it copies in its place.
                if (state == SCROLL_STATE_IDLE) {
                    wrap();
                }
            }
        });
    }

    private void wrap() {
        PagerAdapter adapter = getAdapter();
        if (!(adapter instanceof LoopingPagerAdapter) || !((LoopingPagerAdapter<?>) adapter).loops()) {
            return;
        }
        int last = adapter.getCount() - 1;
        if (getCurrentItem() == 0) {
            setCurrentItem(last - 1, false);
        } else if (getCurrentItem() == last) {
            setCurrentItem(1, false);
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof LoopingPagerAdapter && ((LoopingPagerAdapter<?>) adapter).loops()) {
            setCurrentItem(1, false);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoScroll) {
            removeCallbacks(mTurnPage);
            postDelayed(mTurnPage, mInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurnPage);
        super.onDetachedFromWindow();
    }
}
