/*
 * Supplies grid cells that each pair a link name with an image resource, drawn from two parallel
 * arrays with the same index. The cell count comes from linkNames, so linkImages needs at least
 * that many entries.
 */
package com.alvifen.quranemajeedapp.org.tfq.books.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.tfq.R;
import com.alvifen.quranemajeedapp.org.tfq.data.Settings;

public class LinksAdapter extends BaseAdapter {

    private final String[] linkNames;
    private final int[] linkImages;
    private final Typeface englishFont;
    private final Context context;

    public LinksAdapter(Context c, String[] linkNames, int[] linkImages) {
        this.context = c;
        this.linkNames = linkNames;
        this.linkImages = linkImages;
        // The default English font is resolved once and reused for every cell.
        this.englishFont = Settings.EnglishFont.getDefaultFont().getFont(c);
    }

    @Override
    public int getCount() {
        return linkNames.length;
    }

    @Override
    public Object getItem(int position) {
        // No item object or id is exposed; callers must work from the position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // A recycled view is reused as is; a new cell is inflated only when none is passed in.
        if (convertView == null && inflater != null) {
            convertView = inflater.inflate(R.layout.gridview_layout, parent, false);
        }
        // When there is neither a recycled view nor an inflater, nothing is filled and null is
        // returned.
        if (convertView != null) {
            TextView linkText = convertView.findViewById(R.id.gridview_link_text);
            ImageView linkImage = convertView.findViewById(R.id.gridview_link_image);

            linkText.setText(linkNames[position]);
            linkText.setTypeface(englishFont);
            linkImage.setImageResource(linkImages[position]);
        }
        return convertView;
    }
}
