/*
 * Table indexed by CommandType ordinal that holds a case number for each constant, or 0 for none.
 * Each slot is set in its own try, so a constant missing at run time leaves only its slot at 0.
 */
package telvatec;

public abstract class CommandSwitchMap {

  /**
   * The values are case numbers, not ordinals: Log has ordinal 2, but its slot holds 3.
   */
  public static final int[] $SwitchMap$telvatec$CommandType;

  static {
    $SwitchMap$telvatec$CommandType = new int[CommandType.values().length];
    try {
      $SwitchMap$telvatec$CommandType[CommandType.Status.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$telvatec$CommandType[CommandType.Groups.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$telvatec$CommandType[CommandType.Log.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$telvatec$CommandType[CommandType.ClashMode.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$telvatec$CommandType[CommandType.GroupOnly.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
  }
}
