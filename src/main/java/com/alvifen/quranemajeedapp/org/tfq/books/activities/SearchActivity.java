/*
 * Runs a text search over book contents and shows the hits in a list. onCreate sets up the
 * toolbar, the result views, the search field, the search button and the book spinner. The spinner
 * callback stores the chosen book name in selectedBookName, and the button handler later reads it,
 * together with the checked radio button, to build a QueryDTO for TextService. The fields results
 * and queryDTO are shared by the button handler, loadSearchResultList and clearSearchResults, so
 * the list is rebuilt from their current values on each call. The theme read at creation is
 * compared in onRestart to decide whether to recreate the screen.
 */
package com.alvifen.quranemajeedapp.org.tfq.books.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.quranemajeedapp.org.tfq.R;
import com.alvifen.quranemajeedapp.org.tfq.books.adapters.SearchResultAdapter;
import com.alvifen.quranemajeedapp.org.tfq.books.data.BooksSettings;
import com.alvifen.quranemajeedapp.org.tfq.books.data.QueryDTO;
import com.alvifen.quranemajeedapp.org.tfq.books.data.TextService;
import com.alvifen.quranemajeedapp.org.tfq.books.models.BookContent;
import com.alvifen.quranemajeedapp.org.tfq.data.Settings;
import com.alvifen.quranemajeedapp.org.tfq.utils.AyahUtil;
import com.alvifen.quranemajeedapp.org.tfq.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Holds this activity so the lambdas and listeners below can pass it as a Context without
     * qualifying this.
     */
    private final Context context = this;
    private final TextService textService = new TextService();
    private final List<String> bookOptions = new ArrayList<>();
    private EditText editTextSearch;
    private TextView resultCount;
    /**
     * Starts empty so initializeSearch hides the result views on first display. It is replaced,
     * not changed in place, on each search or clear.
     */
    private List<BookContent> results = new ArrayList<>();
    private RecyclerView recyclerView;
    private ImageView clearResultsImage;
    /**
     * Stays null until the first accepted search. loadSearchResultList hands it to the adapter as
     * it is, so after a clear the last query is still passed along.
     */
    private QueryDTO queryDTO;
    /**
     * Default book filter, used until onItemSelected overwrites it with the text of the chosen
     * spinner option.
     */
    private String theme, selectedBookName = "All books \u062a\u0645\u0627\u0645 \u06a9\u062a\u0628";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured before setupTheme so onRestart can tell whether the theme preference changed
        // while this screen was in the background.
        theme = PreferenceUtil.getTheme(this);
        // Called before setContentView, so it acts on the window before the layout is inflated.
        Settings.Theme.setupTheme(this, getWindow(), false);
        setContentView(R.layout.activity_books_search);
        loadToolbar();
        // Looks up the result views that the button handler and clearSearchResults use, so it must
        // run before either can fire.
        initializeSearch();
        addSearchButtonListener();
        initializeBookOptionsSpinner();
    }

    /**
     * On click, reads the trimmed text and builds a QueryDTO with the checked match option. It
     * then asks TextService for results within the selected book, and shows either a red zero
     * count or a green count with the list before hiding the keyboard. Any exception thrown along
     * the way is caught and ignored, which ends the click with the views left as they were at that
     * point.
     */
    private void addSearchButtonListener() {
        Button searchButton = findViewById(R.id.searchButton);
        searchButton.setOnClickListener(v -> {

            try {
                // Trimmed once here, so a query of only spaces becomes empty and is rejected by
                // the check below.
                String queryText = editTextSearch.getText().toString().trim();
                // Skip empty queries and ones containing SQL keywords
                if (queryText.trim().isEmpty() || queryText.contains("drop") || queryText.contains("alter") || queryText.contains("delete"))
                    return;
                // The match mode is the visible label text of the checked radio button, so
                // changing those labels changes the value QueryDTO receives.
                queryDTO = new QueryDTO(queryText, getSelectedSearchMatch());
                results = textService.getSearchResult(context, queryDTO, selectedBookName);

                // With no hits the list is hidden but the clear icon stays visible so the field
                // can be reset. The keyboard is left open in this case.
                if (results.isEmpty()) {
                    resultCount.setText("0 result(s)");
                    resultCount.setVisibility(View.VISIBLE);
                    resultCount.setTextColor(ContextCompat.getColor(context, R.color.redTextColor));
                    recyclerView.setVisibility(View.GONE);
                    clearResultsImage.setVisibility(View.VISIBLE);

                } else {
                    // Example: 12 hits gives the text "12 result(s)" in the green color.
                    resultCount.setText(results.size() + " result(s)");
                    resultCount.setTextColor(ContextCompat.getColor(context, R.color.greenTextColor));
                    resultCount.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    clearResultsImage.setVisibility(View.VISIBLE);
                    loadSearchResultList();

                    // getCurrentFocus may be null, and a null window token is then passed to
                    // hideSoftInputFromWindow.
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputManager != null) {
                        inputManager.hideSoftInputFromWindow(this.getCurrentFocus() == null ? null : this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * Creates a new layout manager and adapter from the current results and queryDTO on every call
     * rather than updating an existing adapter. clearSearchResults relies on this to show an empty
     * list.
     */
    private void loadSearchResultList() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.Adapter<SearchResultAdapter.ViewHolder> adapter = new SearchResultAdapter(this, results, queryDTO);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Enables the up arrow. Its tap reaches onOptionsItemSelected as android.R.id.home, which
     * finishes this screen.
     */
    private void loadToolbar() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Search");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    /**
     * Returns the label of the checked button in the match group. If none is checked, the id is
     * -1, findViewById returns null and getText throws; the search click handler catches that.
     */
    private String getSelectedSearchMatch() {
        RadioGroup radioGroup = findViewById(R.id.radioSearchMatch);
        int radioButtonId = radioGroup.getCheckedRadioButtonId();
        RadioButton radioButton = findViewById(radioButtonId);
        return radioButton.getText().toString();
    }

    /**
     * Clears any text and applies the Urdu font and text size chosen in preferences.
     */
    private void initializeSearchField() {
        editTextSearch = findViewById(R.id.searchEditText);
        editTextSearch.setText("");
        editTextSearch.setTypeface(Settings.UrduFont.getSelectedFont(context));
        editTextSearch.setHint("مطلوبہ الفاظ یہاں ٹائپ کریں");
        editTextSearch.setHintTextColor(Color.GRAY);
        editTextSearch.setTextSize(PreferenceUtil.getUrduTextFontSize(context));
    }

    /**
     * Shows the search help text, with its Exact Match and Partial Match sections, in a dialog
     * with a single OK button that dismisses it.
     */
    public void showSearchTips(View view) {
        AlertDialog.Builder builder = AyahUtil.getAlertDialog(this);
        AlertDialog alertDialog = builder.create();
        String message = "Exact Match\n" +
                "کے ذریعے الفاظ یا جملہ مکمل طور پر سرچ کریں\n" +
                "مثلاً ’نماز‘، ’صبر‘، ’احسان‘ وغیرہ\n" +
                "اس \u0627\u0653پشن کے ذریعے لفظ کا کچھ حصہ ٹائپ کرنے سے پورا لفظ سرچ نہیں ہو گا۔ مثلاً ’انس‘ سرچ کرنے سے ’انسان‘ سرچ لسٹ میں نہیں \u0627\u0653ئے گا۔\n\n" +
                "Partial Match\n" +
                "کے ذریعے لفظ کا کچھ حصہ ٹائپ کرنے سے پورا لفظ سرچ کیا جا سکتا ہے۔\n" +
                "مثلاً ’انس‘ سرچ کرنے سے ’انسان‘ سرچ ہو جائے گا۔ لیکن اس سے سرچ لسٹ میں غیر مطلوبہ نتائج میں بھی اضافہ ہو جائے گا۔\n\n" +
                "دو یا دو سے زیادہ الفاظ کو ایک ہی حدیث میں سرچ کرنے کے لئے الفاظ کے درمیان اینڈ & کا اضافہ کریں:\n" +
                "مثلاً ’نماز & صبر‘ سے وہ تمام احادیث سرچ ہو جائیں گی جن میں یہ دو الفاظ پائے جاتے ہیں۔\n" +
                "اس کے لئے ضروری نہیں کہ الفاظ باہم ساتھ ساتھ ہوں بلکہ ایک حدیث میں الگ الگ بھی ہو سکتے ہیں۔\n" +
                "مثلاً ’اعمال & نیت‘ سے ’اعمال کا دارو مدار نیت پر ہے‘ سرچ ہو جائے گا۔\n\n" +
                "مترادف الفاظ کو سرچ کرنے کے لئے الفاظ کے درمیان پلس سائن + کا اضافہ کریں\n" +
                "مثلاً ’عبادت + بندگی‘ سے وہ تمام احادیث سرچ ہو جائیں گی جن میں یا ’عبادت‘ کا لفظ پایا جاتا ہے یا ’بندگی‘ کا۔";
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", (dialog, which) -> dialog.dismiss());
        alertDialog.show();
        // The message view is styled after show(), once the dialog has created it. The text is
        // right-aligned to suit the right-to-left script.
        if (alertDialog.getWindow() != null) {
            TextView textView = alertDialog.getWindow().findViewById(android.R.id.message);
            textView.setTypeface(Settings.UrduFont.getSelectedFont(context));
            textView.setTextSize(PreferenceUtil.getUrduTextFontSize(this));
            textView.setGravity(Gravity.RIGHT);
        }
    }

    /**
     * The result views are hidden only when results is empty, which is the case when this runs
     * from onCreate.
     */
    private void initializeSearch() {
        resultCount = findViewById(R.id.result_count);
        recyclerView = findViewById(R.id.search_recycler_view);
        clearResultsImage = findViewById(R.id.delete_search_results);
        if (results.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            resultCount.setVisibility(View.GONE);
            clearResultsImage.setVisibility(View.GONE);
        }
        initializeSearchField();
    }

    /**
     * If the theme preference changed since creation, the screen is restarted from its original
     * intent so setupTheme runs again. The current query and results are not carried over.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (!PreferenceUtil.getTheme(this).equals(theme)) {
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The up arrow finishes this screen. Every item, including home, is still passed on to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Resets the field and the count, and empties the list by building a fresh adapter over a new
     * empty results list. The visibility of recyclerView itself is not changed here.
     */
    public void clearSearchResults(View view) {
        results = new ArrayList<>();
        editTextSearch.setText("");
        resultCount.setText("");
        resultCount.setVisibility(View.GONE);
        clearResultsImage.setVisibility(View.GONE);
        loadSearchResultList();
    }

    /**
     * Only selections from the book spinner are stored. The item text becomes the book name that
     * the next search passes to TextService.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int spinnerId = parent.getId();
        String selectedName = parent.getItemAtPosition(position).toString();
        if (spinnerId == R.id.book_options_spinner) {
            this.selectedBookName = selectedName;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Registers this activity as the selection listener, then fills bookOptions from BooksSettings
     * as the adapter's data. Closed rows use the custom spinner item layout, and the dropdown uses
     * the platform layout.
     */
    private void initializeBookOptionsSpinner() {
        Spinner bookOptionsSpinner = findViewById(R.id.book_options_spinner);
        bookOptionsSpinner.setOnItemSelectedListener(this);
        bookOptions.addAll(BooksSettings.Book.getOptions());
        ArrayAdapter<String> bookOptionsAdapter = new ArrayAdapter<>(this, R.layout.spinner_item_white_bg, bookOptions);
        bookOptionsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bookOptionsSpinner.setAdapter(bookOptionsAdapter);
    }
}
