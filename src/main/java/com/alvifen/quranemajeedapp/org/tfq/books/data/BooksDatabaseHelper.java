package com.alvifen.quranemajeedapp.org.tfq.books.data;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the prebuilt "books" database from assets over the app's database file. The copy happens
 * on first run and again when DB_VERSION rises.
 */
public class BooksDatabaseHelper extends SQLiteOpenHelper {

    private final Context myContext;

    /**
     * Destination path for the database.
     */
    private final String DB_PATH;
    private static final String DB_NAME = "books";
    /**
     * Raising this number makes onUpgrade copy the asset again, replacing the file on the device.
     */
    private static final int DB_VERSION = 13;
    private SQLiteDatabase myDataBase;

    /**
     * Constructor Takes and keeps a reference of the passed context in order to
     * access the application assets and resources
     *
     * @param context context
     */
    BooksDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.myContext = context;
        // openDataBase builds its path from the directory where the framework creates the file.
        this.DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
        Log.e("Path 1", DB_PATH);
    }

    /**
     * Creates a empty database on the system and rewrites it with your own
     * database.
     */
    void createDataBase() throws IOException {
        boolean dbExist = checkDataBase();
        if (!dbExist) {
            // Opening through the helper first creates the database directory and an empty file,
            // giving the copy a destination.
            this.getReadableDatabase();

            try {                                           //Copy the database from assets
                copyDataBase();
            } catch (IOException e) {
                // The IOException is rethrown as an Error, which handlers for IOException or
                // Exception do not catch.
                throw new Error("Error copying database");
            }
        }

    }

    /**
     * Check if the database already exist to avoid re-copying the file each
     * time you open the application.
     *
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase() {
        return myContext.getDatabasePath(DB_NAME).exists();
    }

    /**
     * Copies your database from your local assets-folder to the just
     * created empty database in the system folder, from where it can be
     * accessed and handled.
     * This is done by transferring bytestream.
     */
    private void copyDataBase() throws IOException {
        //Open your local db as the input stream
        InputStream myInput = myContext.getAssets().open(DB_NAME);
        // Path to the just created empty db
        String outFileName = getDatabaseFilePath();
        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);
        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[8 * 1024];
        int length;
        // Copies in 8 KB chunks until read signals the end.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * Creates path
     *
     * @return path
     */
    private String getDatabaseFilePath() {
        // Opening the database here also creates the file. It is closed at once and only its path
        // is kept.
        SQLiteDatabase database = this.getReadableDatabase();
        String path = database.getPath();
        database.close();
        return path;
    }

    /**
     * Must run after createDataBase. Until it does, myDataBase is null and query and rawQuery
     * fail.
     */
    void openDataBase() throws SQLException {
        //Open the database
        String myPath = DB_PATH + DB_NAME;
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    @Override
    public synchronized void close() {
        if (myDataBase != null)
            myDataBase.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A copy failure during upgrade is only printed, and the existing file stays in use.
        if (newVersion > oldVersion)
            try {
                copyDataBase();
            } catch (IOException e) {
                e.printStackTrace();
            }
    }

    Cursor query(String where) {
        // Takes every column of the "content" table that matches the raw where clause, ordered by
        // id ascending.
        return myDataBase.query("content", null, where, null, null, null, " id ASC ");
    }

    public static void deleteDatabase(Context context) {
        context.deleteDatabase(DB_NAME);
    }

    /**
     * The selectionArgs array is passed on, binding the ? placeholders in query.
     */
    Cursor rawQuery(String query, String[] selectionArgs) {
        return myDataBase.rawQuery(query, selectionArgs);
    }

}
