/*
 * Feeds vertical scroll deltas to a `HidingScrollListener` whose hide and show callbacks append to
 * `events`. The list's layout manager reports the first visible position from a field, so the test
 * can place the list at the top without laying out any items.
 */
package com.alvifen.quranemajeedapp.org.tfq.books.data;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.alvifen.quranemajeedapp.org.tfq.Screens.context;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HidingScrollListenerTest {

    /**
     * Starts away from the top; set to 0 later to stand for a list scrolled back to its first
     * item.
     */
    private int firstVisible = 3;
    /**
     * Callback names in the order the listener sent them.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void hidesPastTwentyPixelsDownShowsPastTwentyUpAndAtTheTop() {
        RecyclerView list = new RecyclerView(context());
        // Overriding `findFirstVisibleItemPosition` lets the test control the position without
        // adapter items or layout.
        list.setLayoutManager(new LinearLayoutManager(context()) {
            @Override
            public int findFirstVisibleItemPosition() {
                return firstVisible;
            }
        });
        HidingScrollListener listener = new HidingScrollListener() {
            @Override
            public void onHide() {
                events.add("hide");
            }

            @Override
            public void onShow() {
                events.add("show");
            }
        };
        // Three 8px downward scrolls send nothing.
        for (int dy : new int[]{8, 8, 8}) listener.onScrolled(list, 0, dy);
        assertEquals(Arrays.asList(), events);
        // A fourth 8px scroll sends the first hide.
        listener.onScrolled(list, 0, 8);
        assertEquals(Arrays.asList("hide"), events);
        // After the hide, a 30px downward scroll sends nothing further; the upward 8px scrolls
        // that follow lead to a single show, and a zero delta adds nothing.
        for (int dy : new int[]{30, -8, -8, -8, 0}) listener.onScrolled(list, 0, dy);
        assertEquals(Arrays.asList("hide", "show"), events);
        // A 25px downward scroll hides again.
        for (int dy : new int[]{25, 0}) listener.onScrolled(list, 0, dy);
        firstVisible = 0;
        // With the first visible item at 0, even a zero delta triggers a show.
        listener.onScrolled(list, 0, 0);
        assertEquals(Arrays.asList("hide", "show", "hide", "show"), events);
    }
}
