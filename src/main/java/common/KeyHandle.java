package common;

/**
 * The key object a keyset.KeysetEntry carries. Entries only store and hand it back, so it is opaque here.
 */
public final class KeyHandle {
}
