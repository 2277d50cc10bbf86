/*
 * Models one backed-up APK file as an item that can be sorted, passed between screens and used as
 * an image-loader source. The constructor stores the name and path and builds a sort key from the
 * upper-cased name. writeToParcel and the Parcel constructor must keep the same field order.
 * apkPath drives both the hash code and the disk-cache key, so two instances with one path hash
 * alike.
 */
package ora.lib.appmanager.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.e0_2;
import androidx.annotation.NonNull;

import imageloader.Keyed;

import java.security.MessageDigest;
import java.util.Locale;

import com.bumptech.glide.load.Key;

public class BackupApk implements Keyed, Parcelable
{
    /**
     * Rebuilds instances through the Parcel constructor, so bundles such as the info sheet's "APK"
     * argument can carry a BackupApk.
     */
    public static final Parcelable.Creator<BackupApk> CREATOR = new Parcelable.Creator<BackupApk>()
    {
        @Override
        public final BackupApk createFromParcel(Parcel parcel)
        {
            return new BackupApk(parcel);
        }

        @Override
        public final BackupApk[] newArray(int size)
        {
            return new BackupApk[size];
        }
    };

    /**
     * Fixed at construction; when the derived key is null this falls back to the upper-cased name.
     */
    public final String sortKey;
    public final String apkPath;
    public final String appName;
    public String apkSize;
    public long backupTime;
    public int versionCode;
    public String versionName;

    public BackupApk(String name, String path)
    {
        appName = name;
        apkPath = path;
        // Sort key derived from the upper-cased name; entries not starting with a letter are grouped under "#"
        String upperCase = name.toUpperCase(Locale.getDefault());
        String key = e0_2.t(upperCase);
        // If the derived key begins with a non-letter such as "7", it becomes "#7…", which groups
        // digit-led and symbol-led names together.
        if (key != null && key.length() > 0 && !Character.isLetter(key.charAt(0)))
        {
            key = "#".concat(key);
        }
        if (key != null)
        {
            name = key;
        }
        sortKey = name;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side would
     * shift every later value.
     */
    public BackupApk(Parcel parcel)
    {
        appName = parcel.readString();
        apkPath = parcel.readString();
        backupTime = parcel.readLong();
        versionName = parcel.readString();
        apkSize = parcel.readString();
        versionCode = parcel.readInt();
        sortKey = parcel.readString();
    }

    @Override
    public final int describeContents()
    {
        return 0;
    }

    @Override
    public final String getApkPath()
    {
        return apkPath;
    }

    @Override
    public final int hashCode()
    {
        return apkPath.hashCode();
    }

    /**
     * Only the path bytes feed the cache key, so a backup replaced at the same path reuses the
     * cached icon; a null path adds nothing to the digest.
     */
    @Override
    public final void updateDiskCacheKey(@NonNull MessageDigest messageDigest)
    {
        String path = apkPath;
        if (path != null)
        {
            messageDigest.update(path.getBytes(Key.CHARSET));
        }
    }

    @Override
    public final void writeToParcel(@NonNull Parcel parcel, int i)
    {
        parcel.writeString(appName);
        parcel.writeString(apkPath);
        parcel.writeLong(backupTime);
        parcel.writeString(versionName);
        parcel.writeString(apkSize);
        parcel.writeInt(versionCode);
        parcel.writeString(sortKey);
    }
}
