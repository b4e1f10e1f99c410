package gmsclient;

/**
 * Handle of the API that a remote call belongs to.
 */
public class ApiHandle {
}
