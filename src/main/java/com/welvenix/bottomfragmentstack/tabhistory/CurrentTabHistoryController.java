package com.welvenix.bottomfragmentstack.tabhistory;

import android.os.Bundle;

import com.welvenix.bottomfragmentstack.FragNavPopController;
import com.welvenix.bottomfragmentstack.FragNavTransactionOptions;

/**
 * History that ignores tab switches: back only pops inside the current tab, so switching, saving
 * and restoring keep no state.
 */
public class CurrentTabHistoryController extends BaseFragNavTabHistoryController {

	/**
	 * Creates a tab history controller that will not switch to the previous tab
	 *
	 * @param fragNavPushController internal use, will pop to previous fragment
	 */
	public CurrentTabHistoryController(FragNavPopController fragNavPushController) {
		super(fragNavPushController);
	}

	//region FragNavHistoryController

	@Override
	public void switchTab(int index) {
	}

	@Override
	public boolean popFragments(int depth, FragNavTransactionOptions transactionOptions) throws UnsupportedOperationException {
		// True only if at least one fragment was popped; zero means the tab was already at its
		// root.
		return (fragNavPopController.tryPopFragments(depth, transactionOptions) > 0);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void restoreFromBundle(Bundle savedInstanceState) {
	}

	//endregion
}
