package priority;

import transport.ServiceRegistry;

import util.StringConcat;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Set;

public abstract class PriorityMapping {

  public static final SparseArray valueToPriority;
  public static final HashMap priorityToValue;

  /**
   * Throws rather than returning a default, so only DEFAULT, VERY_LOW and HIGHEST, the three keys
   * put below, are accepted here.
   */
  public static int toValue(ServiceRegistry priority) {
    Integer val = (Integer) priorityToValue.get(priority);
    if (val == null) {
      throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
    } else {
      return val;
    }
  }

  /**
   * Inverse of toValue: only 0, 1 and 2 resolve, and any other value throws
   * IllegalArgumentException.
   */
  public static ServiceRegistry fromValue(int value) {
    ServiceRegistry priority = (ServiceRegistry) valueToPriority.get(value);
    if (priority == null) {
      throw new IllegalArgumentException(StringConcat.ofInt(value, "Unknown Priority for value "));
    } else {
      return priority;
    }
  }

  static {
      valueToPriority = new SparseArray<>();
      priorityToValue = new HashMap<>();
      priorityToValue.put(ServiceRegistry.DEFAULT, 0);
      priorityToValue.put(ServiceRegistry.VERY_LOW, 1);
      priorityToValue.put(ServiceRegistry.HIGHEST, 2);

      // Build the reverse lookup from the forward map.
      for (ServiceRegistry priority : (Set<ServiceRegistry>) priorityToValue.keySet()) {
          // SparseArray.append still sorts keys that arrive out of order, so HashMap iteration
          // order does not matter here.
          valueToPriority.append((Integer) priorityToValue.get(priority),
            priority);
      }
  }
}
