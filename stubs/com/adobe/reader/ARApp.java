// Stand-in: an empty replacement for an outside class that the application module names and never calls.
package com.adobe.reader;

import android.content.Context;

import javax.inject.Inject;

public class ARApp {
    // Listed in the module's staticInjections, which needs at least one static field to fill.
    @Inject static Context _context;
}
