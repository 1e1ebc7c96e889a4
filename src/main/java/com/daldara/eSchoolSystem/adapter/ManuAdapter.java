/*
 * Shows a menu of text labels with icons, pairing menu_name and menu_icon by index, and reports
 * taps to the listener by row position. The row count comes from menu_name alone, so menu_icon
 * needs at least as many entries.
 */
package com.daldara.eSchoolSystem.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldara.eSchoolSystem.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ManuAdapter extends RecyclerView.Adapter<ManuAdapter.ViewHolder> {

    Context context;
    private List<String> menu_name;
    /**
     * Drawable resource ids, one for each name at the same index.
     */
    private List<Integer> menu_icon  ;
    private OnclickListiner mOnclickListiner;

    public ManuAdapter(Context context, List<String> menu_name, List<Integer> menu_icon, OnclickListiner mOnclickListiner) {
        this.context = context;
        this.menu_name = menu_name;
        this.menu_icon = menu_icon;
        this.mOnclickListiner=mOnclickListiner;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_main_menu, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        viewHolder.txttitle.setText(menu_name.get(viewHolder.getAdapterPosition()));
        // Picasso loads the resource id directly; noPlaceholder and noFade show the icon without a
        // placeholder image or fade-in.
        Picasso.get().load(menu_icon.get(viewHolder.getAdapterPosition())).noPlaceholder().noFade().into(viewHolder.imglogo);
        // A new listener is set on every bind, replacing the one left on a recycled row.
        viewHolder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the row is tapped rather than when it is bound, so it
                // matches the row's current place in the list.
                mOnclickListiner.onClickItem(viewHolder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return menu_name == null ? 0 : menu_name.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View convertView;
        TextView txttitle;
        ImageView imglogo;

        ViewHolder(View convertView) {
            super(convertView);
            this.convertView = convertView;
            txttitle = this.convertView.findViewById(R.id.textTitle);
            imglogo = this.convertView.findViewById(R.id.imageLogo);
        }
    }

    /**
     * Implemented by the host screen and receives the index into menu_name and menu_icon.
     */
    public interface OnclickListiner{
        void onClickItem(int position);
    }
}
