package plugins;

/**
 * The platform channel's handler. The platform channel decoder (DelegatingAdapter kind 22) only
 * checks that it is present.
 */
public interface PlatformHandler {
}
