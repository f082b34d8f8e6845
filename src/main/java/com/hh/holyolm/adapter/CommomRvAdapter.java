/*
 * A generic RecyclerView adapter that inflates layoutId for every row and hands each row's holder
 * and model to the subclass's fillData. Row taps go to an optional listener. The list is kept by
 * reference and its size is read on each getItemCount, so it must not be null.
 */
package com.hh.holyolm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter for one row layout over a list of models; subclasses fill each row in
 * fillData, and a tap on a row goes to the item click listener.
 */
public abstract class CommomRvAdapter<T> extends RecyclerView.Adapter<CommomRvViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    Context context;
    List<T> datas;
    int layoutId;
    OnItemClickListener onItemClickListener;

    public CommomRvAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.datas = datas;
        this.layoutId = layoutId;
    }

    protected abstract void fillData(CommomRvViewHolder holder, int position, T model);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public CommomRvViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself, while passing
        // parent still applies its layout params.
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new CommomRvViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommomRvViewHolder holder, int position) {
        fillData(holder, position, datas.get(position));
        // The click listener is set again on every bind, replacing the one a reused row had.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // Both the listener and the position are read at tap time. Setting the listener
                // after binding still works, and the position stays right after rows shift.
                onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
