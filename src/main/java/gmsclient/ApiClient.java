package gmsclient;

import com.google.android.gms.common.internal.a_2;

/**
 * Client of a connected remote service; q() gives its proxy.
 */
public class ApiClient extends a_2 {
    private final ServiceProxy service;

    public ApiClient(ServiceProxy service) {
        this.service = service;
    }

    @Override
    public Object q() {
        return service;
    }
}
