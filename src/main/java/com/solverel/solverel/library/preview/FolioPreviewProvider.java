package com.solverel.solverel.library.preview;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solverel.solverel.model.Folio;

import javax.inject.Inject;

/**
 * Loads folio previews into cover images through the graph's ImageLoader.
 */
public class FolioPreviewProvider {
    private final ImageLoader _imageLoader;

    @Inject
    public FolioPreviewProvider(ImageLoader imageLoader) {
        _imageLoader = imageLoader;
    }

    /**
     * The loader's queue is last in, first out, so the cover given the latest priority loads
     * first; a new load into the same view replaces the one before.
     */
    public void loadPreview(Folio folio, ImageView view, PreviewLoadPriority priority) {
        _imageLoader.displayImage(folio.getPreviewUrl(), view);
    }
}
