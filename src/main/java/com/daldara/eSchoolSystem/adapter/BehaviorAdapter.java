/*
 * Adapter for a student's behavior records that fetches its own data: the constructor stores the
 * given list and at once calls getData(). getData shows a progress dialog and requests the
 * behavior list with the saved session key. On a successful reply the list is cached under
 * "Behavior" through JSONReader and replaces the shown list. On a network failure the cached copy
 * is shown instead and the listener's onDisconnect is called. Binding fills five text fields from
 * the record at each holder's position.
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

import com.daldara.eSchoolSystem.Config.ConstValue;
import com.daldara.eSchoolSystem.Model.BehaviorModel;
import com.daldara.eSchoolSystem.Network.RetrofitClient;
import com.daldara.eSchoolSystem.R;
import com.daldara.eSchoolSystem.util.CommonClass;
import com.daldara.eSchoolSystem.util.JSONReader;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BehaviorAdapter extends RecyclerView.Adapter<BehaviorAdapter.ViewHolder> {

    private Activity context;
    private CommonClass common;
    private JSONReader j_reader;
    private ProgressDialog dialog;
    private BehaviorListner mBehaviorListner;
    /**
     * The list being displayed; it may become null, which getItemCount reports as zero rows.
     */
    private List<BehaviorModel.Behavior> mBehaviorModel;

    public BehaviorAdapter(Activity context, List<BehaviorModel.Behavior> list,BehaviorListner mBehaviorListner) {
        this.context = context;
        this.mBehaviorListner = mBehaviorListner;
        common = new CommonClass(context);
        j_reader = new JSONReader(context);
        mBehaviorModel = list;
        // The request starts as soon as the adapter is built, so context must be an Activity able
        // to show the progress dialog.
        getData();
    }

    public void getData() {
        dialog = ProgressDialog.show(context, "", "Loading. Please wait...", true);
        RetrofitClient.getAPIService_Gson()
                .get_student_behavior(common.getSession(ConstValue.COMMON_KEY))
                .enqueue(new Callback<BehaviorModel>() {
                    @Override
                    public void onResponse(Call<BehaviorModel> call, Response<BehaviorModel> response) {
                        // The list is only replaced when the HTTP call succeeds, the body is
                        // non-null and its isResponce flag is true; otherwise the initial list
                        // stays, though the dialog is still dismissed.
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().isResponce()) {
                                try {
                                    Log.d("Behavior",response.body().toString());
                                    // Caching before swapping the list lets a later failed request
                                    // show this same data offline.
                                    j_reader.setModel("Behavior", response.body().getData());
                                    mBehaviorModel = response.body().getData();
                                    notifyDataSetChanged();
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
                    public void onFailure(Call<BehaviorModel> call, Throwable t) {
                        // The failure path shows whatever the cache returns for "Behavior"; if
                        // that is null the list shows empty rather than crashing in getItemCount.
                        mBehaviorModel = j_reader.getModel("Behavior", new TypeToken<List<BehaviorModel.Behavior>>() {
                        }.getType());
                        notifyDataSetChanged();
                        if (dialog != null && dialog.isShowing()) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                            }
                        }
                        // The host is told only about transport failures; an unsuccessful HTTP
                        // status or a false isResponce takes the onResponse path and does not call
                        // onDisconnect.
                        mBehaviorListner.onDisconnect();
                    }
                });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.row_for_behavior, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Each field reads the record at getAdapterPosition() rather than the position argument.
        holder.txt_date.setText(mBehaviorModel.get(holder.getAdapterPosition()).getBehavior_date());
        holder.txt_title.setText(mBehaviorModel.get(holder.getAdapterPosition()).getBehavior_title());
        holder.txt_period.setText(mBehaviorModel.get(holder.getAdapterPosition()).getBehavior_period());
        holder.txt_teacher.setText(mBehaviorModel.get(holder.getAdapterPosition()).getTeacher_name());
        holder.txt_subject.setText(mBehaviorModel.get(holder.getAdapterPosition()).getTopic_title());
    }

    @Override
    public int getItemCount() {
        return mBehaviorModel == null ? 0 : mBehaviorModel.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so they change whenever the list is replaced.
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View convertView;
        TextView txt_date, txt_title, txt_period, txt_teacher, txt_subject;

        ViewHolder(View convertView) {
            super(convertView);
            this.convertView = convertView;
            txt_date = convertView.findViewById(R.id.txt_date);
            txt_title = this.convertView.findViewById(R.id.txt_title);
            txt_period = this.convertView.findViewById(R.id.txt_period);
            txt_teacher = this.convertView.findViewById(R.id.txt_teacher);
            txt_subject = this.convertView.findViewById(R.id.txt_subject);
        }
    }

    /**
     * Implemented by the host screen so it can react when the behavior request fails.
     */
    public interface BehaviorListner {
        public void onDisconnect();
    }
}
