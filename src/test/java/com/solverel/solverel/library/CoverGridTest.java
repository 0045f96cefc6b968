/*
 * Starts LibraryActivity under the default application, which shows a native CoverGridView over
 * LibraryModel's folios. The rows helper measures and lays out the grid at a chosen dp width and
 * reads each CoverGroup row as pipe-joined titles, where an empty cell gives an empty title. The
 * tests check id ordering, column counts per width and orientation, the banner following sign-in
 * state, and folio adds appearing after the main looper idles. They also check that a destroyed
 * screen stops handling the model's change signal.
 */
package com.solverel.solverel.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.solverel.solverel.LibraryActivity;
import com.solverel.solverel.MainApplication;
import com.solverel.solverel.R;
import com.solverel.solverel.library.model.LibraryModel;
import com.solverel.solverel.model.FolioFactory;
import com.solverel.solverel.model.PropertyChange;
import com.solverel.solverel.model.vo.FolioDescriptor;

import dagger.ObjectGraph;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * LibraryActivity's native cover grid over the folios of LibraryModel. xhdpi, so a dp is
 * two pixels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class CoverGridTest {
    private final ObjectGraph graph = ((MainApplication) RuntimeEnvironment.getApplication()).getApplicationGraph();
    private final LibraryModel libraryModel = graph.get(LibraryModel.class);
    /**
     * Kept so a test can drive the activity through pause, stop and destroy.
     */
    private ActivityController<LibraryActivity> controller;
    private LibraryActivity activity;
    private CoverGridView grid;

    /** Puts the folios (id, title "Folio " + id) into LibraryModel and starts the activity. */
    private void start(String... ids) {
        for (String id : ids) {
            add(id);
        }
        controller = Robolectric.buildActivity(LibraryActivity.class).setup();
        activity = controller.get();
        grid = (CoverGridView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private void add(String id) {
        FolioDescriptor descriptor = new FolioDescriptor();
        descriptor.id = id;
        descriptor.title = "Folio " + id;
        libraryModel.getFolios().put(id, graph.get(FolioFactory.class).createFolio(descriptor));
    }

    /** Lays the grid out at widthDp and gives its cover rows as "title|title|...". */
    private List<String> rows(int widthDp) {
        // Converts dp to pixels at xdpi/160; per the class note, 400 dp gives 800 px.
        int width = Math.round(widthDp * grid.getResources().getDisplayMetrics().xdpi / 160);
        // The fixed 20000 px height is tall enough that every row of these small libraries is laid
        // out as a child.
        grid.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(20000, MeasureSpec.EXACTLY));
        grid.layout(0, 0, width, 20000);
        List<String> rows = new ArrayList<>();
        // Non-row children, such as the banner header, are skipped.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i) instanceof CoverGroup) {
                rows.add(titles((CoverGroup) grid.getChildAt(i)));
            }
        }
        return rows;
    }

    private static String titles(CoverGroup row) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < row.getNumColumns(); i++) {
            // Child 1 of a cover view is its title; a cell with no folio shows empty text, so a
            // row with one empty cell reads "Folio e|".
            titles.append(i > 0 ? "|" : "").append(((TextView) row.getCoverView(i).getChildAt(1)).getText());
        }
        return titles.toString();
    }

    @Test
    public void showsFoliosInIdOrderInRowsAndClearsTheEmptyCell() {
        start("c", "a", "e", "b", "d");

        // 400 dp in portrait: 2 columns.
        assertEquals(Arrays.asList("Folio a|Folio b", "Folio c|Folio d", "Folio e|"), rows(400));

        // The last row bound into the recycled first row: its second cell no longer shows b.
        CoverGroup first = null;
        // Walks backwards so that the CoverGroup with the lowest child index, the first row, is
        // the one kept.
        for (int i = grid.getChildCount() - 1; i >= 0; i--) {
            if (grid.getChildAt(i) instanceof CoverGroup) {
                first = (CoverGroup) grid.getChildAt(i);
            }
        }
        // Binding the last position into the first row's view reuses that view instance, and its
        // now-unused second cell is cleared.
        assertSame(first, grid.getAdapter().getView(grid.getAdapter().getCount() - 1, first, grid));
        assertEquals("Folio e|", titles(first));
    }

    @Test
    public void columnCountFollowsWidthInBothOrientations() {
        start("a");
        // Pairs of width in dp and the expected column count; for example, portrait 299 dp gives 1
        // column and 300 dp gives 2.
        int[][] portrait = {{299, 1}, {300, 2}, {512, 3}, {1024, 4}};
        int[][] landscape = {{399, 2}, {400, 3}, {500, 4}, {700, 5}, {1024, 6}};

        // The leading "+" adds the orientation to the current qualifiers, so xhdpi stays.
        RuntimeEnvironment.setQualifiers("+port");
        for (int[] widthAndColumns : portrait) {
            assertEquals("portrait " + widthAndColumns[0] + " dp", widthAndColumns[1],
                    rows(widthAndColumns[0]).get(0).split("\\|", -1).length);
        }
        RuntimeEnvironment.setQualifiers("+land");
        for (int[] widthAndColumns : landscape) {
            assertEquals("landscape " + widthAndColumns[0] + " dp", widthAndColumns[1],
                    rows(widthAndColumns[0]).get(0).split("\\|", -1).length);
        }
    }

    @Test
    public void bannerShowsWhileSignedOutAndHidesOnSignIn() {
        start("a");
        View banner = grid.findViewById(R.id.entitlement_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());

        libraryModel.setSignedIn(null, true);
        // The banner change shows only after the main looper runs its pending work.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, banner.getVisibility());

        libraryModel.setSignedIn(null, false);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void folioAddedToTheLibraryAppearsInTheGrid() {
        start("a", "c");
        assertEquals(Arrays.asList("Folio a|Folio c"), rows(400));

        add("b");
        // The new folio shows up in id order, between a and c, once the looper has run.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Folio a|Folio b", "Folio c|"), rows(400));
    }

    @Test
    public void closedLibraryScreenLetsGoOfTheModels() {
        // Each handler of LibraryModel's change signal walks the payload once.
        final int[] handlers = {0};
        List<PropertyChange<LibraryModel>> payload = new ArrayList<PropertyChange<LibraryModel>>() {
            @Override
            public Iterator<PropertyChange<LibraryModel>> iterator() {
                handlers[0]++;
                return super.iterator();
            }
        };
        // A dispatch before the screen exists gives the baseline number of handlers.
        libraryModel.getChangedSignal().dispatch(payload);
        int before = handlers[0];
        start("a");
        // Unwraps the header wrapper to get the grid's own adapter.
        ListAdapter adapter = ((HeaderViewListAdapter) grid.getAdapter()).getWrappedAdapter();
        assertEquals(Arrays.asList("Folio a|"), rows(400));

        controller.pause().stop().destroy();
        add("b");
        add("c");
        ShadowLooper.idleMainLooper();
        // The destroyed screen's adapter still counts one folio, so it did not see the two adds.
        assertEquals(1, adapter.getCount());
        handlers[0] = 0;
        libraryModel.getChangedSignal().dispatch(payload);
        // After destroy the signal reaches exactly the baseline handlers again, so the screen
        // removed its own.
        assertEquals(before, handlers[0]);
    }
}
