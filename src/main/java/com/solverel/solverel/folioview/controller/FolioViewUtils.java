package com.solverel.solverel.folioview.controller;

import android.content.Context;

import javax.inject.Inject;

public class FolioViewUtils {
    // Listed in the module's staticInjections, which needs at least one static field to fill.
    @Inject static Context _context;
}
