/*
 * Draws one dot per page of the pager it is given, centred as a row across the view. The current
 * page's dot is in the accent colour and the rest are in the primary colour. Nothing shows until
 * setupWithViewPager is called and the pager has an adapter. After that, each page selection
 * redraws the row.
 */
package com.welvenix.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.welvenix.R;

/**
 * One dot per page of the pager it is set up with; the current page's dot is marked.
 */
public class ViewPagerIndicator extends View {

    private ViewPager viewPager;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewPagerIndicator(Context context) {
        super(context);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call adds another listener to that pager, while the field keeps only the latest pager.
     * The trailing invalidate draws the current page without waiting for a page change.
     */
    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        // The radius is a quarter of the height and the gap is the distance between centres, so
        // dots are separated by one radius of space. For example, height 40 and width 200 with 3
        // pages give radius 10 and gap 30, so x = (200 - 60) / 2 = 70 and the centres fall at 70,
        // 100 and 130.
        float radius = getHeight() / 4f;
        float gap = radius * 3;
        float x = (getWidth() - (count - 1) * gap) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(ContextCompat.getColor(getContext(), i == viewPager.getCurrentItem() ? R.color.colorAccent : R.color.colorPrimary));
            canvas.drawCircle(x + i * gap, getHeight() / 2f, radius, paint);
        }
    }
}
