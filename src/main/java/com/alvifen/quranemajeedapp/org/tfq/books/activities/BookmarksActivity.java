/*
 * Shows saved bookmarks in a RecyclerView, with a message that appears only when there are none.
 * deleteBookmark and openBookmark both read a bookmark id from the tag of the clicked view.
 * Deleting asks for confirmation, removes the bookmark through BooksUtil and reloads the list.
 * Opening looks up the content by id and starts ViewActivity with its book, chapter and title. The
 * list is rebuilt on each return to the screen so changes made elsewhere show up, unless the theme
 * changed, in which case the whole activity is restarted.
 */
package com.alvifen.quranemajeedapp.org.tfq.books.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.quranemajeedapp.org.tfq.R;
import com.alvifen.quranemajeedapp.org.tfq.books.adapters.BookmarksRecyclerAdapter;
import com.alvifen.quranemajeedapp.org.tfq.books.data.BooksUtil;
import com.alvifen.quranemajeedapp.org.tfq.books.data.TextService;
import com.alvifen.quranemajeedapp.org.tfq.books.models.BookContent;
import com.alvifen.quranemajeedapp.org.tfq.books.models.Bookmark;
import com.alvifen.quranemajeedapp.org.tfq.data.Settings;
import com.alvifen.quranemajeedapp.org.tfq.utils.AyahUtil;
import com.alvifen.quranemajeedapp.org.tfq.utils.PreferenceUtil;

import java.util.List;

public class BookmarksActivity extends AppCompatActivity {
    private final Context context = this;
    /**
     * Theme name in effect when the screen was created; onRestart restarts the screen if the saved
     * theme no longer equals it.
     */
    private String theme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        theme = PreferenceUtil.getTheme(context);
        Settings.Theme.setupTheme(context, this.getWindow(), false);

        setContentView(R.layout.activity_books_bookmarks);
        loadToolbar();
        loadBookmarks();
    }

    private void loadToolbar() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Bookmarks");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * The view's tag must carry the bookmark id; any exception while building the dialog, such as
     * a null tag, is dropped and no dialog is shown.
     */
    public void deleteBookmark(View view) {
        try {
            String id = view.getTag().toString();
            AlertDialog.Builder alertDialog = AyahUtil.getAlertDialog(context);
            alertDialog.setTitle("Delete Bookmark");
            alertDialog.setMessage("Are you sure?");
            // Only the YES button changes data; after the deletion loadBookmarks rebuilds the list
            // so the removed entry disappears.
            alertDialog.setPositiveButton("YES", (dialog, which) -> {
                BooksUtil.deleteBookmark(context, id);
                dialog.dismiss();
                loadBookmarks();
            });
            alertDialog.setNegativeButton("NO", (dialog, which) -> {
                dialog.dismiss();
            });
            AlertDialog dialog = alertDialog.create();
            dialog.show();
        } catch (Exception ignore) {
        }
    }

    public void openBookmark(View view) {
        try {
            String id = view.getTag().toString();
            // The tag is parsed as an integer content id, so a non-numeric tag throws
            // NumberFormatException, which the catch below swallows, and the click then does
            // nothing.
            BookContent bookContent = new TextService().getContentById(context, Integer.parseInt(id));
            Intent intent = new Intent(context, ViewActivity.class);
            // ViewActivity receives names and a title rather than the id, under the extra keys
            // bookName, chapterName and title.
            intent.putExtra("bookName", bookContent.getBookName());
            intent.putExtra("chapterName", bookContent.getChapterName());
            intent.putExtra("title", bookContent.getTitle());
            context.startActivity(intent);
        } catch (Exception ignore) {
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Recreate the screen if the theme was changed elsewhere, otherwise refresh the list
        String newTheme = PreferenceUtil.getTheme(context);
        if (!newTheme.equals(theme)) {
            Intent homeIntent = getIntent();
            finish();
            startActivity(homeIntent);
        } else {
            // When the theme is unchanged, the list is reloaded so that bookmarks added or removed
            // on other screens are reflected.
            loadBookmarks();
        }
    }

    /**
     * Called from onCreate, after a confirmed delete and on restart; each call builds a fresh
     * adapter over the current list instead of updating the old one.
     */
    private void loadBookmarks() {
        List<Bookmark> bookmarks = BooksUtil.getBookmarkList(context);

        TextView textView = findViewById(R.id.no_bookmarks);
        textView.setTypeface(Settings.EnglishFont.getDefaultFont().getFont(context));

        // The empty-state text is shown for zero bookmarks and hidden otherwise; the RecyclerView
        // is set up either way, with an empty list when there are none.
        if (bookmarks.isEmpty()) {
            findViewById(R.id.no_bookmarks).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.no_bookmarks).setVisibility(View.GONE);
        }

        RecyclerView recyclerView = findViewById(R.id.recycler_view_bookmark);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        BookmarksRecyclerAdapter adapter = new BookmarksRecyclerAdapter(context, bookmarks);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
