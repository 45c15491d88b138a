/*
 * Renders one book topic as a page: a chapter heading and the topic's formatted body text.
 * newInstance stores the topic and an optional query in the fragment arguments. onCreateView reads
 * them back, looks up font, size, colour and theme preferences, and then fills both text views
 * through TextUtil together with the query.
 */
package com.alvifen.quranemajeedapp.org.tfq.books.activities;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alvifen.quranemajeedapp.org.tfq.R;
import com.alvifen.quranemajeedapp.org.tfq.books.data.BooksSettings;
import com.alvifen.quranemajeedapp.org.tfq.books.data.BooksUtil;
import com.alvifen.quranemajeedapp.org.tfq.books.data.QueryDTO;
import com.alvifen.quranemajeedapp.org.tfq.books.data.TextUtil;
import com.alvifen.quranemajeedapp.org.tfq.books.models.BookContent;
import com.alvifen.quranemajeedapp.org.tfq.data.Settings;
import com.alvifen.quranemajeedapp.org.tfq.utils.PreferenceUtil;

public class ViewFragment extends Fragment {

    private Context context;
    private BookContent bookContent;
    private int urduTextFontSize;
    private Typeface urduFont;
    private Integer selectedUrduTextColor;
    private boolean darkTheme;
    private TextView chapter;
    private TextView contentTextView;
    private QueryDTO queryDTO;

    /**
     * The topic and query go into the arguments bundle rather than fields, so they are still there
     * if the fragment is recreated. queryDTO may be null.
     */
    public static ViewFragment newInstance(BookContent topic, QueryDTO queryDTO) {
        ViewFragment f = new ViewFragment();
        Bundle args = new Bundle();
        args.putSerializable("topic", topic);
        args.putSerializable("queryDTO", queryDTO);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.page_view_layout, container, false);
        // The arguments must be read before setContent, which dereferences bookContent.
        initializeObjects();
        // The context must be set before the style lookups and TextUtil calls in setContent, which
        // all need it.
        context = getActivity();
        initializeComponents(root);
        setContent();
        return root;
    }

    private void initializeComponents(View root) {
        chapter = root.findViewById(R.id.chapter_text);
        contentTextView = root.findViewById(R.id.urdu_text);
    }

    private void initializeObjects() {
        Bundle args = getArguments();
        if (args != null) {
            bookContent = (BookContent) args.getSerializable("topic");
            queryDTO = (QueryDTO) args.getSerializable("queryDTO");
        }
    }

    private void setContent() {
        // Style values are loaded first because setChapter and setUrduText read them from these
        // fields.
        initStyleComponents();
        setChapter();
        setUrduText();
        setLineSpacing();
    }

    private void initStyleComponents() {
        urduTextFontSize = PreferenceUtil.getUrduTextFontSize(context);
        urduFont = Settings.UrduFont.getSelectedFont(context);
        selectedUrduTextColor = Settings.TextColor.getSelectedUrduTextColor(context);
        darkTheme = Settings.Theme.isDarkTheme(context);
    }

    private void setUrduText() {
        String rawContent = bookContent.getContent();
        String formattedText = BooksUtil.format(rawContent,
                bookContent.getBookName().equalsIgnoreCase(BooksSettings.Book.RASAIL.toString()));
        // The query goes along with the text, so the body is set through the same helper whether
        // or not a query is present.
        TextUtil.setText(context, queryDTO, formattedText, contentTextView);
        contentTextView.setTextSize(urduTextFontSize);
        contentTextView.setTypeface(urduFont);
        contentTextView.setTextColor(selectedUrduTextColor);
    }

    private void setChapter() {
        String chapterName = bookContent.getChapterName();
        String title = bookContent.getTitle();

        String chapterHeading = bookContent.getBookName() + ": " + bookContent.getChapterName();
        // When the title differs from the chapter name, ignoring case, the heading has two lines.
        // With book "B", chapter "C" and title "T" it becomes "<small>B: C</small>" then "T".
        // Otherwise it is just "B: C".
        if (!chapterName.equalsIgnoreCase(title)) {
            chapterHeading = "<small>" + bookContent.getBookName() + ": " + bookContent.getChapterName() + "</small>\n" + bookContent.getTitle();
        }
        TextUtil.setText(context, queryDTO, chapterHeading, chapter);
        chapter.setTextSize(urduTextFontSize);
        chapter.setTypeface(urduFont);
        chapter.setTextColor(ContextCompat.getColor(context, darkTheme ? R.color.arabicTextColorDark : R.color.wordByWordUrdu));
    }

    private void setLineSpacing() {
        if (Settings.UrduFont.applyLineSpacing(context)) {
            // Both the extra spacing and the multiplier are 1.08, applied only when the selected
            // Urdu font requests line spacing.
            contentTextView.setLineSpacing(1.08f, 1.08f);
        }
    }
}
