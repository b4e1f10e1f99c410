// Stand-in for datatransport's Scheduler interface (not available here).
package com.google.android.datatransport.runtime.scheduling;

public interface Scheduler {
}
