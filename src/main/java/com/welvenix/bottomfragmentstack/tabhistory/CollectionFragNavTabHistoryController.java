package com.welvenix.bottomfragmentstack.tabhistory;

import android.os.Bundle;

import com.welvenix.bottomfragmentstack.FragNavPopController;
import com.welvenix.bottomfragmentstack.FragNavSwitchController;
import com.welvenix.bottomfragmentstack.FragNavTransactionOptions;

import java.util.ArrayList;

/**
 * Keeps the used tabs in a collection: back pops inside the current tab, and at its root switches
 * to the tab used before while the collection holds more than the current tab.
 */
abstract class CollectionFragNavTabHistoryController extends BaseFragNavTabHistoryController {
    private static final String EXTRA_STACK_HISTORY = "EXTRA_STACK_HISTORY";

    private FragNavSwitchController fragNavSwitchController;

    CollectionFragNavTabHistoryController(FragNavPopController fragNavPopController, FragNavSwitchController fragNavSwitchController) {
        super(fragNavPopController);
        this.fragNavSwitchController = fragNavSwitchController;
    }

    @Override
    public boolean popFragments(int depth, FragNavTransactionOptions transactionOptions) throws UnsupportedOperationException {
        if (fragNavPopController.tryPopFragments(depth, transactionOptions) > 0) {
            return true;
        }
        // At the tab's root: go back to the tab used before, if any.
        if (getCollectionSize() > 1) {
            fragNavSwitchController.switchTab(getAndRemoveIndex(), transactionOptions);
            return true;
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putIntegerArrayList(EXTRA_STACK_HISTORY, getHistory());
    }

    @Override
    public void restoreFromBundle(Bundle savedInstanceState) {
        ArrayList<Integer> history = savedInstanceState.getIntegerArrayList(EXTRA_STACK_HISTORY);
        if (history != null) {
            setHistory(history);
        }
    }

    abstract int getCollectionSize();

    /**
     * Removes the current tab from the history and returns the one used before it.
     */
    abstract int getAndRemoveIndex();

    abstract ArrayList<Integer> getHistory();

    abstract void setHistory(ArrayList<Integer> tabHistory);
}
