/*
 * Tracks one scroll offset in pixels and turns it into fractional item indices, so the centre item
 * and its neighbours are placed from scratch on every layout and scroll pass. onLayoutChildren
 * measures the item size once, then both it and scrollBy call fill, which scraps all views, places
 * the items again and recycles any that are left over. An optional PostLayoutListener then gets
 * each child's distance from the centre in items and sets its scale and translation.
 */
package com.example.emntv.transactions;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out the item at the scroll position in the centre and up to maxVisibleItems on each side,
 * each offset by whole item sizes along the orientation. In a circle layout the items repeat, so
 * scrolling goes round and round; otherwise it stops at the first and last item.
 */
public class CarouselLayoutManager extends RecyclerView.LayoutManager {

    private final int mOrientation;
    private final boolean mCircleLayout;
    private PostLayoutListener mPostLayoutListener;
    /**
     * The number of neighbours on each side of the centre, not the total number shown.
     */
    private int mMaxVisibleItems = 2;
    /**
     * Pixels scrolled from item 0 being centred. Item i is centred when this is i times the item
     * size.
     */
    private int mScroll;
    /**
     * Measured once from position 0 and reused while it is nonzero, so the spacing assumes every
     * item has this size along the orientation.
     */
    private int mItemSize;

    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        mOrientation = orientation;
        mCircleLayout = circleLayout;
    }

    public void setPostLayoutListener(PostLayoutListener postLayoutListener) {
        mPostLayoutListener = postLayoutListener;
        requestLayout();
    }

    public void setMaxVisibleItems(int maxVisibleItems) {
        mMaxVisibleItems = maxVisibleItems;
        requestLayout();
    }

    public int getOrientation() {
        return mOrientation;
    }

    /**
     * The scroll, along the orientation, that centres the item nearest to the centre.
     */
    public int getOffsetCenterView() {
        if (mItemSize == 0) {
            return 0;
        }
        // With size 200 and mScroll 330, 330/200 is 1.65, which rounds to item 2, so this returns
        // 400 - 330 = 70.
        return Math.round((float) mScroll / mItemSize) * mItemSize - mScroll;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == RecyclerView.HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == RecyclerView.VERTICAL;
    }

    @Override
    public void scrollToPosition(int position) {
        // Called before the first layout, mItemSize is still 0, so mScroll becomes 0 whatever the
        // position is.
        mScroll = position * mItemSize;
        requestLayout();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Resetting mScroll here means a list that refills later starts again from item 0.
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            mScroll = 0;
            return;
        }
        if (mItemSize == 0) {
            // The first item is measured alone and then recycled, so that fill has a nonzero size
            // to divide by.
            View first = recycler.getViewForPosition(0);
            addView(first);
            measureChildWithMargins(first, 0, 0);
            mItemSize = mOrientation == RecyclerView.HORIZONTAL ? getDecoratedMeasuredWidth(first) : getDecoratedMeasuredHeight(first);
            removeAndRecycleView(first, recycler);
        }
        fill(recycler, state.getItemCount());
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler, state);
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        // Returning 0 consumes none of the scroll, so RecyclerView treats the list as unable to
        // move.
        if (count == 0 || mItemSize == 0) {
            return 0;
        }
        if (mCircleLayout) {
            // The scroll wraps over one full loop. With count 5 and size 200, mScroll 100 plus
            // delta -300 gives floorMod(-200, 1000) = 800, which centres item 4. The whole delta
            // is reported as consumed.
            mScroll = Math.floorMod(mScroll + delta, count * mItemSize);
        } else {
            // The scroll is clamped to the range from item 0 to item count-1. With count 5, size
            // 200 and mScroll 700, a delta of 300 stops at 800 and returns only 100, so
            // RecyclerView sees the rest as not consumed.
            int next = Math.max(0, Math.min((count - 1) * mItemSize, mScroll + delta));
            delta = next - mScroll;
            mScroll = next;
        }
        fill(recycler, count);
        return delta;
    }

    private void fill(RecyclerView.Recycler recycler, int count) {
        // Every attached view is scrapped first, and fill then adds back only the ones it needs.
        detachAndScrapAttachedViews(recycler);
        float center = (float) mScroll / mItemSize;
        int centerIndex = Math.round(center);
        // Slots from the centre outwards, so the centre wins when a short circle would repeat an
        // item; they are added the other way round so the centre is drawn on top.
        List<Integer> slots = new ArrayList<>();
        List<Integer> positions = new ArrayList<>();
        for (int k = 0; k <= mMaxVisibleItems; k++) {
            for (int slot : new int[]{centerIndex - k, centerIndex + k}) {
                int position = mCircleLayout ? Math.floorMod(slot, count) : slot;
                // For a circle of count 3, k=0 keeps the centre and k=1 keeps both neighbours,
                // while k=2 only repeats those positions and is skipped, so 3 views are laid out.
                if (position >= 0 && position < count && !positions.contains(position)) {
                    slots.add(slot);
                    positions.add(position);
                }
            }
        }
        for (int i = slots.size() - 1; i >= 0; i--) {
            View child = recycler.getViewForPosition(positions.get(i));
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = getDecoratedMeasuredWidth(child);
            int height = getDecoratedMeasuredHeight(child);
            // The raw slot is used, not the wrapped position. With center 1.65, slot 1 gives
            // -0.65, so at size 200 the child moves 130 px before the middle.
            float diff = slots.get(i) - center;
            // Each child starts centred in the parent, and only the coordinate along the
            // orientation is then offset.
            int left = (getWidth() - width) / 2;
            int top = (getHeight() - height) / 2;
            if (mOrientation == RecyclerView.HORIZONTAL) {
                left += Math.round(diff * mItemSize);
            } else {
                top += Math.round(diff * mItemSize);
            }
            layoutDecoratedWithMargins(child, left, top, left + width, top + height);
            if (mPostLayoutListener != null) {
                // The listener's result overwrites the child's scale and translation on every
                // pass.
                ItemTransformation transformation = mPostLayoutListener.transformChild(child, diff, mOrientation);
                child.setScaleX(transformation.mScaleX);
                child.setScaleY(transformation.mScaleY);
                child.setTranslationX(transformation.mTranslationX);
                child.setTranslationY(transformation.mTranslationY);
            }
        }
        // These are views that were scrapped but not added back in this pass. The scrap list is
        // copied because recycleView takes each holder out of it while the loop runs.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    /**
     * itemPositionToCenterDiff is in items: 0 at the centre, negative before it and positive after
     * it.
     */
    public interface PostLayoutListener {
        ItemTransformation transformChild(View child, float itemPositionToCenterDiff, int orientation);
    }
}
