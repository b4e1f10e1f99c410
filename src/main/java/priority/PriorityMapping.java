/*
 * Converts between Priority constants and small integer codes. It uses a HashMap for the forward
 * lookup and a SparseArray for the reverse, and the static block fills both once.
 */
package priority;

import transport.Priority;

import util.StringConcat;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Set;

public abstract class PriorityMapping {

  public static final SparseArray valueToPriority;
  public static final HashMap priorityToValue;

  /**
   * Any Priority not put in the static block, and null too, finds no entry and throws
   * IllegalStateException.
   */
  public static int toValue(Priority priority) {
    Integer val = (Integer) priorityToValue.get(priority);
    if (val == null) {
      throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
    } else {
      return val;
    }
  }

  /**
   * For example, 1 gives VERY_LOW, while 3 or any negative value has no entry and throws
   * IllegalArgumentException.
   */
  public static Priority fromValue(int value) {
    Priority priority = (Priority) valueToPriority.get(value);
    if (priority == null) {
      throw new IllegalArgumentException(StringConcat.ofInt(value, "Unknown Priority for value "));
    } else {
      return priority;
    }
  }

  static {
      valueToPriority = new SparseArray<>();
      priorityToValue = new HashMap<>();
      priorityToValue.put(Priority.DEFAULT, 0);
      priorityToValue.put(Priority.VERY_LOW, 1);
      priorityToValue.put(Priority.HIGHEST, 2);

      // Build the reverse lookup from the forward map.
      for (Priority priority : (Set<Priority>) priorityToValue.keySet()) {
          valueToPriority.append((Integer) priorityToValue.get(priority),
            priority);
      }
  }
}
