/*
 * Reads the app's display settings from the "properties" shared preferences file: the theme name,
 * the Urdu font choice and the Urdu text colour. Each font is loaded as a Typeface from the asset
 * path its enum constant holds. Theme.setupTheme is the one step that changes a screen, and it
 * must run before the screen inflates its views so the chosen style reaches them. The Urdu font
 * and colour lookups fall back to defaults when nothing is saved.
 */
package com.alvifen.quranemajeedapp.org.tfq.data;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Window;

import androidx.core.content.ContextCompat;

import com.alvifen.quranemajeedapp.org.tfq.R;
import com.alvifen.quranemajeedapp.org.tfq.utils.PreferenceUtil;

import static android.content.Context.MODE_PRIVATE;

/**
 * Display settings saved in the "properties" preferences file. Fonts load from assets.
 */
public class Settings {

    /**
     * PreferenceUtil and the tests' savePreference use the same file name, so all of them read and
     * write one set of values.
     */
    private final static String propertyStorage = "properties"; // do not change this name

    public static class Theme {
        public static final String LIGHT = "light";
        public static final String DARK = "dark";

        /**
         * Must run before setContentView. Applies the saved theme's style and its status bar colour.
         */
        public static void setupTheme(Context context, Window window, boolean isViewScreen) {
            // Any saved theme other than exactly "dark", including none saved, gives the light
            // style and the light status bar.
            boolean darkTheme = isDarkTheme(context);
            context.setTheme(darkTheme ? R.style.AppTheme_Dark : R.style.AppTheme_Light);
            window.setStatusBarColor(ContextCompat.getColor(context, darkTheme ? R.color.statusBarDark : R.color.statusBarLight));
        }

        public static boolean isDarkTheme(Context context) {
            return DARK.equals(PreferenceUtil.getTheme(context));
        }
    }

    public enum UrduFont {
        NASTALEEQ("fonts/nastaleeq.ttf", true);
        private final static String UrduFontPreference = "urduFont";
        private final String path;
        private final boolean lineSpacing;

        UrduFont(String path, boolean lineSpacing) {
            this.path = path;
            this.lineSpacing = lineSpacing;
        }

        /**
         * The saved font choice, NASTALEEQ when none or an unknown one is saved.
         */
        private static UrduFont getSelected(Context context) {
            // The saved value is matched against constant names, so with only NASTALEEQ defined
            // every lookup returns it. A renamed constant would make old saved names fall back to
            // it.
            String name = context.getSharedPreferences(propertyStorage, MODE_PRIVATE).getString(UrduFontPreference, NASTALEEQ.name());
            for (UrduFont font : values())
                if (font.name().equals(name))
                    return font;
            return NASTALEEQ;
        }

        public static Typeface getSelectedFont(Context context) {
            // A new Typeface is built from the asset on every call; nothing here keeps it.
            return Typeface.createFromAsset(context.getAssets(), getSelected(context).path);
        }

        public static boolean applyLineSpacing(Context context) {
            return getSelected(context).lineSpacing;
        }
    }

    public enum EnglishFont {
        SANS("fonts/english.ttf");
        private final String path;

        EnglishFont(String path) {
            this.path = path;
        }

        public static EnglishFont getDefaultFont() {
            return SANS;
        }

        public Typeface getFont(Context context) {
            return Typeface.createFromAsset(context.getAssets(), path);
        }
    }

    public enum ArabicFont {
        ALQALAM("fonts/alqalam.ttf");
        private final String path;

        ArabicFont(String path) {
            this.path = path;
        }

        public Typeface getFont(Context context) {
            return Typeface.createFromAsset(context.getAssets(), path);
        }
    }

    public static class TextColor {
        private final static String UrduTextColorPreference = "urduTextColor";

        /**
         * The saved body-text colour, else the theme's default text colour.
         */
        public static Integer getSelectedUrduTextColor(Context context) {
            // A saved colour, when present, is used in both themes; only the fallback follows the
            // theme.
            int defaultColor = ContextCompat.getColor(context, Theme.isDarkTheme(context) ? R.color.textColorDark : R.color.textColorLight);
            return context.getSharedPreferences(propertyStorage, MODE_PRIVATE).getInt(UrduTextColorPreference, defaultColor);
        }
    }
}
