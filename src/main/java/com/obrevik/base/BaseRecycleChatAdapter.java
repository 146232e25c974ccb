/*
 * Chat variant of the list adapter that only changes which layout a row is inflated from, keyed on
 * the view type; binding and click handling stay in the base. A subclass has to override
 * getItemViewType, since otherwise every row has type 0 and uses getLayoutId().
 */
package com.obrevik.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * Two-sided chat list: view type 0 (the user's own message) uses getLayoutId(), any other type
 * (the other side's) uses getLayoutIdHis(). Subclasses pick the type in getItemViewType.
 */
public abstract class BaseRecycleChatAdapter<T> extends BaseRecycleAdapter<T> {

    public BaseRecycleChatAdapter(ArrayList<T> datas) {
        super(datas);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId = viewType == 0 ? getLayoutId() : getLayoutIdHis();
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new BaseViewHolder(view);
    }

    public abstract int getLayoutIdHis();
}
