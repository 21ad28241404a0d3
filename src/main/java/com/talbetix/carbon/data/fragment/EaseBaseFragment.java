package com.talbetix.carbon.data.fragment;

import androidx.fragment.app.Fragment;

/**
 * Parent of BaseFragment.
 */
public class EaseBaseFragment extends Fragment {
}
