/*
 * Holds one immutable recycle-bin record: a record id, the path the file came from, a UUID string,
 * the deletion time and an integer type. It is Parcelable, so records can travel through Intents
 * and Bundles. writeToParcel and the Parcel constructor must agree on field order. toString gives
 * a one-line readable dump of every field.
 */
package ora.lib.whatsappcleaner.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class RecycledFile implements Parcelable {
    /**
     * Rebuilds a record through the Parcel constructor, so the read order there decides which
     * value lands in which field.
     */
    public static final Creator<RecycledFile> CREATOR = new Creator<RecycledFile>() {
        @Override
        public final RecycledFile createFromParcel(Parcel parcel) {
            return new RecycledFile(parcel);
        }

        @Override
        public final RecycledFile[] newArray(int i) {
            return new RecycledFile[i];
        }
    };
    public final long recordId;

    public final String sourcePath;
    public final String uuid;

    public final long deletedTime;

    public final int type;

    public RecycledFile(long recordId, String sourcePath, String uuid, long deletedTime, int type) {
        this.recordId = recordId;
        this.sourcePath = sourcePath;
        this.uuid = uuid;
        this.deletedTime = deletedTime;
        this.type = type;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    @NonNull
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // Output looks like RecycledFile{id=5, sourcePath='/a/b.jpg', uuid='u1', deletedTime=1000,
        // type=1}. The path and uuid are quoted; the numbers are not.
        sb.append("RecycledFile{id=");
        sb.append(this.recordId);
        sb.append(", sourcePath='");
        sb.append(this.sourcePath);
        sb.append('\'');
        sb.append(", uuid='");
        sb.append(this.uuid);
        sb.append('\'');
        sb.append(", deletedTime=");
        sb.append(this.deletedTime);
        sb.append(", type=");
        sb.append(this.type);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The order is long, string, string, long, int, and RecycledFile(Parcel) reads fields back
        // in this sequence; both sides must change together.
        parcel.writeLong(this.recordId);
        parcel.writeString(this.sourcePath);
        parcel.writeString(this.uuid);
        parcel.writeLong(this.deletedTime);
        parcel.writeInt(this.type);
    }

    public RecycledFile(Parcel parcel) {
        this.recordId = parcel.readLong();
        this.sourcePath = parcel.readString();
        this.uuid = parcel.readString();
        this.deletedTime = parcel.readLong();
        this.type = parcel.readInt();
    }
}
