/*
 * Follows one path a reader takes: from the first book's first chapter through its topics into the
 * paged reader, then the reader's options menu. openReader taps through the screens, page returns
 * the view of the page the pager shows, and choose opens the options dialog and taps one item. The
 * checks cover filtering in the chapter and topic lists and the direct jump to the reader when a
 * chapter has one topic. They also cover page order and text shaping in the reader, and what each
 * option saves, sends or toggles.
 */
package com.alvifen.quranemajeedapp.org.tfq.books.activities;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alvifen.quranemajeedapp.org.tfq.R;
import com.alvifen.quranemajeedapp.org.tfq.books.data.BooksPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.alvifen.quranemajeedapp.org.tfq.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * From the book index through a book's chapters and a chapter's topics into the reader.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

    private static final String DEENIYAT = "دینیات";
    private static final String IMAAN = "ایمان";

    /**
     * Opens the reader on a topic of the first book's first chapter, the way the topics list does.
     */
    private ViewActivity openReader(int topic) {
        // Each tap goes through Screens.next. Every screen is therefore the one the previous tap
        // really started, with the extras it really sent.
        BookIndexActivity index = launch();
        tapRow(index.findViewById(R.id.recycler_view), 0);
        ChapterActivity chapters = next();
        tapRow(chapters.findViewById(R.id.recycler_view), 0);
        TopicsActivity topics = next();
        tapRow(topics.findViewById(R.id.recycler_view), topic);
        return next();
    }

    /**
     * The view of the reader's current page.
     */
    static View page(ViewActivity reader) {
        ViewPager pager = reader.findViewById(R.id.pager);
        // Asks the adapter for the fragment at the current position and reads its view. Searching
        // the pager's children would not work, since they can also hold neighbouring pages.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    @Test
    public void chaptersOfTheChosenBookAreNumberedFilteredAndOpenTheirTopics() {
        ChapterActivity chapters = start(new Intent(context(), ChapterActivity.class).putExtra("bookName", DEENIYAT));
        RecyclerView list = chapters.findViewById(R.id.recycler_view);
        // The first book has two chapters, numbered from one, and IMAAN is the first of them.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(IMAAN, text(row(list, 0), R.id.name));
        assertEquals("2", text(row(list, 1), R.id.number));

        ((EditText) chapters.findViewById(R.id.editTextSearch)).setText("عباد");
        assertEquals(1, list.getAdapter().getItemCount());
        tapRow(list, 0);
        Intent topics = nextIntent();
        assertEquals(TopicsActivity.class.getName(), topics.getComponent().getClassName());
        assertEquals("عبادت", topics.getStringExtra("chapterName"));
        assertEquals(DEENIYAT, topics.getStringExtra("bookName"));
    }

    @Test
    public void topicsAreListedFilteredAndASingleTopicOpensAtOnce() {
        TopicsActivity topics = start(new Intent(context(), TopicsActivity.class)
                .putExtra("bookName", DEENIYAT).putExtra("chapterName", IMAAN));
        RecyclerView list = topics.findViewById(R.id.recycler_view);
        // IMAAN has three topics. The filter leaves one, and tapping it sends that topic's title
        // to the reader.
        assertEquals(3, list.getAdapter().getItemCount());
        ((EditText) topics.findViewById(R.id.editTextSearch)).setText("عمل");
        assertEquals(1, list.getAdapter().getItemCount());
        tapRow(list, 0);
        assertEquals("ایمان اور عمل", nextIntent().getStringExtra("title"));

        TopicsActivity single = start(new Intent(context(), TopicsActivity.class)
                .putExtra("bookName", DEENIYAT).putExtra("chapterName", "عبادت"));
        // A chapter with a single topic does not stay on screen. The topic list finishes during
        // startup and opens the reader with the chapter name as the title.
        assertTrue(single.isFinishing());
        Intent reader = nextIntent();
        assertEquals(ViewActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("عبادت", reader.getStringExtra("title"));
    }

    @Test
    public void readerShowsTheChapterInReverseOnTheChosenTopicAndSavesEachPageShown() {
        ViewActivity reader = openReader(1);
        ViewPager pager = reader.findViewById(R.id.pager);
        // IMAAN's three topics fill three pages. The tapped topic's position 1 becomes the current
        // page, whose title carries the number 2.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("باب  نمبر  2", pager.getAdapter().getPageTitle(1));
        String heading = text(page(reader), R.id.chapter_text);
        // The heading puts the book and chapter first and the topic title last.
        assertTrue(heading, heading.startsWith(DEENIYAT + ": " + IMAAN) && heading.endsWith("ایمان اور عمل"));
        String body = text(page(reader), R.id.urdu_text);
        assertTrue(body, body.contains("رسول \uFDFA نے") && !body.contains("۝"));
        // Pages run in reverse of the saved topic numbers. Position 1 saves 2 and position 0 saves
        // 3, that is three pages minus the position, each time a page is shown.
        assertEquals(2, BooksPreferenceUtil.getLastReadAuto(context()));

        pager.setCurrentItem(0);
        idle();
        assertEquals(3, BooksPreferenceUtil.getLastReadAuto(context()));
        assertTrue(text(page(reader), R.id.urdu_text).startsWith("غفلت"));
    }

    @Test
    public void questionsAndAnswersOfTheRasailBookGetHeadings() {
        ViewActivity reader = start(new Intent(context(), ViewActivity.class).putExtra("bookName", "رسائل و مسائل")
                .putExtra("chapterName", "نماز").putExtra("title", "جماعت"));
        String body = text(page(reader), R.id.urdu_text);
        // For this book, each marker word stands on a line of its own, the first one opening the
        // text, and no colon is left in the body.
        assertTrue(body, body.startsWith("سوال\n") && body.contains("\nجواب\n") && !body.contains(":"));
    }

    private static void choose(ViewActivity reader, int option) {
        // showOptions takes a null view here. The dialog is fetched as the latest one shown, and
        // the item click at option picks one entry.
        reader.showOptions(null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, option, option);
        idle();
    }

    @Test
    public void optionsMarkBookmarkShareCopyAndToggleFullScreen() {
        ViewActivity reader = openReader(1);
        choose(reader, 0);
        // Option 0 saves the current page's value, 2 here, as the manual last read.
        assertEquals(2, BooksPreferenceUtil.getLastReadManual(context()));
        assertEquals("Last Read - Updated", ShadowToast.getTextOfLatestToast());

        choose(reader, 1);
        assertEquals("Bookmark created", ShadowToast.getTextOfLatestToast());
        choose(reader, 1);
        assertEquals("Bookmark already exist", ShadowToast.getTextOfLatestToast());
        // Choosing option 1 twice stores the bookmark once. The second time only shows a notice,
        // leaving "{2}#".
        assertEquals("{2}#", BooksPreferenceUtil.getBookmarks(context()));

        choose(reader, 2);
        Intent chooser = nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Option 2 sends a chooser that wraps an intent whose EXTRA_TEXT holds the chapter line
        // and the page text.
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("باب: " + IMAAN) && shared.contains("نیک عمل ضروری"));

        choose(reader, 3);
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        // Option 3 copies the same text that the share sent.
        assertEquals(shared, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        View toolbar = reader.findViewById(R.id.tool_bar);
        choose(reader, 4);
        assertEquals(View.GONE, toolbar.getVisibility());
        // Option 4 hides the toolbar and sets the full-screen window flag; toggleFullScreen undoes
        // both.
        assertTrue((reader.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        reader.toggleFullScreen(null);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertFalse((reader.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }
}
