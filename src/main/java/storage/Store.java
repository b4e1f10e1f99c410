package storage;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;

/**
 * A data store. getData() is the stream of stored values; updateData applies a suspending
 * transform (current value, continuation) to the stored value and has the Kotlin suspend shape:
 * it returns the new value or COROUTINE_SUSPENDED.
 */
public interface Store {
    Object updateData(Function2 transform, Continuation continuation);

    Flow getData();
}
