/*
 * Carries one engine verdict between components as a Parcelable. writeToParcel flattens the two
 * ints and six strings in a fixed order, and CREATOR rebuilds an object by reading them back in
 * that same order.
 */
package ora.lib.common.avengine.model;

import android.os.Parcel;
import android.os.Parcelable;

/** One engine verdict for an app or a file (type 2); score above 6 is a threat. */
public class ScanResult implements Parcelable {
    /**
     * Reads the two ints first and then the six strings, exactly as writeToParcel wrote them.
     * Reordering or adding a field on one side only would shift every later value into the wrong
     * field.
     */
    public static final Parcelable.Creator<ScanResult> CREATOR = new Parcelable.Creator<ScanResult>() {
        @Override
        public ScanResult createFromParcel(Parcel parcel) {
            ScanResult result = new ScanResult();
            result.type = parcel.readInt();
            result.score = parcel.readInt();
            result.path = parcel.readString();
            result.displayName = parcel.readString();
            result.virusName = parcel.readString();
            result.packageName = parcel.readString();
            result.threatName = parcel.readString();
            result.description = parcel.readString();
            return result;
        }

        @Override
        public ScanResult[] newArray(int size) {
            return new ScanResult[size];
        }
    };

    public int type;
    public int score;
    public String path;
    public String displayName;
    public String virusName;
    public String packageName;
    public String threatName;
    public String description;

    @Override
    public int describeContents() {
        // Zero, because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order of these writes is the wire format, so keep it in step with createFromParcel.
        parcel.writeInt(type);
        parcel.writeInt(score);
        parcel.writeString(path);
        parcel.writeString(displayName);
        parcel.writeString(virusName);
        parcel.writeString(packageName);
        parcel.writeString(threatName);
        parcel.writeString(description);
    }
}
