/*
 * Shows subcategories as rows of names and reports taps by position. The interface is declared
 * first and the listener is kept in a field. onCreateViewHolder passes that listener into each
 * holder, but the holder's click handler calls the adapter's field, which holds the same object.
 * The caller resolves the position against its own SubCategoryModel list.
 */
package com.fensalia.phonebook.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fensalia.phonebook.R;
import com.fensalia.phonebook.phonebookmodels.SubCategoryModel;

import java.util.ArrayList;

public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.CategoryHolder> {
    /**
     * The constructor replaces this with the caller's list, which both getItemCount and binding
     * read.
     */
    ArrayList<SubCategoryModel> categoryModels = new ArrayList<>();
    SubCategoryClickListener subCategoryClickListener;

    public interface SubCategoryClickListener {
        void onSubCategoryClick(int position);
    }

    public SubCategoryAdapter(ArrayList<SubCategoryModel> categoryModels, SubCategoryAdapter.SubCategoryClickListener subCategoryClickListener) {
        this.subCategoryClickListener = subCategoryClickListener;
        this.categoryModels = categoryModels;
    }


    @NonNull
    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_category_view, parent, false);
        return new CategoryHolder(view, subCategoryClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryHolder holder, int position) {
        SubCategoryModel model = categoryModels.get(position);
        holder.categoryName.setText(model.getName());

    }

    @Override
    public int getItemCount() {
        return categoryModels.size();


    }

    public class CategoryHolder extends RecyclerView.ViewHolder {
        TextView categoryName;

        public CategoryHolder(@NonNull View itemView, SubCategoryAdapter.SubCategoryClickListener categoryClickListener) {
            super(itemView);
            categoryName = itemView.findViewById(R.id.categoryName);
            // The click goes to the adapter's subCategoryClickListener field, not the constructor
            // parameter; both hold the same listener because onCreateViewHolder passes that field
            // in.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    subCategoryClickListener.onSubCategoryClick(getAdapterPosition());
                }
            });
        }
    }

}
