/*
 * Lists the exams that have results for the student's standard and school, fetched from the
 * results service as soon as the adapter is built. A usable reply replaces the list, is cached
 * under the fixed key "Result", and refreshes the view. A failed call reloads that cache,
 * refreshes the view and then calls onDisconnect. Tapping a row passes its exam id and model to
 * the host through SetOnClickResults.
 */
package com.daldara.eSchoolSystem.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldara.eSchoolSystem.Model.ResultModel;
import com.daldara.eSchoolSystem.Network.RetrofitClient;
import com.daldara.eSchoolSystem.R;
import com.daldara.eSchoolSystem.util.JSONReader;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResultsAdapter extends RecyclerView.Adapter<ResultsAdapter.ViewHolder> {

    private Activity context;
    private List<ResultModel.Result> resultModel;
    private JSONReader j_reader;
    private ProgressDialog dialog;
    private SetOnClickResults mSetOnClickResults;

    /**
     * onClickResults receives the tapped row's exam id together with its model; onDisconnect runs
     * after a failed request once the cached rows are loaded.
     */
    public interface SetOnClickResults {
        void onClickResults(String id, ResultModel.Result model);

        void onDisconnect();
    }

    /**
     * The request starts in the constructor, so the passed list is shown only until the reply or
     * the cache replaces it.
     */
    public ResultsAdapter(Activity context, List<ResultModel.Result> result, SetOnClickResults mSetOnClickResults) {
        this.context = context;
        this.j_reader = new JSONReader(context);
        this.resultModel = result;
        this.mSetOnClickResults = mSetOnClickResults;
        getData();
    }

    public void getData() {
        // Without a context, no dialog is shown and no request is made, so the passed list stays
        // as it is.
        if (context != null) {
            dialog = ProgressDialog.show(context, "", "Loading. Please wait...", true);
            // The standard and the school id are both read from the stored "student_data" JSON.
            RetrofitClient.getAPIService_Gson().results(j_reader.getJSONkeyString("student_data", "student_standard"), j_reader.getJSONkeyString("student_data", "school_id")).enqueue(new Callback<ResultModel>() {
                @Override
                public void onResponse(Call<ResultModel> call, Response<ResultModel> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null && response.body().isResponce()) {
                            try {
                                Log.d("Body", response.body().toString());
                                // Cached before use so that a later failed request can still show
                                // these exams.
                                j_reader.setModel("Result", response.body().getData());
                                resultModel = response.body().getData();
                                notifyDataSetChanged();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    // Closes the dialog even when the reply was unsuccessful or its responce flag
                    // was false; in those cases the list is left unchanged.
                    if (dialog != null && dialog.isShowing()) {
                        try {
                            dialog.dismiss();
                        } catch (Exception ignored) {
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResultModel> call, Throwable t) {
                    // Reads the same key that onResponse writes.
                    resultModel = j_reader.getModel("Result", new TypeToken<List<ResultModel.Result>>() {
                    }.getType());
                    notifyDataSetChanged();
                    if (dialog != null && dialog.isShowing()) {
                        try {
                            dialog.dismiss();
                        } catch (Exception ignored) {
                        }
                    }
                    mSetOnClickResults.onDisconnect();
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.row_for_result, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.txtTitle.setText(resultModel.get(holder.getAdapterPosition()).getExam_title());
        holder.txtDescription.setText(resultModel.get(holder.getAdapterPosition()).getExam_note());
        holder.txtDate.setText(resultModel.get(holder.getAdapterPosition()).getExam_date());
        // A new listener is set on each bind because holders are reused for other rows.
        holder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, so the callback gets the row the
                // holder shows at that moment, not the one it was first bound to.
                mSetOnClickResults.onClickResults(resultModel.get(holder.getAdapterPosition()).getExam_id(), resultModel.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return resultModel == null ? 0 : resultModel.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        View convertView;
        TextView txtTitle, txtDescription, txtDate;

        ViewHolder(View v) {
            super(v);
            convertView = v;
            txtDate = convertView.findViewById(R.id.textdate);
            txtTitle = convertView.findViewById(R.id.textTitle);
            txtDescription = convertView.findViewById(R.id.textDescription);

        }
    }
}
