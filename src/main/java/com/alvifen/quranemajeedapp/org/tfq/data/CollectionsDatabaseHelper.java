package com.alvifen.quranemajeedapp.org.tfq.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;

/**
 * The "collections" database, made by onCreate on first use (there is no prebuilt asset), at the
 * path that context.getDatabasePath gives.
 */
public class CollectionsDatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "collections";
    private static final int DB_VERSION = 1;
    private SQLiteDatabase myDataBase;

    CollectionsDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Creates the database and its tables when they do not exist yet.
     */
    void createDataBase() throws IOException {
        this.getWritableDatabase();
    }

    /**
     * Must run after createDataBase. Until it does, myDataBase is null and every other call fails.
     */
    void openDataBase() throws SQLException {
        myDataBase = this.getWritableDatabase();
    }

    /**
     * The collectionitem columns stand in the order that CollectionService reads them by position.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE collection (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
        db.execSQL("CREATE TABLE collectionitem (id INTEGER PRIMARY KEY AUTOINCREMENT, collection TEXT, type INTEGER, " +
                "surahnumber INTEGER, ayahnumber INTEGER, parahnumber INTEGER, parahlocation INTEGER, " +
                "surahlocation INTEGER, rukunumber INTEGER, hadithbookid INTEGER, hadithbookname TEXT, " +
                "hadithnumber INTEGER, seerahchapterid INTEGER, azkaarchapterid INTEGER, fiqhchapterid INTEGER, " +
                "label TEXT, comments TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    long insert(String table, ContentValues values) {
        return myDataBase.insert(table, null, values);
    }

    int delete(String table, String where, String[] whereArgs) {
        return myDataBase.delete(table, where, whereArgs);
    }

    int update(String table, ContentValues values, String where, String[] whereArgs) {
        return myDataBase.update(table, values, where, whereArgs);
    }

    Cursor query(String table, String where) {
        return query(table, where, null);
    }

    Cursor query(String table, String where, String orderBy) {
        return myDataBase.query(table, null, where, null, null, null, orderBy);
    }

    Cursor rawQuery(String sql) {
        return myDataBase.rawQuery(sql, null);
    }
}
