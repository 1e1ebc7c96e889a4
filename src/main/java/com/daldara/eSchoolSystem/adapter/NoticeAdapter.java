/*
 * RecyclerView adapter for the school notice board. On construction it requests the notices for
 * the school id stored under "student_data". A good response is cached through JSONReader under
 * "Notice" and shown, and a failed request shows the cached notices and calls the listener's
 * onDisconnect. Each row shows a notice's date, type and description.
 */
package com.daldara.eSchoolSystem.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldara.eSchoolSystem.Model.NoticeModel;
import com.daldara.eSchoolSystem.Network.RetrofitClient;
import com.daldara.eSchoolSystem.R;
import com.daldara.eSchoolSystem.util.JSONReader;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.ViewHolder> {
    private Activity context;
    /**
     * Null until loaded or given; getItemCount reports zero rows for null.
     */
    private List<NoticeModel.Notice> mNoticeModel;
    private JSONReader j_reader;
    private NoticeListner mNoticeListner;
    /**
     * Shown by getData and dismissed in both callbacks after checking isShowing.
     */
    private ProgressDialog dialog;

    /**
     * Loading starts in the constructor, so the given list only shows until the response or the
     * cache replaces it.
     */
    public NoticeAdapter(Activity context, List<NoticeModel.Notice> model, NoticeListner noticeListner){
        this.context=context;
        this.mNoticeListner=noticeListner;
        j_reader = new JSONReader(context);
        mNoticeModel=model;
        getData();
    }
    public void getData(){
        dialog = ProgressDialog.show(context, "", "Loading. Please wait...", true);
        String school_id = j_reader.getJSONkeyString("student_data","school_id");
        Call<NoticeModel> call = RetrofitClient.getAPIService_Gson().school_noticeboard(school_id);
        call.enqueue(new Callback<NoticeModel>() {
            @Override
            public void onResponse(Call<NoticeModel> call, Response<NoticeModel> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // A body flagged as not a response leaves the current list untouched.
                    if(response.body().isResponce()) {
                        try {
                            Log.d("Notice", response.body().toString());
                            // Cached before the swap so the failure path can show it later.
                            j_reader.setModel("Notice", response.body().getData());
                            mNoticeModel = response.body().getData();
                            NoticeAdapter.this.notifyDataSetChanged();
                        } catch (Exception e) {

                        }
                    }
                }
                if (dialog != null && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            }
            @Override
            public void onFailure(Call<NoticeModel> call, Throwable t) {
                // Fall back to the cached notices when offline
                mNoticeModel=j_reader.getModel("Notice",new TypeToken<List<NoticeModel.Notice>>(){}.getType());
                NoticeAdapter.this.notifyDataSetChanged();
                if (dialog != null && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                    }
                }
                // The listener is called on every failure and must not be null.
                mNoticeListner.onDisconnect();
            }
        });
    }

    @Override
    public NoticeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.row_for_notice, parent, false);
        return new ViewHolder(v);

    }
    @Override
    public void onBindViewHolder(NoticeAdapter.ViewHolder holder, int position) {
        // Values are read at the holder's adapter position.
        holder.date.setText(mNoticeModel.get(holder.getAdapterPosition()).getOn_date());
        holder.notice_type.setText(mNoticeModel.get(holder.getAdapterPosition()).getNotice_type());
        holder.txtDescription.setText(mNoticeModel.get(holder.getAdapterPosition()).getNotice_description());
    }
    @Override
    public int getItemCount() {
        if(mNoticeModel==null){
            return 0;
        }else {
            return mNoticeModel.size();
        }

    }
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Finds the date, type and description views once per row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View convertView;
        TextView date, notice_type, txtDescription;

        ViewHolder(View itemView) {
            super(itemView);
            this.convertView=itemView;
            date = this.convertView.findViewById(R.id.date);
            notice_type = this.convertView.findViewById(R.id.notice_type);
            txtDescription = this.convertView.findViewById(R.id.description);
        }
    }
    public interface NoticeListner{
        void onDisconnect();
    }
}
