package identifiers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Identifies one camera by its camera ids (one id for a single camera) and an optional second
 * value. Two identifiers are equal when both parts are equal.
 */
public final class CameraIdentifier {
    private final List<String> ids;
    private final Object second;

    public CameraIdentifier(List<String> ids, Object second) {
        this.ids = new ArrayList<>(ids);
        this.second = second;
    }

    /**
     * The camera's id: the first of its ids.
     */
    public String getId() {
        return ids.get(0);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CameraIdentifier)) {
            return false;
        }
        CameraIdentifier that = (CameraIdentifier) other;
        return ids.equals(that.ids) && Objects.equals(second, that.second);
    }

    @Override
    public int hashCode() {
        return Objects.hash(ids, second);
    }

    @Override
    public String toString() {
        return "CameraIdentifier" + ids;
    }
}
