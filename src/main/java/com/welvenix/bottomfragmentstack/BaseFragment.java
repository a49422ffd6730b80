package com.welvenix.bottomfragmentstack;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Superclass of the tab screens. mFragmentNavigation is the hosting activity once attached, when
 * that activity implements FragmentNavigation; screens push their next screen through it.
 */
public class BaseFragment extends Fragment {
    protected FragmentNavigation mFragmentNavigation;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentNavigation) {
            mFragmentNavigation = (FragmentNavigation) context;
        }
    }

    public interface FragmentNavigation {
        void pushFragment(Fragment fragment);
    }
}
