// Stand-in for the SwipeRevealLayout library (not served by the Maven registry).
// Keeps which rows of a list are swiped open, by the key each row is bound with, so a recycled
// layout shows the state of the row it now holds; with setOpenOnlyOne(true), opening one row
// closes the others. saveStates/restoreStates carry the open keys through a Bundle.
package com.chauthai.swipereveallayout;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ViewBinderHelper {

    private static final String KEY_OPEN = "ViewBinderHelper.open";

    private final Set<String> mOpenKeys = new HashSet<>();
    private final Map<SwipeRevealLayout, String> mLayouts = new HashMap<>();
    private boolean mOpenOnlyOne;

    public void setOpenOnlyOne(boolean openOnlyOne) {
        mOpenOnlyOne = openOnlyOne;
    }

    public void bind(final SwipeRevealLayout layout, final String id) {
        mLayouts.put(layout, id);
        layout.show(mOpenKeys.contains(id));
        layout.mBinderListener = new SwipeRevealLayout.SwipeListener() {
            @Override
            public void onOpened(SwipeRevealLayout view) {
                if (mOpenOnlyOne) {
                    mOpenKeys.clear();
                    for (SwipeRevealLayout other : mLayouts.keySet()) {
                        if (other != view) other.close(false);
                    }
                }
                mOpenKeys.add(mLayouts.get(view));
            }

            @Override
            public void onClosed(SwipeRevealLayout view) {
                mOpenKeys.remove(mLayouts.get(view));
            }

            @Override
            public void onSlide(SwipeRevealLayout view, float slideOffset) {
            }
        };
    }

    public void saveStates(Bundle outState) {
        outState.putStringArrayList(KEY_OPEN, new ArrayList<>(mOpenKeys));
    }

    public void restoreStates(Bundle inState) {
        ArrayList<String> open = inState.getStringArrayList(KEY_OPEN);
        if (open != null) {
            mOpenKeys.clear();
            mOpenKeys.addAll(open);
        }
    }
}
