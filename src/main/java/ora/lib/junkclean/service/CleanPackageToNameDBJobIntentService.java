/*
 * Prunes the package_to_name table: it reads every stored package name, keeps those whose app is
 * not installed, and deletes their rows one at a time. Each failed delete is logged, and the
 * number of removed rows is logged at the end. The helper is created on the first work item and
 * reused, and its database helper serves both the read and the deletes. Empty results at either
 * step end the work early.
 */
package ora.lib.junkclean.service;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.Nullable;

import utils.CollectionUtils;

import logging.Logger;
import logging.Logger2;

import app.database.DatabaseOpenHelper;

import java.util.ArrayList;

import app.main.AppBase;

import junkdata.PackageToNameHelper;

import commonutil.AppContext;

public class CleanPackageToNameDBJobIntentService extends AppBase {
    public static final Logger2 LOG = Logger.create(CleanPackageToNameDBJobIntentService.class);

    public PackageToNameHelper helper;

    @Override
    public void onHandleWork(@Nullable Intent intent) {
        // Created once and reused for later work items.
        if (helper == null) {
            helper = new PackageToNameHelper(getApplicationContext());
        }

        // Read every package name stored in the table
        ArrayList<String> validPkgs = new ArrayList<>();
        SQLiteDatabase readableDatabase = ((DatabaseOpenHelper) helper.dbHelper).getReadableDatabase();
        Cursor cursor = null;
        try {
            // The null selection, grouping and ordering arguments return every row, with only the
            // package_name column.
            cursor = readableDatabase.query("package_to_name", new String[]{"package_name"}, null, null, null, null,
                    null, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex("package_name");
                // moveToFirst is false for an empty table, so the loop never runs and validPkgs
                // stays empty.
                if (cursor.moveToFirst()) {
                    do {
                        validPkgs.add(cursor.getString(columnIndex));
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            // Closing in finally releases the cursor even when the query or a read throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        // With nothing stored, no install lookups are made.
        if (CollectionUtils.isEmpty(validPkgs)) {
            return;
        }

        Context applicationContext = getApplicationContext();
        ArrayList<String> unInstalledPackages = new ArrayList<>();
        for (String pkg : validPkgs) {
            if (!AppContext.isAppInstalled(applicationContext, pkg)) {
                unInstalledPackages.add(pkg);
            }
        }
        if (CollectionUtils.isEmpty(unInstalledPackages)) {
            return;
        }

        // Example: three uninstalled names, where one row was already deleted, give count 2 and
        // one error log.
        int count = 0;
        for (String pkg : unInstalledPackages) {
            // delete returns the number of rows removed, so a result of 0 counts as a failure and
            // is logged.
            if (((DatabaseOpenHelper) helper.dbHelper).getWritableDatabase()
                    .delete("package_to_name", "package_name = ?", new String[]{pkg}) > 0) {
                count++;
            } else {
                LOG.e("Delete package name from package_to_name failed, packageName: " + pkg, null);
            }
        }

        LOG.i("Cleaned uninstalled package from package to name db, count: " + count);
    }
}
