/*
 * ListView that shows library covers in rows. After each measure pass it chooses the number of
 * columns from the measured width in dp and the device orientation, and passes that number to its
 * CoverAdapter. Its headers are an optional entitlement banner and a spacer whose height is the
 * vertical cover spacing. Injection comes first in each constructor because building the headers
 * reads the injected services. The banner's visibility follows the LibraryModel's isSignedIn
 * changes through a signal handler that is added on construction and on attach, and removed on
 * detach.
 */
package com.solverel.solverel.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.solverel.solverel.MainApplication;
import com.solverel.solverel.R;
import com.solverel.solverel.configuration.SettingsService;
import com.solverel.solverel.library.model.LibraryModel;
import com.solverel.solverel.model.Orientation;
import com.solverel.solverel.model.PropertyChange;
import com.solverel.solverel.signal.Signal;
import com.solverel.solverel.utils.AssetUtils;
import com.solverel.solverel.utils.DeviceUtils;

import java.util.List;

import javax.inject.Inject;

public class CoverGridView extends ListView {
    private CoverAdapter _adapter;
    private int _verticalSpacing = 0;
    private int _horizontalSpacing = 0;
    private boolean _bannerAvailable = false;
    private float _dpiMultiplier;
    private Context _context;
    private AttributeSet _attrs;

    @Inject DeviceUtils _deviceUtils;
    @Inject SettingsService _settingsService;
    @Inject LibraryModel _libraryModel;
    @Inject AssetUtils _assetUtils;

    private Boolean _bannerAutoHide;
    private EntitlementBannerView _entitlementBanner;

    private final Signal.Handler<List<PropertyChange<LibraryModel>>> _changeHandler
            = new Signal.Handler<List<PropertyChange<LibraryModel>>>() {
        @Override
        public void onDispatch(List<PropertyChange<LibraryModel>> payload) {
            for(PropertyChange<LibraryModel> change : payload) {
                // Only isSignedIn changes matter here; every other property change in the payload
                // is skipped.
                if (change.getPropertyName().equals("isSignedIn")) {
                    // Both sides include entitlementBannerConfigured, so they can differ only when
                    // that check is true. The posted toggle then flips the banner to the state
                    // canShowEntitlementBanner wanted at check time.
                    if (canShowEntitlementBanner() != isShowingEntitlementBanner()) {
                        // post queues the visibility change on this view's message queue instead
                        // of applying it from within the dispatch.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (isShowingEntitlementBanner()) {
                                    _entitlementBanner.setVisibility(GONE);
                                } else {
                                    _entitlementBanner.setVisibility(VISIBLE);
                                }
                            }
                        });
                    }
                }
            }
        }
    };

    public CoverGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MainApplication app = (MainApplication)context.getApplicationContext();
        // Injection must come before processAttributes, which reads the injected _settingsService
        // and _assetUtils.
        app.getApplicationGraph().inject(this);
        _context = context;
        _attrs = attrs;

        processAttributes();

        // xdpi divided by DENSITY_DEFAULT (160) gives pixels per dp: an xdpi of 320 gives 2.0, so
        // a measured width of 1080 px becomes 540 dp in onMeasure.
        _dpiMultiplier = getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT;
        _libraryModel.getChangedSignal().add(_changeHandler);
    }

    public CoverGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        MainApplication app = (MainApplication)context.getApplicationContext();
        app.getApplicationGraph().inject(this);
        _context = context;
        _attrs = attrs;

        processAttributes();

        _dpiMultiplier = getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT;
        _libraryModel.getChangedSignal().add(_changeHandler);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        _libraryModel.getChangedSignal().add(_changeHandler);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The library model outlives this view, so it lets go of the handler while the view is
        // out of its window.
        _libraryModel.getChangedSignal().remove(_changeHandler);
        super.onDetachedFromWindow();
    }

    private void processAttributes() {
        // The result is kept as a Boolean, and canShowEntitlementBanner treats null the same as
        // auto-hide being off.
        _bannerAutoHide = _settingsService.getBoolean("AutoHideEntitlementBanner");
        _bannerAvailable = _assetUtils.evaluateBannerAvailability();

        TypedArray a = _context.obtainStyledAttributes(_attrs, R.styleable.CoverGridView);
        // Both default to 0.
        _horizontalSpacing = a.getDimensionPixelOffset(R.styleable.CoverGridView_coverHorizontalSpacing, 0);
        _verticalSpacing = a.getDimensionPixelOffset(R.styleable.CoverGridView_coverVerticalSpacing, 0);

        // Headers are added after the spacing has been read, so the spacer gets the styled
        // vertical spacing as its height.
        addHeaders();

        a.recycle();
    }

    @Override
    public void setAdapter(ListAdapter adapter){
        // Any adapter that is not a CoverAdapter is ignored and super.setAdapter is not called.
        // Spacing is passed on before the list receives the adapter, so the first rows it builds
        // already use it.
        if(adapter instanceof CoverAdapter){
            ((CoverAdapter)adapter).setSpacing(_horizontalSpacing, _verticalSpacing);
            super.setAdapter(adapter);
            _adapter = (CoverAdapter)adapter;
        }
    }
    

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // get the density independent (dp) width based on the DPI
        float widthDpi = getMeasuredWidth() / _dpiMultiplier;

        if(_adapter != null) {
            // For a width of 540 dp, portrait gives 3 columns (under 1024) and landscape gives 4
            // (under 700). Landscape always gets at least 2 columns.
            if(_deviceUtils.getCurrentOrientation() == Orientation.PORTRAIT) {
                if (widthDpi < 300) {
                    _adapter.setNumColumns(1);
                } else if (widthDpi < 512) {
                    _adapter.setNumColumns(2);
                } else if (widthDpi < 1024) {
                    _adapter.setNumColumns(3);
                } else {
                    _adapter.setNumColumns(4);
                }
            } else {
                if (widthDpi < 400) {
                    _adapter.setNumColumns(2);
                } else if (widthDpi < 500) {
                    _adapter.setNumColumns(3);
                } else if (widthDpi < 700) {
                    _adapter.setNumColumns(4);
                } else if (widthDpi < 1024) {
                    _adapter.setNumColumns(5);
                } else {
                    _adapter.setNumColumns(6);
                }
            }
        }
    }

    private void addHeaders() {
        addEntitlementBanner();

        View spacer = new View(getContext());
        // The spacer spans the full width and is as tall as the vertical spacing, giving the first
        // row the same gap above it that the rows have between them.
        spacer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, _verticalSpacing));
        addHeaderView(spacer);
    }

    private void addEntitlementBanner() {
        if(entitlementBannerConfigured()) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View bannerWrapper = inflater.inflate(R.layout.entitlement_banner_wrapper, null);

            _entitlementBanner = bannerWrapper.findViewById(R.id.entitlement_banner);
            // The banner is always added as a header when configured but starts hidden, so the
            // signal handler can later show or hide it without changing the header list.
            _entitlementBanner.setVisibility(GONE);
            addHeaderView(bannerWrapper);

            if(canShowEntitlementBanner()) {
                _entitlementBanner.setVisibility(VISIBLE);
            }
        }
    }

    private boolean canShowEntitlementBanner() {
        // The banner may show when it is configured and the user is signed out or auto-hide is off
        // or unset; being signed in hides it only when auto-hide is true.
        return entitlementBannerConfigured() && (!_libraryModel.isSignedIn() || (_bannerAutoHide == null) || !_bannerAutoHide);
    }

    private boolean entitlementBannerConfigured() {
        // This needs banner availability from the assets and the content-viewer setting to be
        // false.
        return _bannerAvailable && !_settingsService.isAdobeContentViewer();
    }

    private boolean isShowingEntitlementBanner() {
        // Only GONE counts as hidden, so a banner set to INVISIBLE would still count as showing.
        return entitlementBannerConfigured() && (_entitlementBanner.getVisibility() != GONE);
    }
}
