// Stand-in for the BottomBar library (not served by the Maven registry).
package com.roughike.bottombar;

import androidx.annotation.IdRes;

/** Hears which tab became selected, by the tab's id from the tabs XML. */
public interface OnTabSelectListener {
    void onTabSelected(@IdRes int tabId);
}
