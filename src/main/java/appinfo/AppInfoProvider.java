/*
 * Singleton that reads installed packages and their requested permissions from PackageManager and
 * builds three results from them. These are apps with counts of sensitive permissions, sensitive
 * labels with the apps under each, and one app's permissions split into sensitive and normal
 * groups. The LABELS table, filled once in the static block, decides which permissions are
 * sensitive and which label each belongs to. installedApps and granted are shared by the two list
 * loaders.
 */
package appinfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import battery.clean.master.antivirus.ora.R;
import ora.lib.permissionmanager.model.AppPermissionViewModel;
import ora.lib.permissionmanager.model.EmptyAppPermissionViewModel;
import permissionmodel.AppPermissionInfo;
import permissionmodel.PermissionInfo;
import permissionmodel.PermissionLabel;
import widget.expandable.ExpandableGroup;

/**
 * Reads the installed apps' requested permissions and their granted flags from PackageManager.
 * Sensitive permissions are the runtime ones, grouped under the labels of {@link #LABELS}.
 */
public final class AppInfoProvider {
    private static volatile AppInfoProvider instance;

    /**
     * Maps a full permission name to its label string resource. Insertion order is kept, so
     * loadLabels lists labels in the order of the static block, camera first.
     */
    private static final Map<String, Integer> LABELS = new LinkedHashMap<>();

    static {
        label(R.string.permission_label_camera, "CAMERA");
        label(R.string.permission_label_microphone, "RECORD_AUDIO");
        label(R.string.permission_label_location, "ACCESS_FINE_LOCATION", "ACCESS_COARSE_LOCATION", "ACCESS_BACKGROUND_LOCATION");
        label(R.string.permission_label_contacts, "READ_CONTACTS", "WRITE_CONTACTS", "GET_ACCOUNTS");
        label(R.string.permission_label_calendar, "READ_CALENDAR", "WRITE_CALENDAR");
        label(R.string.permission_label_phone, "READ_PHONE_STATE", "CALL_PHONE", "READ_CALL_LOG", "WRITE_CALL_LOG", "READ_PHONE_NUMBERS", "ANSWER_PHONE_CALLS");
        label(R.string.permission_label_sms, "SEND_SMS", "RECEIVE_SMS", "READ_SMS", "RECEIVE_MMS");
        label(R.string.permission_label_storage, "READ_EXTERNAL_STORAGE", "WRITE_EXTERNAL_STORAGE", "READ_MEDIA_IMAGES", "READ_MEDIA_VIDEO", "READ_MEDIA_AUDIO");
        label(R.string.permission_label_sensors, "BODY_SENSORS", "ACTIVITY_RECOGNITION");
    }

    /**
     * Prefixes each short name, so CAMERA becomes the key android.permission.CAMERA; permissions
     * from other namespaces never match.
     */
    private static void label(int labelRes, String... names) {
        for (String name : names) {
            LABELS.put("android.permission." + name, labelRes);
        }
    }

    private final Context context;

    private AppInfoProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Double-checked locking on the volatile field. The first caller's context fixes the instance,
     * and only its application context is kept.
     */
    public static AppInfoProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (AppInfoProvider.class) {
                if (instance == null) {
                    instance = new AppInfoProvider(context);
                }
            }
        }
        return instance;
    }

    @SuppressLint("QueryPermissionsNeeded")
    private List<PackageInfo> installedApps() {
        List<PackageInfo> apps = new ArrayList<>();
        // Skips this app itself and any package whose requested permission list is null.
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
            if (info.requestedPermissions != null && !info.packageName.equals(context.getPackageName())) {
                apps.add(info);
            }
        }
        return apps;
    }

    private String appName(PackageInfo info) {
        // Falls back to the package name when the package has no application info.
        return info.applicationInfo == null ? info.packageName : String.valueOf(info.applicationInfo.loadLabel(context.getPackageManager()));
    }

    private static boolean granted(PackageInfo info, int index) {
        // The flags array runs parallel to requestedPermissions, so index i reads the flag of
        // permission i. A null array counts every permission as not granted.
        return info.requestedPermissionsFlags != null && (info.requestedPermissionsFlags[index] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0;
    }

    /** Apps requesting sensitive permissions, most granted first. */
    public List<AppPermissionInfo> loadApps() {
        List<AppPermissionInfo> apps = new ArrayList<>();
        for (PackageInfo info : installedApps()) {
            int requested = 0;
            int granted = 0;
            // Only permissions found in LABELS are counted. An app asking for CAMERA and
            // RECORD_AUDIO with only CAMERA granted gets granted 1 and requested 2.
            for (int i = 0; i < info.requestedPermissions.length; i++) {
                if (LABELS.containsKey(info.requestedPermissions[i])) {
                    requested++;
                    if (granted(info, i)) {
                        granted++;
                    }
                }
            }
            if (requested > 0) {
                apps.add(new AppPermissionInfo(info.packageName, appName(info), granted, requested));
            }
        }
        // Higher granted counts come first, and ties are ordered by name with case ignored. Apps
        // with 3, 1 and 1 granted come out as the 3 first, then the two 1s alphabetically.
        apps.sort((a, b) -> a.grantedCount != b.grantedCount ? b.grantedCount - a.grantedCount : a.appName.compareToIgnoreCase(b.appName));
        return apps;
    }

    /** Each sensitive label that some app requests, with those apps and their counts in it. */
    public List<PermissionLabel> loadLabels() {
        // Every label gets an empty list up front, in LABELS order. Labels shared by several
        // permissions, such as location, map to the same key, so each label appears once.
        Map<Integer, List<AppPermissionInfo>> byLabel = new LinkedHashMap<>();
        for (int labelRes : LABELS.values()) {
            byLabel.put(labelRes, new ArrayList<>());
        }
        for (PackageInfo info : installedApps()) {
            Map<Integer, int[]> counts = new LinkedHashMap<>();
            for (int i = 0; i < info.requestedPermissions.length; i++) {
                Integer labelRes = LABELS.get(info.requestedPermissions[i]);
                if (labelRes != null) {
                    // Per app and label, slot 0 counts granted permissions and slot 1 counts
                    // requested ones; location with fine granted and coarse not granted gives {1,
                    // 2}.
                    int[] count = counts.computeIfAbsent(labelRes, k -> new int[2]);
                    count[1]++;
                    if (granted(info, i)) {
                        count[0]++;
                    }
                }
            }
            for (Map.Entry<Integer, int[]> entry : counts.entrySet()) {
                // An app appears under each label it requests at least one permission of, with
                // that label's own counts.
                byLabel.get(entry.getKey()).add(new AppPermissionInfo(info.packageName, appName(info), entry.getValue()[0], entry.getValue()[1]));
            }
        }
        List<PermissionLabel> labels = new ArrayList<>();
        for (Map.Entry<Integer, List<AppPermissionInfo>> entry : byLabel.entrySet()) {
            // Labels that no installed app requests are dropped, so the result can be empty.
            if (!entry.getValue().isEmpty()) {
                labels.add(new PermissionLabel(context.getString(entry.getKey()), entry.getValue()));
            }
        }
        return labels;
    }

    /** The app's permissions in two groups, sensitive then normal; an empty group holds a placeholder row. */
    public List<ExpandableGroup<AppPermissionViewModel>> loadAppPermissions(String packageName) {
        List<AppPermissionViewModel> sensitive = new ArrayList<>();
        List<AppPermissionViewModel> normal = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            // A package that requests nothing gives empty groups, which get their placeholders
            // below.
            String[] names = info.requestedPermissions == null ? new String[0] : info.requestedPermissions;
            for (int i = 0; i < names.length; i++) {
                Integer labelRes = LABELS.get(names[i]);
                // Sensitive permissions show their group label, so every location permission reads
                // as the same text; other permissions use the platform's own label.
                String label = labelRes != null ? context.getString(labelRes) : permissionLabel(pm, names[i]);
                (labelRes != null ? sensitive : normal).add(new AppPermissionViewModel(new PermissionInfo(names[i], label, granted(info, i))));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // An uninstalled app has no permissions to show.
        }
        // A group never stays empty: a placeholder row is added, flagged true for the sensitive
        // group and false for the normal one.
        if (sensitive.isEmpty()) {
            sensitive.add(new EmptyAppPermissionViewModel(context.getString(R.string.comment_permission_empty_sensitive), true));
        }
        if (normal.isEmpty()) {
            normal.add(new EmptyAppPermissionViewModel(context.getString(R.string.comment_permission_empty_normal), false));
        }
        List<ExpandableGroup<AppPermissionViewModel>> groups = new ArrayList<>();
        groups.add(new ExpandableGroup<>("sensitive_permission", sensitive));
        groups.add(new ExpandableGroup<>("normal_permission", normal));
        return groups;
    }

    private static String permissionLabel(PackageManager pm, String name) {
        try {
            return String.valueOf(pm.getPermissionInfo(name, 0).loadLabel(pm));
        } catch (PackageManager.NameNotFoundException e) {
            // For a name the platform does not know, shows the part after the last dot, so
            // android.permission.FOO becomes FOO; a name without a dot is shown whole.
            return name.substring(name.lastIndexOf('.') + 1);
        }
    }
}
