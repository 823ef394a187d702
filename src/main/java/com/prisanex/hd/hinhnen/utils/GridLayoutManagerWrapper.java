package com.prisanex.hd.hinhnen.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The grid layout manager of the app's image and collection lists.
 */
public class GridLayoutManagerWrapper extends GridLayoutManager {

    /**
     * spanCount is the number of columns; GridLayoutManager rejects a value below 1.
     */
    public GridLayoutManagerWrapper(Context context, int spanCount) {
        super(context, spanCount);
    }
}
