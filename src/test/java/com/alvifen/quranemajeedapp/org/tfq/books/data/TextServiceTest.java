/*
 * Runs `TextService.getSearchResult` on the content available through the Robolectric context and
 * compares the ids returned, in their order. It covers exact and partial matching, & and + between
 * terms, limiting results to one book, and queries or book names containing quotes, plus a null
 * query.
 */
package com.alvifen.quranemajeedapp.org.tfq.books.data;

import com.alvifen.quranemajeedapp.org.tfq.books.models.BookContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.alvifen.quranemajeedapp.org.tfq.Screens.context;
import static org.junit.Assert.assertEquals;

/**
 * The selection that the search builds from the query, the match mode and the book.
 */
@RunWith(RobolectricTestRunner.class)
public class TextServiceTest {

    /**
     * Match modes are passed to `QueryDTO` as these display strings.
     */
    private static final String EXACT = "Exact Match";
    private static final String PARTIAL = "Partial Match";

    /**
     * Collects ids in the returned order, so each assertion checks ordering as well as membership.
     */
    private static List<Integer> ids(String query, String match, String book) {
        List<Integer> ids = new ArrayList<>();
        for (BookContent content : new TextService().getSearchResult(context(), new QueryDTO(query, match), book)) {
            ids.add(content.getId());
        }
        return ids;
    }

    /**
     * Searches every book through `TextUtil.ALL_BOOKS`.
     */
    private static List<Integer> ids(String query, String match) {
        return ids(query, match, TextUtil.ALL_BOOKS);
    }

    @Test
    public void anExactTermMatchesWholeWordsOfTheTextTitleOrChapter() {
        assertEquals(Arrays.asList(3), ids("غفلت", EXACT));
        assertEquals(Arrays.asList(10), ids("روزہ", EXACT));
        assertEquals(Arrays.asList(5), ids("اہمیت", EXACT));
        // "اہمی" is only the start of "اہمیت", so exact mode finds nothing while partial mode
        // finds id 5.
        assertEquals(Arrays.asList(), ids("اہمی", EXACT));
        assertEquals(Arrays.asList(5), ids("اہمی", PARTIAL));
    }

    @Test
    public void ampersandNeedsEveryTermAndPlusAnyTerm() {
        // Ids 2 and 8 hold both terms for &, and 4 and 6 hold either term for +; spaces around the
        // operator are optional, and partial fragments give the same ids.
        assertEquals(Arrays.asList(2, 8), ids("نماز & صبر", EXACT));
        assertEquals(Arrays.asList(2, 8), ids("نما&صب", PARTIAL));
        assertEquals(Arrays.asList(4, 6), ids("عبادت + استاد", EXACT));
        assertEquals(Arrays.asList(4, 6), ids("عباد+استا", PARTIAL));
    }

    @Test
    public void oneBookKeepsEveryKindOfQueryInsideIt() {
        // Naming a book keeps the & and + results inside it: "استاد + عبادت" gives only 6 here,
        // against 4 and 6 across all books.
        assertEquals(Arrays.asList(8), ids("نماز & صبر", EXACT, "رسائل و مسائل"));
        assertEquals(Arrays.asList(6), ids("استاد + عبادت", EXACT, "تعلیمات"));
        assertEquals(Arrays.asList(5, 6), ids("صبر", EXACT, "تعلیمات"));
    }

    @Test
    public void quotesStayInsideTheirValues() {
        // Quote characters in the query are searched as text. A book name holding quotes and OR
        // matches no book and returns nothing rather than every row, and a null query returns an
        // empty list.
        assertEquals(Arrays.asList(7), ids("'سچائی'", EXACT));
        assertEquals(Arrays.asList(), ids("صبر", EXACT, "x' OR 'a'='a"));
        assertEquals(Arrays.asList(), ids(null, EXACT));
    }
}
