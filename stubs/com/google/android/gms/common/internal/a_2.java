// Stand-in for Play services' obfuscated base client (com.google.android.gms.common.internal.a_2,
// BaseGmsClient; not available here): q() returns the connected service interface.
package com.google.android.gms.common.internal;

public abstract class a_2 {
    public abstract Object q();
}
