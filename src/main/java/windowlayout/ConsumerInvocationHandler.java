package windowlayout;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

/**
 * Backs a proxied java.util.function.Consumer: accept(value) casts the value to valueType and
 * passes it to callback. equals is identity on the proxy; hashCode and toString are the
 * callback's.
 */
public final class ConsumerInvocationHandler implements InvocationHandler {
    private final Function1 callback;
    private final KClass valueType;

    public ConsumerInvocationHandler(Function1 callback, KClass valueType) {
        this.callback = callback;
        this.valueType = valueType;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        int count = args == null ? 0 : args.length;
        String name = method.getName();
        if (name.equals("accept") && count == 1) {
            callback.invoke(JvmClassMappingKt.getJavaClass(valueType).cast(args[0]));
            return null;
        }
        if (name.equals("equals") && count == 1) {
            return proxy == args[0];
        }
        if (name.equals("hashCode") && count == 0) {
            return callback.hashCode();
        }
        if (name.equals("toString") && count == 0) {
            return callback.toString();
        }
        throw new UnsupportedOperationException("Unexpected method call " + method);
    }
}
