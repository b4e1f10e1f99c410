package binder;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel writing helpers.
 */
public final class ParcelHelper {
    /**
     * Read by callers only to make sure this class is initialised.
     */
    public static int classMarker = 0;

    private ParcelHelper() {
    }

    /**
     * Writes 1 and the parcelable, or 0 for null.
     */
    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }
}
