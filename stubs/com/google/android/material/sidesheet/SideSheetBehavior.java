// Stand-in for Material's SideSheetBehavior (not available here): only the three size fields that
// the available-space calculation reads (l and n are subtracted from m).
package com.google.android.material.sidesheet;

public class SideSheetBehavior {
    public int l;
    public int m;
    public int n;
}
