package keyset;

/**
 * The callback a CallbackHolder holds (null until set). Nothing in the code base sets or calls it,
 * so it has no members.
 */
public interface ServerInfo {
}
