/*
 * Shrinks carousel children by their distance from the center item and shifts them along the
 * scroll axis.
 */
package com.example.emntv.transactions;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CarouselZoomPostLayoutListener implements CarouselLayoutManager.PostLayoutListener {



    @Override
    public ItemTransformation transformChild(View child, float itemPositionToCenterDiff, int orientation) {
        // Gives 1 at the center and falls toward 0 with distance: diff 0 gives atan(1)=π/4, so
        // 2*(1-0.5)=1, and diff 1 gives about 0.59.
        final float scale = 2 * (float) (-2 * StrictMath.atan(Math.abs(itemPositionToCenterDiff) + 1) / Math.PI + 1);
        float dX = 0;
        float dY = 0;
        if (RecyclerView.VERTICAL != orientation) {
            dX = Math.signum(itemPositionToCenterDiff) * child.getMeasuredWidth() * (1 - scale) / 2;
        } else {
            dY = Math.signum(itemPositionToCenterDiff) * child.getMeasuredHeight() * (1 - scale) / 2;
        }
        return new ItemTransformation(scale, scale, dX, dY);
    }

}
