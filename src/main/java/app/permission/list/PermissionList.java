/*
 * Builds a fixed list of eleven permission categories, each pairing an id from 0 to 10 with its
 * localized title, added in a set order.
 */
package app.permission.list;

import android.content.Context;

import battery.clean.master.antivirus.ora.R;

import permissions.PermissionCategory;

import java.util.ArrayList;

public final class PermissionList extends ArrayList<PermissionCategory> {
    public final Context context;

    public PermissionList(Context context) {
        super();
        // Titles are read from resources once, here, so a later locale change does not update the
        // stored strings.
        this.context = context;
        // Ids follow insertion order, so get(i) returns the category built with id i; for example,
        // get(3) is the camera entry and get(10) the SMS entry. Inserting or reordering lines
        // breaks that match.
        this.add(new PermissionCategory(0, context.getString(R.string.title_permission_activity)));
        this.add(new PermissionCategory(1, context.getString(R.string.title_permission_body_sensors)));
        this.add(new PermissionCategory(2, context.getString(R.string.title_permission_calendar)));
        this.add(new PermissionCategory(3, context.getString(R.string.title_permission_camera)));
        this.add(new PermissionCategory(4, context.getString(R.string.title_permission_contacts)));
        this.add(new PermissionCategory(5, context.getString(R.string.title_permission_locate)));
        this.add(new PermissionCategory(6, context.getString(R.string.title_permission_phone_call)));
        this.add(new PermissionCategory(7, context.getString(R.string.title_permission_query_apps)));
        this.add(new PermissionCategory(8, context.getString(R.string.title_permission_reboot)));
        this.add(new PermissionCategory(9, context.getString(R.string.title_permission_record_audio)));
        this.add(new PermissionCategory(10, context.getString(R.string.title_permission_sms)));
    }
}
