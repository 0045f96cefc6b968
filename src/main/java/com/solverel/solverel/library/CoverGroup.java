/*
 * Builds one row of the cover grid: a horizontal layout that holds numColumns CoverViews, made
 * once and kept for the row's life. Each cover has zero width and weight 1, so all covers share
 * the row's width equally. getCoverView hands callers the cells to fill.
 */
package com.solverel.solverel.library;

import android.app.Activity;
import android.widget.LinearLayout;

import com.solverel.solverel.library.preview.FolioPreviewProvider;
import com.solverel.solverel.library.preview.PreviewLoadPriority;

/**
 * One row of the cover grid: numColumns covers of equal width with the given spacing.
 */
public class CoverGroup extends LinearLayout {
    private final CoverView[] _coverViews;

    public CoverGroup(Activity activity, int numColumns, int horizontalSpacing, int verticalSpacing,
                      PreviewLoadPriority.PreviewLoadPriorityGenerator priorityGenerator, FolioPreviewProvider previewProvider) {
        super(activity);
        setOrientation(HORIZONTAL);
        // Half the spacing as end padding, plus half as each cover's side margin, gives a full gap
        // everywhere. With spacing 20, neighbours sit 10+10 apart and the edges get 10+10.
        setPadding(horizontalSpacing / 2, 0, horizontalSpacing / 2, verticalSpacing);
        _coverViews = new CoverView[numColumns];
        for (int i = 0; i < numColumns; i++) {
            _coverViews[i] = new CoverView(activity, priorityGenerator, previewProvider);
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(horizontalSpacing / 2, 0, horizontalSpacing / 2, 0);
            addView(_coverViews[i], params);
        }
    }

    public int getNumColumns() {
        return _coverViews.length;
    }

    public CoverView getCoverView(int index) {
        return _coverViews[index];
    }
}
