package inject;

/**
 * One-method provider: get() supplies a value (a fresh one or a cached one, as the provider
 * decides). Also the lazy provider and the runtime component's providers.
 */
public interface ValueProvider {
    Object get();
}
