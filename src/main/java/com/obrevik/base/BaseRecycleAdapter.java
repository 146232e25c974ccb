/*
 * Binds a caller-owned list to a RecyclerView. The base inflates every row from the single layout
 * getLayoutId() and hands the filling to the subclass's bindData. When a listener is set, it wires
 * a row click that reports the row's current position. BaseViewHolder caches looked-up child
 * views, so bindData can call getView on recycled rows without searching the layout again.
 */
package com.obrevik.base;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * List adapter over the caller's own list: datas is that list, so the caller changes it and then
 * calls notifyDataSetChanged. Each row is inflated from getLayoutId() and filled by bindData.
 */
public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter<BaseRecycleAdapter.BaseViewHolder> {

    /**
     * Shared by reference with the caller; a null list is tolerated and counts as zero rows.
     */
    protected ArrayList<T> datas;

    private OnItemClickListener onItemClickListener;

    public BaseRecycleAdapter(ArrayList<T> datas) {
        this.datas = datas;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while passing parent
        // still lets the row's layout_ parameters apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, int position) {
        bindData(holder, position);
        if (onItemClickListener != null) {
            // Set again on every bind because a holder is reused for different rows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured from position, so a
                    // row shifted by inserts or removals reports its current index; NO_POSITION,
                    // for a row being removed, is ignored.
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        onItemClickListener.onClick(pos);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Called on every bind, including for recycled holders, so it has to set each view it changes
     * instead of relying on the layout's defaults.
     */
    protected abstract void bindData(BaseViewHolder holder, int position);

    public abstract int getLayoutId();

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    /**
     * Finds each row view once and keeps it.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        private final SparseArray<View> views = new SparseArray<>();

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Caches whatever findViewById returns for each id; a null result is stored too, and
         * because it reads back as null, the next call searches again.
         */
        public View getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }
    }
}
