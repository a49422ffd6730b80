// Stand-in for the LoopingViewPager library (not served by the Maven registry).
// With isInfinite and more than one item the pager holds two extra pages, a copy of the last item
// before the first and a copy of the first after the last; LoopingViewPager jumps from a copy to
// the item it copies, so paging wraps around. Subclasses inflate and bind one item's view.
package com.asksira.loopingviewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public abstract class LoopingPagerAdapter<T> extends PagerAdapter {

    protected Context context;
    protected ArrayList<T> itemList;
    protected boolean isInfinite;

    public LoopingPagerAdapter(Context context, ArrayList<T> itemList, boolean isInfinite) {
        this.context = context;
        this.itemList = itemList;
        this.isInfinite = isInfinite;
    }

    protected abstract View inflateView(int viewType, int listPosition);

    protected abstract void bindView(View convertView, int listPosition, int viewType);

    /** Whether the pager has the two wrap-around copies. */
    boolean loops() {
        return isInfinite && itemList.size() > 1;
    }

    /** The item shown on the pager page at position. */
    int toListPosition(int position) {
        if (!loops()) {
            return position;
        }
        int size = itemList.size();
        return (position - 1 + size) % size;
    }

    @Override
    public int getCount() {
        return loops() ? itemList.size() + 2 : itemList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int listPosition = toListPosition(position);
        View view = inflateView(0, listPosition);
        bindView(view, listPosition, 0);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
