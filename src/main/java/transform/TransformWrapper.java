package transform;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Suspending transform that runs the wrapped block on the current value and returns its result
 * (or COROUTINE_SUSPENDED, passed through with the caller's continuation).
 */
public final class TransformWrapper implements Function2<Object, Continuation, Object> {
    public final Function2 block;
    public final Continuation completion;

    public TransformWrapper(Function2 block, Continuation completion) {
        this.block = block;
        this.completion = completion;
    }

    @Override
    public Object invoke(Object value, Continuation continuation) {
        return this.block.invoke(value, continuation);
    }
}
