/*
 * Tests the book index, the app's launch screen: its list of eleven books with a title filter, its
 * grid of four links, and the restart that a saved theme change causes, with every screen then
 * styled by the new theme. Each test starts from launch or from the launcher intent. It checks
 * what the screen sends by reading the started intents through Screens.
 */
package com.alvifen.quranemajeedapp.org.tfq.books.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.quranemajeedapp.org.tfq.R;
import com.alvifen.quranemajeedapp.org.tfq.books.data.BooksPreferenceUtil;
import com.alvifen.quranemajeedapp.org.tfq.books.data.BooksSettings;
import com.alvifen.quranemajeedapp.org.tfq.data.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.alvifen.quranemajeedapp.org.tfq.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BookIndexActivityTest {

    @Test
    public void listsElevenNumberedBooksFiltersThemAndOpensTheChosenBook() {
        BookIndexActivity activity = launch();
        RecyclerView books = activity.findViewById(R.id.recycler_view);
        assertEquals(11, books.getAdapter().getItemCount());
        // Each row's name is the book's enum toString. Row 10 carries the number "11", so numbers
        // count from one.
        assertEquals(BooksSettings.Book.DEENIYAT.toString(), text(row(books, 0), R.id.name));
        assertEquals("11", text(row(books, 10), R.id.number));

        EditText title = activity.findViewById(R.id.editTextSearch);
        // Typing a full title filters the list to that one book, and its number becomes "1".
        // Numbers therefore follow the filtered position, not the book's place in the full list.
        title.setText(BooksSettings.Book.RASAIL.toString());
        assertEquals(1, books.getAdapter().getItemCount());
        assertEquals("1", text(row(books, 0), R.id.number));
        tapRow(books, 0);
        Intent chapters = nextIntent();
        assertEquals(ChapterActivity.class.getName(), chapters.getComponent().getClassName());
        // The chosen book reaches the chapter list as its toString under the "bookName" extra.
        assertEquals(BooksSettings.Book.RASAIL.toString(), chapters.getStringExtra("bookName"));

        title.setText("");
        // Clearing the filter text brings all eleven books back.
        assertEquals(11, books.getAdapter().getItemCount());
    }

    /**
     * Taps a link of the links grid on a screen that shows it.
     */
    static void openLink(Activity screen, int position) {
        ((GridView) screen.findViewById(R.id.links_gridview)).performItemClick(null, position, position);
    }

    @Test
    public void linksOpenTheLastReadPagesSearchAndBookmarks() {
        // Last-read values 5 and 8 are saved first so that the two resume links open distinct
        // pages, whose titles the clicks below check.
        BooksPreferenceUtil.setLastReadAuto(context(), 5);
        BooksPreferenceUtil.setLastReadManual(context(), 8);
        BookIndexActivity activity = launch();
        GridView links = activity.findViewById(R.id.links_gridview);
        assertEquals(4, links.getAdapter().getCount());
        View resumeAuto = links.getAdapter().getView(0, null, links);
        assertEquals("Resume Auto", text(resumeAuto, R.id.gridview_link_text));
        // The first link's view is passed back as the recycled view, so the adapter must set the
        // link text on a reused view.
        assertEquals("Search", text(links.getAdapter().getView(2, resumeAuto, links), R.id.gridview_link_text));

        links.performItemClick(null, 0, 0);
        assertEquals("علم کی اہمیت", nextIntent().getStringExtra("title"));
        links.performItemClick(null, 1, 1);
        assertEquals("نماز کا وقت", nextIntent().getStringExtra("title"));
        links.performItemClick(null, 2, 2);
        assertEquals(SearchActivity.class.getName(), nextIntent().getComponent().getClassName());
        links.performItemClick(null, 3, 3);
        assertEquals(BookmarksActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void everyScreenAppliesTheSavedThemeAndRestartsWhenItChanged() {
        ActivityController<BookIndexActivity> index = controller(launcherIntent());
        // The screen is built and then taken to stopped by hand, so restart can run after the
        // theme changes underneath it.
        index.setup().pause().stop();
        savePreference("theme", Settings.Theme.DARK);
        index.restart();
        // On restart under a theme other than the one it started with, the screen finishes and
        // starts the launcher intent again. filterEquals compares action, data, type, class and
        // categories, but not extras.
        assertTrue(index.get().isFinishing());
        Intent restarted = nextIntent();
        assertTrue(restarted.filterEquals(launcherIntent()));

        int darkStatusBar = ContextCompat.getColor(context(), R.color.statusBarDark);
        BookIndexActivity dark = start(restarted);
        assertEquals(darkStatusBar, dark.getWindow().getStatusBarColor());
        RecyclerView books = dark.findViewById(R.id.recycler_view);
        // Row numbers take the accent colour of the saved theme, the same one
        // AyahUtil.getThemeColorResource picks.
        assertEquals(ContextCompat.getColor(context(), R.color.accentDark),
                ((TextView) row(books, 0).findViewById(R.id.number)).getCurrentTextColor());
        tapRow(books, 0);
        Activity chapters = next();
        tapRow(chapters.findViewById(R.id.recycler_view), 0);
        Activity topics = next();
        tapRow(topics.findViewById(R.id.recycler_view), 0);
        // The screen opened from the first topic, the search screen and the bookmarks screen join
        // the chapter and topic lists. All five must show the dark status bar.
        Activity[] screens = {chapters, topics, next(), start(new Intent(dark, SearchActivity.class)),
                start(new Intent(dark, BookmarksActivity.class))};
        for (Activity screen : screens) {
            assertEquals(screen.getLocalClassName(), darkStatusBar, screen.getWindow().getStatusBarColor());
        }
    }
}
