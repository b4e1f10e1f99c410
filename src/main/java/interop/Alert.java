package interop;

/**
 * Alerts VPNService reports through the BROADCAST_ALERT broadcast. The ordinal is the "alert"
 * extra, so the order here is the wire format shared with AlertReceiver.
 */
public enum Alert {
    EmptyConfiguration,
    StartService,
    CreateService,
    VpnNoAddress
}
