package com.welvenix.bottomfragmentstack;

/**
 * Options handed along with every tab and fragment transaction. Callers only build the default.
 */
public class FragNavTransactionOptions {

    private FragNavTransactionOptions(Builder builder) {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        private Builder() {
        }

        public FragNavTransactionOptions build() {
            return new FragNavTransactionOptions(this);
        }
    }
}
