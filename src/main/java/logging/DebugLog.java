package logging;

import android.util.Log;

/**
 * Debug log call. The build kept only the tag of each message.
 */
public final class DebugLog {
    private DebugLog() {
    }

    public static void log(String tag) {
        Log.d(tag, "");
    }
}
