/*
 * Defines a content provider that stores and returns nothing: type lookups, queries and inserts
 * yield null, and delete and update report zero affected rows for any URI or arguments.
 */
package com.welvenix.activity.sync;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.welvenix.utils.App;

public class DataContentProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // Only logs creation; no database or other storage is opened here, and each operation
        // below ignores its arguments.
        App.showLog("===DataContentProvider","DataContentProvider Called onCreate");
        return false;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }
}
