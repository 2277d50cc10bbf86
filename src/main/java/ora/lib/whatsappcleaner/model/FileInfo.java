/*
 * Describes one file by name, MD5 string, size, modification time and an integer type. It can be
 * passed between Android components as a Parcelable and sorted through the raw Comparable
 * interface. writeToParcel and the Parcel constructor handle the same five fields in the same
 * order. The File reference is never written, so an instance rebuilt from a Parcel has a null
 * file.
 */
package ora.lib.whatsappcleaner.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class FileInfo implements Comparable, Parcelable {

    public static final Creator<FileInfo> CREATOR = new Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new FileInfo(parcel);
        }

        @Override
        public final Object[] newArray(int i) {
            return new FileInfo[i];
        }
    };

    /**
     * This is the only non-final field, and it is the only one left out of the Parcel.
     */
    public File file;
    public final String fileName;
    public final String md5;
    public final long modifiedTime;
    public final int type;
    public final long size;

    public FileInfo(File file, int type, String fileName, String md5, long size, long modifiedTime) {
        this.file = file;
        this.type = type;
        this.fileName = fileName;
        this.md5 = md5;
        this.size = size;
        this.modifiedTime = modifiedTime;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Write order is string, long, string, long, int, and FileInfo(Parcel) must read in
        // exactly this order; swapping either side shifts every later field.
        parcel.writeString(this.fileName);
        parcel.writeLong(this.size);
        parcel.writeString(this.md5);
        parcel.writeLong(this.modifiedTime);
        parcel.writeInt(this.type);
    }

    public FileInfo(Parcel parcel) {
        this.fileName = parcel.readString();
        this.size = parcel.readLong();
        this.md5 = parcel.readString();
        this.modifiedTime = parcel.readLong();
        this.type = parcel.readInt();
    }

    // Newest first; equal times are ordered by file name.
    @Override
    public final int compareTo(Object object) {
        // The raw Comparable takes Object, so passing anything other than a FileInfo throws
        // ClassCastException.
        FileInfo fileInfo = (FileInfo) object;
        // Example: times 2000 and 1000 give a difference of 1000, so the 2000 item returns -1 and
        // sorts ahead of the older one.
        if (this.modifiedTime - fileInfo.modifiedTime > 0) {
            return -1;
        }
        if (this.modifiedTime == fileInfo.modifiedTime) {
            return this.fileName.compareTo(fileInfo.fileName);
        }
        return 1;
    }
}
