package com.base;

import androidx.fragment.app.FragmentActivity;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the app's fragments: a Fragmentation fragment whose busy indicator is its activity's.
 */
public class BaseFragment extends SupportFragment {

    /** The activity this fragment is attached to, or null while detached. */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    public void showDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showDialog();
        }
    }

    public void dimessDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dimessDialog();
        }
    }
}
