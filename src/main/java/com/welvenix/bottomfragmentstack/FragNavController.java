package com.welvenix.bottomfragmentstack;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welvenix.bottomfragmentstack.tabhistory.CurrentTabHistoryController;
import com.welvenix.bottomfragmentstack.tabhistory.FragNavTabHistoryController;
import com.welvenix.bottomfragmentstack.tabhistory.UniqueTabHistoryController;
import com.welvenix.bottomfragmentstack.tabhistory.UnlimitedTabHistoryController;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Keeps one stack of fragments for each bottom tab in the container. The top of the current tab
 * is attached; the tops of the other tabs are detached until their tab is shown again. A tab's
 * root fragment comes from the RootFragmentListener when that tab is first shown.
 */
public class FragNavController implements FragNavPopController {
    private static final String EXTRA_TAG_COUNT = FragNavController.class.getName() + ":EXTRA_TAG_COUNT";
    private static final String EXTRA_SELECTED_TAB_INDEX = FragNavController.class.getName() + ":EXTRA_SELECTED_TAB_INDEX";
    private static final String EXTRA_FRAGMENT_STACK = FragNavController.class.getName() + ":EXTRA_FRAGMENT_STACK_";

    // Values of Builder.popStrategy.
    private static final int CURRENT_TAB = 0;
    private static final int UNIQUE_TAB_HISTORY = 1;
    private static final int UNLIMITED_TAB_HISTORY = 2;

    private final FragmentManager mFragmentManager;
    private final int mContainerId;
    private final List<Stack<Fragment>> mFragmentStacks = new ArrayList<>();
    private final TransactionListener mTransactionListener;
    private final RootFragmentListener mRootFragmentListener;
    private final FragNavTransactionOptions mDefaultTransactionOptions;
    private final FragNavTabHistoryController mFragNavTabHistoryController;

    // -1 until the first tab is shown.
    private int mSelectedTabIndex = -1;
    private int mTagCount;

    private FragNavController(Builder builder) {
        mFragmentManager = builder.mFragmentManager;
        mContainerId = builder.mContainerId;
        mTransactionListener = builder.mTransactionListener;
        mRootFragmentListener = builder.mRootFragmentListener;
        mDefaultTransactionOptions = builder.mDefaultTransactionOptions;

        switch (builder.mPopStrategy) {
            case UNIQUE_TAB_HISTORY:
                mFragNavTabHistoryController = new UniqueTabHistoryController(this, builder.mFragNavSwitchController);
                break;
            case UNLIMITED_TAB_HISTORY:
                mFragNavTabHistoryController = new UnlimitedTabHistoryController(this, builder.mFragNavSwitchController);
                break;
            case CURRENT_TAB:
            default:
                mFragNavTabHistoryController = new CurrentTabHistoryController(this);
                break;
        }

        for (int i = 0; i < builder.mNumberOfTabs; i++) {
            mFragmentStacks.add(new Stack<Fragment>());
        }

        if (!restoreFromBundle(builder.mSavedInstanceState)) {
            switchTab(0);
        }
    }

    public static Builder newBuilder(Bundle savedInstanceState, FragmentManager fragmentManager, int containerId) {
        return new Builder(savedInstanceState, fragmentManager, containerId);
    }

    /**
     * Shows the top fragment of the tab at index, creating the tab's root the first time.
     */
    public void switchTab(int index) {
        if (index == mSelectedTabIndex) {
            return;
        }
        popReplacedFragments();

        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (mSelectedTabIndex != -1) {
            ft.detach(getCurrentStack().peek());
        }

        Stack<Fragment> stack = mFragmentStacks.get(index);
        Fragment fragment;
        if (stack.isEmpty()) {
            fragment = mRootFragmentListener.getRootFragment(index);
            ft.add(mContainerId, fragment, generateTag(fragment));
            stack.push(fragment);
        } else {
            fragment = stack.peek();
            ft.attach(fragment);
        }
        ft.commit();

        mSelectedTabIndex = index;
        mFragNavTabHistoryController.switchTab(index);

        if (mTransactionListener != null) {
            mTransactionListener.onTabTransaction(fragment, index);
        }
    }

    /**
     * Adds fragment on top of the current tab.
     */
    public void pushFragment(Fragment fragment) {
        popReplacedFragments();

        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.detach(getCurrentStack().peek());
        ft.add(mContainerId, fragment, generateTag(fragment));
        ft.commit();

        getCurrentStack().push(fragment);

        if (mTransactionListener != null) {
            mTransactionListener.onFragmentTransaction(fragment, TransactionType.PUSH);
        }
    }

    /**
     * Goes back one step, as the pop strategy decides.
     *
     * @return false when there was nothing to go back to
     */
    public boolean popFragment() {
        if (popReplacedFragments()) {
            return true;
        }
        return mFragNavTabHistoryController.popFragments(1, mDefaultTransactionOptions);
    }

    @Override
    public int tryPopFragments(int depth, FragNavTransactionOptions transactionOption) throws UnsupportedOperationException {
        Stack<Fragment> stack = getCurrentStack();
        int popped = 0;

        FragmentTransaction ft = mFragmentManager.beginTransaction();
        while (popped < depth && stack.size() > 1) {
            ft.remove(stack.pop());
            popped++;
        }

        if (popped > 0) {
            ft.attach(stack.peek());
            ft.commit();

            if (mTransactionListener != null) {
                mTransactionListener.onFragmentTransaction(stack.peek(), TransactionType.POP);
            }
        }
        return popped;
    }

    /**
     * Takes the current tab back to its root fragment.
     */
    public void clearStack() {
        popReplacedFragments();
        tryPopFragments(getCurrentStack().size() - 1, mDefaultTransactionOptions);
    }

    public boolean isRootFragment() {
        return getCurrentStack().size() <= 1;
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(EXTRA_TAG_COUNT, mTagCount);
        outState.putInt(EXTRA_SELECTED_TAB_INDEX, mSelectedTabIndex);

        for (int i = 0; i < mFragmentStacks.size(); i++) {
            ArrayList<String> tags = new ArrayList<>();
            for (Fragment fragment : mFragmentStacks.get(i)) {
                tags.add(fragment.getTag());
            }
            outState.putStringArrayList(EXTRA_FRAGMENT_STACK + i, tags);
        }

        mFragNavTabHistoryController.onSaveInstanceState(outState);
    }

    /**
     * The FragmentManager has already brought the fragments back; this finds them by their tags.
     *
     * @return false when the bundle holds no saved state of this controller
     */
    private boolean restoreFromBundle(Bundle savedInstanceState) {
        if (savedInstanceState == null || !savedInstanceState.containsKey(EXTRA_SELECTED_TAB_INDEX)) {
            return false;
        }

        mTagCount = savedInstanceState.getInt(EXTRA_TAG_COUNT);
        mSelectedTabIndex = savedInstanceState.getInt(EXTRA_SELECTED_TAB_INDEX);

        for (int i = 0; i < mFragmentStacks.size(); i++) {
            for (String tag : savedInstanceState.getStringArrayList(EXTRA_FRAGMENT_STACK + i)) {
                mFragmentStacks.get(i).push(mFragmentManager.findFragmentByTag(tag));
            }
        }

        mFragNavTabHistoryController.restoreFromBundle(savedInstanceState);
        return true;
    }

    /**
     * A screen put in the container by a plain FragmentManager replace with addToBackStack (the
     * success screens) sits on the FragmentManager's back stack. Popping it brings back the
     * current tab's top fragment that it replaced.
     *
     * @return true if anything was popped
     */
    private boolean popReplacedFragments() {
        if (mFragmentManager.getBackStackEntryCount() == 0) {
            return false;
        }
        mFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        if (mTransactionListener != null) {
            mTransactionListener.onFragmentTransaction(getCurrentStack().peek(), TransactionType.POP);
        }
        return true;
    }

    private Stack<Fragment> getCurrentStack() {
        return mFragmentStacks.get(mSelectedTabIndex);
    }

    private String generateTag(Fragment fragment) {
        return fragment.getClass().getName() + ++mTagCount;
    }

    public enum TransactionType {
        PUSH,
        POP
    }

    public interface TransactionListener {
        void onTabTransaction(Fragment fragment, int index);

        void onFragmentTransaction(Fragment fragment, TransactionType transactionType);
    }

    public interface RootFragmentListener {
        /**
         * @return a new root fragment for the tab at index
         */
        Fragment getRootFragment(int index);
    }

    public static final class Builder {
        private final Bundle mSavedInstanceState;
        private final FragmentManager mFragmentManager;
        private final int mContainerId;
        private TransactionListener mTransactionListener;
        private RootFragmentListener mRootFragmentListener;
        private int mNumberOfTabs;
        private int mPopStrategy = CURRENT_TAB;
        private FragNavSwitchController mFragNavSwitchController;
        private FragNavTransactionOptions mDefaultTransactionOptions;

        private Builder(Bundle savedInstanceState, FragmentManager fragmentManager, int containerId) {
            mSavedInstanceState = savedInstanceState;
            mFragmentManager = fragmentManager;
            mContainerId = containerId;
        }

        public Builder transactionListener(TransactionListener transactionListener) {
            mTransactionListener = transactionListener;
            return this;
        }

        /**
         * @param numberOfTabs how many tab stacks to keep; a root is asked for only when its tab
         *                     is first shown
         */
        public Builder rootFragmentListener(RootFragmentListener rootFragmentListener, int numberOfTabs) {
            mRootFragmentListener = rootFragmentListener;
            mNumberOfTabs = numberOfTabs;
            return this;
        }

        /**
         * @param popStrategy 0: back stays in the current tab, 1: back at a tab's root goes to the
         *                    tab used before (each tab once), 2: as 1 but every switch is kept
         */
        public Builder popStrategy(int popStrategy) {
            mPopStrategy = popStrategy;
            return this;
        }

        /**
         * @param fragNavSwitchController what the tab history calls to go back to another tab
         */
        public Builder switchController(FragNavSwitchController fragNavSwitchController) {
            mFragNavSwitchController = fragNavSwitchController;
            return this;
        }

        public Builder defaultTransactionOptions(FragNavTransactionOptions defaultTransactionOptions) {
            mDefaultTransactionOptions = defaultTransactionOptions;
            return this;
        }

        public FragNavController build() {
            return new FragNavController(this);
        }
    }
}
