package com.alvifen.quranemajeedapp.org.tfq.utils;

/**
 * Text helpers shared by the app's screens.
 */
public class TextUtil {

    /**
     * Read by books TextUtil.setTextJustification to justify the text of a view.
     */
    public static boolean isCenterJustifiedText = false;

    /**
     * Collapses each run of spaces into one, e.g. "a   b" becomes "a b".
     */
    public static String refineText(String text) {
        return text.replaceAll(" {2,}", " ");
    }
}
