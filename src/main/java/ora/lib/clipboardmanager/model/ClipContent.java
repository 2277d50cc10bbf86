/*
 * Parcelable record of one clipboard entry, holding an id, a timestamp and the text, so that
 * entries can travel in Intent extras and Bundles.
 */
package ora.lib.clipboardmanager.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ClipContent implements Parcelable {
    public long id;
    public String text;

    public long time;

    /**
     * The argument order differs between constructors: the timestamp comes first here, while the
     * three-argument constructor takes id, text, then time. This one delegates with id 0.
     */
    public ClipContent(long timestamp, String text) {
        this(0, text, timestamp);
    }

    public ClipContent(){
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        return "Timestamp: " + time + ", text: " + text;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Fields are written as id, time, text, and createFromParcel must read them back in
        // exactly this order.
        parcel.writeLong(this.id);
        parcel.writeLong(time);
        parcel.writeString(text);
    }

    public static final Parcelable.Creator<ClipContent> CREATOR = new Creator() {
        @Override
        public final ClipContent createFromParcel(Parcel parcel) {
            ClipContent clipContent = new ClipContent();
            clipContent.id = 0;
            clipContent.id = parcel.readLong();
            clipContent.time = parcel.readLong();
            clipContent.text = parcel.readString();
            return clipContent;
        }

        @Override
        public final ClipContent[] newArray(int size) {
            return new ClipContent[size];
        }
    };

    public ClipContent(long flags, String text, long time) {
        this.id = flags;
        this.time = time;
        this.text = text;
    }
}
