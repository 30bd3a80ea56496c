/*
 * A Parcelable marker with no payload: writing adds nothing to the Parcel and reading builds a
 * fresh instance, so only its type survives.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** A saved-state marker kept in a Bundle; it carries no fields. */
public final class ParcelState implements Parcelable {
    public static final Creator<ParcelState> CREATOR = new Creator<>() {
        @Override
        public ParcelState createFromParcel(Parcel in) {
            // Reads nothing, matching the empty writeToParcel.
            return new ParcelState();
        }

        @Override
        public ParcelState[] newArray(int size) {
            return new ParcelState[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
