package app.apk;

/** An installed app whose APK file is still on storage. */
public final class ApkInfo {
    public String packageName;
    public String appName;
}
