package keyset;

import com.google.crypto.tink.proto.KeyStatusType;

public abstract class StateSwitchMap {

  /**
   * Indexed by KeyStatusType ordinal, with 0 meaning no case. Each slot is guarded, so a missing
   * constant leaves only its slot at 0.
   */
  public static final int[] $SwitchMap$proto$KeyStatusType;

  static {
    $SwitchMap$proto$KeyStatusType = new int[KeyStatusType.values().length];
    try {
      $SwitchMap$proto$KeyStatusType[KeyStatusType.ENABLED.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$proto$KeyStatusType[KeyStatusType.DESTROYED.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$proto$KeyStatusType[KeyStatusType.DISABLED.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
  }
}
