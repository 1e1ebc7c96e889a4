/*
 * RecyclerView adapter for a school's shared items, each a title, description, teacher, date and
 * an optional attached file. On construction it asks the server for the list using the school id
 * stored under "student_data". A good response is cached through JSONReader under "MySchool" and
 * shown, and a failed request shows that cached list and tells the listener. Each row can open the
 * file in ViewBookActivity or download it. downloadFile fetches the body, and a DownloadTask has
 * saveToDisk write it to "temp_" plus the name in the eSchoolSystem folder of external storage,
 * publishing progress pairs that drive the row's progress views. The task then renames the file to
 * its final name, which onBindViewHolder checks for to pick the button label. The list, the
 * loading dialog and the pending call are shared between the request callbacks, Cancel and the
 * binding code.
 */
package com.daldara.eSchoolSystem.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.daldara.eSchoolSystem.Config.ConstValue;
import com.daldara.eSchoolSystem.Model.MySchoolModel;
import com.daldara.eSchoolSystem.Network.Api;
import com.daldara.eSchoolSystem.Network.RetrofitClient;
import com.daldara.eSchoolSystem.R;
import com.daldara.eSchoolSystem.activities.ViewBookActivity;
import com.daldara.eSchoolSystem.util.JSONReader;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MySchoolAdapter extends RecyclerView.Adapter<MySchoolAdapter.ViewHolder> {
    /**
     * Used to inflate rows, show dialogs and toasts, start activities and post work to the UI
     * thread.
     */
    private Activity context;
    /**
     * May be null until a response or the cache fills it; getItemCount treats null as empty, and
     * each load replaces the whole list.
     */
    private List<MySchoolModel.MySchool> mySchoolModel;
    private JSONReader j_reader;
    private MySchoolListner mMySchoolListner;
    private String TAG = "MySchoolAdapter";
    /**
     * Holds only the most recently started download; each call to downloadFile overwrites it.
     */
    private DownloadTask downloadTask;
    /**
     * Kept so that Cancel can stop the list request that is still in flight.
     */
    private Call<MySchoolModel> call;
    /**
     * Shown by getData and dismissed by whichever of Cancel, onResponse or onFailure comes first;
     * each of them checks isShowing first.
     */
    ProgressDialog dialog;
    /**
     * Acts only once the call has been enqueued; it dismisses the dialog before cancelling so the
     * spinner does not stay on screen.
     */
    public void Cancel() {
        if (call != null) {
            if (call.isExecuted()) {
                if(dialog!=null && dialog.isShowing()){
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                    }
                }
                call.cancel();
            }
        }
    }
    public void getData(){
        // The dialog goes up before the request, and both callbacks take it down on every path,
        // including an unsuccessful HTTP status.
        dialog = ProgressDialog.show(context, "", "Loading. Please wait...", true);
        call = RetrofitClient.getAPIService_Gson().get_myschool(j_reader.getJSONkeyString("student_data","school_id"));
        call.enqueue(new Callback<MySchoolModel>() {
            @Override
            public void onResponse(Call<MySchoolModel> call, Response<MySchoolModel> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // When the server flags the answer as not a response, the list keeps its
                    // current contents and only the dialog is closed.
                    if(response.body().isResponce()) {
                        try {
                            Log.d("Body", response.body().toString());
                            // The cache is written before the list is swapped, so a later offline
                            // start can show this same data through onFailure.
                            j_reader.setModel("MySchool", response.body().getData());
                            mySchoolModel=response.body().getData();
                            MySchoolAdapter.this.notifyDataSetChanged();
                        }catch (Exception e)
                        {

                        }
                    }
                }
                if(dialog!=null && dialog.isShowing()){
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            }
            @Override
            public void onFailure(Call<MySchoolModel> call, Throwable t) {
                // Fall back to the cached list when offline
                mySchoolModel=j_reader.getModel("MySchool",new TypeToken<List<MySchoolModel.MySchool>>(){}.getType());
                MySchoolAdapter.this.notifyDataSetChanged();
                if(dialog!=null && dialog.isShowing()){
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                    }
                }
                // The listener is called on every failure, after the cached list is already shown,
                // so it must not be null.
                mMySchoolListner.onDisconnect();
            }
        });
    }
    /**
     * getData runs from the constructor, so the request starts at once; the list passed in is
     * shown until a response or the cache replaces it.
     */
    public MySchoolAdapter(Activity context, List<MySchoolModel.MySchool> model, MySchoolListner mySchoolListner){
        this.context=context;
        this.mMySchoolListner=mySchoolListner;
        j_reader= new JSONReader(context);
        mySchoolModel=model;
        getData();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.row_myschool, parent, false);
        return new ViewHolder(convertView);

    }
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        // Each value is read through getAdapterPosition rather than the position argument.
        final String title=mySchoolModel.get(viewHolder.getAdapterPosition()).getMyschool_title();
        viewHolder.txt_subject.setText(title);
        viewHolder.txt_desc.setText(mySchoolModel.get(viewHolder.getAdapterPosition()).getMyschool_description());
        viewHolder.txt_teacher.setText(mySchoolModel.get(viewHolder.getAdapterPosition()).getTeacher_name());
        viewHolder.txt_date.setText(mySchoolModel.get(viewHolder.getAdapterPosition()).getMyschool_date());
        String myschool_file = mySchoolModel.get(viewHolder.getAdapterPosition()).getMyschool_file();
        // url and fileName stay empty when the item has no file; the else branch at the end then
        // hides every file button.
        String url = "";
        String fileName = "";
        if (myschool_file != null && !myschool_file.isEmpty()) {
            // A bare name is appended to PDF_MYSCHOOL_URL, so "notes.pdf" becomes that base plus
            // "notes.pdf". A full http link hides download and menu first, but the extension check
            // below can show them again.
            if (!myschool_file.startsWith("http")) {
                url = ConstValue.PDF_MYSCHOOL_URL + myschool_file;
            } else {
                url = myschool_file;
                viewHolder.bt_download.setVisibility(View.GONE);
                viewHolder.bt_menu.setVisibility(View.GONE);
            }
            // fileName is everything after the last slash, so ".../files/notes.pdf" gives
            // "notes.pdf".
            fileName = url.substring(url.lastIndexOf("/") + 1);
            // A dot at index 0 or no dot at all skips the extension check, leaving the buttons'
            // visibility as it was.
            if (fileName.lastIndexOf('.') > 0) {
                // format keeps the dot, for example ".pdf". The comparison is case-sensitive, so
                // ".PDF" falls to the last branch and hides both buttons.
                String format = fileName.substring(fileName.lastIndexOf("."));
                if (format.contentEquals(".pdf")) {
                    viewHolder.bt_download.setVisibility(View.VISIBLE);
                    viewHolder.bt_menu.setVisibility(View.VISIBLE);
                } else if (format.contentEquals(".pptx")) {
                    viewHolder.bt_download.setVisibility(View.VISIBLE);
                    viewHolder.bt_menu.setVisibility(View.VISIBLE);
                } else if (format.contentEquals(".docx") || format.contentEquals(".doc")) {
                    viewHolder.bt_download.setVisibility(View.VISIBLE);
                    viewHolder.bt_menu.setVisibility(View.VISIBLE);
                } else if (format.contentEquals(".xlsx") || format.contentEquals(".xls")) {
                    viewHolder.bt_download.setVisibility(View.VISIBLE);
                    viewHolder.bt_menu.setVisibility(View.VISIBLE);
                } else if (format.contentEquals(".ppt")) {
                    viewHolder.bt_download.setVisibility(View.VISIBLE);
                    viewHolder.bt_menu.setVisibility(View.VISIBLE);
                } else if (format.contentEquals(".png") || format.contentEquals(".jpg") || format.contentEquals(".gif") || format.contentEquals(".jpeg")) {
                    viewHolder.bt_download.setVisibility(View.VISIBLE);
                    viewHolder.bt_menu.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.bt_download.setVisibility(View.GONE);
                    viewHolder.bt_menu.setVisibility(View.GONE);
                }
            }
        }
        if (myschool_file != null && !myschool_file.isEmpty()) {
            viewHolder.bt_view.setVisibility(View.VISIBLE);
            // Copies into finals so the click listeners below can capture them.
            final String filename = fileName;
            final String url_link = url;
            viewHolder.bt_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ViewBookActivity.class);
                    // The viewer receives the base path, the bare file name, the full link and the
                    // title.
                    intent.putExtra("path", ConstValue.PDF_MYSCHOOL_URL);
                    intent.putExtra("file", filename);
                    intent.putExtra("link", url_link);
                    intent.putExtra("title", title);
                    context.startActivity(intent);
                }
            });
            // The label is picked from whether the final, renamed file is already in the
            // eSchoolSystem folder.
            File file = new File(Environment.getExternalStorageDirectory() + "/" + "eSchoolSystem", fileName);
            if (file.exists()) {
                viewHolder.bt_download.setText(context.getResources().getString(R.string.open_with));
            } else {
                viewHolder.bt_download.setText(context.getResources().getString(R.string.download));
            }
            viewHolder.bt_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked again at click time, since the download may have finished after this
                    // row was bound.
                    File file = new File(Environment.getExternalStorageDirectory() + "/" + "eSchoolSystem", filename);
                    if (file.exists()) {
                        // The extension is taken from the local path so showFile can look up the
                        // MIME type.
                        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
                        showFile(file, extension);
                    } else {
                        downloadFile(viewHolder, url_link, filename);
                    }
                }
            });
            viewHolder.bt_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupMenu popupMenu = new PopupMenu(context, v);
                    popupMenu.getMenuInflater().inflate(R.menu.book_menu, popupMenu.getMenu());
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // The button stays disabled until the download ends, either way.
                            // deleteOnExit only marks the old file for deletion when the VM exits.
                            // The new copy is written under a "temp_" name and renamed in
                            // onPostExecute.
                            if (item.getItemId() == R.id.re_download) {
                                viewHolder.bt_download.setText(context.getResources().getString(R.string.download));
                                viewHolder.bt_download.setEnabled(false);
                                new File(Environment.getExternalStorageDirectory() + "/" + "eSchoolSystem", mySchoolModel.get(viewHolder.getAdapterPosition()).getMyschool_file()).deleteOnExit();
                                downloadFile(viewHolder, url_link, filename);
                                return true;
                            }
                            // Any other menu item is left unhandled.
                            return false;
                        }
                    });
                    popupMenu.show();
                }
            });
        } else {
            viewHolder.bt_view.setVisibility(View.GONE);
            viewHolder.bt_download.setVisibility(View.GONE);
            viewHolder.bt_menu.setVisibility(View.GONE);
        }
    }
    private void showFile(File file, String extension) {
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        Intent showIntent = new Intent(Intent.ACTION_VIEW);
        String type = mime.getMimeTypeFromExtension(extension);
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            showIntent.setDataAndType(Uri.fromFile(file), type);
        }else{
            showIntent.setDataAndType(FileProvider.getUriForFile(context, "com.daldara.eSchoolSystem.provider", file), type);
        }
        showIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(showIntent);
        } catch (ActivityNotFoundException e) {
            // Shown when no installed app handles the type.
            Toast.makeText(context, "No Application found to open this type of file.", Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public int getItemCount() {
        if(mySchoolModel==null){
            return 0;
        }else {
            return mySchoolModel.size();
        }
    }
    @Override
    public long getItemId(int i) {
        // The id is just the position.
        return i;
    }
    /**
     * Looks up every row view once. The progress layout, progress bar, percent text and size text
     * are only written by the download code.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        View convertView;
        TextView txt_teacher,txt_subject,txt_desc,txt_date;
        TextView txtSize, txtProgressPercent;
        Button bt_view,bt_download;
        ImageButton bt_menu;
        LinearLayout ProgressPercentLayout;
        ProgressBar progressBar;
        ViewHolder(View itemView) {
            super(itemView);
            this.convertView=itemView;
            txt_teacher = this.convertView.findViewById(R.id.txt_teacher);
            txt_subject = this.convertView.findViewById(R.id.txt_subject);
            txt_desc = this.convertView.findViewById(R.id.txt_desc);
            bt_view = this.convertView.findViewById(R.id.bt_view);
            bt_download=this.convertView.findViewById(R.id.bt_download);txt_date = this.convertView.findViewById(R.id.txt_date);
            ProgressPercentLayout =this.convertView.findViewById(R.id.ProgressPercentLayout);
            progressBar = this.convertView.findViewById(R.id.progressBar);
            txtProgressPercent = this.convertView.findViewById(R.id.txtProgressPercent);
            txtSize=this.convertView.findViewById(R.id.txtSize);
            bt_menu=this.convertView.findViewById(R.id.bt_menu);
        }
    }
    /**
     * Called only from the failure path of getData.
     */
    public interface MySchoolListner{
        void onDisconnect();
    }
    /**
     * A fresh service is built on BASE_URL for each download, and the full link is passed as the
     * URL to fetch. On an HTTP error or a network failure the download button is enabled again,
     * since no task will run to do it.
     */
    private void downloadFile(final ViewHolder viewHolder, String url, final String name) {
        Api downloadService = RetrofitClient.CreateService(Api.class, ConstValue.BASE_URL);
        downloadService.downloadFileByUrl(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Log.d(TAG, "Got the body for the file");
                    Toast.makeText(context, "Downloading...", Toast.LENGTH_SHORT).show();
                    downloadTask = new DownloadTask(viewHolder, name);
                    // Body and name travel as Object varargs; doInBackground casts objs[0] back to
                    // ResponseBody.
                    downloadTask.execute(response.body(), name);
                } else {
                    Log.d(TAG, "Connection failed " + response.errorBody());
                    viewHolder.bt_download.setEnabled(true);
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                Log.e(TAG, String.valueOf(t.getMessage()));
                viewHolder.bt_download.setEnabled(true);
            }
        });
    }
    /**
     * Progress is a Pair of bytes written so far and total length. Two special pairs also pass
     * through it: (100, 100) for completion and (-1, -1) for failure. The String result is always
     * null.
     */
    private class DownloadTask extends AsyncTask<Object, Pair<Integer, Long>, String> {
        private String name;
        private ViewHolder viewHolder;
        private int currentProgress =0;
        DownloadTask(ViewHolder viewHolder, String name) {
            this.viewHolder = viewHolder;
            this.name = name;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(Object... objs) {
            // Runs off the UI thread and writes under the "temp_" name, so a partly written file
            // never carries the final name that bind checks for.
            saveToDisk(viewHolder, (ResponseBody) objs[0], "temp_" + objs[1], this);
            return null;
        }
        @SafeVarargs
        @Override
        protected final void onProgressUpdate(Pair<Integer, Long>... progress) {
            Log.d("API123", progress[0].second + " ");
            if (progress[0].first == 100)
                Toast.makeText(context, "File downloaded successfully", Toast.LENGTH_SHORT).show();
            // On completion the progress row is hidden and the button turns into "open with" and
            // is enabled again, but only if all the progress views were found in the layout.
            if (progress[0].first == 100 && viewHolder != null) {
                if (viewHolder.ProgressPercentLayout != null && viewHolder.progressBar != null && viewHolder.txtProgressPercent != null) {
                    viewHolder.ProgressPercentLayout.setVisibility(View.GONE);
                    viewHolder.bt_download.setText(context.getResources().getString(R.string.open_with));
                    viewHolder.bt_download.setEnabled(true);
                }
            }
            // Percent is first / second * 100, so 2048 of 8192 bytes gives 25. The failure pair
            // and an unknown length (-1) are skipped because second is not above 0, and the
            // completion pair so that the progress row stays hidden.
            if (progress[0].first != 100 && progress[0].second > 0) {
                currentProgress = (int) ((double) progress[0].first / (double) progress[0].second * 100);
                if (viewHolder != null && viewHolder.ProgressPercentLayout != null && viewHolder.progressBar != null && viewHolder.txtProgressPercent != null) {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            viewHolder.ProgressPercentLayout.setVisibility(View.VISIBLE);
                            viewHolder.progressBar.setProgress(currentProgress);
                            viewHolder.txtProgressPercent.setText(MessageFormat.format("{0}%",currentProgress));
                        }
                    });
                }
            }
            // The failure pair (-1, -1) only shows a toast; onPostExecute gives the button back.
            if (progress[0].first == -1) {
                Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
            }
        }
        /**
         * Lets saveToDisk, which runs in doInBackground, reach the protected publishProgress.
         */
        void doProgress(Pair<Integer, Long> progressDetails) {
            publishProgress(progressDetails);
        }
        @Override
        protected void onPostExecute(String result) {
            // The temp file is renamed only when it exists. After a failed write it has already
            // been deleted, so nothing is renamed. The button is given back either way.
            File sourceFile = new File(Environment.getExternalStorageDirectory() + "/" + "eSchoolSystem", "temp_" + name);
            if (sourceFile.exists()) {
                // After the rename, the final name is what onBindViewHolder and the download click
                // look for.
                sourceFile.renameTo(new File(Environment.getExternalStorageDirectory() + "/" + "eSchoolSystem", this.name));
            }
            viewHolder.bt_download.setEnabled(true);
        }
    }

    /**
     * Runs on the DownloadTask's background thread. It creates the eSchoolSystem folder if it is
     * missing and copies the body in 4096-byte chunks, publishing one pair per chunk through the
     * given task.
     */
    private void saveToDisk(final ViewHolder viewHolder, ResponseBody body, String filename, DownloadTask downloadTask) {
        try {
            File destinationFile = new File(Environment.getExternalStorageDirectory(), "eSchoolSystem");
            destinationFile.mkdir();
            destinationFile = new File(destinationFile, filename);
            InputStream is = null;
            OutputStream os = null;
            try {
                is = body.byteStream();
                os = new FileOutputStream(destinationFile);
                byte data[] = new byte[4096];
                // contentLength is -1 when the server gives no length; getFileSize then shows "0"
                // and onProgressUpdate skips the percentage.
                long fileSize = body.contentLength();
                if (context != null) {
                    if (viewHolder != null) {
                        // The size label has to be posted to the UI thread because this method
                        // runs in the background.
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                viewHolder.txtSize.setText(getFileSize(fileSize));
                            }
                        });
                    }
                }
                Log.d(TAG, "File Size=" + fileSize);
                int count;
                int total = 0;
                while ((count = is.read(data)) != -1) {
                    os.write(data, 0, count);
                    total += count;
                    Pair<Integer, Long> pairs = new Pair<>(total, fileSize);
                    // Progress goes through the task writing this file, not the adapter's field.
                    downloadTask.doProgress(pairs);
                    Log.d(TAG, "Progress: " + total + "/" + fileSize + " >>>> " + (float) total / fileSize);
                }
                os.flush();
                // Sent once the loop has read to end of stream, so onProgressUpdate marks the
                // download as complete.
                Pair<Integer, Long> pairs = new Pair<>(100, (long) 100);
                downloadTask.doProgress(pairs);
            } catch (IOException e) {
                e.printStackTrace();
                // The failure pair is published and the partial file removed, so onPostExecute
                // finds nothing to rename.
                Pair<Integer, Long> pairs = new Pair<>(-1, (long) -1);
                downloadTask.doProgress(pairs);
                Log.d(TAG, "Failed to save the file!");
                if (destinationFile.exists()) {
                    if (destinationFile.delete())
                        System.out.println("file Deleted");
                    else
                        System.out.println("file not Deleted");
                }
            } finally {
                // A failure while closing is caught by the outer catch and only logged.
                if (is != null) is.close();
                if (os != null) os.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "Failed to save the file!");
        }
    }

    /**
     * digitGroups is the whole part of log base 1024 of the size. For example 1536 gives 1.06, so
     * group 1, and 1536 / 1024 = 1.5 prints "1.5 KB". Locale.ENGLISH fixes '.' as the decimal
     * mark, and any size of 0 or less returns "0".
     */
    private static String getFileSize(long size) {
        if (size <= 0)
            return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#", new DecimalFormatSymbols(Locale.ENGLISH)).format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }
}
