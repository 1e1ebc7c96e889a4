/*
 * Shows the bus GPS entries for the student's school as a RecyclerView list. The constructor
 * displays a progress dialog and sends an asynchronous request with the stored session key and the
 * school id from "student_data". If the server returns a "data" array, it replaces the items and
 * the list is redrawn; otherwise a toast shows the server or parse error. Each row shows the
 * route, driver name, phone and car number, and its map button opens ViewBookActivity for the
 * entry's "busgps_file". The dialog is dismissed in both the response and failure callbacks.
 */
package com.daldara.eSchoolSystem.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldara.eSchoolSystem.Config.ConstValue;
import com.daldara.eSchoolSystem.Network.RetrofitClient;
import com.daldara.eSchoolSystem.R;
import com.daldara.eSchoolSystem.activities.ViewBookActivity;
import com.daldara.eSchoolSystem.util.CommonClass;
import com.daldara.eSchoolSystem.util.JSONReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BusGPSAdapter extends RecyclerView.Adapter<BusGPSAdapter.ViewHolder> {

    private Activity context;
    /**
     * Starts as the caller's array and is later replaced by the response data; a null array counts
     * as an empty list in getItemCount.
     */
    private JSONArray postItems;
    CommonClass common;
    JSONReader j_reader;
    ProgressDialog dialog;

    public BusGPSAdapter(Activity context, JSONArray postItems) {
        this.context = context;
        common = new CommonClass(context);
        j_reader = new JSONReader(context);
        this.postItems = postItems;
        // The dialog is indeterminate and opens before the request is enqueued, so it covers the
        // wait until one of the callbacks dismisses it.
        dialog = ProgressDialog.show(this.context, "", "Loading. Please wait...", true);
        // Load the bus GPS entries and replace the initial items when the server returns data
        Call<String> call = RetrofitClient.getAPIService_Scalars().get_busgps_by_student(common.getSession(ConstValue.COMMON_KEY), j_reader.getJSONkeyString("student_data", "school_id"));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String error = null;
                // A non-successful HTTP status or an empty body leaves error null, so no toast
                // appears and the list keeps its initial items.
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        JSONObject json = new JSONObject(response.body());
                        // Only an explicit false in "responce" counts as a server error, so a
                        // reply without that key goes on to the "data" check.
                        if (json.has("responce") && !json.getBoolean("responce")) {
                            error = json.getString("error");
                        } else {
                            if (json.has("data")) {
                                // The whole array is swapped out rather than appended to, and
                                // notifyDataSetChanged rebinds every visible row from the new
                                // array.
                                BusGPSAdapter.this.postItems = json.getJSONArray("data");
                                notifyDataSetChanged();
                            } else {
                                error = "Not Data found";
                            }
                        }
                    } catch (JSONException e) {
                        // Malformed JSON, or a "data" value that is not an array, ends up here and
                        // its parser message is shown as the toast.
                        error = e.getMessage();
                    }
                }
                if(error!=null)
                    Toast.makeText(context, error,Toast.LENGTH_LONG).show();
                if (dialog != null && dialog.isShowing())
                    try {
                        dialog.dismiss();
                    }catch (Exception e){}
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure only closes the dialog and shows no message to the user.
                if (dialog != null && dialog.isShowing())
                    try {
                        dialog.dismiss();
                    }catch (Exception e){}
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View convertView;
        TextView busgps_route;
        TextView busgps_drivername;
        TextView busgps_driverphone;
        TextView busgps_drivercarno;
        Button bt_map;

        ViewHolder(View v) {
            super(v);
            convertView = v;
            busgps_route = convertView.findViewById(R.id.busgps_route);
            busgps_drivername = convertView.findViewById(R.id.busgps_drivername);
            busgps_driverphone = convertView.findViewById(R.id.busgps_driverphone);
            busgps_drivercarno = convertView.findViewById(R.id.busgps_drivercarno);
            bt_map = convertView.findViewById(R.id.bt_map);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.row_for_bus_gps, viewGroup, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        try {
            // Reads the holder's current adapter position. If that is -1, getJSONObject throws and
            // the catch below leaves the row unbound.
            final JSONObject jObj = postItems.getJSONObject(viewHolder.getAdapterPosition());
            // org.json's getString throws for a missing key instead of returning null. A missing
            // field therefore stops binding at that point, and the later fields and the click
            // listener are not set.
            if (jObj.getString("busgps_route") != null)
                viewHolder.busgps_route.setText(jObj.getString("busgps_route"));
            if (jObj.getString("busgps_drivername") != null)
                viewHolder.busgps_drivername.setText(jObj.getString("busgps_drivername"));
            if (jObj.getString("busgps_driverphone") != null)
                viewHolder.busgps_driverphone.setText(jObj.getString("busgps_driverphone"));
            if (jObj.getString("busgps_drivercarno") != null)
                viewHolder.busgps_drivercarno.setText(jObj.getString("busgps_drivercarno"));
            viewHolder.bt_map.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Both "link" and "file" carry the same "busgps_file" value. If that key is
                    // missing, only "title" is set, but the activity still starts.
                    Intent i = new Intent(context, ViewBookActivity.class);
                    try {
                        i.putExtra("title", jObj.getString("busgps_route"));
                        i.putExtra("link", jObj.getString("busgps_file"));
                        i.putExtra("file", jObj.getString("busgps_file"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    context.startActivity(i);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return postItems == null ? 0 : postItems.length();
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it shifts whenever the array is replaced.
        return position;
    }
}
