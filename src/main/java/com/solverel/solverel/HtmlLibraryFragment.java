/*
 * Supplies the library screen as an HtmlLibraryView built on the hosting activity; LibraryActivity
 * picks this fragment when the HtmlLibrary setting is true.
 */
package com.solverel.solverel;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solverel.solverel.library.HtmlLibraryView;

public class HtmlLibraryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new HtmlLibraryView(getActivity());
    }
}
