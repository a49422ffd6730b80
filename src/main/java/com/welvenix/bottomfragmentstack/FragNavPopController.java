package com.welvenix.bottomfragmentstack;

/**
 * Implementations pop up to depth fragments and return how many were actually removed, which may
 * be fewer.
 */
public interface FragNavPopController {
    /**
     * Attempts to pop fragments
     *
     * @param depth             how many fragments to pop
     * @param transactionOption transaction options to perform transaction with
     * @return actual number of fragments popped
     */
    int tryPopFragments(int depth, FragNavTransactionOptions transactionOption) throws UnsupportedOperationException;
}
