/*
 * Parcelable base record of a threat's title, summary, level and count. writeToParcel and the
 * Creator must use the same field order, and the no-argument constructor lets the Creator fill the
 * public fields directly.
 */
package ora.lib.antivirus.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class ThreatData implements Parcelable {
    public static final Parcelable.Creator<ThreatData> CREATOR = new Parcelable.Creator<ThreatData>() {
        @Override // android.os.Parcelable.Creator
        public final ThreatData createFromParcel(Parcel parcel) {
            ThreatData threatData = new ThreatData();
            threatData.title = parcel.readString();
            threatData.summary = parcel.readString();
            threatData.level = parcel.readInt();
            threatData.count = parcel.readInt();
            return threatData;
        }

        @Override // android.os.Parcelable.Creator
        public final ThreatData[] newArray(int size) {
            return new ThreatData[size];
        }
    };
    public int count;
    public int level;
    public String summary;
    public String title;
    /**
     * packageName is never written to the parcel, so it is null on any object rebuilt by CREATOR.
     */
    public String packageName;

    public ThreatData(String title, String summary, int level, int count) {
        this.title = title;
        this.summary = summary;
        this.level = level;
        this.count = count;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        // The order here must match createFromParcel; a subclass calls this first and appends its
        // own fields after it.
        parcel.writeString(this.title);
        parcel.writeString(this.summary);
        parcel.writeInt(this.level);
        parcel.writeInt(this.count);
    }

    public ThreatData() {
    }
}
