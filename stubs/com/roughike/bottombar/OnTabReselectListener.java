// Stand-in for the BottomBar library (not served by the Maven registry).
package com.roughike.bottombar;

import androidx.annotation.IdRes;

/** Hears a tap on the tab that is already selected. */
public interface OnTabReselectListener {
    void onTabReSelected(@IdRes int tabId);
}
