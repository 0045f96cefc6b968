/*
 * Reading screen: it looks up the folio whose id the intent carries, makes it the shared current
 * folio, shows its content URL in an HtmlAssetView and passes each touch to the gesture detector
 * first. On destroy it clears the current folio only if it is still the one this activity set.
 */
package com.solverel.solverel.folioview;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.solverel.solverel.MainApplication;
import com.solverel.solverel.content.HtmlAssetView;
import com.solverel.solverel.folioview.gesture.FolioViewGestureDetector;
import com.solverel.solverel.folioview.gesture.FolioViewGestureListener;
import com.solverel.solverel.folioview.model.FolioViewModel;
import com.solverel.solverel.library.model.LibraryModel;
import com.solverel.solverel.model.Folio;

import javax.inject.Inject;

/**
 * The reading screen: the folio of the intent's id becomes the current folio, its content is
 * shown in an HtmlAssetView, and touches go to the folio gesture detector.
 */
public class FolioActivity extends Activity {
    public static final String EXTRA_FOLIO_ID = "folioId";

    @Inject LibraryModel _libraryModel;
    @Inject FolioViewModel _folioViewModel;
    @Inject FolioViewGestureDetector _gestureDetector;
    @Inject FolioViewGestureListener _gestureListener;

    private Folio _folio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainApplication.getApplication().getApplicationGraph().inject(this);
        // When the lookup yields null, the view is still shown and made the gesture target, but
        // nothing is loaded into it.
        _folio = _libraryModel.getFolios().get(getIntent().getStringExtra(EXTRA_FOLIO_ID));
        _folioViewModel.setCurrentFolio(_folio);

        HtmlAssetView assetView = new HtmlAssetView(this);
        setContentView(assetView);
        _gestureListener.setContentView(assetView);
        if (_folio != null) {
            assetView.loadUrl(_folio.getContentUrl());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When the detector consumes the event, the views below never receive it.
        return _gestureDetector.onTouchEvent(event) || super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        // The check keeps a folio set by another activity from being cleared if that happened
        // first.
        if (_folioViewModel.getCurrentFolio() == _folio) {
            _folioViewModel.setCurrentFolio(null);
        }
        super.onDestroy();
    }
}
