/*
 * Value type for an installed game, keyed only by its package name. Equality, hash code, parcel
 * form and image disk-cache key all derive from that one string, so two instances with the same
 * package are interchangeable. Labels are looked up on demand through AppContext rather than
 * stored.
 */
package ora.lib.gameassistant.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import commonutil.AppContext;
import imaging.PackageKey;

/** An installed game, identified by its package name. */
public class GameApp implements PackageKey, Parcelable {
    public static final Parcelable.Creator<GameApp> CREATOR = new Parcelable.Creator<GameApp>() {
        @Override
        public GameApp createFromParcel(Parcel parcel) {
            // Reads back the single string that writeToParcel writes, so the two must stay in
            // step.
            return new GameApp(parcel.readString());
        }

        @Override
        public GameApp[] newArray(int size) {
            return new GameApp[size];
        }
    };

    public final String packageName;

    public GameApp(String packageName) {
        this.packageName = packageName;
    }

    public String getLabel(Context context) {
        return AppContext.getAppLabel(context, packageName);
    }

    /**
     * Returns exactly what getLabel returns.
     */
    public String getAppName(Context context) {
        return getLabel(context);
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Only the package name bytes go into the cache key, so cached images differ per package
        // and are shared by equal instances.
        messageDigest.update(packageName.getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GameApp && packageName.equals(((GameApp) o).packageName);
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        parcel.writeString(packageName);
    }
}
