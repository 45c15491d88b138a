package com.alvifen.quranemajeedapp.org.tfq.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.alvifen.quranemajeedapp.org.tfq.R;
import com.alvifen.quranemajeedapp.org.tfq.data.Settings;

public class AyahUtil {

    /**
     * The builder takes its dialog style from the context's theme, which the screen set from the
     * saved theme.
     */
    public static AlertDialog.Builder getAlertDialog(Context context) {
        return new AlertDialog.Builder(context);
    }

    public static void setClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * The colour resource of the saved theme's accent.
     */
    public static int getThemeColorResource(Context context) {
        return Settings.Theme.isDarkTheme(context) ? R.color.accentDark : R.color.accentLight;
    }
}
