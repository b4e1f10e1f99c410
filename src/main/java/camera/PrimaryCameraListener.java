package camera;

/**
 * The listener told first of a camera change.
 */
public interface PrimaryCameraListener extends CameraListener {
}
