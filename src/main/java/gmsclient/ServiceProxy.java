package gmsclient;

import android.os.IBinder;

import binder.BaseProxy;

/**
 * Proxy of the connected remote service.
 */
public class ServiceProxy extends BaseProxy {
    public ServiceProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
