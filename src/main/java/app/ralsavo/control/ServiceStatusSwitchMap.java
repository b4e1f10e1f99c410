/*
 * Builds a table from ServiceStatus ordinal to case numbers: Started 1, Starting 2, Stopping 3,
 * Stopped 4; any other ordinal stays 0.
 */
package app.ralsavo.control;

import interop.ServiceStatus;

public abstract class ServiceStatusSwitchMap {
    public static final int[] $SwitchMap$interop$ServiceStatus;

    static {
        int[] iArr = new int[ServiceStatus.values().length];
        // A constant missing at run time throws NoSuchFieldError, which is caught so the table
        // still builds with that slot left at 0.
        try {
            iArr[ServiceStatus.Started.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ServiceStatus.Starting.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[ServiceStatus.Stopping.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[ServiceStatus.Stopped.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        $SwitchMap$interop$ServiceStatus = iArr;
    }
}
