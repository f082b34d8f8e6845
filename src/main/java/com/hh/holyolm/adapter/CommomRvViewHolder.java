package com.hh.holyolm.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one row of a CommomRvAdapter; views are looked up by id in the row.
 */
public class CommomRvViewHolder extends RecyclerView.ViewHolder {

    public CommomRvViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * The view is looked up on every call, and the id must name a TextView in the row. Any other
     * view type fails the cast.
     */
    public void setText(int viewId, String text) {
        ((TextView) itemView.findViewById(viewId)).setText(text);
    }
}
