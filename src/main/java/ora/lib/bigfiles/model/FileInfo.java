/*
 * Immutable record of a file's path, size, modification time and MIME type, built either from a
 * File or from raw values and passed between screens as a Parcelable. getType maps the MIME type
 * to the category numbers the type filter uses. Identity rests on the path alone, so two records
 * for the same path are equal even when their size or time differ.
 */
package ora.lib.bigfiles.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/** A file shown by the big-files and duplicate-files screens. */
public class FileInfo implements Parcelable {
    public final String path;
    public final long size;
    public final long lastModified;
    public final String mimeType;

    public FileInfo(File file, String mimeType) {
        // Reads length and lastModified from the file system once, at construction; later changes
        // to the file are not reflected in this record.
        this(file.getAbsolutePath(), file.length(), file.lastModified(), mimeType);
    }

    public FileInfo(String path, long size, long lastModified, String mimeType) {
        this.path = path;
        this.size = size;
        this.lastModified = lastModified;
        this.mimeType = mimeType;
    }

    public String getName() {
        return new File(path).getName();
    }

    /** 1 image, 2 video, 3 audio, 4 document, 5 archives, 6 apk, 7 other (as the type filter counts). */
    public int getType() {
        // A null MIME type is treated as empty and falls through to 7. The tests run in order and
        // the first match wins: "application/pdf" gives 4 and "application/zip" gives 5.
        String mime = mimeType == null ? "" : mimeType;
        if (mime.startsWith("image/")) return 1;
        if (mime.startsWith("video/")) return 2;
        if (mime.startsWith("audio/")) return 3;
        if (mime.startsWith("text/") || mime.contains("pdf") || mime.contains("document") || mime.contains("msword")
                || mime.contains("excel") || mime.contains("powerpoint")) return 4;
        if (mime.contains("zip") || mime.contains("rar") || mime.contains("7z") || mime.contains("tar")) return 5;
        // Only this exact type gives 6, and it is tested after the document and archive checks.
        if (mime.equals("application/vnd.android.package-archive")) return 6;
        return 7;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FileInfo && ((FileInfo) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the argument order read back in createFromParcel: path, size,
        // lastModified, mimeType.
        dest.writeString(path);
        dest.writeLong(size);
        dest.writeLong(lastModified);
        dest.writeString(mimeType);
    }

    public static final Creator<FileInfo> CREATOR = new Creator<FileInfo>() {
        @Override
        public FileInfo createFromParcel(Parcel in) {
            return new FileInfo(in.readString(), in.readLong(), in.readLong(), in.readString());
        }

        @Override
        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };
}
