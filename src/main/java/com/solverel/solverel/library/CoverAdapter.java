/*
 * List adapter that lays out folios as rows of covers. Each list position is one row of
 * _numColumns folios: getItem returns that row as a sublist, and getView fills a CoverGroup's
 * cover views left to right, clearing the slots past the end of the list. When the
 * LibraryViewModel's changed signal fires, the folio list is replaced with getDisplayableFolios;
 * the swap runs on the UI thread and notifies observers only when the list differs. Filtering only
 * asks the view model to recompute its displayable folios, and the new list then arrives through
 * that same signal.
 */
package com.solverel.solverel.library;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.solverel.solverel.library.model.LibraryViewModel;
import com.solverel.solverel.library.preview.FolioPreviewProvider;
import com.solverel.solverel.library.preview.PreviewLoadPriority;
import com.solverel.solverel.model.Folio;
import com.solverel.solverel.signal.Signal;

import java.util.List;

public class CoverAdapter extends BaseAdapter implements Filterable {
    private final Activity _activity;
    private List<Folio> _folioList = null;
    private CoverFilter _coverFilter = null;
    /**
     * Starts at 1 and is only ever set to positive values, so the division in getCount and the
     * index arithmetic never see zero.
     */
    private int _numColumns = 1;
    private int _verticalSpacing;
    private int _horizontalSpacing;
    private LibraryViewModel _libraryViewModel;

    FolioPreviewProvider _previewProvider;

    private final Signal.Handler<Void> _changeHandler;
    private final PreviewLoadPriority.PreviewLoadPriorityGenerator _loadPriorityGenerator;

    public CoverAdapter(Activity activity, final LibraryViewModel libraryViewModel, FolioPreviewProvider previewProvider, List<Folio> folioList){
        _previewProvider = previewProvider;
        _activity = activity;
        _folioList = folioList;
        _libraryViewModel = libraryViewModel;
        // The handler is kept in a field so that the same instance can be removed from the signal
        // later.
        _changeHandler = new Signal.Handler<Void>() {
            @Override
            public void onDispatch(Void payload) {setFolioList(libraryViewModel.getDisplayableFolios());}
        };
        libraryViewModel.getChangedSignal().add(_changeHandler);
        // One priority generator is shared by every CoverGroup this adapter creates, and each one
        // marks its loads with the IN_VIEW reason.
        _loadPriorityGenerator = new PreviewLoadPriority.PreviewLoadPriorityGenerator(PreviewLoadPriority.LoadReason.IN_VIEW);
    }

    public void setNumColumns(int numColumns){
        // Zero, negative and unchanged counts are ignored, so repeated onMeasure calls that choose
        // the same count do not cause another relayout.
        if(numColumns > 0 && _numColumns != numColumns){
            _numColumns = numColumns;
            notifyDataSetChanged();
        }
    }

    public void setSpacing(int horizontal, int vertical){
        _verticalSpacing = vertical;
        _horizontalSpacing = horizontal;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
        // Registering an observer puts the handler back on the signal, pairing with the removal in
        // unregisterDataSetObserver.
        _libraryViewModel.getChangedSignal().add(_changeHandler);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
        // The list unregisters when it leaves its window, and the view model outlives it.
        _libraryViewModel.getChangedSignal().remove(_changeHandler);
    }

    @Override
    public int getCount() {
        // if there are 2 folios and _numColumns is 2, only one row should exist.
        return (int) ((_folioList == null) ? 0 : Math.ceil( (double) _folioList.size() / _numColumns));
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        // each row is itself a list
        int start = (position * _numColumns);
        // For example, with 3 columns and 7 folios, row 2 gives start 6 and end min(9, 7) = 7, so
        // the row is the sublist [6, 7).
        int end = Math.min(start + _numColumns, _folioList.size());
        
        return (_folioList == null) ? null : _folioList.subList(start, end);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CoverGroup coverGroup = null;

        // A recycled row is reused only when it was built for the current column count, because a
        // CoverGroup is created with a fixed number of cover views.
        if(convertView instanceof CoverGroup && ((CoverGroup)convertView).getNumColumns() == _numColumns){
            coverGroup = (CoverGroup)convertView;
        }else{
            coverGroup = new CoverGroup(_activity, _numColumns, _horizontalSpacing, _verticalSpacing, _loadPriorityGenerator, _previewProvider);
        }
        
        for( int i = 0; i < _numColumns; i++){
            // retrieve indices for horizontal traversal of data
            int folioIndex = i + (position * _numColumns);
            
            // get the list element at the specified position
            CoverView coverView = coverGroup.getCoverView(i);
            if(folioIndex < _folioList.size()){
                coverView.setFolio((_folioList == null) ? null : _folioList.get(folioIndex));
            } else {
                // Slots past the last folio are cleared so that a recycled row does not keep
                // covers from its earlier position.
                coverView.setFolio(null);
            }
        }

        return coverGroup;
    }
    
    private void setFolioList(final List<Folio> folioList){
        // runOnUiThread makes the list swap and notifyDataSetChanged happen on the UI thread,
        // whichever thread dispatches the signal.
        _activity.runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                // List equality is element by element, so a new list with the same folios in the
                // same order does not cause a redraw; a null list is ignored.
                if(folioList != null && !folioList.equals(_folioList)){
                    _folioList = folioList;
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public Filter getFilter() {
        // The filter is created once and then reused.
        if(_coverFilter == null){
            _coverFilter = new CoverFilter();
        }
        return _coverFilter;
    }
    
    private class CoverFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            // The prefix is ignored. The method returns no results and publishResults does
            // nothing, because the filtered list reaches the adapter through the view model's
            // changed signal.
            _libraryViewModel.updateDisplayableFolios();
            return null;
        }

        @Override
        protected void publishResults(CharSequence prefix, FilterResults results) {
        }
    }
    

}
