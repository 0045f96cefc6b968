package com.solverel.solverel.signal.collection;

import android.content.Context;

import javax.inject.Inject;

public class SignalingArrayList {
    // Listed in the module's staticInjections, which needs at least one static field to fill.
    @Inject static Context _context;
}
