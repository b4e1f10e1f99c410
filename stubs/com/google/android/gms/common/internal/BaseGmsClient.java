// Stand-in for Play services' base client BaseGmsClient (not available here): getService() returns
// the connected service interface.
package com.google.android.gms.common.internal;

public abstract class BaseGmsClient {
    public abstract Object getService();
}
