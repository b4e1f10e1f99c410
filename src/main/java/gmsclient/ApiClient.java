package gmsclient;

import com.google.android.gms.common.internal.BaseGmsClient;

/**
 * Client of a connected remote service; getService() gives its proxy.
 */
public class ApiClient extends BaseGmsClient {
    private final ServiceProxy service;

    public ApiClient(ServiceProxy service) {
        this.service = service;
    }

    @Override
    public Object getService() {
        return service;
    }
}
