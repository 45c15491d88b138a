/*
 * Pages through a chapter's topics, one ViewFragment per topic, in reverse list order. Each page's
 * full text is loaded through TextService when its fragment is created, and the QueryDTO is passed
 * along. The topic count is fixed when the adapter is built.
 */
package com.alvifen.quranemajeedapp.org.tfq.books.adapters;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.alvifen.quranemajeedapp.org.tfq.books.activities.ViewFragment;
import com.alvifen.quranemajeedapp.org.tfq.books.data.QueryDTO;
import com.alvifen.quranemajeedapp.org.tfq.books.data.TextService;
import com.alvifen.quranemajeedapp.org.tfq.books.models.BookContent;

import java.util.List;

public class ViewPager extends FragmentStatePagerAdapter {

    private final TextService textService = new TextService();
    private final List<BookContent> chapterTopics;
    /**
     * Both the index reversal and the page titles use this captured size, so they stay consistent
     * only while the list keeps that size.
     */
    private final Integer count;
    private final Context context;

    private final QueryDTO queryDTO;

    public ViewPager(FragmentManager fragmentManager, List<BookContent> chapterTopics, Context context, QueryDTO queryDTO) {
        // Only the page on screen is resumed; neighbouring pages are created but held at a lower
        // lifecycle state.
        super(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.chapterTopics = chapterTopics;
        this.count = this.chapterTopics.size();
        this.context = context;
        this.queryDTO = queryDTO;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // pages are shown in reverse order
        BookContent bookContent = chapterTopics.get(count - position - 1);
        // With 5 topics, position 0 maps to index 4 and position 4 maps to index 0.
        return ViewFragment.newInstance(textService.getTopicWithContent(context, bookContent.getBookName(), bookContent.getChapterName(), bookContent.getTitle()), queryDTO);
    }

    @Override
    public int getCount() {
        return chapterTopics.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Appends count minus position to a fixed prefix, so with 5 topics position 0 is titled 5,
        // matching the 1-based index of the topic it shows.
        return "\u0628\u0627\u0628  \u0646\u0645\u0628\u0631  " + (count - position);
    }
}
