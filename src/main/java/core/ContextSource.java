package core;

import android.content.Context;

/**
 * Holds the application Context for the transport creation-context factory.
 */
public final class ContextSource {
    public final Object context;

    public ContextSource(Context context) {
        this.context = context;
    }
}
