// Stand-in for datatransport's Clock (not available here): getTime() is the current time in ms.
package com.google.android.datatransport.runtime.time;

public interface Clock {
    long getTime();
}
