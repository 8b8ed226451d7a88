/*
 * Configures a RecyclerView as a vertical list with a fixed-size hint, a vertical
 * LinearLayoutManager and a divider between items.
 */
package com.view;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * VerticalRecyclerView，VerticallSetting
 */

public class RecyclerViewSetting {
    public static void VerticallSetting(RecyclerView mRecyclerView, Context context){
        // Lets RecyclerView skip resizing itself when adapter contents change.
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration divider = new DividerItemDecoration(
                context, DividerItemDecoration.VERTICAL);

        // Each call adds another decoration, so repeated calls on one view stack dividers.
        mRecyclerView.addItemDecoration(divider);
    }
}
