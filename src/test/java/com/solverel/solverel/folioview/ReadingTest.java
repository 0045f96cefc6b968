/*
 * Opens FolioActivity for folios registered in the shared LibraryModel, takes its WebView and the
 * JsApiMediator registered as "nativeBridge", and plays the page's part by feeding JSON events to
 * the mediator. Native replies are read back by parsing the last javascript: URL the WebView
 * loaded. The bridge tests depend on event order: nothing about the folio is sent after
 * BridgeInitialized alone, only after ReadingAPIReady. The touch helpers build multi-pointer
 * MotionEvents and dispatch them through the activity to check the scaling and scrolling done by
 * the activity's gesture detector.
 */
package com.solverel.solverel.folioview;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solverel.solverel.MainApplication;
import com.solverel.solverel.jsapi.JsApiMediator;
import com.solverel.solverel.library.model.LibraryModel;
import com.solverel.solverel.model.Folio;
import com.solverel.solverel.model.FolioFactory;
import com.solverel.solverel.model.vo.FolioDescriptor;

import dagger.ObjectGraph;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The reading bridge of the reading screen, and the folio gestures fed by its touch events.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {
    /**
     * The application's own graph, so the folios made here are the ones FolioActivity looks up by
     * id.
     */
    private final ObjectGraph _graph = ((MainApplication) RuntimeEnvironment.getApplication()).getApplicationGraph();

    private Folio folio(String id) {
        FolioDescriptor descriptor = descriptor("Title " + id);
        descriptor.id = id;
        descriptor.contentUrl = "file:///folios/" + id + "/index.html";
        Folio folio = _graph.get(FolioFactory.class).createFolio(descriptor);
        _graph.get(LibraryModel.class).getFolios().put(id, folio);
        return folio;
    }

    private static FolioDescriptor descriptor(String title) {
        FolioDescriptor descriptor = new FolioDescriptor();
        descriptor.title = title;
        return descriptor;
    }

    private static FolioActivity open(Folio folio) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FolioActivity.class)
                .putExtra(FolioActivity.EXTRA_FOLIO_ID, folio.getId());
        // setup() drives the activity through create, start and resume, so its views exist on
        // return.
        return Robolectric.buildActivity(FolioActivity.class, intent).setup().get();
    }

    private static WebView webView(FolioActivity activity) {
        // The WebView is expected to be the first child of the content frame.
        return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static JsApiMediator bridge(WebView webView) {
        // Returns the object the activity registered with addJavascriptInterface under
        // "nativeBridge".
        return (JsApiMediator) shadowOf(webView).getJavascriptInterface("nativeBridge");
    }

    /** The message array of the last javascript: URL, which must call the bridge's given method. */
    private static JSONArray sent(WebView webView, String method) throws Exception {
        // The URL has the form javascript:...("x",MESSAGES,'METHOD'), where "x" is the
        // bridgeLocation given in BridgeInitialized; the messages array is cut out from between
        // those two markers.
        String url = shadowOf(webView).getLastLoadedUrl();
        String start = "(\"x\",";
        String end = ",'" + method + "')";
        assertTrue(url, url.startsWith("javascript:") && url.endsWith(end));
        return new JSONArray(url.substring(url.indexOf(start) + start.length(), url.length() - end.length()));
    }

    private static JSONObject reading(JSONArray messages) throws Exception {
        for (int i = 0; i < messages.length(); i++) {
            // Prefix match, so both "readingService" and "readingService.currentFolio" messages
            // qualify; the first one found is returned.
            if (messages.getJSONObject(i).getString("path").startsWith("readingService")) {
                return messages.getJSONObject(i);
            }
        }
        throw new AssertionError("no readingService message in " + messages);
    }

    @Test
    public void readyEventInitializesWithCurrentFolioAndFolioChangesUpdateIt() throws Exception {
        Folio folio = folio("f1");
        WebView webView = webView(open(folio));
        JsApiMediator bridge = bridge(webView);

        // After BridgeInitialized alone the folio change sends nothing: the last URL is still the
        // content page loaded on open.
        bridge.out("{\"event\":{\"type\":\"BridgeInitialized\",\"bridgeLocation\":\"x\"}}");
        folio.updateWith(null, descriptor("Early"));
        assertEquals("file:///folios/f1/index.html", shadowOf(webView).getLastLoadedUrl());

        // ReadingAPIReady makes native send _initialize with the folio's state as it is now,
        // including the title changed before ready.
        bridge.out("{\"event\":{\"type\":\"ReadingAPIReady\",\"version\":\"2.0\",\"id\":\"r\"}}");
        JSONObject current = reading(sent(webView, "_initialize")).getJSONObject("update").getJSONObject("currentFolio");
        assertEquals("f1", current.getString("id"));
        assertEquals("Early", current.getString("title"));

        // A change after ready sends _update on the currentFolio path carrying only the changed
        // field.
        folio.updateWith(null, descriptor("Later"));
        JSONObject update = reading(sent(webView, "_update"));
        assertEquals("readingService.currentFolio", update.getString("path"));
        assertEquals("{\"title\":\"Later\"}", update.getJSONObject("update").toString());
    }

    @Test
    public void openingAnotherFolioSendsItAndStopsFollowingTheOld() throws Exception {
        Folio first = folio("f1");
        Folio second = folio("f2");
        WebView webView = webView(open(first));
        // Both start events sent at once as a JSON array.
        bridge(webView).out("[{\"event\":{\"type\":\"BridgeInitialized\",\"bridgeLocation\":\"x\"}},"
                + "{\"event\":{\"type\":\"ReadingAPIReady\",\"version\":\"2.0\",\"id\":\"r\"}}]");

        // Opening a second activity for f2 sends a readingService _update with the new
        // currentFolio to the first activity's WebView.
        open(second);
        JSONObject update = reading(sent(webView, "_update"));
        assertEquals("readingService", update.getString("path"));
        assertEquals("f2", update.getJSONObject("update").getJSONObject("currentFolio").getString("id"));

        // The unchanged last URL shows the old folio's change caused no loadUrl.
        String last = shadowOf(webView).getLastLoadedUrl();
        first.updateWith(null, descriptor("Old"));
        assertEquals(last, shadowOf(webView).getLastLoadedUrl());
        second.updateWith(null, descriptor("New"));
        assertEquals("New", reading(sent(webView, "_update")).getJSONObject("update").getString("title"));
    }

    /**
     * xy holds one x,y pair per pointer, and pointers get ids 0, 1, ... in order; for example,
     * (300, 400, 700, 400) makes a two-finger event. Returns whatever the activity's
     * dispatchTouchEvent returns.
     */
    private static boolean touch(FolioActivity activity, int action, float... xy) {
        int count = xy.length / 2;
        PointerProperties[] properties = new PointerProperties[count];
        PointerCoords[] coords = new PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        return activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0));
    }

    /** Two fingers spread apart and lift; the content grows and the detector scales meanwhile. */
    private static void pinch(FolioActivity activity) {
        // Pointer-down for the second finger: ACTION_POINTER_DOWN with pointer index 1 placed in
        // the index bits.
        int second = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        float scale = webView(activity).getScaleX();
        touch(activity, MotionEvent.ACTION_DOWN, 300, 400);
        touch(activity, second, 300, 400, 700, 400);
        // The fingers go from 400 px apart to 500, then to 600, so the span grows and the scale
        // goes up.
        touch(activity, MotionEvent.ACTION_MOVE, 250, 400, 750, 400);
        touch(activity, MotionEvent.ACTION_MOVE, 200, 400, 800, 400);
        assertTrue(activity._gestureDetector.isScaling());
        assertTrue(webView(activity).getScaleX() > scale);
        // Keeps the same pointer index bits and swaps ACTION_POINTER_DOWN for ACTION_POINTER_UP.
        touch(activity, second - MotionEvent.ACTION_POINTER_DOWN + MotionEvent.ACTION_POINTER_UP, 200, 400, 800, 400);
        touch(activity, MotionEvent.ACTION_UP, 200, 400);
    }

    @Test
    public void pinchScalesAndCountsAsScalingUntil100msAfterLift() {
        FolioActivity activity = open(folio("f1"));
        pinch(activity);
        // X and Y scale are kept equal.
        assertEquals(webView(activity).getScaleX(), webView(activity).getScaleY(), 0f);
        assertTrue(activity._gestureDetector.isScaling());
        // Scaling still holds 50 ms after the lift and has ended by 100 ms.
        ShadowLooper.idleMainLooper(50, MILLISECONDS);
        assertTrue(activity._gestureDetector.isScaling());
        ShadowLooper.idleMainLooper(50, MILLISECONDS);
        assertFalse(activity._gestureDetector.isScaling());
    }

    @Test
    public void newTouchClearsScalingAndDragScrollsUntilOnUp() {
        FolioActivity activity = open(folio("f1"));
        WebView webView = webView(activity);
        pinch(activity);
        assertTrue(activity._gestureDetector.isScaling());

        // A fresh ACTION_DOWN clears the scaling state at once.
        touch(activity, MotionEvent.ACTION_DOWN, 300, 400);
        assertFalse(activity._gestureDetector.isScaling());
        // The finger moves from (300, 400) to (250, 320), a delta of (-50, -80), and the content
        // scrolls the opposite way to (50, 80).
        touch(activity, MotionEvent.ACTION_MOVE, 250, 320);
        assertEquals(50, webView.getScrollX());
        assertEquals(80, webView.getScrollY());
        assertFalse(activity._gestureDetector.isScaling());
        // Lifting after a drag reports the gesture as handled.
        assertTrue(touch(activity, MotionEvent.ACTION_UP, 250, 320));

        // onUp ended the drag: a tap's lift afterwards reports no gesture.
        touch(activity, MotionEvent.ACTION_DOWN, 300, 400);
        assertFalse(touch(activity, MotionEvent.ACTION_UP, 300, 400));
    }
}
