package callbacks;

/**
 * Told when the camera presence monitor meets an error.
 */
public interface ErrorNotifier {
    void notifyError();
}
