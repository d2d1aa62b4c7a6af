/*
 * Backs a content provider with one table in an in-memory SQLite database, so the caller's
 * selection, arguments and order run against real rows. A subclass passes the table name and its
 * CREATE statement; onCreate builds the table, and insert and query always use that one table
 * whatever the URI. getType, delete and update change nothing.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/** A provider's one table, in SQLite, so that the app's selection really filters; a subclass names the table. */
public abstract class TableProvider extends ContentProvider {
    private final String table;
    private final String create;
    private SQLiteDatabase db;

    /** The table's name and the statement that creates it. */
    protected TableProvider(String table, String create) {
        this.table = table;
        this.create = create;
    }

    @Override
    public boolean onCreate() {
        // Passing null opens a memory-only database, so each provider instance starts empty and
        // its rows last only as long as it does.
        db = SQLiteDatabase.create(null);
        db.execSQL(create);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        return db.query(table, projection, selection, args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(table, null, values));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
