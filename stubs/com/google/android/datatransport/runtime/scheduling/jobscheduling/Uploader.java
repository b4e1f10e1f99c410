// Stand-in for datatransport's uploader (not available here): the runtime only keeps it; uploading is not part of this code base.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public final class Uploader {
}
