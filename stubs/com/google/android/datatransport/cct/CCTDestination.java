// Stand-in for datatransport's CCT destination (not available here): endpoint name, optional extras, supported encodings.
package com.google.android.datatransport.cct;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.Destination;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class CCTDestination implements Destination {
    public static final Set SUPPORTED_ENCODINGS = Collections.unmodifiableSet(new HashSet(Arrays.asList(new Encoding("proto"), new Encoding("json"))));

    public final String name;
    public final String extras;

    /**
     * The values are only stored; the library class also offers getName() and getExtras().
     */
    public CCTDestination(String name, String extras) {
        this.name = name;
        this.extras = extras;
    }
}
