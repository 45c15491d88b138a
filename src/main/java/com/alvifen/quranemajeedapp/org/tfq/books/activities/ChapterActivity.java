/*
 * Lists the chapters of one book, named by the "bookName" intent extra, in a RecyclerView, with a
 * search field that filters chapters by name and a grid of links from BooksUtil. onCreate applies
 * the saved theme and reads the book name. It then builds the toolbar, which shows the name as
 * subtitle, loads the chapters through TextService and sets up the search field. filter reads the
 * chapters field and adapter that loadChapters fills. Scrolling the list takes focus away from the
 * search field, and onRestart rebuilds the screen when the theme changed while it was in the
 * background.
 */
package com.alvifen.quranemajeedapp.org.tfq.books.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.quranemajeedapp.org.tfq.R;
import com.alvifen.quranemajeedapp.org.tfq.books.adapters.ChapterAdapter;
import com.alvifen.quranemajeedapp.org.tfq.books.data.BooksUtil;
import com.alvifen.quranemajeedapp.org.tfq.books.data.HidingScrollListener;
import com.alvifen.quranemajeedapp.org.tfq.books.data.TextService;
import com.alvifen.quranemajeedapp.org.tfq.books.models.BookContent;
import com.alvifen.quranemajeedapp.org.tfq.data.Settings;
import com.alvifen.quranemajeedapp.org.tfq.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class ChapterActivity extends AppCompatActivity {
    private final Context context = this;
    private String bookName;
    /**
     * Full chapter list for this book; each filter pass starts again from it.
     */
    private List<BookContent> chapters;
    private EditText editTextSearch;
    private ChapterAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        theme = PreferenceUtil.getTheme(context);
        Settings.Theme.setupTheme(context, this.getWindow(), false);
        setContentView(R.layout.activity_chapter);
        // Must be read before loadToolbar and loadChapters, which use it for the subtitle and the
        // chapter lookup; it is null if the intent has no such extra.
        bookName = getIntent().getStringExtra("bookName");
        loadToolbar();
        loadChapters();
        initializeSearchField();
        GridView gridView = findViewById(R.id.links_gridview);
        BooksUtil.setLinks(context, gridView);
    }

    /**
     * Declared here but assigned in onCreate and again in loadToolbar; onRestart compares the
     * current theme against it.
     */
    private String theme;

    private void loadToolbar() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        this.theme = PreferenceUtil.getTheme(context);
        if (actionBar != null) {
            actionBar.setTitle("Books Library");
            actionBar.setSubtitle(bookName);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }


    private void loadChapters() {
        this.chapters = new TextService().getBookChapters(context, bookName);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChapterAdapter(context, chapters);
        recyclerView.setAdapter(adapter);

        // When the listener reports onHide, the search field loses focus. editTextSearch is set by
        // initializeSearchField, which onCreate calls right after this, so it exists by the time
        // the user can scroll.
        recyclerView.addOnScrollListener(new HidingScrollListener() {
            @Override
            public void onHide() {
                editTextSearch.clearFocus();
            }

            @Override
            public void onShow() {
            }
        });
    }


    private void initializeSearchField() {
        this.editTextSearch = findViewById(R.id.editTextSearch);
        editTextSearch.setText("");
        editTextSearch.setHint("عنوان کے ذریعے تلاش کریں");
        editTextSearch.setTypeface(Settings.UrduFont.getSelectedFont(context));
        editTextSearch.setTextSize(15);
        // Starting empty and unfocused keeps the hint visible and all chapters listed.
        editTextSearch.clearFocus();
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                filter(text);
            }
        });

        // The hint is hidden while the field has focus and restored when focus leaves.
        editTextSearch.setOnFocusChangeListener((view, isInFocus) -> {
            if (isInFocus) {
                editTextSearch.setHint("");
            } else {
                editTextSearch.setHint("عنوان کے ذریعے تلاش کریں");
            }
        });

    }

    /**
     * Case-insensitive match on the chapter name alone. Typing "PRAY" keeps a chapter named
     * "Prayer Times", since both sides are lowercased to "pray" and "prayer times". Empty text
     * matches every chapter, so clearing the field restores the full list in its original order.
     */
    private void filter(String text) {
        List<BookContent> filterList = new ArrayList<>();
        for (BookContent chapter : chapters) {
            if (chapter.getChapterName().toLowerCase().contains(text.toLowerCase())) {
                filterList.add(chapter);
            }
        }
        adapter.filterList(filterList);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the back button.
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
        }
        // Returns true for every item, so no item is passed on to the superclass.
        return true;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Recreate the screen if the theme was changed elsewhere
        String newTheme = PreferenceUtil.getTheme(context);
        if (!newTheme.equals(theme)) {
            Intent homeIntent = getIntent();
            finish();
            startActivity(homeIntent);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
