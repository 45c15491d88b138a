/*
 * Checks `TextUtil` highlighting, which returns HTML with a background-color style around each
 * marked term. `marks` counts those styles and `shown` renders the HTML back to plain text, so
 * tests can confirm that highlighting leaves the visible text unchanged. The last test covers
 * setting HTML on a `TextView` and the number formatting helper.
 */
package com.alvifen.quranemajeedapp.org.tfq.books.data;

import android.text.Html;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.alvifen.quranemajeedapp.org.tfq.Screens.context;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TextUtilTest {

    /**
     * Lower-case form of the exact mode; the partial mode is passed capitalised below.
     */
    private static final String EXACT = "exact match";
    private static final String MARK = "background-color";

    /**
     * The limit of -1 keeps trailing empty pieces, so a mark at the very end still counts: "a
     * background-color b background-color" splits into 3 pieces, giving 2.
     */
    private static int marks(String text) {
        return text.split(MARK, -1).length - 1;
    }

    private static String shown(String html) {
        // Compact mode renders the HTML, and non-breaking spaces are turned back into plain ones
        // so the result can be compared with the source text.
        return Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT).toString().replace('\u00a0', ' ');
    }

    @Test
    public void exactMatchHighlightsWholeWordsAtStartMiddleAndEnd() {
        String text = "صبر سے پہلے صبر اور آخر میں صبر";
        // Whole-word matches at the start, middle and end each get a mark.
        assertEquals(3, marks(TextUtil.highlightSearchQuery(context(), text, "صبر", EXACT)));
        // In "صبرو" and "بےصبر" the term sits inside longer words, so exact mode marks none and
        // partial mode marks both.
        assertEquals(0, marks(TextUtil.highlightSearchQuery(context(), "صبرو اور بےصبر", "صبر", EXACT)));
        assertEquals(2, marks(TextUtil.highlightSearchQuery(context(), "صبرو اور بےصبر", "صبر", "Partial Match")));
        // A null query returns the text unchanged.
        assertEquals(text, TextUtil.highlightSearchQuery(context(), text, null, EXACT));
    }

    @Test
    public void highlightingShowsTheTextAsItWasForAnyTerm() {
        String text = "the red rose";
        assertEquals(text, shown(TextUtil.highlightSearchQuery(context(), text, "red", "Partial Match")));
        text = "انسان کو علم اور صبر";
        // A multi-word exact query is marked once as a whole, and the rendered text differs only
        // by outer whitespace.
        String highlighted = TextUtil.highlightSearchQuery(context(), text, "علم اور صبر", EXACT);
        assertEquals(text, shown(highlighted).trim());
        assertEquals(1, marks(highlighted));
        text = "قول (حدیث ہے";
        // A term starting with "(" is still found, so the bracket is matched literally.
        assertEquals(1, marks(TextUtil.highlightSearchQuery(context(), text, "(حدیث", EXACT)));
        assertEquals(text, shown(TextUtil.highlightSearchQuery(context(), text, "(حدیث", "Partial Match")));
    }

    @Test
    public void andHighlightsEveryTermAndOrOnlyThoseInTheText() {
        String text = "نماز اور صبر دونوں";
        // With &, every term is marked; with +, only terms present, so the missing "روزہ" leaves
        // 1.
        assertEquals(2, marks(TextUtil.highlightSearchQueryWithAndOrCondition(context(), text, "نماز & صبر", EXACT)));
        assertEquals(1, marks(TextUtil.highlightSearchQueryWithAndOrCondition(context(), text, "روزہ + صبر", EXACT)));
    }

    @Test
    public void setTextRendersHtmlWithoutAQueryAndTrimsTheEnd() {
        TextView view = new TextView(context());
        // With a null query the HTML is rendered, the inner newline kept and trailing newlines
        // dropped.
        TextUtil.setText(context(), null, "<b>سوال</b>\nجواب\n\n", view);
        assertEquals("سوال\nجواب", view.getText().toString());
        TextUtil.setTextWithFormattedNumbers(view, "باب 12");
        // The number helper keeps the digits and appends a non-breaking space.
        assertEquals("باب 12\u00a0", view.getText().toString());
    }
}
