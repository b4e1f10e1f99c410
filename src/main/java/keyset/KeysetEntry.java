/*
 * Holds one keyset key with its proto status, a derived KeyStatus, and primary and auto-rotate
 * flags. The constructor fixes every field.
 */
package keyset;

import com.google.crypto.tink.KeyStatus;
import com.google.crypto.tink.proto.KeyStatusType;

import java.util.Objects;

import common.KeyHandle;

import support.Limiter;

public final class KeysetEntry {

  public static final Limiter DEFAULT_LIMITER = new Limiter(3);
  public final KeyHandle key;
  public final KeyStatusType status;
  public final KeyStatus keyStatus;
  public final int keyId;
  public final boolean primary;
  public final boolean autoRotate;
  /**
   * Every entry built by the constructor shares the single DEFAULT_LIMITER instance.
   */
  public final Limiter limiter;

  public final KeyHandle getKey() {
    Objects.requireNonNull(this.limiter);
    return this.key;
  }
  public KeysetEntry(KeyHandle key, KeyStatusType status, int keyId, boolean primary, boolean autoRotate) {
      KeyStatus keyStatus;

      // Maps the proto status to the public KeyStatus. ENABLED and DESTROYED keep their meaning,
      // and any other value, such as DISABLED, becomes DISABLED. A null status throws
      // NullPointerException at the switch.
      switch (status) {
          case ENABLED:
            keyStatus = KeyStatus.ENABLED;
            break;
          case DESTROYED:
            keyStatus = KeyStatus.DESTROYED;
            break;
          default:
            keyStatus = KeyStatus.DISABLED;
            break;
      }

      this.key = key;
      this.status = status;
      this.keyStatus = keyStatus;
      this.keyId = keyId;
      this.primary = primary;
      this.autoRotate = autoRotate;
      this.limiter = DEFAULT_LIMITER;
  }
}
