package com.evtaza.chalisa.fragment;

import android.app.Fragment;

/**
 * Common base of the app's fragments.
 */
public class BaseFragment extends Fragment {
}
