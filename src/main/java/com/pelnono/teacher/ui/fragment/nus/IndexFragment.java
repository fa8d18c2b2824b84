/*
 * Declares an empty fragment that adds nothing to BaseFragment.
 */
package com.pelnono.teacher.ui.fragment.nus;

import com.pelnono.teacher.BaseFragment;

public class IndexFragment extends BaseFragment {
}
