/*
 * Turns RecyclerView scroll events into onHide and onShow calls, firing each only when the
 * controls' state flips. Distance in the direction of the next flip is summed, and the flip
 * happens once it passes 20 pixels. Whenever item 0 is the first visible one, hidden controls are
 * shown. The layout manager must be a LinearLayoutManager.
 */
package com.alvifen.quranemajeedapp.org.tfq.books.data;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {
    private static final int HIDE_THRESHOLD = 20;
    private int scrolledDistance = 0;
    private boolean controlsVisible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
        if (layoutManager.findFirstVisibleItemPosition() == 0) {
            if (!controlsVisible) {
                onShow();
                controlsVisible = true;
            }
        }else{
            if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
                onHide();
                controlsVisible = false;
                scrolledDistance = 0;
            } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
                onShow();
                controlsVisible = true;
                scrolledDistance = 0;
            }
        }

        // Only movement toward the next flip counts, and it is added after the check. For example,
        // dy 15 then 10 reaches 25, and the hide fires on the following event.
        if ((controlsVisible && dy>0) || (!controlsVisible && dy<0)) {
            scrolledDistance += dy;
        }
    }

    public abstract void onHide();

    public abstract void onShow();
}
