/*
 * Tests the bookmarks screen, reached through the fourth link of the book index. It covers
 * listing, opening, deleting after a confirmation, and reloading when the screen comes back.
 */
package com.alvifen.quranemajeedapp.org.tfq.books.activities;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.quranemajeedapp.org.tfq.R;
import com.alvifen.quranemajeedapp.org.tfq.books.data.BooksPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.alvifen.quranemajeedapp.org.tfq.Screens.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BookmarksActivityTest {

    @Test
    public void listsBookmarksByIdOpensAndDeletesThemAndReloadsOnReturn() {
        // Bookmarks are stored as "{id}#" pieces. They are saved here as 6 then 2 but listed by
        // id, so row 0 is bookmark 2.
        BooksPreferenceUtil.setBookmarks(context(), "{6}#{2}#");
        BookIndexActivityTest.openLink(launch(), 3);
        ActivityController<BookmarksActivity> controller = controller(nextIntent());
        BookmarksActivity bookmarks = controller.setup().get();
        RecyclerView list = bookmarks.findViewById(R.id.recycler_view_bookmark);
        View empty = bookmarks.findViewById(R.id.no_bookmarks);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        // A row's name joins book and chapter with ": " and puts the topic on a second line.
        assertEquals("دینیات: ایمان\nایمان اور عمل", text(row(list, 0), R.id.bookmark_name));

        row(list, 1).findViewById(R.id.bookmark_name).performClick();
        assertEquals("استاد کا مقام", nextIntent().getStringExtra("title"));

        row(list, 0).findViewById(R.id.delete_bookmark).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Deletion happens only after the dialog's positive button, and it removes just that id's
        // piece from the saved string.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("{6}#", BooksPreferenceUtil.getBookmarks(context()));
        list = bookmarks.findViewById(R.id.recycler_view_bookmark);
        assertEquals(1, list.getAdapter().getItemCount());

        controller.pause().stop();
        BooksPreferenceUtil.setBookmarks(context(), "");
        // The saved string is cleared while the screen is stopped. On return the list is empty and
        // the empty-state view shows, so the screen rereads bookmarks when it comes back.
        controller.restart().resume();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
