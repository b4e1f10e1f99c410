/*
 * Carries a Bundle of request values across a Binder call. writeToParcel writes it as one bundle,
 * and CREATOR reads that bundle back into a new RequestParams.
 */
package gmsclient;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request payload of a remote call: a bundle of values, parcelled as one bundle.
 */
public class RequestParams implements Parcelable {
    public final Bundle values;

    public RequestParams(Bundle values) {
        this.values = values;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(values);
    }

    public static final Parcelable.Creator<RequestParams> CREATOR = new Parcelable.Creator<RequestParams>() {
        @Override
        public RequestParams createFromParcel(Parcel source) {
            // The class's own loader is passed so that Parcelable values inside the bundle can be
            // rebuilt when it is read.
            return new RequestParams(source.readBundle(RequestParams.class.getClassLoader()));
        }

        @Override
        public RequestParams[] newArray(int size) {
            return new RequestParams[size];
        }
    };
}
