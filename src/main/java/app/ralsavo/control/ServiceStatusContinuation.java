/*
 * Continuation state for the plugin's readActualServiceStatus: on resume it stores the result,
 * sets the top bit of label, and calls readActualServiceStatus again with itself, returning
 * whatever that call returns.
 */
package app.ralsavo.control;

import com.tecclub.flutter_ralsavo.FlutterRalsavoPlugin;

public final class ServiceStatusContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final FlutterRalsavoPlugin plugin;
    public Object result;
    public int label;

    public ServiceStatusContinuation(FlutterRalsavoPlugin flutterRalsavoPlugin, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.plugin = flutterRalsavoPlugin;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR with Integer.MIN_VALUE sets only the sign bit and leaves the lower bits of label
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.plugin.readActualServiceStatus(this);
    }
}
