/*
 * Shows book-content search results as rows, each with a heading built from the book, chapter and
 * title and an excerpt of about 200 characters cut around the match. TextUtil highlights the
 * matched terms in the excerpt, using the query and match mode held in the QueryDTO. The font,
 * text size and heading colour are read once in the constructor and reused for every row. Tapping
 * a row opens ViewActivity with that row's book, chapter and title, and the same QueryDTO is
 * passed along.
 */
package com.alvifen.quranemajeedapp.org.tfq.books.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.quranemajeedapp.org.tfq.R;
import com.alvifen.quranemajeedapp.org.tfq.books.activities.ViewActivity;
import com.alvifen.quranemajeedapp.org.tfq.books.data.QueryDTO;
import com.alvifen.quranemajeedapp.org.tfq.books.data.TextUtil;
import com.alvifen.quranemajeedapp.org.tfq.books.models.BookContent;
import com.alvifen.quranemajeedapp.org.tfq.data.Settings;
import com.alvifen.quranemajeedapp.org.tfq.utils.PreferenceUtil;

import java.util.List;

public class SearchResultAdapter
        extends RecyclerView.Adapter<SearchResultAdapter.ViewHolder> {

    /**
     * Read once at construction, so a font-size change made later only shows once a new adapter is
     * built.
     */
    private final int translationFontSize;
    private final int headingColor;
    private final Typeface translationFont;
    private final List<BookContent> results;
    private final Context context;

    /**
     * Holds the query text and match mode used for highlighting, and is handed to ViewActivity as
     * an extra on each tap.
     */
    private final QueryDTO queryDTO;

    public SearchResultAdapter(Context context, List<BookContent> results, QueryDTO queryDTO) {
        this.context = context;
        this.results = results;
        this.queryDTO = queryDTO;
        this.translationFont = Settings.UrduFont.getSelectedFont(context);
        this.translationFontSize = PreferenceUtil.getUrduTextFontSize(context);
        // Uses the dark-theme colour resource when the dark theme is on and the teal one
        // otherwise.
        this.headingColor = ContextCompat.getColor(context,
                Settings.Theme.isDarkTheme(context) ? R.color.arabicTextColorDark : R.color.tealTextColor
        );
    }

    @NonNull
    @Override
    public SearchResultAdapter.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_result_row, parent, false);
        return new SearchResultAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SearchResultAdapter.ViewHolder holder, int position) {
        BookContent bookContent = results.get(position);
        String bookName = bookContent.getBookName();
        String chapterName = bookContent.getChapterName();
        String title = bookContent.getTitle();

        String headingText = String.format("%s: %s\n%s", bookName, chapterName, title);
        // Drops the second heading line when chapter and title differ only by case, e.g. chapter
        // "Intro" and title "intro" give "Book: Intro" on one line.
        if (chapterName.equalsIgnoreCase(title)) {
            headingText = String.format("%s: %s", bookName, chapterName);
        }

        holder.heading.setText(headingText);
        holder.heading.setTypeface(translationFont);
        holder.heading.setTextSize(translationFontSize);
        holder.heading.setTextColor(headingColor);

        showFormattedSearchResults(holder.text, bookContent.getContent());

        // Tags the excerpt view with the content id, so code that holds the TextView can tell
        // which record it shows.
        holder.text.setTag(bookContent.getId());
    }


    /**
     * Chooses a branch by query syntax: "&" joins AND terms, "+" joins OR terms, and anything else
     * is a plain phrase. In each branch the window starts up to 100 characters before the match
     * and keeps at most 200 characters.
     */
    private void showFormattedSearchResults(TextView textView, String content) {
        try {
            String searchQuery = queryDTO.getSearchQuery();
            String searchMatch = queryDTO.getSearchMatch();
            if (searchQuery.contains("&")) {
                String query = searchQuery.split("&")[0].trim();
                // Spaces on both sides make only a whole-word hit on the first AND term count.
                // When it is not found, start is -1, so max(0, -101) starts the excerpt at the
                // beginning of the content.
                int start = content.indexOf(" " + query + " ");
                content = content.substring(Math.max(0, start - 100));
                // For 500 characters of content with a match at 300, the first cut keeps 200..499
                // and this cut keeps 200..399.
                content = content.substring(0, Math.min(content.length(), 200));
                content = "..." + TextUtil.highlightSearchQueryWithAndOrCondition(context, content, searchQuery, searchMatch) + "...";
                TextUtil.setHtmlText(textView, content);
            } else if (searchQuery.contains("+")) {
                String query = "";
                // The "+" is escaped because split takes a regex. The first term found in the
                // content anchors the window. If no term is found, query stays "", indexOf returns
                // 0 and the excerpt starts at the beginning.
                for (String or : searchQuery.split("\\+")) {
                    if (content.contains(or.trim())) {
                        query = or.trim();
                        break;
                    }
                }
                int start = content.indexOf(query);
                content = content.substring(Math.max(0, start - 100));
                content = content.substring(0, Math.min(content.length(), 200));
                content = "..." + TextUtil.highlightSearchQueryWithAndOrCondition(context, content, searchQuery, searchMatch) + "...";
                TextUtil.setHtmlText(textView, content);
            } else {
                // The raw query is searched untrimmed, while highlighting below uses the trimmed
                // form.
                int start = content.indexOf(searchQuery);
                content = content.substring(Math.max(0, start - 100));
                content = content.substring(0, Math.min(content.length(), 200));
                content = "..." + content + "...";
                TextUtil.setHtmlText(textView, TextUtil.highlightSearchQuery(context, content, searchQuery.trim(), searchMatch));
            }
        } catch (Exception ignore) {
            textView.setText("");
        }
        textView.setTypeface(translationFont);
        textView.setTextSize(translationFontSize);
    }


    @Override
    public int getItemCount() {
        return results.size();
    }

    /**
     * A non-static inner class, so its click handler can reach the adapter's results and queryDTO.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        final TextView heading;
        final TextView text;

        ViewHolder(final View view) {
            super(view);
            text = view.findViewById(R.id.text);
            heading = view.findViewById(R.id.surahAyahNumber);
            view.setOnClickListener(v -> {
                try {
                    Context context = v.getContext();
                    // The position is read when the click happens. If the holder has no position,
                    // get throws and the tap is ignored by the catch.
                    BookContent bookContent = results.get(getAbsoluteAdapterPosition());
                    Intent myIntent = new Intent(context, ViewActivity.class);
                    myIntent.putExtra("bookName", bookContent.getBookName());
                    myIntent.putExtra("chapterName", bookContent.getChapterName());
                    myIntent.putExtra("title", bookContent.getTitle());
                    myIntent.putExtra("queryDTO", queryDTO);
                    context.startActivity(myIntent);
                } catch (Exception ignore) {
                }
            });
        }

    }

}
