package com.solverel.solverel.library.operation;

import android.content.Context;

import javax.inject.Inject;

public class FolioArchive {
    // Listed in the module's staticInjections, which needs at least one static field to fill.
    @Inject static Context _context;
}
