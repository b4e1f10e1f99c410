/*
 * Bundles a fixed StatusCheck with a mutable active flag and an optional callback, which starts
 * null.
 */
package keyset;

public final class CallbackHolder {

  public boolean active;
  public ServerInfo callback = null;
  public final StatusCheck check;

  public CallbackHolder(StatusCheck check) {
      this.check = check;
  }
}
