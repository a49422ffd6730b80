package com.welvenix.bottomfragmentstack.tabhistory;

import com.welvenix.bottomfragmentstack.FragNavPopController;
import com.welvenix.bottomfragmentstack.FragNavSwitchController;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps each tab at most once, ordered by last use, so back never revisits a tab twice.
 */
public class UniqueTabHistoryController extends CollectionFragNavTabHistoryController {

	private Set<Integer> tabHistory = new LinkedHashSet<>();

	/**
	 * Creates a tab history controller that keeps each tab only once, in order of last use
	 *
	 * @param fragNavPopController    internal use, will pop to previous fragment
	 * @param fragNavSwitchController internal use, will switch to other tab
	 */
	public UniqueTabHistoryController(FragNavPopController fragNavPopController, FragNavSwitchController fragNavSwitchController) {
		super(fragNavPopController, fragNavSwitchController);

	}

	//region FragNavHistoryController

	@Override
	int getCollectionSize() {
		return tabHistory.size();
	}

	@Override
	int getAndRemoveIndex() {
		// Needs at least two entries, or list.get throws. Both current and previous are removed,
		// e.g. [0, 2, 1] returns 2 and leaves [0].
		ArrayList<Integer> list = getHistory();
		int previousTab = list.get(tabHistory.size() - 2);
		int currentTab = list.get(tabHistory.size() - 1);
		tabHistory.remove(currentTab);
		tabHistory.remove(previousTab);
		return previousTab;
	}

	@Override
	public void switchTab(int index) {
		// Set.remove here removes the value, not a position. Removing first moves a revisited tab
		// to the end, since re-adding alone keeps its old place, e.g. [0, 1, 2] then tab 0 gives
		// [1, 2, 0].
		tabHistory.remove(index);
		tabHistory.add(index);
	}

	@Override
	ArrayList<Integer> getHistory() {
		return new ArrayList<>(tabHistory);
	}

	@Override
	void setHistory(ArrayList<Integer> tabHistory) {
		this.tabHistory.clear();
		this.tabHistory.addAll(tabHistory);
	}

	//endregion
}
