// Stand-in for datatransport's Destination interface (not available here).
package com.google.android.datatransport.runtime;

public interface Destination {
}
