package com.alvifen.quranemajeedapp.org.tfq.utils;

import android.content.Context;

import com.alvifen.quranemajeedapp.org.tfq.data.Settings;

import static android.content.Context.MODE_PRIVATE;

/**
 * Reading settings saved in the "properties" preferences file, the one BooksPreferenceUtil uses.
 */
public class PreferenceUtil {

    private final static String ThemePreference = "theme";
    private final static String UrduTextFontSizePreference = "urduTextFontSize";
    private final static String propertyStorage = "properties"; // do not change this name

    /**
     * The saved theme's name, the light theme when none is saved.
     */
    public static String getTheme(Context context) {
        return context.getSharedPreferences(propertyStorage, MODE_PRIVATE).getString(ThemePreference, Settings.Theme.LIGHT);
    }

    /**
     * The saved Urdu text size in sp, 20 when none is saved.
     */
    public static int getUrduTextFontSize(Context context) {
        return context.getSharedPreferences(propertyStorage, MODE_PRIVATE).getInt(UrduTextFontSizePreference, 20);
    }
}
