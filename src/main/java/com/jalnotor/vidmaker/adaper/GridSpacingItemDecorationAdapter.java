/*
 * Gives every RecyclerView item the same pixel margin on all four sides, taken from either a raw
 * value or a dimension resource.
 */
package com.jalnotor.vidmaker.adaper;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecorationAdapter extends RecyclerView.ItemDecoration {

    private int mItemOffset;


    public GridSpacingItemDecorationAdapter(int mItemOffset) {
        this.mItemOffset = mItemOffset;
    }


    public GridSpacingItemDecorationAdapter(Context context, int id) {
        this(context.getResources().getDimensionPixelSize(id));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Neighbouring margins add up: with an offset of 8, two adjacent items end up 16 px apart,
        // while an item at the list's edge sits 8 px from it.
        outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
    }

}
