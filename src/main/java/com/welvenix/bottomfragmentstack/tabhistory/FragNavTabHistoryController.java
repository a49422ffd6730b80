package com.welvenix.bottomfragmentstack.tabhistory;

import android.os.Bundle;

import com.welvenix.bottomfragmentstack.FragNavTransactionOptions;

/**
 * Decides what back does: pop within the current tab, or go back to a tab used before.
 */
public interface FragNavTabHistoryController {

    /**
     * Records that the tab at index is now the current one.
     */
    void switchTab(int index);

    /**
     * @return true if a fragment was popped or another tab was switched to, false when there was
     * nothing to go back to
     */
    boolean popFragments(int depth, FragNavTransactionOptions transactionOptions) throws UnsupportedOperationException;

    void onSaveInstanceState(Bundle outState);

    void restoreFromBundle(Bundle savedInstanceState);
}
