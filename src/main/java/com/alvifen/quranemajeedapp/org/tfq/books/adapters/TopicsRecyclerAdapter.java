/*
 * Lists the topics of a chapter, showing each title with a 1-based number in the theme colour.
 * filterList replaces the backing list and redraws every row. Tapping a row opens ViewActivity
 * with that topic's book, chapter and title, without passing any search query.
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
import com.alvifen.quranemajeedapp.org.tfq.books.models.BookContent;
import com.alvifen.quranemajeedapp.org.tfq.data.Settings;
import com.alvifen.quranemajeedapp.org.tfq.utils.AyahUtil;
import com.alvifen.quranemajeedapp.org.tfq.utils.PreferenceUtil;

import java.util.List;

public class TopicsRecyclerAdapter extends RecyclerView.Adapter<TopicsRecyclerAdapter.ViewHolder> {

    private final Typeface selectedUrduFont;
    private final Typeface numberFont;
    private final Integer textSize;
    private final int themeColor;
    /**
     * Not final, so filterList can swap in a narrowed list.
     */
    private List<BookContent> chapterTopics;

    public TopicsRecyclerAdapter(Context context, List<BookContent> chapterTopics) {
        this.chapterTopics = chapterTopics;
        this.selectedUrduFont = Settings.UrduFont.getSelectedFont(context);
        this.numberFont = Settings.EnglishFont.getDefaultFont().getFont(context);
        this.textSize = PreferenceUtil.getUrduTextFontSize(context);
        this.themeColor = ContextCompat.getColor(context, AyahUtil.getThemeColorResource(context));
    }

    /**
     * Keeps the caller's list itself, not a copy, and rebinds all rows.
     */
    public void filterList(List<BookContent> chapterTopics) {
        this.chapterTopics = chapterTopics;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TopicsRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_layout, parent, false);
        return new TopicsRecyclerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final TopicsRecyclerAdapter.ViewHolder holder, int position) {
        BookContent bookContent = chapterTopics.get(position);
        holder.name.setText(bookContent.getTitle());
        holder.name.setTypeface(selectedUrduFont);
        holder.name.setTextSize(textSize);

        // The number comes from the position in the current list, so after filtering it counts
        // filtered rows, not the topic's original place.
        holder.number.setText((position + 1) + "");
        holder.number.setTypeface(numberFont);
        holder.number.setTextColor(this.themeColor);
        // Four units smaller than the title text, e.g. 18 for a text size of 22.
        holder.number.setTextSize(textSize - 4);
    }

    @Override
    public int getItemCount() {
        return chapterTopics.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        final TextView name;
        final TextView number;

        ViewHolder(final View view) {
            super(view);
            name = view.findViewById(R.id.name);
            number = view.findViewById(R.id.number);
            view.setOnClickListener(v -> {
                Intent myIntent = new Intent(v.getContext(), ViewActivity.class);
                // Looks up the item in whatever list is current at click time, so taps stay
                // correct after filterList.
                BookContent bookContent = chapterTopics.get(getAbsoluteAdapterPosition());
                myIntent.putExtra("bookName", bookContent.getBookName());
                myIntent.putExtra("chapterName", bookContent.getChapterName());
                myIntent.putExtra("title", bookContent.getTitle());
                v.getContext().startActivity(myIntent);
            });
        }

    }

}
