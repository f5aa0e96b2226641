package com.melbenex.fragment;

import android.support.v4.app.Fragment;
import android.util.SparseArray;

/**
 * Hands out the pages of the verification screen by position and keeps each one, so every later
 * lookup of a position gets the same instance: 0 the person form (QualificationFragmentPerson),
 * 1 the assisted form (QualificationFragmentHelp), 2 the media/enterprise form
 * (QualificationFragmentMedia). Any other position has no page (null).
 *
 * QualificationActivity finds its person page here when a camera/album permission is granted, so
 * the pager must be filled from here too for that lookup to reach the page on screen, and the
 * pages that the screen attaches (ones its fragment manager restores included) replace the kept
 * ones.
 */
public class FragmentFactory {

    private static final SparseArray<Fragment> FRAGMENTS = new SparseArray<Fragment>();

    private FragmentFactory() {
    }

    public static synchronized Fragment getFragment(int position) {
        Fragment fragment = FRAGMENTS.get(position);
        // A page still held by a screen that is closing is not handed to the next screen: that
        // screen gets a new page. A page whose screen is gone (no activity) is reused.
        if (fragment != null && fragment.getActivity() != null && fragment.getActivity().isFinishing()) {
            fragment = null;
        }
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = new QualificationFragmentPerson();
                    break;
                case 1:
                    fragment = new QualificationFragmentHelp();
                    break;
                case 2:
                    fragment = new QualificationFragmentMedia();
                    break;
                default:
                    return null;
            }
            FRAGMENTS.put(position, fragment);
        }
        return fragment;
    }

    /**
     * Keeps a page that a screen attached, at its position.
     */
    public static synchronized void onPageAttached(Fragment fragment) {
        if (fragment instanceof QualificationFragmentPerson) {
            FRAGMENTS.put(0, fragment);
        } else if (fragment instanceof QualificationFragmentHelp) {
            FRAGMENTS.put(1, fragment);
        } else if (fragment instanceof QualificationFragmentMedia) {
            FRAGMENTS.put(2, fragment);
        }
    }
}
