// Stand-in for AndroidX ProfileInstaller's ProfileInstallReceiver (shipped only as an AAR, not
// available here): a broadcast receiver whose result code the install callback sets.
package androidx.profileinstaller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ProfileInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
