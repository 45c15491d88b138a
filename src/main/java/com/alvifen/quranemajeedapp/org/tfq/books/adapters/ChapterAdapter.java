/*
 * Lists a book's chapters as numbered rows, and opening a row launches TopicsActivity for that
 * chapter. The font, number font, theme colour and text size are fixed when the adapter is built.
 * filterList swaps in a new list, and both binding and clicks read whichever list is current at
 * that moment.
 */
package com.alvifen.quranemajeedapp.org.tfq.books.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.quranemajeedapp.org.tfq.R;
import com.alvifen.quranemajeedapp.org.tfq.books.activities.TopicsActivity;
import com.alvifen.quranemajeedapp.org.tfq.books.models.BookContent;
import com.alvifen.quranemajeedapp.org.tfq.data.Settings;
import com.alvifen.quranemajeedapp.org.tfq.utils.AyahUtil;
import com.alvifen.quranemajeedapp.org.tfq.utils.PreferenceUtil;

import java.util.List;

public class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.ViewHolder> {

    /**
     * The style values are resolved once here, so preference changes apply only to a new adapter.
     */
    private final Typeface urduFont;
    private final Typeface numberFont;
    private final int themeColor;
    private final Integer textSize;
    private List<BookContent> chapters;

    public ChapterAdapter(Context c, List<BookContent> chapters) {
        this.chapters = chapters;
        this.urduFont = Settings.UrduFont.getSelectedFont(c);
        this.numberFont = Settings.EnglishFont.getDefaultFont().getFont(c);
        this.textSize = PreferenceUtil.getUrduTextFontSize(c);
        this.themeColor = ContextCompat.getColor(c, AyahUtil.getThemeColorResource(c));
    }

    /**
     * Replaces the list reference outright and redraws every row. Numbering restarts at 1 within
     * the filtered list, since numbers come from positions.
     */
    public void filterList(List<BookContent> chapters) {
        this.chapters = chapters;
        notifyDataSetChanged();
    }

    @Override
    public ChapterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.common_right_aligned_numbered_item_row, parent, false);
        return new ChapterAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ChapterAdapter.ViewHolder holder, int position) {
        BookContent chapter = chapters.get(position);
        holder.name.setText(chapter.getChapterName());
        holder.name.setTypeface(urduFont);
        holder.name.setTextSize(textSize);

        // Numbers are 1-based positions in the current list, not chapter ids.
        holder.number.setText("" + (position + 1));
        holder.number.setTypeface(numberFont);
        holder.number.setTextColor(themeColor);
        // The number is drawn 4 units smaller than the name; with a text size of 18 the number
        // uses 14.
        holder.number.setTextSize(textSize - 4);
    }

    @Override
    public int getItemCount() {
        return chapters.size();
    }

    /**
     * An inner class, so the click handler reads the adapter's current chapters field, including a
     * list set later by filterList.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        final TextView number;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            number = view.findViewById(R.id.number);

            view.setOnClickListener(v -> {
                // The position is looked up at click time, so the chapter matches what the row
                // shows after the list changes.
                BookContent bookContent = chapters.get(getAbsoluteAdapterPosition());
                Intent intent = new Intent(v.getContext(), TopicsActivity.class);
                // TopicsActivity receives both the chapter name and the book name to identify the
                // chapter.
                intent.putExtra("chapterName", bookContent.getChapterName());
                intent.putExtra("bookName", bookContent.getBookName());
                v.getContext().startActivity(intent);
            });
        }
    }
}
