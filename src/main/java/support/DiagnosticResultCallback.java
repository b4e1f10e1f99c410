package support;

/**
 * Told the result code of a profile install, with the error for the failure codes.
 */
public interface DiagnosticResultCallback {
    void onResultReceived(int code, Object data);
}
