package windowlayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A window-layout listener added through reflection. dispose() removes the same consumer from the
 * window component.
 */
public final class ListenerSubscription {
    private final Method removeMethod;
    private final Object windowComponent;
    private final Object consumer;

    public ListenerSubscription(Method removeMethod, Object windowComponent, Object consumer) {
        this.removeMethod = removeMethod;
        this.windowComponent = windowComponent;
        this.consumer = consumer;
    }

    public void dispose() throws IllegalAccessException, InvocationTargetException {
        removeMethod.invoke(windowComponent, consumer);
    }
}
