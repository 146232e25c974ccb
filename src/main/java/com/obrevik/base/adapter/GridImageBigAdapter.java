/*
 * Grid of picked pictures with an add cell. getItemCount and getItemViewType derive the cells from
 * the list size and selectMax. onBindViewHolder fills picture cells from the list and wires the
 * add, delete and item clicks. The list is shared with the caller, which must notify the adapter
 * itself after changing the list outside this class.
 */
package com.obrevik.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obrevik.base.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked pictures in large cells. While fewer than selectMax are picked, a last "add" cell
 * asks for more through onAddPicClickListener. Each picture has a delete mark that removes it from
 * the caller's list and then calls removeImg.
 */
public class GridImageBigAdapter extends RecyclerView.Adapter<GridImageBigAdapter.ViewHolder> {
    /**
     * Both view types inflate the same layout; the type only decides how a cell is bound.
     */
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    private Context mContext;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Upper bound on pictures: the add cell shows only while the list is below it, and a value of
     * 0 or less means there is no add cell at all.
     */
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageBigAdapter(Context context, onAddPicClickListener onAddPicClickListener) {
        this.mContext = context;
        this.mOnAddPicClickListener = onAddPicClickListener;
    }

    /**
     * Keeps the caller's list itself, so a picture deleted here is gone from the caller's list too.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Hook called after the picture at position was removed from the list.
     */
    public void removeImg(int position) {

    }

    /**
     * Example: 3 pictures with selectMax 9 give 4 cells, the last being the add cell; 9 pictures
     * give 9 cells and no add cell.
     */
    @Override
    public int getItemCount() {
        if (list.size() < selectMax) {
            return list.size() + 1;
        }
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the cell right after the last picture is the add cell; when the list is full, no
        // position reaches list.size().
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_grid_image_big, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Listeners and visibility are reset on every bind, because a holder can move between the
        // add role and the picture role.
        if (getItemViewType(position) == TYPE_ADD) {
            holder.ivImage.setImageResource(R.mipmap.biji_add);
            holder.ivDel.setVisibility(View.INVISIBLE);
            holder.ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAddPicClickListener != null) {
                        mOnAddPicClickListener.onAddPicClick();
                    }
                }
            });
            return;
        }
        LocalMedia media = list.get(position);
        // The compressed copy when there is one, else the picked file (a content uri on Android Q+).
        String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
        Glide.with(holder.itemView).load(path).placeholder(R.mipmap.img_default).centerCrop().into(holder.ivImage);
        holder.ivDel.setVisibility(View.VISIBLE);
        holder.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, since the position passed to
                // onBindViewHolder goes stale once earlier cells are removed.
                int index = holder.getAdapterPosition();
                // The bound check keeps a click that lands after the list has shrunk from throwing
                // or from removing the wrong index.
                if (index != RecyclerView.NO_POSITION && index < list.size()) {
                    list.remove(index);
                    // The add cell may come back, so every cell is rebound.
                    notifyDataSetChanged();
                    // removeImg gets the index the picture had before it was removed.
                    removeImg(index);
                }
            }
        });
        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // The position is read at click time here too; it is NO_POSITION (-1) while
                    // the cell is being removed.
                    mItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        ImageView ivDel;

        public ViewHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.iv_image);
            ivDel = view.findViewById(R.id.iv_del);
        }
    }
}
