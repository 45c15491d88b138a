/*
 * Shows the topics of one book chapter as swipeable pages and manages the toolbar, full-screen
 * mode and theme-change relaunch around them. onCreate reads the book, chapter and title from the
 * launching intent, builds the toolbar, then loads the chapter's topics from TextService into a
 * pager adapter. The pager shows topics in reverse list order, so the page index and the list
 * index are mirrored. The selected topic is kept in currentContent and contentId, which
 * getSelectedIndex, the page listener, showOptions and onRestart all share. Each topic the user
 * lands on is saved as the last read one.
 */
package com.alvifen.quranemajeedapp.org.tfq.books.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerTabStrip;

import com.alvifen.quranemajeedapp.org.tfq.R;
import com.alvifen.quranemajeedapp.org.tfq.books.adapters.ViewPager;
import com.alvifen.quranemajeedapp.org.tfq.books.data.BooksPreferenceUtil;
import com.alvifen.quranemajeedapp.org.tfq.books.data.BooksUtil;
import com.alvifen.quranemajeedapp.org.tfq.books.data.QueryDTO;
import com.alvifen.quranemajeedapp.org.tfq.books.data.TextService;
import com.alvifen.quranemajeedapp.org.tfq.books.models.BookContent;
import com.alvifen.quranemajeedapp.org.tfq.data.Settings;
import com.alvifen.quranemajeedapp.org.tfq.utils.PreferenceUtil;

import java.util.List;

public class ViewActivity extends AppCompatActivity {

    /**
     * The activity itself is used as the Context for every preference, theme and resource lookup
     * below.
     */
    private final Context context = this;
    private final TextService textService = new TextService();
    private PagerTabStrip pagerTabStrip;
    private BookContent currentContent;
    private List<BookContent> chapterTopics;
    private String bookName;
    private String chapterName;
    private String title;
    private int contentId;
    private QueryDTO queryDTO;
    /**
     * The theme in force at creation, compared in onRestart to detect a theme change made on
     * another screen.
     */
    private String theme;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is read before setupTheme applies it, so this value matches what the window
        // was built with.
        theme = PreferenceUtil.getTheme(context);
        Settings.Theme.setupTheme(context, getWindow(), true);
        setContentView(R.layout.activity_view);

        Intent intent = getIntent();
        bookName = intent.getStringExtra("bookName");
        chapterName = intent.getStringExtra("chapterName");
        title = intent.getStringExtra("title");
        // queryDTO is optional; when absent it stays null and is handed to the pager adapter as
        // null.
        if (intent.hasExtra("queryDTO")) {
            queryDTO = (QueryDTO) intent.getSerializableExtra("queryDTO");
        }

        // The toolbar is set up first because loadToolbar uses bookName, which was read from the
        // intent just above.
        loadToolbar();
        loadViewPager();
    }

    private void loadViewPager() {
        chapterTopics = textService.getChapterTopics(context, bookName, chapterName);

        ViewPager viewPagerAdapter = new ViewPager(getSupportFragmentManager(), chapterTopics, context, queryDTO);

        final androidx.viewpager.widget.ViewPager viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(viewPagerAdapter);
        // The listener is attached before setCurrentItem, so a page change caused by the initial
        // selection also goes through onPageSelected.
        addPageChangeListener(viewPager);
        setPagerTabStripStyle();
        // getSelectedIndex also records the selected topic and saves it as last read, so that
        // state does not depend on the listener firing.
        viewPager.setCurrentItem(getSelectedIndex());
    }

    private void setPagerTabStripStyle() {
        //Tab layout style
        pagerTabStrip = findViewById(R.id.tab_heading);
        // With a single topic there is nothing to swipe to, so the tab strip is hidden and its
        // text is not styled.
        if (chapterTopics.size() == 1) {
            pagerTabStrip.setVisibility(View.GONE);
        } else {
            if (Settings.Theme.isDarkTheme(context)) {
                pagerTabStrip.setTabIndicatorColor(ContextCompat.getColor(context, R.color.backgroundDarkTheme));
            } else {
                pagerTabStrip.setTabIndicatorColor(Color.WHITE);
            }
            adjustPagerTabStripTextSize();
        }
    }

    private void addPageChangeListener(androidx.viewpager.widget.ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new androidx.viewpager.widget.ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // pages are shown in reverse order of the topic list
                currentContent = chapterTopics.get(chapterTopics.size() - position - 1);
                contentId = currentContent.getId();
                // Every page the user lands on is saved as the last read topic.
                BooksPreferenceUtil.setLastReadAuto(context, contentId);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void adjustPagerTabStripTextSize() {
        // The strip's tab labels are its TextView children; other children are skipped.
        for (int i = 0; i < pagerTabStrip.getChildCount(); ++i) {
            View nextChild = pagerTabStrip.getChildAt(i);
            if (nextChild instanceof TextView) {
                TextView textViewToConvert = (TextView) nextChild;
                textViewToConvert.setTypeface(Settings.ArabicFont.ALQALAM.getFont(context));
                // setTextSize with one argument uses scaled pixels, while the padding values are
                // raw pixels.
                textViewToConvert.setTextSize(16);
                textViewToConvert.setPadding(0, 15, 0, 0);
            }
        }
    }

    private void loadToolbar() {
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Books Library");
            actionBar.setSubtitle(bookName);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Finds the topic whose title matches the intent's title and returns its page index, mirrored
     * the same way as in onPageSelected. With 4 topics and a match at list index 0, it returns 3.
     * With no match it returns size - 1, the page for list index 0, and leaves currentContent and
     * contentId unchanged.
     */
    private Integer getSelectedIndex() {
        for (int i = 0; i < chapterTopics.size(); ++i) {
            BookContent c = chapterTopics.get(i);
            if (title.equals(c.getTitle())) {
                currentContent = c;
                contentId = currentContent.getId();
                BooksPreferenceUtil.setLastReadAuto(context, contentId);
                return chapterTopics.size() - i - 1;
            }
        }
        return chapterTopics.size() - 1;
    }

    /**
     * Public with a View parameter so it can be bound as a click handler. It acts on contentId,
     * the topic currently shown.
     */
    public void showOptions(View theView) {
        BooksUtil.showOptions(context, contentId, toolbar, getWindow());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Every menu item is reported as handled; only the home button has an effect, closing this
        // screen.
        return true;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // When the saved theme no longer matches the one captured in onCreate, the activity
        // restarts itself so the new theme is applied.
        if (!PreferenceUtil.getTheme(context).equals(theme)) {
            // The original intent is reused, so queryDTO is kept, but the title is replaced with
            // the current topic's title so the relaunch reopens the page being read.
            Intent intent = getIntent();
            intent.putExtra("bookName", currentContent.getBookName());
            intent.putExtra("chapterName", currentContent.getChapterName());
            intent.putExtra("title", currentContent.getTitle());
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void toggleFullScreen(View theView) {
        // Toolbar visibility doubles as the full-screen state, so the toolbar and the window flag
        // are always switched together.
        if (toolbar.getVisibility() == View.VISIBLE) {
            toolbar.setVisibility(View.GONE);
            setFullscreen(true);
        } else {
            toolbar.setVisibility(View.VISIBLE);
            setFullscreen(false);
        }
    }

    private void setFullscreen(boolean fullscreen) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (fullscreen) {
            // Only the FLAG_FULLSCREEN bit is set or cleared; the other window flags are kept.
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        getWindow().setAttributes(attrs);
    }
}
