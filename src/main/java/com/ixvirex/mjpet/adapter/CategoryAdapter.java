/*
 * Shows category entries in boy_adapter_layout rows with name, tags and a Glide-loaded image. A
 * tap on a row's container starts CategorySubItemActivity with that category's id and name. The
 * list passed to the constructor is used directly as the data source.
 */
package com.ixvirex.mjpet.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.ixvirex.mjpet.model.bean.CategoryBean;
import com.ixvirex.mjpet.ui.activity.CategorySubItemActivity;
import com.ixvirex.mjpet.ui.activity.ImageLoadLayout;
import com.vanzoo.app.wifishenqi.R;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    private List<CategoryBean.DataBean.ListBean> categories;

    private Context context;

    private LayoutInflater inflater;

    /**
     * The inflater is made once from the context and reused for every row created.
     */
    public CategoryAdapter(Context context, List<CategoryBean.DataBean.ListBean> categories) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.categories = categories;
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, final int position) {
        // The category's name, image and tags are read from the list afresh for each bound
        // position.
        if (this.categories != null) {
            holder.name.setText(this.categories.get(position).getName());
            RequestBuilder<Drawable> request = Glide.with(this.context).load(this.categories.get(position).getImage());
            request.apply(ImageLoadLayout.requestOptions);
            request.into(holder.image);
            holder.catalog.setText(this.categories.get(position).getTags());
        }
        // The listener captures the bind-time position. It is replaced on each rebind, so a
        // recycled row opens the category it currently shows.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CategoryAdapter.this.context, CategorySubItemActivity.class);
                // The receiving activity reads these extras under the keys "id" and "name".
                intent.putExtra("id", CategoryAdapter.this.categories.get(position).getId());
                intent.putExtra("name", CategoryAdapter.this.categories.get(position).getName());
                CategoryAdapter.this.context.startActivity(intent);
            }
        });
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.boy_adapter_layout, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list, so rows shown always match its current size.
        return this.categories.size();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView catalog;

        ImageView image;

        RelativeLayout container;

        TextView name;

        public CategoryViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.boy_imageview);
            this.name = view.findViewById(R.id.boy_textview);
            this.container = view.findViewById(R.id.boy_relative);
            this.catalog = view.findViewById(R.id.catalog);
        }
    }
}
