package camera;

import java.util.List;

/**
 * Given the full list of current camera ids on every change, and the previous list on rollback.
 */
public interface CameraListener {
    void onCamerasUpdated(List<String> ids);
}
