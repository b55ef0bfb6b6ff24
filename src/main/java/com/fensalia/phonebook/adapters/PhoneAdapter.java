/*
 * Lists phone number strings and places a call when a row is tapped. Empty strings stay in the
 * list and count toward getItemCount, but their rows are hidden. Non-empty rows show the number
 * and, on tap, start an ACTION_CALL intent for "tel:" plus the string through the context passed
 * to the constructor.
 */
package com.fensalia.phonebook.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensalia.phonebook.R;

import java.util.ArrayList;

public class PhoneAdapter extends RecyclerView.Adapter<PhoneAdapter.PhoneViewHolder> {
    ArrayList<String> phones = new ArrayList<>();
    FragmentManager fm;
    Context context;

    public PhoneAdapter(ArrayList<String> phones, FragmentManager fm, Context context) {
        this.phones = phones;
        this.fm = fm;
        this.context = context;
    }

    @NonNull
    @Override
    public PhoneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.phonelist, parent, false);
        return new PhoneViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final PhoneViewHolder holder, final int position) {
        // Only the exact empty string is hidden; a string of spaces is shown and dialled as it
        // stands.
        if (!phones.get(position).equals(""))
        {
            // Visibility is set back to VISIBLE because holders are recycled, and a holder may
            // arrive hidden from an empty entry.
            holder.itemView.setVisibility(View.VISIBLE);
            holder.phoneNumber.setVisibility(View.VISIBLE);
            holder.phoneNumber.setText(phones.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_CALL places the call directly rather than opening the dialer;
                    // position is the value captured when this row was bound.
                    Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ phones.get(position)));
                    // NEW_TASK lets the call start from a context that may not be an Activity.
                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(callIntent);
                }
            });
        }else{
            holder.itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return phones.size();
    }

    public class PhoneViewHolder extends RecyclerView.ViewHolder {
        public TextView phoneNumber;

        public PhoneViewHolder(@NonNull View itemView) {
            super(itemView);
            phoneNumber = itemView.findViewById(R.id.phoneNumber);
        }
    }
}
