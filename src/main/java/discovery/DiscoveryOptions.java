package discovery;

/**
 * Opaque component-discovery options.
 */
public final class DiscoveryOptions {
}
