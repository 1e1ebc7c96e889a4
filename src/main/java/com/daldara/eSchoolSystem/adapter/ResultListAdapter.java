/*
 * Shows one exam's marks per subject as a list with a totals footer, and fetches the rows from the
 * result_report service as soon as the adapter is built. A usable reply replaces the list, is
 * cached under "ResultList_" plus the exam id, and refreshes the view. A failed call reloads that
 * cache instead and then tells the host through onDisconnect. Each bind of the footer re-sums the
 * obtained and total marks from the current list, shows both sums and sends the percentage to the
 * host through SetAverageMark. When a list is present, the footer takes one extra position after
 * the subject rows.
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

import com.daldara.eSchoolSystem.Config.ConstValue;
import com.daldara.eSchoolSystem.Model.ResultListModel;
import com.daldara.eSchoolSystem.Network.RetrofitClient;
import com.daldara.eSchoolSystem.R;
import com.daldara.eSchoolSystem.util.CommonClass;
import com.daldara.eSchoolSystem.util.JSONReader;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResultListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes: getItemViewType returns one of these two, and onCreateViewHolder and
     * onBindViewHolder branch on them.
     */
    private final int ITEM = 0;
    private final int FOOTER = 2;
    private Activity context;
    private JSONReader j_reader;
    /**
     * Replaced as a whole by the network reply or the cached copy; when it is null, getItemCount
     * reports no rows at all.
     */
    private List<ResultListModel.ResultList> resultList;
    private final String exam_id;
    private CommonClass common;
    private final SetAverageMark mSetAverageMark;
    /**
     * Running totals, reset and recomputed by the getSum methods on every footer bind.
     */
    private float sum_total_marks = 0;
    private float sum_obtain_marks = 0;
    private ProgressDialog dialog;

    /**
     * Host callbacks: average gets the percentage text, such as "75.25%", and onDisconnect runs
     * after a failed request once the cached rows have been loaded.
     */
    public interface SetAverageMark {
        void average(String per);

        void onDisconnect();
    }


    /**
     * The request starts right here, so context must be an Activity that can show a progress
     * dialog when the adapter is built; the passed list is shown until the reply or the cache
     * replaces it.
     */
    public ResultListAdapter(Activity context, List<ResultListModel.ResultList> resultList, String exam_id, SetAverageMark setAverageMark) {
        this.context = context;
        this.j_reader = new JSONReader(context);
        this.resultList = resultList;
        this.exam_id = exam_id;
        this.common = new CommonClass(context);
        this.mSetAverageMark = setAverageMark;
        getData();
    }

    /**
     * Shows a blocking progress dialog and queues the request asynchronously; both callbacks close
     * the dialog.
     */
    public void getData() {
        dialog = ProgressDialog.show(context, "", "Loading. Please wait...", true);
        RetrofitClient.getAPIService_Gson().result_report(common.getSession(ConstValue.COMMON_KEY), exam_id).enqueue(new Callback<ResultListModel>() {
            @Override
            public void onResponse(Call<ResultListModel> call, Response<ResultListModel> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().isResponce()) {
                        try {
                            Log.d("Body", response.body().toString());
                            // The cache is written before the field is replaced, so a later failed
                            // request for the same exam can fall back to these rows.
                            j_reader.setModel("ResultList_" + exam_id, response.body().getData());
                            resultList = response.body().getData();
                            notifyDataSetChanged();
                        } catch (Exception ignored) {
                        }
                    }
                }
                // Runs whether or not the reply was usable, so an unsuccessful status or a false
                // responce flag keeps the old list but still closes the dialog; errors from
                // dismiss are swallowed.
                if (dialog != null && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception ignored) {
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultListModel> call, Throwable t) {
                // Falls back to the rows last cached for this exam id; the key must match the one
                // written in onResponse.
                resultList = j_reader.getModel("ResultList_" + exam_id, new TypeToken<List<ResultListModel.ResultList>>() {
                }.getType());
                notifyDataSetChanged();
                if (dialog != null && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception ignored) {
                    }
                }
                // Called last, after the list refresh and the dialog dismissal.
                mSetAverageMark.onDisconnect();

            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Rows and the footer use different layouts and holder classes, so the holder must match
        // the view type returned for that position.
        if (viewType == ITEM) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.row_of_result_list, parent, false);
            return new itemViewHolder(itemView);
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.row_of_result_footer, parent, false);
        return new footerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder.getItemViewType() == ITEM) {
            itemViewHolder mViewHolder = (itemViewHolder) holder;
            // Mark strings are shown as received, even non-numeric ones that the footer sums leave
            // out.
            mViewHolder.subject.setText(resultList.get(holder.getAdapterPosition()).getSubject());
            mViewHolder.obtain_mark.setText(resultList.get(holder.getAdapterPosition()).getMark_obtain());
            mViewHolder.total_mark.setText(resultList.get(holder.getAdapterPosition()).getTotal_mark());

        } else if (holder.getItemViewType() == FOOTER) {

            // Sums are rebuilt from the whole list on each footer bind rather than kept up to date
            // as rows change.
            float obtain_marks = getSum_obtain_marks();
            float total_marks = getSum_total_marks();

            footerViewHolder mViewHolder = (footerViewHolder) holder;
            mViewHolder.sum_obtain_mark.setText(String.valueOf(obtain_marks));
            mViewHolder.sum_total_marks.setText(String.valueOf(total_marks));

            DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
            // English symbols force a dot as the decimal separator whatever the device locale;
            // "#.##" keeps at most two decimals, so 200 of 300 gives "66.67" and 150 of 200 gives
            // "75".
            DecimalFormat df = new DecimalFormat("#.##", symbols);

            // Example: 150.5 obtained of 200 gives 75.25, reported as "75.25%". With no numeric
            // marks both sums are 0, 0/0 is NaN, and the callback below is skipped.
            float percentage = (obtain_marks * 100) / total_marks;

            if (!Float.isNaN(percentage)) {
                final String average = df.format(percentage);
                mSetAverageMark.average(average + "%");
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits just past the last row: with 3 subjects, positions 0 to 2 are rows and
        // position 3 is the footer.
        if (position == resultList.size()) {
            return FOOTER;
        } else {
            return ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer; a null list shows nothing, not even the footer.
        return resultList == null ? 0 : resultList.size() + 1;
    }

    /**
     * Accepts an optional minus sign, then digits, then an optional dot followed by digits, so
     * "45" and "-3.5" pass while "AB", "4." and ".5" do not; only strings that pass are parsed and
     * summed.
     */
    private static boolean isNumericFloat(String text) {
        String match = "-?\\d+(\\.\\d+)?";
        return text.matches(match);
    }

    private float getSum_total_marks() {
        // Reset first so that repeated footer binds do not add onto the previous total.
        sum_total_marks = 0;
        try {
            if (resultList != null) {
                for (int i = 0; i < resultList.size(); i++) {

                    final String marks = resultList.get(i).getTotal_mark();

                    // Blank or non-numeric marks are skipped: totals "100", "AB" and "50" sum to
                    // 150.
                    if (marks != null && !marks.isEmpty() && isNumericFloat(marks)) {
                        sum_total_marks = sum_total_marks + Float.parseFloat(marks);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sum_total_marks;
    }

    private float getSum_obtain_marks() {
        // Reset for the same reason as the total sum; obtained marks "80", "" and "70.5" give
        // 150.5.
        sum_obtain_marks = 0;
        try {
            if (resultList != null) {
                for (int i = 0; i < resultList.size(); i++) {

                    final String marks = resultList.get(i).getMark_obtain();

                    if (marks != null && !marks.isEmpty() && isNumericFloat(marks)) {
                        sum_obtain_marks = sum_obtain_marks + Float.parseFloat(marks);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sum_obtain_marks;
    }

    /**
     * Holds the three text views of one subject row.
     */
    static class itemViewHolder extends RecyclerView.ViewHolder {

        View convertView;
        TextView subject, obtain_mark, total_mark;

        itemViewHolder(View v) {
            super(v);
            convertView = v;
            subject = convertView.findViewById(R.id.subject);
            obtain_mark = convertView.findViewById(R.id.obtain_marks);
            total_mark = convertView.findViewById(R.id.total_marks);
        }
    }

    /**
     * Holds the two sum text views of the footer row.
     */
    static class footerViewHolder extends RecyclerView.ViewHolder {

        View convertView;
        TextView sum_total_marks, sum_obtain_mark;

        footerViewHolder(View v) {
            super(v);
            convertView = v;
            sum_total_marks = convertView.findViewById(R.id.sum_total_marks);
            sum_obtain_mark = convertView.findViewById(R.id.sum_obtain_marks);

        }
    }
}
