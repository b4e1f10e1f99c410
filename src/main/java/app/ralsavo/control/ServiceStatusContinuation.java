package app.ralsavo.control;

import com.tecclub.flutter_ralsavo.FlutterRalsavoPlugin;

public final class ServiceStatusContinuation extends x4.c_2 {
    public final FlutterRalsavoPlugin plugin;
    public Object result;
    public int label;

    public ServiceStatusContinuation(FlutterRalsavoPlugin flutterRalsavoPlugin, v4.c_2 continuation) {
        super(continuation);
        this.plugin = flutterRalsavoPlugin;
    }

    @Override
    public final Object j(Object result) {
        this.result = result;
        // Stores the resumed value, sets label's top bit and re-enters readActualServiceStatus
        // with this same continuation.
        this.label |= Integer.MIN_VALUE;
        return this.plugin.readActualServiceStatus(this);
    }
}
