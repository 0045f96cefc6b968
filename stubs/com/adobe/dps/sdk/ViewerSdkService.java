// Stand-in: an empty replacement for an outside service that the application module names and never calls.
package com.adobe.dps.sdk;

public class ViewerSdkService {
    public static class SdkBinder {
    }
}
