/*
 * Builds a table from Alert ordinal to case numbers 1 to 4 for EmptyConfiguration, StartService,
 * CreateService and VpnNoAddress; every other ordinal stays 0.
 */
package app.ralsavo.control;

import interop.Alert;

public abstract class ErrorSwitchMap {
    public static final int[] $SwitchMap$interop$Alert;

    static {
        // Sized to the enum's constant count at load time, so every ordinal has a slot.
        int[] iArr = new int[Alert.values().length];
        // A constant missing at run time raises NoSuchFieldError, which is caught so the class
        // still loads with that slot left at 0.
        try {
            iArr[Alert.EmptyConfiguration.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[Alert.StartService.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[Alert.CreateService.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[Alert.VpnNoAddress.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        $SwitchMap$interop$Alert = iArr;
    }
}
