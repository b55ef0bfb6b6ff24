/*
 * Lists ZipModel entries by name and reports which row was tapped. The listener from the
 * constructor goes to each holder through onCreateViewHolder. The holder's click handler calls
 * that listener with the current adapter position, which the caller uses to pick the zip from its
 * own list.
 */
package com.fensalia.phonebook.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fensalia.phonebook.R;
import com.fensalia.phonebook.phonebookmodels.ZipModel;

import java.util.ArrayList;

public class ZipAdapter extends RecyclerView.Adapter<ZipAdapter.ZipHolder> {
    /**
     * The constructor replaces this with the caller's list itself; the context it also keeps is
     * not read by binding.
     */
    ArrayList<ZipModel> zipModels = new ArrayList<>();
    Context context;
    ZipClickListener zipClickListener;

    public interface ZipClickListener {
        void onZipClick(int position);
    }

    public ZipAdapter(ArrayList<ZipModel> zipModels, Context context, ZipAdapter.ZipClickListener zipClickListener) {
        this.zipModels = zipModels;
        this.context = context;
        this.zipClickListener = zipClickListener;
    }

    @NonNull
    @Override
    public ZipHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zip_layout, parent, false);
        return new ZipHolder(view, zipClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ZipHolder holder, int position) {
        // Only the name is bound; other fields of the model are left to whoever handles the click.
        holder.zipName.setText(zipModels.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return zipModels.size();
    }

    public class ZipHolder extends RecyclerView.ViewHolder {
        TextView zipName;

        public ZipHolder(@NonNull View itemView, ZipAdapter.ZipClickListener zipClickListener) {
            super(itemView);
            zipName = itemView.findViewById(R.id.zipName);
            // The handler calls the constructor parameter directly, since the holder keeps no
            // field for the listener.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zipClickListener.onZipClick(getAdapterPosition());
                }
            });
        }
    }

}
