package com.welvenix.bottomfragmentstack.tabhistory;

import com.welvenix.bottomfragmentstack.FragNavPopController;
import com.welvenix.bottomfragmentstack.FragNavSwitchController;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Records every switch, repeats included, so back retraces the exact order tabs were visited.
 */
public class UnlimitedTabHistoryController extends CollectionFragNavTabHistoryController {

	private Stack<Integer> tabHistory = new Stack<>();

	/**
	 * Creates a tab history controller that has no limit to tab history
	 *
	 * @param fragNavPopController    internal use, will pop to previous fragment
	 * @param fragNavSwitchController internal use, will switch to other tab
	 */
	public UnlimitedTabHistoryController(FragNavPopController fragNavPopController, FragNavSwitchController fragNavSwitchController) {
		super(fragNavPopController, fragNavSwitchController);
	}

	//region FragNavTabHistoryController

	@Override
	int getCollectionSize() {
		return tabHistory.size();
	}

	/**
	 * Needs at least two entries; otherwise Stack.pop throws EmptyStackException.
	 */
	@Override
	int getAndRemoveIndex() {
		// Remove current tab
		tabHistory.pop();
		return tabHistory.pop();
	}

	@Override
	public void switchTab(int index) {
		// Repeats are kept: visiting tab 1, then 2, then 1 stores three entries.
		tabHistory.push(index);
	}

	@Override
	ArrayList<Integer> getHistory() {
		return new ArrayList<>(tabHistory);
	}

	@Override
	void setHistory(ArrayList<Integer> tabHistory) {
		this.tabHistory.clear();
		// addAll appends in list order, so the last element becomes the top of the stack.
		this.tabHistory.addAll(tabHistory);
	}

	//endregion
}
