/*
 * Shows the teachers of the student's school, fetched with the school id from the stored
 * "student_data" JSON as soon as the adapter is built. A usable reply replaces the list, is cached
 * under "Teacher", and refreshes the view. A failed call reloads that cache, refreshes the view
 * and then calls onDisconnect on the listener. Each row shows the name, details rendered from
 * HTML, phone, email and education in brackets. When an image name is set, it also shows a photo
 * loaded with Picasso.
 */
package com.daldara.eSchoolSystem.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldara.eSchoolSystem.Config.ConstValue;
import com.daldara.eSchoolSystem.Model.TeacherModel;
import com.daldara.eSchoolSystem.Network.RetrofitClient;
import com.daldara.eSchoolSystem.R;
import com.daldara.eSchoolSystem.util.CircleTransform;
import com.daldara.eSchoolSystem.util.JSONReader;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.text.MessageFormat;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherAdapter extends RecyclerView.Adapter<TeacherAdapter.ViewHolder> {
    private List<TeacherModel.Teacher> teacherModel;
    private Activity context;
    private JSONReader j_reader;
    private ProgressDialog dialog;
    private TeacherListner mTeacherListner;

    /**
     * Told only about failed requests, after the cached teachers have been loaded and the dialog
     * closed.
     */
    public interface TeacherListner {
        void onDisconnect();
    }

    /**
     * Starts the request at once and shows a progress dialog on context, so the adapter must be
     * built from an Activity that can show one.
     */
    public TeacherAdapter(Activity context, List<TeacherModel.Teacher> teacherModel, TeacherListner listner) {
        this.context = context;
        this.j_reader = new JSONReader(context);
        this.teacherModel = teacherModel;
        this.mTeacherListner = listner;
        getData();
    }

    public void getData() {
        dialog = ProgressDialog.show(context, "", "Loading. Please wait...", true);
        RetrofitClient.getAPIService_Gson().school_teacher(j_reader.getJSONkeyString("student_data", "school_id")).enqueue(new Callback<TeacherModel>() {
            @Override
            public void onResponse(Call<TeacherModel> call, Response<TeacherModel> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().isResponce()) {
                        try {
                            Log.d("Body", response.body().toString());
                            // Cached before use so that a later failed call can fall back to this
                            // list.
                            j_reader.setModel("Teacher", response.body().getData());
                            teacherModel = response.body().getData();
                            notifyDataSetChanged();
                        } catch (Exception ignored) {
                        }
                    }
                }
                // Reached for every response, so an unsuccessful reply or a false responce flag
                // still closes the dialog but keeps the old list.
                if (dialog != null && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception ignored) {
                    }
                }
            }

            @Override
            public void onFailure(Call<TeacherModel> call, Throwable t) {
                // Loads what onResponse last stored under the same key.
                teacherModel = j_reader.getModel("Teacher", new TypeToken<List<TeacherModel.Teacher>>() {
                }.getType());
                notifyDataSetChanged();
                if (dialog != null && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception ignored) {
                    }
                }
                mTeacherListner.onDisconnect();
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.row_for_teacher, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.txtname.setText(teacherModel.get(holder.getAdapterPosition()).getTeacher_name());
        // The detail text is parsed as HTML, so any tags in it are rendered rather than shown as
        // text.
        holder.txtabout.setText(Html.fromHtml(teacherModel.get(holder.getAdapterPosition()).getTeacher_detail()));
        holder.txtphone.setText(teacherModel.get(holder.getAdapterPosition()).getTeacher_phone());
        holder.txtemail.setText(teacherModel.get(holder.getAdapterPosition()).getTeacher_email());
        // Wraps the education in brackets: "B.Ed" becomes "(B.Ed)".
        holder.txteducation.setText(MessageFormat.format("({0})", teacherModel.get(holder.getAdapterPosition()).getTeacher_education()));

        // An empty image name hides the photo view instead of loading a URL that ends at the
        // folder.
        if (teacherModel.get(holder.getAdapterPosition()).getTeacher_image().equalsIgnoreCase("")) {
            holder.top_image.setVisibility(View.GONE);
        } else {
            // The photo URL is BASE_URL plus "/uploads/teacherphoto/" plus the image name. The
            // placeholder shows while it loads, fit scales the image to the view, and the result
            // then goes through CircleTransform.
            Picasso.get()
                    .load(ConstValue.BASE_URL + "/uploads/teacherphoto/" + teacherModel.get(holder.getAdapterPosition()).getTeacher_image())
                    .placeholder(R.drawable.ic_person_black_24dp)
                    .fit()
                    .transform(new CircleTransform())
                    .into(holder.top_image);
            // Made visible again because a recycled holder may have been hidden by an earlier row
            // that had no image.
            holder.top_image.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return teacherModel == null ? 0 : teacherModel.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Looks up each row's views once, so later binds need no findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        View convertView;
        TextView txtname, txtemail, txtabout, txtphone, txteducation;
        ImageView top_image;

        ViewHolder(View v) {
            super(v);
            convertView = v;
            txtname = convertView.findViewById(R.id.name);
            txteducation = convertView.findViewById(R.id.education);
            txtabout = convertView.findViewById(R.id.about);
            txtphone = convertView.findViewById(R.id.phone);
            txtemail = convertView.findViewById(R.id.email);
            top_image = convertView.findViewById(R.id.profile_image);
        }
    }
}
