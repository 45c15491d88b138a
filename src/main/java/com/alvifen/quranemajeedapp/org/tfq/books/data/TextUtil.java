/*
 * Turns a search query into highlight markup inside a block of text and shows the result in a
 * TextView. setText passes a QueryDTO's query and match mode to highlightSearchWords, which either
 * splits an '&' or '+' query into terms or treats the whole query as one term, then routes each
 * term to exact or partial highlighting. Those helpers chain replaceAll passes and choose a styled
 * span on API level N and above, or a theme-dependent font color below it. setHtmlText then turns
 * newlines into <br/>, parses the HTML, trims trailing whitespace and may justify the view.
 */
package com.alvifen.quranemajeedapp.org.tfq.books.data;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Layout;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.tfq.data.Settings;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers that wrap search matches in HTML highlight markup and render the result into a TextView.
 * Search terms are quoted in the regex patterns and replacements, so a term matches only its own
 * characters.
 */
public class TextUtil {

    /**
     * Term separators checked by highlightSearchWords; a query holding either one is split into
     * terms, and '&' takes precedence when both appear.
     */
    public static final String SEARCH_TYPE_AND = "&";
    public static final String SEARCH_TYPE_OR = "+";
    /**
     * Match modes are compared case-insensitively against SEARCH_MATCH_EXACT only, so any other
     * non-null value, this one included, selects partial highlighting.
     */
    static final String SEARCH_MATCH_PARTIAL = "partial match";
    static final String SEARCH_MATCH_EXACT = "exact match";
    public static final String ALL_BOOKS = "All books تمام کتب";
    /**
     * Read once at class load and true on API level N and above; it decides between span markup
     * with a background color and the font-color markup in every highlighter.
     */
    private static final boolean ANDROID_VERSION_GREATER_THAN_N = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    /**
     * Ignores case and skips a match inside an HTML tag or right after an entity's '&'.
     */
    private static final String OUTSIDE_MARKUP = "(?i)(?<!&[a-z]{0,4})(?![^<>]*>)";

    public static void setText(Context context, QueryDTO queryDTO, String text, TextView textView) {
        text = highlightSearchWords(context, queryDTO, text);
        setHtmlText(textView, text);
    }

    private static String highlightSearchWords(Context context, QueryDTO queryDTO, String text) {
        // With no query the text is shown unchanged, with no highlight.
        if(queryDTO == null) {
            return text;
        }
        String searchQuery = queryDTO.getSearchQuery();
        if(searchQuery.contains(SEARCH_TYPE_AND) || searchQuery.contains(SEARCH_TYPE_OR)) {
            return highlightSearchQueryWithAndOrCondition(context, text, searchQuery, queryDTO.getSearchMatch());
        }
        return highlightSearchQuery(context, text, searchQuery,  queryDTO.getSearchMatch());
    }

    @SuppressWarnings("deprecation")
    public static void setHtmlText(TextView textView, String text) {
        // Both real line breaks and the two-character escape backslash-n become <br/>, since
        // fromHtml treats a raw newline as ordinary whitespace; a null text renders as empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(trimTrailingWhitespace(Html.fromHtml(text == null ? "" : text.replace("\n", "<br/>").replace("\\n", "<br/>"), Html.FROM_HTML_MODE_COMPACT)));
        } else {
            textView.setText(trimTrailingWhitespace(Html.fromHtml(text == null ? "" : text.replace("\n", "<br/>").replace("\\n", "<br/>"))));
        }
        setTextJustification(textView);
    }

    public static void setTextJustification(TextView textView) {
        // Acts only when the flag on the other TextUtil class is set and the device runs API level
        // Q or later; otherwise the view's justification and padding are left as they are.
        // setPadding takes pixels, so 45 is a pixel inset on both sides.
        if(com.alvifen.quranemajeedapp.org.tfq.utils.TextUtil.isCenterJustifiedText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            textView.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
            textView.setPadding(45, textView.getPaddingTop(), 45, textView.getPaddingBottom());
        }
    }

    /**
     * Every run of digits becomes small bold text followed by a non-breaking space, e.g. "Ayah 12"
     * becomes "Ayah <small><b>12&nbsp;</b></small>".
     */
    public static void setTextWithFormattedNumbers(TextView textView, String text) {
        //format numbers in the text
        String updatedText = text.replaceAll("\\d+", "<small><b>$0&nbsp;</b></small>");
        TextUtil.setHtmlText(textView, updatedText);
    }

    public static String highlightSearchQueryWithAndOrCondition(Context context, String text, String searchQuery, String searchMatch) {
        String modifiedText = text;
        // A null query or match mode returns the text unchanged. Each term runs on the output of
        // the previous one, so later terms also pass over markup inserted for earlier terms; for
        // 'light & guidance' with exact match, 'light' is highlighted first, then 'guidance'.
        if(searchQuery != null && searchMatch != null) {
            if(searchQuery.contains(SEARCH_TYPE_AND)) {
                String[] words = searchQuery.split(SEARCH_TYPE_AND);
                for(String word : words) {
                    if(SEARCH_MATCH_EXACT.equalsIgnoreCase(searchMatch)) {
                        modifiedText = highlightExactWord(context, modifiedText, word.trim());
                    }
                    else {
                        modifiedText = highlightWordPartially(context, modifiedText, word.trim());
                    }
                }
            }
            else if(searchQuery.contains(SEARCH_TYPE_OR)) {
                // The '+' is escaped because split takes a regex, in which '+' is a quantifier.
                String[] words = searchQuery.split("\\" + SEARCH_TYPE_OR);
                for(String word : words) {
                    // In an OR query a term is highlighted only when its trimmed form appears in
                    // the current text with the same case, since contains is case-sensitive.
                    if(modifiedText.contains(word.trim())) {
                        if(SEARCH_MATCH_EXACT.equalsIgnoreCase(searchMatch)) {
                            modifiedText = highlightExactWord(context, modifiedText, word.trim());
                        }
                        else {
                            modifiedText = highlightWordPartially(context, modifiedText, word.trim());
                        }
                    }
                }
            }
        }
        return modifiedText;
    }

    public static String highlightSearchQuery(Context context, String text, String searchQuery, String searchMatch) {
        String modifiedText = text;
        // For a single-term query the whole query, untrimmed, is the term.
        if(searchQuery != null && searchMatch != null) {
            if(SEARCH_MATCH_EXACT.equalsIgnoreCase(searchMatch)) {
                modifiedText = highlightExactWord(context, modifiedText, searchQuery);
            }
            else {
                modifiedText = highlightWordPartially(context, modifiedText, searchQuery);
            }

        }
        return modifiedText;
    }

    private static String highlightExactWord(Context context, String text, String wordToHighlight) {
        String highlightedText = text;
        // Leading case: text that starts with the term and a space, e.g. 'Allah is one' with
        // 'allah', has that prefix replaced by the highlighted term in the query's spelling plus
        // &nbsp;. No plain space is left around it afterwards, so the middle pass below does not
        // match it again.
        if (highlightedText.toLowerCase().startsWith(wordToHighlight.toLowerCase() + " ")) {
            if (ANDROID_VERSION_GREATER_THAN_N) {
                highlightedText = highlightedText.replaceFirst("(?i)" + Pattern.quote(wordToHighlight + " "), "<b><span style=\"background-color:#FFFF00; color:red;\">" +
                        Matcher.quoteReplacement(wordToHighlight.trim()) + "</span></b>" + "&nbsp;");
            } else {
                // Below API N no background is set: the term itself turns yellow on a dark theme
                // and red otherwise.
                String color = Settings.Theme.isDarkTheme(context) ? "#FFFF00" : "red";
                highlightedText = highlightedText.replaceFirst("(?i)" + Pattern.quote(wordToHighlight + " "), "<b><font color='" + color + "'>" +
                        Matcher.quoteReplacement(wordToHighlight.trim()) + "</font></b>" + "&nbsp;");
            }
        }
        // The surrounding spaces are part of the pattern and are replaced by &nbsp;, so word
        // spacing survives the markup.
        highlightedText = formatExactHighlight(context, highlightedText, " " + wordToHighlight + " ");
        // Needed because the middle pass requires a space after the term, which the last word of
        // the text lacks.
        if (highlightedText.toLowerCase().endsWith(" " + wordToHighlight.toLowerCase())) {
            // Replaces the last space and the final term, again in the query's spelling, plus a
            // trailing &nbsp;.
            highlightedText = formatExactHighlightFromEnd(context, highlightedText, wordToHighlight);
        }
        return highlightedText;
    }

    /**
     * The first pass bolds space-delimited occurrences. The second pass wraps every
     * case-insensitive occurrence, including those already wrapped but none inside a tag or an
     * entity such as &nbsp;, and $0 keeps the matched text's case.
     */
    private static String highlightWordPartially(Context context, String text, String wordToHighlight) {
        String highlightedText;
        if (ANDROID_VERSION_GREATER_THAN_N) {
            highlightedText = text.replaceAll(" (?i)" + Pattern.quote(wordToHighlight) + " ", "&nbsp;<b><span style=\"background-color:#FFFF00; color:red;\">" +
                    Matcher.quoteReplacement(wordToHighlight) + "</span></b>&nbsp;");
            highlightedText = highlightedText.replaceAll(OUTSIDE_MARKUP + Pattern.quote(wordToHighlight), "<span style=\"background-color:#FFFF00; color:red;\">$0</span>");
        } else {
            String color = Settings.Theme.isDarkTheme(context) ? "#FFFF00" : "red";
            highlightedText = text.replaceAll(" (?i)" + Pattern.quote(wordToHighlight) + " ", "&nbsp;<b><font color='" + color + "'>" +
                    Matcher.quoteReplacement(wordToHighlight) + "</font></b>&nbsp;");
            highlightedText = highlightedText.replaceAll(OUTSIDE_MARKUP + Pattern.quote(wordToHighlight), "<font color='" + color + "'>$0</font>");
        }
        return highlightedText;
    }

    /**
     * Callers pass the term already padded with spaces; trimming it for the replacement drops
     * those spaces, and the &nbsp; on each side takes their place.
     */
    private static String formatExactHighlight(Context context, String text, String wordToHighlight) {
        String highlightedText;
        if (ANDROID_VERSION_GREATER_THAN_N) {
            highlightedText = text.replaceAll("(?i)" + Pattern.quote(wordToHighlight), "&nbsp;<b><span style=\"background-color:#FFFF00; color:red;\">" +
                    Matcher.quoteReplacement(wordToHighlight.trim()) + "</span></b>" + "&nbsp;");
        } else {
            String color = Settings.Theme.isDarkTheme(context) ? "#FFFF00" : "red";
            highlightedText = text.replaceAll("(?i)" + Pattern.quote(wordToHighlight), "&nbsp;<b><font color='" + color + "'>" +
                    Matcher.quoteReplacement(wordToHighlight.trim()) + "</font></b>" + "&nbsp;");
        }
        return highlightedText;
    }

    /**
     * The pattern is anchored with $ to the end of the text and needs a space before the term, so
     * only a final word can match.
     */
    private static String formatExactHighlightFromEnd(Context context, String text, String wordToHighlight) {
        String highlightedText;
        if (ANDROID_VERSION_GREATER_THAN_N) {
            highlightedText = text.replaceAll("(?i) " + Pattern.quote(wordToHighlight) + "$", "&nbsp;<b><span style=\"background-color:#FFFF00; color:red;\">" + Matcher.quoteReplacement(wordToHighlight) + "</span></b>" + "&nbsp;");
        } else {
            String color = Settings.Theme.isDarkTheme(context) ? "#FFFF00" : "red";
            highlightedText = text.replaceAll("(?i) " + Pattern.quote(wordToHighlight) + "$", "&nbsp;<b><font color='" + color + "'>" + Matcher.quoteReplacement(wordToHighlight) + "</font></b>" + "&nbsp;");
        }
        return highlightedText;
    }

    /**
     * Null becomes an empty string; otherwise i walks back from the end past whitespace. For 'ab
     * ' (length 4), i moves to 3, 2 and then 1, stops at 'b', and subSequence(0, 2) gives 'ab'; an
     * all-whitespace input ends with i = -1 and gives an empty sequence.
     */
    private static CharSequence trimTrailingWhitespace(CharSequence source) {

        if(source == null) {
            return "";
        }

        int i = source.length();

        // loop back to the first non-whitespace character
        while(--i >= 0 && Character.isWhitespace(source.charAt(i))) {
        }
        return source.subSequence(0, i + 1);
    }
}
