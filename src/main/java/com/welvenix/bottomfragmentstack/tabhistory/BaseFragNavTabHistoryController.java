/*
 * Base for tab history controllers; it holds the pop controller that subclasses call to pop
 * fragments from the current tab.
 */
package com.welvenix.bottomfragmentstack.tabhistory;

import com.welvenix.bottomfragmentstack.FragNavPopController;

abstract class BaseFragNavTabHistoryController implements FragNavTabHistoryController {
    /**
     * Package-private so subclasses in this package can call tryPopFragments directly.
     */
    FragNavPopController fragNavPopController;

    BaseFragNavTabHistoryController(FragNavPopController fragNavPopController) {
        this.fragNavPopController = fragNavPopController;
    }
}
