/*
 * A RecyclerView that gives each child grid-style layout animation parameters, so a
 * GridLayoutAnimationController can stagger children by row and column. This happens only when an
 * adapter and a GridLayoutManager are set; otherwise the default per-index parameters are used.
 */
package com.welvenix.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridAnimRecyclerView extends RecyclerView {



    public GridAnimRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GridAnimRecyclerView(Context context) {
        super(context);
    }

    public GridAnimRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void attachLayoutAnimationParameters(View child, ViewGroup.LayoutParams params, int index, int count) {
        LayoutManager lm = getLayoutManager();
        if (getAdapter() != null && lm instanceof GridLayoutManager) {
            GridLayoutAnimationController.AnimationParameters animationParams =
                    (GridLayoutAnimationController.AnimationParameters) params.layoutAnimationParameters;

            // Created once per child's LayoutParams and reused on later layout passes.
            if (animationParams == null) {
                animationParams =
                        new GridLayoutAnimationController.AnimationParameters();
                params.layoutAnimationParameters = animationParams;
            }

            animationParams.count = count;
            animationParams.index = index;
            // The span count is taken as the column count.
            final int columns = ((GridLayoutManager) lm).getSpanCount();
            animationParams.columnsCount = columns;
            // Division rounds up: 10 children in 3 columns give 4 rows.
            animationParams.rowsCount = (count + columns - 1) / columns;

            // Position is counted back from the last child, so the last child is bottom-right and
            // any short row is the top one. With count 10, columns 3 and index 0: inverted 9,
            // column 3-1-0=2, row 4-1-3=0.
            final int invertedIndex = count - 1 - index;
            animationParams.column = columns - 1 - (invertedIndex % columns);
            animationParams.row = animationParams.rowsCount - 1 - invertedIndex / columns;

        } else {
            super.attachLayoutAnimationParameters(child, params, index, count);
        }
    }
}
