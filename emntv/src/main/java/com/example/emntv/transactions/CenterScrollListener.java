/*
 * Snaps a carousel to center an item once scrolling stops, by smooth-scrolling the offset the
 * layout manager reports.
 */
package com.example.emntv.transactions;

import androidx.recyclerview.widget.RecyclerView;

public class CenterScrollListener extends RecyclerView.OnScrollListener {

    /**
     * False after a drag or settle starts; reset to true after snapping or for non-carousel layout
     * managers.
     */
    private boolean mAutoSet = true;

    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        final RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (!(lm instanceof CarouselLayoutManager)) {
            mAutoSet = true;
            return;
        }
        final CarouselLayoutManager clm = (CarouselLayoutManager) lm;
        // Only idle following a drag or settle triggers the snap; the scroll runs along the
        // layout's orientation.
        if (!mAutoSet && newState == RecyclerView.SCROLL_STATE_IDLE) {
            final int offset = clm.getOffsetCenterView();
            if (clm.getOrientation() == RecyclerView.HORIZONTAL) {
                recyclerView.smoothScrollBy(offset, 0);
            } else {
                recyclerView.smoothScrollBy(0, offset);
            }
            mAutoSet = true;
        }
        if (RecyclerView.SCROLL_STATE_DRAGGING == newState || RecyclerView.SCROLL_STATE_SETTLING == newState) {
            mAutoSet = false;
        }
    }
}
