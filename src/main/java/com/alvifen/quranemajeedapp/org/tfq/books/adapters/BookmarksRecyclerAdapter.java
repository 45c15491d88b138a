/*
 * Binds a list of saved bookmarks to rows that show the book, chapter and topic title in the
 * selected Urdu font. Each row's text and delete image are tagged with the bookmark id as a
 * string, for use by click handlers attached elsewhere. The font is looked up once in the
 * constructor, while the text size is read from preferences on every bind.
 */
package com.alvifen.quranemajeedapp.org.tfq.books.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.quranemajeedapp.org.tfq.R;
import com.alvifen.quranemajeedapp.org.tfq.books.data.TextUtil;
import com.alvifen.quranemajeedapp.org.tfq.books.models.Bookmark;
import com.alvifen.quranemajeedapp.org.tfq.data.Settings;
import com.alvifen.quranemajeedapp.org.tfq.utils.PreferenceUtil;

import java.util.List;

public class BookmarksRecyclerAdapter extends RecyclerView.Adapter<BookmarksRecyclerAdapter.ViewHolder> {

    private final List<Bookmark> bookmarks;
    private final Context context;
    private final Typeface urduFont;

    public BookmarksRecyclerAdapter(Context c, List<Bookmark> bookmarks) {
        this.context = c;
        this.bookmarks = bookmarks;
        // Cached once, so a font change only shows up in a newly created adapter.
        this.urduFont = Settings.UrduFont.getSelectedFont(c);
    }

    @Override
    public BookmarksRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bookmark_row, parent, false);
        return new BookmarksRecyclerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BookmarksRecyclerAdapter.ViewHolder holder, int position) {
        Bookmark bookmark = bookmarks.get(position);
        String bookName = bookmark.getBookName();
        String chapterName = bookmark.getChapterName();
        String title = bookmark.getTitle();
        // By default the text has two lines, book and chapter, then the title. When chapter and
        // title are equal ignoring case, the title is dropped to avoid repeating it.
        String innerText = String.format("%s: %s\n%s", bookName, chapterName, title);
        if (chapterName.equalsIgnoreCase(title)) {
            innerText = String.format("%s: %s", bookName, chapterName);
        }
        TextUtil.setTextWithFormattedNumbers(holder.name, innerText);
        String idString = bookmark.getId() + "";
        // Both views carry the same id string, so a handler on either one can find the bookmark
        // without the adapter position.
        holder.image.setTag(idString);
        holder.name.setTag(idString);
        // The size is read from preferences on each bind rather than cached like the font.
        holder.name.setTextSize(PreferenceUtil.getUrduTextFontSize(context));
        holder.name.setTypeface(urduFont);
    }

    @Override
    public int getItemCount() {
        return bookmarks.size();
    }

    /**
     * Static, so it keeps no reference to the adapter; it only holds the row's two views.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final ImageView image;

        ViewHolder(View view) {
            super(view);
            this.name = view.findViewById(R.id.bookmark_name);
            this.image = view.findViewById(R.id.delete_bookmark);
        }
    }
}
