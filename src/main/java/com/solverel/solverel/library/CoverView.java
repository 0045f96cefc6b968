/*
 * Shows one folio as a cover: an image for its preview stacked above a text view for its title,
 * with the view itself as click listener. setFolio can be called again to reuse the cell for
 * another folio. It resets the image and title, then asks the preview provider for a load with the
 * next priority from the shared generator. A tap starts FolioActivity with the folio's id.
 */
package com.solverel.solverel.library;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solverel.solverel.folioview.FolioActivity;
import com.solverel.solverel.library.preview.FolioPreviewProvider;
import com.solverel.solverel.library.preview.PreviewLoadPriority;
import com.solverel.solverel.model.Folio;

/**
 * A cover: the folio's preview above its title. A tap opens the folio.
 */
public class CoverView extends LinearLayout implements View.OnClickListener {
    private final PreviewLoadPriority.PreviewLoadPriorityGenerator _priorityGenerator;
    private final FolioPreviewProvider _previewProvider;
    private final ImageView _preview;
    private final TextView _title;
    private Folio _folio;

    public CoverView(Activity activity, PreviewLoadPriority.PreviewLoadPriorityGenerator priorityGenerator, FolioPreviewProvider previewProvider) {
        super(activity);
        _priorityGenerator = priorityGenerator;
        _previewProvider = previewProvider;
        setOrientation(VERTICAL);
        _preview = new ImageView(activity);
        _preview.setAdjustViewBounds(true);
        addView(_preview);
        _title = new TextView(activity);
        addView(_title);
        setOnClickListener(this);
    }

    /**
     * A null folio leaves an empty cell.
     */
    public void setFolio(Folio folio) {
        _folio = folio;
        // Clears the previous folio's image, so a reused cell doesn't show it while the new
        // preview loads or when the new folio has no preview URL.
        _preview.setImageDrawable(null);
        _title.setText(folio == null ? null : folio.getTitle());
        // An empty cell takes no taps.
        setClickable(folio != null);
        if (folio != null && folio.getPreviewUrl() != null) {
            // Each load draws the next order from the generator, so a later load gets a higher
            // order than earlier ones.
            _previewProvider.loadPreview(folio, _preview, _priorityGenerator.next());
        }
    }

    @Override
    public void onClick(View view) {
        if (_folio != null) {
            Intent intent = new Intent(getContext(), FolioActivity.class);
            intent.putExtra(FolioActivity.EXTRA_FOLIO_ID, _folio.getId());
            getContext().startActivity(intent);
        }
    }
}
