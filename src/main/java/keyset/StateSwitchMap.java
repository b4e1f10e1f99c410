package keyset;

import com.google.crypto.tink.proto.KeyStatusType;

public abstract class StateSwitchMap {

  /**
   * Indexed by KeyState ordinal, with 0 meaning no case. Each slot is guarded, so a missing
   * constant leaves only its slot at 0.
   */
  public static final int[] $SwitchMap$proto$KeyState;

  static {
    $SwitchMap$proto$KeyState = new int[KeyStatusType.values().length];
    try {
      $SwitchMap$proto$KeyState[KeyStatusType.ENABLED.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$proto$KeyState[KeyStatusType.DESTROYED.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$proto$KeyState[KeyStatusType.DISABLED.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
  }
}
