/*
 * Binds a list of ErrorImageModel items to rows that show each item's name and report taps by
 * position. onCreateViewHolder hands the listener from the constructor to every holder. Each
 * holder forwards clicks on its whole row to ErrorClickListener.onClick with the holder's current
 * adapter position, which the caller uses to index its own list.
 */
package com.fensalia.phonebook.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fensalia.phonebook.R;
import com.fensalia.phonebook.phonebookmodels.ErrorImageModel;

import java.util.ArrayList;

public class ErrorAdapter extends RecyclerView.Adapter<ErrorAdapter.ErrorImageHolder> {
    /**
     * The constructor replaces this with the caller's list itself, so later changes the caller
     * makes show only after it notifies the adapter.
     */
    ArrayList<ErrorImageModel> errorImageModels = new ArrayList<>();
    ErrorAdapter.ErrorClickListener clickListener;

    public ErrorAdapter(ArrayList<ErrorImageModel> errorImageModels, ErrorAdapter.ErrorClickListener clickListener) {
        this.errorImageModels = errorImageModels;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ErrorImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.error_view, parent, false);
        return new ErrorImageHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ErrorImageHolder holder, int position) {
        ErrorImageModel model = errorImageModels.get(position);
        holder.errorName.setText(model.getName());

    }

    @Override
    public int getItemCount() {
        return errorImageModels.size();
    }

    public class ErrorImageHolder extends RecyclerView.ViewHolder {
        TextView errorName;
        ErrorClickListener clickListener;

        public ErrorImageHolder(@NonNull View itemView, ErrorClickListener clickListener) {
            super(itemView);
            errorName = itemView.findViewById(R.id.errorName);
            this.clickListener=clickListener;
            // The listener is attached once per holder, not on each bind, so it reads the position
            // at click time rather than the one from an earlier bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClick(getAdapterPosition());
                }
            });
        }
    }

    /**
     * The callback gets a position into the list passed to the constructor.
     */
    public interface ErrorClickListener {
        void onClick(int position);
    }
}
