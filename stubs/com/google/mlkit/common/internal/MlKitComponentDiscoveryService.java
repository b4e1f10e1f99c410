// Stand-in for ML Kit's MlKitComponentDiscoveryService (not available here): a Service whose manifest meta-data lists component registrars.
package com.google.mlkit.common.internal;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MlKitComponentDiscoveryService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
