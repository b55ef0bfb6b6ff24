/*
 * Displays a list of zip file entries in a RecyclerView and reports taps back to a caller-supplied
 * listener. Each row is inflated from the zip_file_download layout and shows its entry's zip name.
 * The adapter reads the list it was given directly rather than a copy. Each holder forwards a tap
 * on its row as the row's current adapter position.
 */
package com.fensalia.phonebook.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensalia.phonebook.R;
import com.fensalia.phonebook.phonebookmodels.ZipFileModel;

import java.util.ArrayList;

public class ZipFileAdapter extends RecyclerView.Adapter<ZipFileAdapter.ZipHolder> {
    /**
     * The constructor always replaces this initial empty list with the list passed in.
     */
    public ArrayList<ZipFileModel> zipFiles = new ArrayList<>();
    Context context;
    Activity activity;
    ZipFileClickListener zipFileClickListener;


    public ZipFileAdapter(ArrayList<ZipFileModel> zipFiles, Context context, Activity activity, ZipFileClickListener zipFileClickListener) {
        this.zipFiles = zipFiles;
        this.context = context;
        this.activity = activity;
        this.zipFileClickListener = zipFileClickListener;
    }


    @Override
    public ZipHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.zip_file_download, parent, false);
        return new ZipHolder(view, zipFileClickListener);
    }

    @Override
    public void onBindViewHolder(ZipHolder holder, final int position) {
        // Only the name text is bound; the download icon keeps whatever the layout defines.
        holder.name.setText(zipFiles.get(position).getZip());
    }

    @Override
    public int getItemCount() {
        return zipFiles.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView never reuses a holder from one
        // position for another.
        return position;
    }

    public class ZipHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView download;

        public ZipHolder(View itemView, ZipFileClickListener zipFileClickListener) {
            super(itemView);
            name = itemView.findViewById(R.id.zipFileName);
            download = itemView.findViewById(R.id.download);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the row was
                    // removed before its layout updated, and the listener receives that value as
                    // is.
                    zipFileClickListener.onZipFileClick(getAdapterPosition());
                }
            });
        }
    }

    public interface ZipFileClickListener {
        void onZipFileClick(int pos);

    }

}
