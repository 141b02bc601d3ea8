/*
 * Shows categories in a RecyclerView. Each cell gets a name, a Glide-loaded image using the shared
 * ImageLoadLayout options, and a tags line. Tapping a cell starts CategorySubItemActivity with
 * that category's id and name passed in a Bundle.
 */
package com.ixvirex.mjpet.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvirex.mjpet.model.bean.CategoryBean;
import com.ixvirex.mjpet.ui.activity.CategorySubItemActivity;
import com.ixvirex.mjpet.ui.activity.ImageLoadLayout;
import com.vanzoo.app.wifishenqi.R;

import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class CategoryAdapter2 extends RecyclerView.Adapter<CategoryAdapter2.CategoryViewHolder> {

    private LayoutInflater inflater;
    private List<CategoryBean.DataBean.ListBean> categories;
    private Context context;

    public CategoryAdapter2(Context context, List<CategoryBean.DataBean.ListBean> categories) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.categories = categories;
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, final int position) {
        // When the list is null the cell's views are not filled, but the click listener below is
        // still attached.
        if (categories != null) {
            holder.nameView.setText(categories.get(position).getName());
            RequestBuilder<Drawable> cover = Glide.with(context).load(categories.get(position).getImage());
            cover.apply(ImageLoadLayout.requestOptions);
            cover.into(holder.cover);
            holder.tagsView.setText(categories.get(position).getTags());
        }
        // A new listener is set on every bind, so a recycled cell always replaces the handler of
        // its earlier position. The position is fixed at bind time, but the list is read when the
        // click happens.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CategorySubItemActivity.class);
                // The extras go under the keys "id" (an int) and "name" (a String). Any code
                // reading them has to use the same keys and types.
                Bundle bundle = new Bundle();
                bundle.putInt("id",categories.get(position).getId());
                bundle.putString("name",categories.get(position).getName());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the root's layout params are resolved, and false is passed
        // because the RecyclerView attaches the view itself.
        View view = inflater.inflate(R.layout.girl_adapter_layout, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Finds the cover, name, container and tags views once per inflated cell, so later binds reuse
     * them.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder {

        ImageView cover;
        TextView nameView,tagsView;
        RelativeLayout container;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            this.cover = itemView.findViewById(R.id.girl_imageview);
            this.nameView = itemView.findViewById(R.id.girl_textview);
            this.container = itemView.findViewById(R.id.girl_relative);
            this.tagsView = itemView.findViewById(R.id.catalog);
        }
    }

}
