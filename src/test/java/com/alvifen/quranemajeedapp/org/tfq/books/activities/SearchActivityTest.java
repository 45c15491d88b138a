/*
 * Drives the search screen under Robolectric through the statically imported screen helpers,
 * typing a query, pressing the search button and checking what the screen shows afterwards. The
 * first test reaches search from the book index and follows a result into the reader. The second
 * changes match mode and book between searches. The third covers clearing results, queries the
 * screen ignores and the tips dialog. The shared `search` field must be assigned before
 * `search(String)` is called, since that helper reads views from it.
 */
package com.alvifen.quranemajeedapp.org.tfq.books.activities;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.quranemajeedapp.org.tfq.R;
import com.alvifen.quranemajeedapp.org.tfq.books.data.QueryDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.alvifen.quranemajeedapp.org.tfq.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Activity under test; each test assigns it first, and the `search(String)` helper and the
     * assertions read its views.
     */
    private SearchActivity search;

    /**
     * Sets the query, clicks search and runs `idle()` so queued work finishes before the result
     * count view is returned; callers then check its text, colour or visibility.
     */
    private TextView search(String query) {
        ((EditText) search.findViewById(R.id.searchEditText)).setText(query);
        search.findViewById(R.id.searchButton).performClick();
        idle();
        return search.findViewById(R.id.result_count);
    }

    /**
     * True when any `BackgroundColorSpan` covers part of the text; the cast needs a `Spanned`, so
     * a plain `String` would throw `ClassCastException` here.
     */
    private static boolean highlighted(CharSequence text) {
        return ((Spanned) text).getSpans(0, text.length(), BackgroundColorSpan.class).length > 0;
    }

    @Test
    public void searchesCountsHighlightsAndOpensTheReaderWithHighlights() {
        // Opens link 2 on the launch screen, and `next()` picks up the search activity that this
        // started.
        BookIndexActivityTest.openLink(launch(), 2);
        search = next();
        // The padded query still counts 5 results, and the intent extra later carries it without
        // the spaces.
        TextView count = search(" صبر ");
        assertEquals("5 result(s)", count.getText().toString());
        // A non-empty result colours the count green.
        assertEquals(ContextCompat.getColor(search, R.color.greenTextColor), count.getCurrentTextColor());
        RecyclerView results = search.findViewById(R.id.search_recycler_view);
        View first = row(results, 0);
        assertEquals("دینیات: ایمان\nایمان کا مفہوم", text(first, R.id.surahAyahNumber));
        assertTrue(highlighted(((TextView) first.findViewById(R.id.text)).getText()));

        // Clicking a row must start an intent whose "queryDTO" extra holds the trimmed query;
        // starting the reader from that intent highlights the term on its first page.
        first.performClick();
        Intent opened = nextIntent();
        assertEquals("صبر", ((QueryDTO) opened.getSerializableExtra("queryDTO")).getSearchQuery());
        ViewActivity reader = start(opened);
        assertTrue(highlighted(((TextView) ReadingTest.page(reader).findViewById(R.id.urdu_text)).getText()));
    }

    @Test
    public void matchModeAndBookChangeTheResultsAndNoneShowsInRed() {
        // Started directly with an intent, without going through the index.
        search = start(new Intent(context(), SearchActivity.class));
        TextView count = search("انس");
        // No exact match: the count reads 0 in red and the result list is hidden.
        assertEquals("0 result(s)", count.getText().toString());
        assertEquals(ContextCompat.getColor(search, R.color.redTextColor), count.getCurrentTextColor());
        assertEquals(View.GONE, search.findViewById(R.id.search_recycler_view).getVisibility());

        ((RadioButton) search.findViewById(R.id.partial_match)).setChecked(true);
        // The same term in partial mode, set by the radio button above, finds 3.
        assertEquals("3 result(s)", search("انس").getText().toString());

        ((Spinner) search.findViewById(R.id.book_options_spinner)).setSelection(2);
        // Lets the spinner's selection of position 2 take effect before searching again, which
        // narrows the results to 2.
        idle();
        assertEquals("2 result(s)", search("انس").getText().toString());
    }

    @Test
    public void clearTipsAndIgnoredQueries() {
        search = start(new Intent(context(), SearchActivity.class));
        TextView count = search("علم");
        // Clearing hides the count and the clear button, empties the query and leaves the adapter
        // with no items.
        search.findViewById(R.id.delete_search_results).performClick();
        assertEquals(View.GONE, count.getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.delete_search_results).getVisibility());
        assertEquals("", ((EditText) search.findViewById(R.id.searchEditText)).getText().toString());
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.search_recycler_view)).getAdapter().getItemCount());

        // Blank input and queries holding words such as drop or delete are ignored, so the count
        // stays hidden.
        assertEquals(View.GONE, search("  ").getVisibility());
        assertEquals(View.GONE, search("drop table content").getVisibility());
        assertEquals(View.GONE, search("علم delete").getVisibility());

        // Called with a null view; the test only needs a dialog to be open, which `ShadowDialog`
        // reports.
        search.showSearchTips(null);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
