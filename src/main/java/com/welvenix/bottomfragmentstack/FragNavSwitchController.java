/*
 * Declares the contract for switching to a tab by index with transaction options.
 */
package com.welvenix.bottomfragmentstack;

public interface FragNavSwitchController {
    void switchTab(int index, FragNavTransactionOptions transactionOptions);
}
