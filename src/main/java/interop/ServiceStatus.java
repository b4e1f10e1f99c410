package interop;

/**
 * State of the VPN service. The constant names are sent to Flutter as the status.
 */
public enum ServiceStatus {
    Stopped,
    Starting,
    Started,
    Stopping
}
