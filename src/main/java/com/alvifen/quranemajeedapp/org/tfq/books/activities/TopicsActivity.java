/*
 * Lists the topics of one chapter of a book, named by the chapterName and bookName intent extras,
 * and lets the user narrow that list by title. loadTopicsList reads the extras, fetches the topics
 * from TextService and keeps them in chapterTopics as the unfiltered source. The search field's
 * text watcher calls filter, which hands the matching topics to the adapter built there. A chapter
 * with exactly one topic forwards straight to ViewActivity. The theme read at creation is checked
 * in onRestart to decide whether to recreate the screen.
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.quranemajeedapp.org.tfq.R;
import com.alvifen.quranemajeedapp.org.tfq.books.adapters.TopicsRecyclerAdapter;
import com.alvifen.quranemajeedapp.org.tfq.books.data.BooksUtil;
import com.alvifen.quranemajeedapp.org.tfq.books.data.HidingScrollListener;
import com.alvifen.quranemajeedapp.org.tfq.books.data.TextService;
import com.alvifen.quranemajeedapp.org.tfq.books.models.BookContent;
import com.alvifen.quranemajeedapp.org.tfq.data.Settings;
import com.alvifen.quranemajeedapp.org.tfq.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class TopicsActivity extends AppCompatActivity {
    private final Context context = this;
    private TopicsRecyclerAdapter adapter;
    private EditText editTextSearch;
    private List<BookContent> chapterTopics;
    /**
     * bookName is set in loadTopicsList and shown as the toolbar subtitle, so loadTopicsList must
     * run before loadToolbar.
     */
    private String bookName, theme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        theme = PreferenceUtil.getTheme(context);
        Settings.Theme.setupTheme(context, getWindow(), false);
        setContentView(R.layout.activity_chapter);
        loadTopicsList();
        loadToolbar();
        initializeSearchField();
        GridView gridview = findViewById(R.id.links_gridview);
        BooksUtil.setLinks(context, gridview);
    }

    private void loadToolbar() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        theme = PreferenceUtil.getTheme(context);
        if (actionBar != null) {
            actionBar.setTitle("Books Library");
            actionBar.setSubtitle(bookName);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Reads the extras and loads the chapter's topics into chapterTopics. It then builds the list
     * with its adapter and a scroll listener that drops focus from the search field.
     */
    private void loadTopicsList() {
        Intent intent = getIntent();
        String chapterName = intent.getStringExtra("chapterName");
        bookName = intent.getStringExtra("bookName");
        TextService textService = new TextService();
        chapterTopics = textService.getChapterTopics(context, bookName, chapterName);
        // A chapter with a single topic opens that topic directly
        if (chapterTopics.size() == 1) {
            Intent topicIntent = new Intent(context, ViewActivity.class);
            BookContent bookContent = chapterTopics.get(0);
            topicIntent.putExtra("bookName", bookContent.getBookName());
            topicIntent.putExtra("chapterName", bookContent.getChapterName());
            topicIntent.putExtra("title", bookContent.getTitle());
            // Finishing first takes this screen off the back stack, so going back from
            // ViewActivity skips a one-item list.
            finish();
            context.startActivity(topicIntent);
        }
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TopicsRecyclerAdapter(context, chapterTopics);
        recyclerView.setAdapter(adapter);
        // When the listener reports onHide, the search field loses focus; onShow does nothing.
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
        editTextSearch = findViewById(R.id.editTextSearch);
        editTextSearch.setText("");
        editTextSearch.setHint("عنوان کے ذریعے تلاش کریں");
        editTextSearch.setTypeface(Settings.UrduFont.getSelectedFont(context));
        editTextSearch.setTextSize(15);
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
                String typedText = s.toString();
                filter(typedText);
            }
        });
        // The hint is removed while the field has focus and restored when focus leaves.
        editTextSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                editTextSearch.setHint("");
            } else {
                editTextSearch.setHint("عنوان کے ذریعے تلاش کریں");
            }
        });
    }

    /**
     * Matches a case-insensitive substring against every title in the full chapterTopics, never
     * against the previous filtered set, so deleting characters widens the list again. Example:
     * typing "Ab" keeps each topic whose lowercased title contains "ab". Empty text matches every
     * title. A topic whose title lookup throws, such as a null title, is skipped.
     */
    private void filter(String text) {
        List<BookContent> filterList = new ArrayList<>();
        for (BookContent topic : chapterTopics) {
            try {
                if (topic.getTitle().toLowerCase().contains(text.toLowerCase())) {
                    filterList.add(topic);
                }
            } catch (Exception ignore) {
            }
        }
        adapter.filterList(filterList);
    }

    /**
     * The home arrow acts as back. The method returns true for every item, so none reaches the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Restarts the screen from its original intent when the theme preference differs from the one
     * captured in onCreate.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (!PreferenceUtil.getTheme(context).equals(theme)) {
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }
    }
}
