/*
 * RecyclerView holder for one carousel page. It keeps the ImageView it was built with, so binding
 * code can load into it without a view lookup.
 */
package com.obrevik.base.model;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one carousel page, whose whole row view is the image.
 */
public class ImageHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;

    public ImageHolder(ImageView view) {
        super(view);
        this.imageView = view;
    }
}
