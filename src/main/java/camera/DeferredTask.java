package camera;

import com.tecclub.flutter_ralsavo.FlutterRalsavoPlugin;

import io.flutter.plugin.common.MethodChannel;

import java.util.List;

import messaging.StreamSink;

/**
 * Work posted to the main looper. Kind 4 answers the installed-apps call with its list, kind 5
 * reports its failure, kind 6 replays buffered log lines to the log sink one by one.
 */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DeferredTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                ((MethodChannel.Result) first).success(second);
                return;
            case 5:
                ((MethodChannel.Result) first).error("INSTALLED_APPS_ERROR", ((Throwable) second).getMessage(), null);
                return;
            default:
                StreamSink sink = ((FlutterRalsavoPlugin) second).logEventSink;
                if (sink != null) {
                    for (Object line : (List) first) {
                        sink.success(line);
                    }
                }
        }
    }
}
