/*
 * Shows the books library: every book from BooksSettings.Book.getAll() in a RecyclerView, a search
 * field that narrows that list as the user types, and a grid of links filled by BooksUtil.
 * onCreate applies the saved theme before inflating the layout, then builds the toolbar, the list
 * and the search field in that order. The search listener relies on the books field and adapter
 * that loadBooks sets. The theme name read at creation is checked again in onRestart, so the
 * screen can rebuild itself when the theme was changed on another screen.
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
import com.alvifen.quranemajeedapp.org.tfq.books.adapters.MenuAdapter;
import com.alvifen.quranemajeedapp.org.tfq.books.data.BooksSettings;
import com.alvifen.quranemajeedapp.org.tfq.books.data.BooksUtil;
import com.alvifen.quranemajeedapp.org.tfq.data.Settings;
import com.alvifen.quranemajeedapp.org.tfq.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class BookIndexActivity extends AppCompatActivity {
    private final Context context = this;
    private MenuAdapter adapter;
    /**
     * Theme name in effect when the screen was built; onRestart compares the current preference
     * against it.
     */
    private String theme;
    private EditText editTextSearch;
    /**
     * Full, unfiltered book list; every search starts again from it, so deleting typed text brings
     * earlier matches back.
     */
    private List<BooksSettings.Book> books;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        theme = PreferenceUtil.getTheme(context);
        Settings.Theme.setupTheme(context, this.getWindow(), false);

        setContentView(R.layout.activity_book_index);
        loadToolbar();
        loadBooks();
        initializeSearchField();
        GridView gridView = findViewById(R.id.links_gridview);
        BooksUtil.setLinks(context, gridView);

    }

    private void loadToolbar() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        this.theme = PreferenceUtil.getTheme(context);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Books Library");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen, and the item is still passed to the superclass
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadBooks() {
        books =  BooksSettings.Book.getAll();

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is kept in a field so that filter can later hand it a narrowed list.
        adapter = new MenuAdapter(context, books);
        recyclerView.setAdapter(adapter);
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

    private void initializeSearchField() {
        this.editTextSearch = findViewById(R.id.editTextSearch);
        editTextSearch.setText("");
        editTextSearch.setHint("عنوان کے ذریعے تلاش کریں");
        editTextSearch.setTypeface(Settings.UrduFont.getSelectedFont(context));
        editTextSearch.setTextSize(15);
        // The field starts empty and unfocused, so the hint shows and the whole list is visible.
        editTextSearch.clearFocus();
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every edit, deletions included, so the list always matches the full
            // current text.
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                filter(text);
            }
        });

        // The hint is hidden while the field has focus and put back when focus leaves.
        editTextSearch.setOnFocusChangeListener((view, isInFocus) -> {
            if (isInFocus) {
                editTextSearch.setHint("");
            } else {
                editTextSearch.setHint("عنوان کے ذریعے تلاش کریں");
            }
        });

    }

    /**
     * Keeps each book whose toString contains the typed text, in list order, and the match is
     * case-sensitive. An empty string is contained in every string, so clearing the field shows
     * all books again.
     */
    private void filter(String text){
        List<BooksSettings.Book> filterList = new ArrayList<>();
        for(BooksSettings.Book book: books){
            if(book.toString().contains(text)){
                filterList.add(book);
            }
        }
        adapter.filterList(filterList);
    }
}
