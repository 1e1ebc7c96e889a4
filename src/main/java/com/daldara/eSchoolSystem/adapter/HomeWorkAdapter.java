/*
 * Shows a homework list in a RecyclerView and fetches it from the server as soon as the adapter is
 * built. The constructor starts the request behind a blocking progress dialog. A successful
 * response replaces the list, keeps a copy through j_reader under the "HomeWork" key and redraws.
 * A failed request reads the list back from that key, redraws and tells the listener it is
 * offline. Each row shows the homework date split into day, month and year, plus the title and
 * note.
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

import com.daldara.eSchoolSystem.Model.HomeWorkModel;
import com.daldara.eSchoolSystem.Network.RetrofitClient;
import com.daldara.eSchoolSystem.R;
import com.daldara.eSchoolSystem.util.JSONReader;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeWorkAdapter extends RecyclerView.Adapter<HomeWorkAdapter.ViewHolder> {

    /**
     * Replaced wholesale by getData's callbacks, so the list passed to the constructor is only
     * shown until the request finishes; a null list counts as zero rows.
     */
    private List<HomeWorkModel.HomeWork> mHomeWorkModel;

    private Activity context;
    private ProgressDialog dialog;
    private JSONReader j_reader;
    private HomeWorkListner mHomeWorkListner;

    public HomeWorkAdapter(Activity context, List<HomeWorkModel.HomeWork> mHomeWorkModel,HomeWorkListner mHomeWorkListner) {
        this.context = context;
        j_reader = new JSONReader(context);
        this.mHomeWorkModel = mHomeWorkModel;
        this.mHomeWorkListner = mHomeWorkListner;
        // The request starts here, so every new adapter shows the dialog and goes to the network
        // once; context must already be able to host a dialog.
        getData();
    }

    public void getData() {

        // Indeterminate dialog kept in a field so that either callback can dismiss it.
        dialog = ProgressDialog.show(context, "", "Loading. Please wait...", true);

        // The standard and school id from the stored student data are sent as the two request
        // values.
        RetrofitClient.getAPIService_Gson().homework(j_reader.getJSONkeyString("student_data", "student_standard"),
                j_reader.getJSONkeyString("student_data", "school_id")).enqueue(new Callback<HomeWorkModel>() {
            @Override
            public void onResponse(Call<HomeWorkModel> call, Response<HomeWorkModel> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // A successful HTTP reply whose isResponce flag is false leaves the list
                    // unchanged and only dismisses the dialog; onDisconnect is not called in that
                    // case.
                    if (response.body().isResponce()) {
                        try {
                            Log.d("Body", response.body().toString());

                            // Stores the fresh list before showing it, so a later failed request
                            // can fall back to it.
                            j_reader.setModel("HomeWork", response.body().getData());

                            mHomeWorkModel = response.body().getData();
                            notifyDataSetChanged();
                        } catch (Exception e) {

                        }

                    }
                }

                // The isShowing check and the try keep a dismiss from failing when the dialog is
                // already gone.
                if (dialog != null && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(Call<HomeWorkModel> call, Throwable t) {
                // Falls back to whatever list a successful call last saved under "HomeWork".
                mHomeWorkModel = j_reader.getModel("HomeWork", new TypeToken<List<HomeWorkModel.HomeWork>>() {
                }.getType());
                notifyDataSetChanged();
                if (dialog != null && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {

                    }
                }
                // Called only after the fallback list is in place and the dialog has been
                // dismissed.
                mHomeWorkListner.onDisconnect();
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_for_exam2, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {

        // The formatters are built on every bind; Locale.ENGLISH keeps month names such as "Mar"
        // the same whatever the device language.
        SimpleDateFormat sdf_input = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat sdf_month = new SimpleDateFormat("MMM", Locale.ENGLISH);
        SimpleDateFormat sdf_date = new SimpleDateFormat("dd", Locale.ENGLISH);
        SimpleDateFormat sdf_year = new SimpleDateFormat("yyyy", Locale.ENGLISH);


        try {
            // homework_date must match yyyy-MM-dd; a date with month 03 and day 09 shows "09",
            // "Mar" and its four-digit year. On a ParseException the three date views keep their
            // previous text.
            Date t = sdf_input.parse(mHomeWorkModel.get(viewHolder.getAdapterPosition()).getHomework_date());
            if (t != null) {

                String month = sdf_month.format(t);
                String date = sdf_date.format(t);
                String year = sdf_year.format(t);
                viewHolder.txtDate.setText(date);
                viewHolder.txtYear.setText(year);
                viewHolder.txtMonth.setText(month);

            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Title and note are set even when the date could not be parsed.
        viewHolder.txtTitle.setText(mHomeWorkModel.get(viewHolder.getAdapterPosition()).getHomework_title());
        viewHolder.txtDescription.setText(mHomeWorkModel.get(viewHolder.getAdapterPosition()).getHomework_note());
    }

    @Override
    public int getItemCount() {
        return mHomeWorkModel == null ? 0 : mHomeWorkModel.size();
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply the row positions.
        return position;
    }

    /**
     * Caches the five views of a row_for_exam2 row so that binding does not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View convertView;
        TextView txtTitle, txtDescription, txtDate, txtMonth, txtYear;

        ViewHolder(View convertView) {
            super(convertView);
            this.convertView = convertView;

            txtDate = this.convertView.findViewById(R.id.date);
            txtMonth = this.convertView.findViewById(R.id.month);
            txtYear = this.convertView.findViewById(R.id.year);
            txtTitle = this.convertView.findViewById(R.id.textTitle);
            txtDescription = this.convertView.findViewById(R.id.textDescription);

        }
    }

    /**
     * Implemented by the host to react when the request fails and saved data is shown instead.
     */
    public interface HomeWorkListner{
        void onDisconnect();
    }
}
