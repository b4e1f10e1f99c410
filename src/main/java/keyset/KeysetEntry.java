package keyset;

import com.google.crypto.tink.KeyStatus;
import com.google.crypto.tink.proto.KeyStatusType;

import common.KeyHandle;

import support.Limiter;

public final class KeysetEntry {

  /**
   * Every entry shares this single Limiter instance.
   */
  public static final Limiter DEFAULT_LIMITER = new Limiter(3);
  public final KeyHandle keyset;
  public final KeyStatusType status;
  public final KeyStatus priority;
  public final int keyId;
  public final boolean primary;
  public final boolean autoRotate;
  public final Limiter limiter;

  public final KeyHandle getKeyset() {
    this.limiter.getClass();
    return this.keyset;
  }
  /**
   * Any status other than ENABLED or DESTROYED maps to KeyStatus.DISABLED, including unrecognised
   * ones. A null status throws NullPointerException from the switch.
   */
  public KeysetEntry(KeyHandle keyset, KeyStatusType status, int keyId, boolean primary, boolean autoRotate) {
      KeyStatus priority;

      switch (status) {
          case ENABLED:
            priority = KeyStatus.ENABLED;
            break;
          case DESTROYED:
            priority = KeyStatus.DESTROYED;
            break;
          default:
            priority = KeyStatus.DISABLED;
            break;
      }

      this.keyset = keyset;
      this.status = status;
      this.priority = priority;
      this.keyId = keyId;
      this.primary = primary;
      this.autoRotate = autoRotate;
      this.limiter = DEFAULT_LIMITER;
  }
}
