/*
 * Parcelable threat record for a single app, keyed by package name. The package name is kept in
 * the inherited title, is returned by getPackageName and is hashed into Glide's disk cache key.
 * Parcelling writes the parent's fields first and extraInfo after them, and the Creator reads them
 * back in that order.
 */
package ora.lib.antivirus.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import imaging.PackageKey;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public class AppVirusRiskThreatData extends VirusRiskThreatData implements PackageKey {
    public static final Parcelable.Creator<AppVirusRiskThreatData> CREATOR = new Parcelable.Creator<AppVirusRiskThreatData>() {
        @Override // android.os.Parcelable.Creator
        public final AppVirusRiskThreatData createFromParcel(Parcel parcel) {
            // Read in writeToParcel's order: the parent's title, summary, level and count, then
            // extraInfo.
            String title = parcel.readString();
            String summary = parcel.readString();
            int level = parcel.readInt();
            int count = parcel.readInt();
            // Passing the parcelled title as packageName makes getPackageName return the same
            // value after the round trip.
            AppVirusRiskThreatData threatData = new AppVirusRiskThreatData(title, summary, parcel.readString());
            // Level and count are assigned after construction, so the parcelled values override
            // whatever the constructor's fixed arguments set.
            threatData.level = level;
            threatData.count = count;
            return threatData;
        }

        @Override // android.os.Parcelable.Creator
        public final AppVirusRiskThreatData[] newArray(int size) {
            return new AppVirusRiskThreatData[size];
        }
    };
    public final String extraInfo;

    public AppVirusRiskThreatData(String packageName, String summary, String extraInfo) {
        super(packageName, summary, extraInfo, 0, 2);
        this.extraInfo = extraInfo;
    }

    @Override
    public final void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Only the package name feeds the digest, so two records for the same package get the same
        // cache key whatever their summary or extraInfo.
        messageDigest.update(this.title.getBytes(Key.CHARSET));
    }

    @Override // PackageKey
    public final String getPackageName() {
        return this.title;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(@NonNull Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // extraInfo goes after the parent's fields so that createFromParcel finds it last.
        parcel.writeString(this.extraInfo);
    }
}
