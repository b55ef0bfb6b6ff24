/*
 * Shows parent categories as rows of names and reports taps by position, so the caller can look up
 * the ParentCategoryModel in its own list. The constructor's listener reaches each holder through
 * onCreateViewHolder. Each holder sets one click listener on its whole row, which calls
 * parentCategoryClick with the holder's current adapter position.
 */
package com.fensalia.phonebook.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fensalia.phonebook.R;
import com.fensalia.phonebook.phonebookmodels.ParentCategoryModel;

import java.util.ArrayList;

public class ParentCategoryAdapter extends RecyclerView.Adapter<ParentCategoryAdapter.CategoryHolder> {
    /**
     * The constructor replaces this empty list with the caller's list itself, and getItemCount and
     * onBindViewHolder read it directly.
     */
    ArrayList<ParentCategoryModel> categoryModels = new ArrayList<>();
    ParentCategoryClickListener categoryClickListener;

    public ParentCategoryAdapter(ArrayList<ParentCategoryModel> categoryModels, ParentCategoryClickListener categoryClickListener) {
        this.categoryModels = categoryModels;
        this.categoryClickListener = categoryClickListener;
    }


    @NonNull
    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.categoreis_parent_view, parent, false);
        return new CategoryHolder(view,categoryClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryHolder holder, int position) {
        ParentCategoryModel model = categoryModels.get(position);
        holder.categoryName.setText(model.getName());
    }

    @Override
    public int getItemCount() {
        return categoryModels.size();
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {
        TextView categoryName;
        ParentCategoryClickListener categoryClickListener;

        public CategoryHolder(@NonNull View itemView, ParentCategoryClickListener categoryClickListener) {
            super(itemView);
            categoryName = itemView.findViewById(R.id.categoryName);
            this.categoryClickListener = categoryClickListener;
            // The listener is set once when the holder is created and reads getAdapterPosition at
            // click time, so a recycled holder reports the row it is bound to now.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    categoryClickListener.parentCategoryClick(getAdapterPosition());
                }
            });
        }
    }

    /**
     * The caller maps the position back to its own category list to find the tapped parent.
     */
    public interface ParentCategoryClickListener {
        void parentCategoryClick(int position);
    }
}
