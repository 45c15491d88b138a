/*
 * Checks the bookmark string kept through `BooksPreferenceUtil` as a run of "{id}#" entries, and
 * the text tidying done by `BooksUtil.format` with and without HTML markup.
 */
package com.alvifen.quranemajeedapp.org.tfq.books.data;

import com.alvifen.quranemajeedapp.org.tfq.books.models.Bookmark;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.alvifen.quranemajeedapp.org.tfq.Screens.context;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BooksUtilTest {

    @Test
    public void bookmarkStringKeepsWholeIdsAndListsKnownOnesById() {
        BooksPreferenceUtil.setBookmarks(context(), "{1}#{11}#");
        // Deleting id 1 must remove only "{1}#" and keep "{11}#", so ids are matched whole and not
        // as substrings.
        BooksUtil.deleteBookmark(context(), "1");
        assertEquals("{11}#", BooksPreferenceUtil.getBookmarks(context()));

        // Entries 99 and abc give no bookmark, and the list comes back ordered by id, so 2
        // precedes 6 though 6 was stored first.
        BooksPreferenceUtil.setBookmarks(context(), "{6}#{99}#{abc}#{2}#");
        List<Integer> ids = new ArrayList<>();
        for (Bookmark bookmark : BooksUtil.getBookmarkList(context())) {
            ids.add(bookmark.getId());
        }
        assertEquals(Arrays.asList(2, 6), ids);

        // An empty stored string yields an empty list.
        BooksPreferenceUtil.setBookmarks(context(), "");
        assertEquals(0, BooksUtil.getBookmarkList(context()).size());
    }

    @Test
    public void formatMarksQuestionsSignsAndTidiesSpacing() {
        // With markup, each "سوال:" and "جواب:" label becomes bold big text followed by `<br/>`,
        // "\r\n\r\n" becomes one "\n", doubled spaces shrink to one and the outer spaces go. One
        // U+FDFA stands where the sign and the bracketed phrase were, and another replaces the
        // bare phrase; without markup, only the tidying and these replacements apply.
        String text = "  سوال: کیوں؟\r\n\r\nجواب:  اس لیے  ۝ (صلی اللہ علیہ وآلہ وسلم) اور صلی اللہ علیہ وسلم  ";
        assertEquals("<b><big>سوال</big></b><br/> کیوں؟\n<b><big>جواب</big></b><br/> اس لیے \uFDFA اور \uFDFA",
                BooksUtil.format(text, true));
        assertEquals("سوال: کیوں؟\nجواب: اس لیے \uFDFA اور \uFDFA", BooksUtil.format(text, false));
    }
}
