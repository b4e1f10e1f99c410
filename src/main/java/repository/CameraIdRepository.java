package repository;

import java.util.ArrayList;
import java.util.List;

/**
 * The store of available camera ids. updateIds replaces the stored ids; getIds reads them back.
 */
public class CameraIdRepository {
    private final List<String> ids = new ArrayList<>();

    public void updateIds(List<String> newIds) throws Exception {
        synchronized (ids) {
            ids.clear();
            ids.addAll(newIds);
        }
    }

    public Iterable<String> getIds() {
        synchronized (ids) {
            return new ArrayList<>(ids);
        }
    }
}
