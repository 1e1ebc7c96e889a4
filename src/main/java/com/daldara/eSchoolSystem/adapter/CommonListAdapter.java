/*
 * Loads one list from the server and shows it as text rows, with the stored copy as backup.
 * getData clones the stored call and shows a progress dialog. On a reply it pulls the list out
 * through data, stores it under key and redraws. On a failed call it reads the last stored list
 * back with type, redraws and then tells the listener. rows turns each item into the texts of one
 * row.
 */
package com.daldara.eSchoolSystem.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldara.eSchoolSystem.R;
import com.daldara.eSchoolSystem.util.JSONReader;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.List;
import java.util.function.Function;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adapter of the screens whose rows are plain text (row_for_text): it fetches its own list, caches
 * it under the given key and falls back to that cache when the call fails, as the other adapters
 * do. A row shows the texts that rows() gives for an item: title, detail, date and an optional
 * image URL.
 */
public class CommonListAdapter<M, T> extends RecyclerView.Adapter<CommonListAdapter.ViewHolder> {
    private final Activity context;
    private final JSONReader j_reader;
    /**
     * Kept as a template: each load runs a clone, since a Retrofit Call can be executed only once.
     */
    private final Call<M> call;
    private final String key;
    /**
     * Element type needed to rebuild the cached JSON as a List<T>.
     */
    private final Type type;
    private final Function<M, List<T>> data;
    private final Function<T, String[]> rows;
    private final CommonListListner mCommonListListner;
    /**
     * Null until a load fills it; getItemCount treats null as empty.
     */
    private List<T> list;
    private ProgressDialog dialog;

    public interface CommonListListner {
        void onDisconnect();
    }

    /**
     * data gives the reply's list, or null when the reply says it has none.
     */
    public CommonListAdapter(Activity context, Call<M> call, String key, Type type, Function<M, List<T>> data,
                             Function<T, String[]> rows, CommonListListner listner) {
        this.context = context;
        this.j_reader = new JSONReader(context);
        this.call = call;
        this.key = key;
        this.type = type;
        this.data = data;
        this.rows = rows;
        this.mCommonListListner = listner;
        getData();
    }

    public void getData() {
        dialog = ProgressDialog.show(context, "", "Loading. Please wait...", true);
        call.clone().enqueue(new Callback<M>() {
            @Override
            public void onResponse(Call<M> call, Response<M> response) {
                // An HTTP error, an empty body, or a reply that data maps to null all give null
                // here. In that case the shown list and the cache stay as they were, and the
                // listener is not called.
                List<T> body = response.isSuccessful() && response.body() != null ? data.apply(response.body()) : null;
                if (body != null) {
                    j_reader.setModel(key, body);
                    list = body;
                    notifyDataSetChanged();
                }
                dismiss();
            }

            @Override
            public void onFailure(Call<M> call, Throwable t) {
                // Falls back to the list stored by the last good reply, or to null when none was
                // ever stored, which shows no rows.
                list = j_reader.getModel(key, type);
                notifyDataSetChanged();
                dismiss();
                mCommonListListner.onDisconnect();
            }
        });
    }

    /**
     * Dismisses only a showing dialog and ignores any exception from the dismissal, such as when
     * the screen that owns it has gone.
     */
    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_for_text, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // rows must give at least three texts: title, detail and date.
        String[] texts = rows.apply(list.get(holder.getAdapterPosition()));
        holder.txt_title.setText(texts[0]);
        holder.txt_detail.setText(texts[1]);
        holder.txt_date.setText(texts[2]);
        // A fourth, non-null text is an image URL loaded with the launcher icon as placeholder.
        // Otherwise the image view is hidden, so a recycled row never keeps an older row's image.
        if (texts.length > 3 && texts[3] != null) {
            holder.iv_image.setVisibility(View.VISIBLE);
            Picasso.get().load(texts[3]).placeholder(R.mipmap.ic_launcher).fit().into(holder.iv_image);
        } else {
            holder.iv_image.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_title, txt_detail, txt_date;
        ImageView iv_image;

        ViewHolder(View v) {
            super(v);
            txt_title = v.findViewById(R.id.txt_title);
            txt_detail = v.findViewById(R.id.txt_detail);
            txt_date = v.findViewById(R.id.txt_date);
            iv_image = v.findViewById(R.id.iv_image);
        }
    }
}
