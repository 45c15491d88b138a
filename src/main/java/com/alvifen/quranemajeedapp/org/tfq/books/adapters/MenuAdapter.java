/*
 * Lists the available books as numbered rows, and opening a row launches ChapterActivity for that
 * book. Each book's toString text is both the label shown and the bookName extra passed on.
 * Styling values are fixed when the adapter is built, and filterList swaps the list that binding
 * and clicks read.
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
import com.alvifen.quranemajeedapp.org.tfq.books.activities.ChapterActivity;
import com.alvifen.quranemajeedapp.org.tfq.books.data.BooksSettings;
import com.alvifen.quranemajeedapp.org.tfq.data.Settings;
import com.alvifen.quranemajeedapp.org.tfq.utils.AyahUtil;
import com.alvifen.quranemajeedapp.org.tfq.utils.PreferenceUtil;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {

    private final Typeface urduFont;
    private final Typeface numberFont;
    private final int themeColor;
    private final Integer textSize;
    /**
     * Not final because filterList replaces it.
     */
    private List<BooksSettings.Book> books;

    public MenuAdapter(Context c, List<BooksSettings.Book> books) {
        this.books = books;
        this.urduFont = Settings.UrduFont.getSelectedFont(c);
        this.numberFont = Settings.EnglishFont.getDefaultFont().getFont(c);
        // The theme colour is resolved to a colour value once, so a theme change needs a new
        // adapter.
        this.themeColor = ContextCompat.getColor(c, AyahUtil.getThemeColorResource(c));
        this.textSize = PreferenceUtil.getUrduTextFontSize(c);
    }

    /**
     * Swaps in the filtered list and redraws everything. Row numbers follow the new positions, so
     * they restart at 1.
     */
    public void filterList(List<BooksSettings.Book> books) {
        this.books = books;
        notifyDataSetChanged();
    }

    @Override
    public MenuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.common_right_aligned_numbered_item_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MenuAdapter.ViewHolder holder, int position) {
        BooksSettings.Book book = books.get(position);
        // The enum's toString is the display name, and the same string is sent as bookName when
        // the row is opened.
        holder.name.setText(book.toString());
        holder.name.setTypeface(urduFont);
        holder.name.setTextSize(textSize);

        holder.number.setText("" + (position + 1));
        holder.number.setTypeface(numberFont);
        holder.number.setTextColor(themeColor);
        // With a text size of 20, the number is drawn at 16.
        holder.number.setTextSize(textSize - 4);
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    /**
     * An inner class, so clicks resolve against the adapter's current books field rather than the
     * list in place when the row was created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        final TextView number;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            number = view.findViewById(R.id.number);

            view.setOnClickListener(v -> {
                // The position is taken when the click happens, which keeps it aligned with the
                // list after filterList.
                BooksSettings.Book book = books.get(getAbsoluteAdapterPosition());
                Intent intent = new Intent(v.getContext(), ChapterActivity.class);
                intent.putExtra("bookName", book.toString());
                v.getContext().startActivity(intent);
            });
        }
    }
}
