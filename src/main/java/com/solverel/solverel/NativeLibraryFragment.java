/*
 * Builds the library as a cover grid: it inflates the native_library layout as a CoverGridView and
 * fills it through a CoverAdapter with the view model's displayable folios and the preview
 * provider.
 */
package com.solverel.solverel;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solverel.solverel.library.CoverAdapter;
import com.solverel.solverel.library.CoverGridView;
import com.solverel.solverel.library.model.LibraryViewModel;
import com.solverel.solverel.library.preview.FolioPreviewProvider;

import javax.inject.Inject;

/**
 * The library as a grid of covers.
 */
public class NativeLibraryFragment extends Fragment {
    @Inject LibraryViewModel _libraryViewModel;
    @Inject FolioPreviewProvider _previewProvider;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection must come before the adapter is built, since both injected fields are passed
        // to it.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        CoverGridView grid = (CoverGridView) inflater.inflate(R.layout.native_library, container, false);
        grid.setAdapter(new CoverAdapter(getActivity(), _libraryViewModel, _previewProvider, _libraryViewModel.getDisplayableFolios()));
        return grid;
    }
}
