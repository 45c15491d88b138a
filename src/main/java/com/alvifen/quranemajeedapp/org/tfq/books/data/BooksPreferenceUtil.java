/*
 * Stores the bookmarks string and two last-read content ids, one automatic and one manual, in the
 * shared "properties" preferences file through static helpers. Writes use apply, which updates
 * memory at once and saves to disk in the background.
 */
package com.alvifen.quranemajeedapp.org.tfq.books.data;

import android.content.Context;
import android.content.SharedPreferences;

import static android.content.Context.MODE_PRIVATE;

public class BooksPreferenceUtil {

    /**
     * Key for the bookmarks string in the same file as the last-read keys.
     */
    private final static String BookMarksPreference = "BooksBookmarks";
    private final static String LastReadContentPreferenceAuto = "lastReadContentAuto"; // do not change this name
    private final static String LastReadContentPreferenceManual = "lastReadContentManual"; // do not change this name
    /**
     * Renaming this file name or the keys above would leave values already saved on a device
     * unread.
     */
    private final static String propertyStorage = "properties"; // do not change this name

    /**
     * Returns "" when nothing has been saved; this class does not parse the string.
     */
    public static String getBookmarks(Context context) {
        return context.getSharedPreferences(propertyStorage, MODE_PRIVATE).getString(BookMarksPreference, "");
    }

    public static void setBookmarks(Context context, String bookmarks) {
        SharedPreferences preferences = context.getSharedPreferences(propertyStorage, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(BookMarksPreference, bookmarks);
        editor.apply();
    }

    public static void setLastReadAuto(Context context, Integer contentId) {
        SharedPreferences preferences = context.getSharedPreferences(propertyStorage, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(LastReadContentPreferenceAuto, contentId);
        editor.apply();
    }

    public static int getLastReadAuto(Context context) {
        // Returns 1 when no automatic last-read position has been saved.
        return context.getSharedPreferences(propertyStorage, MODE_PRIVATE).getInt(LastReadContentPreferenceAuto, 1);
    }

    public static void setLastReadManual(Context context, Integer contentId) {
        SharedPreferences preferences = context.getSharedPreferences(propertyStorage, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(LastReadContentPreferenceManual, contentId);
        editor.apply();
    }

    public static int getLastReadManual(Context context) {
        // Returns 1 when no manual last-read position has been saved, as the automatic getter
        // does.
        return context.getSharedPreferences(propertyStorage, MODE_PRIVATE).getInt(LastReadContentPreferenceManual, 1);
    }

}
