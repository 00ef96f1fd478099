/*
 * Shows a list of Profile objects in a RecyclerView, one inflated custom_recyclerview row per
 * entry. onCreateViewHolder inflates a row and its holder looks up the child views once.
 * onBindViewHolder then fills the name text and decodes the stored photo bytes into a Bitmap for
 * the circular image. The adapter keeps the list it was given rather than a copy, so the row count
 * follows that list's current size.
 */
package com.garderex.instaprofileresmibuyutme.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garderex.instaprofileresmibuyutme.Model.Profile;
import com.garderex.instaprofileresmibuyutme.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.RecyclerViewHolder> {

    Context context;

    List<Profile> profil;

    public RecyclerAdapter(List<Profile> profil,Context context) {
        this.profil = profil;
        this.context=context;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_recyclerview, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        holder.textProfileName.setText(profil.get(position).getpName());

        // The photo is decoded again on every bind, from offset 0 across the whole byte array.
        Bitmap bitmap = BitmapFactory.decodeByteArray(profil.get(position).getpPhoto(), 0, profil.get(position).getpPhoto().length);
        holder.imageProfilePhoto.setImageBitmap(bitmap);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing; getProfile in DatabaseHelper returns
        // null when the table is empty.
        return (profil == null)? 0 : profil.size();
    }

    public static class RecyclerViewHolder extends RecyclerView.ViewHolder{

        TextView textProfileName;
        CircleImageView imageProfilePhoto;
        LinearLayout linearLayoutProfil;

        /**
         * Resolving the views here means each bind reuses the found references rather than
         * searching the row again.
         */
        public RecyclerViewHolder(View view) {
            super(view);
            textProfileName=view.findViewById(R.id.custom_profile_name);
            imageProfilePhoto=view.findViewById(R.id.custom_profile_image);
            linearLayoutProfil=view.findViewById(R.id.profile_linearLayout);

        }

    }

}
