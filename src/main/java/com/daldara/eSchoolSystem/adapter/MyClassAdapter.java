/*
 * Lists a student's classes in a RecyclerView and lets each row view, download or re-download an
 * attached file. The constructor starts a Retrofit fetch keyed by values read through JSONReader.
 * A success replaces the list and caches it under "MyClass". A failure falls back to that cache
 * and tells the MyClassListner. Row buttons open the file in ViewBookActivity, open a saved copy
 * with an outside app, or start a download. A download hands the response body to a DownloadTask,
 * which streams it to a temp_ file in the external eSchoolSystem folder, publishes progress pairs
 * to the row and renames the file when done.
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

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.daldara.eSchoolSystem.Config.ConstValue;
import com.daldara.eSchoolSystem.Model.MyClassModel;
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

public class MyClassAdapter extends RecyclerView.Adapter<MyClassAdapter.ViewHolder> {
    private String TAG = "MyClassAdapter";
    /**
     * Rows shown. getData's callbacks replace this list wholesale, and it may be null, which
     * getItemCount treats as empty.
     */
    private List<MyClassModel.MyClass> myClassModel;
    private Activity context;
    /**
     * Kept so Cancel can stop the class-list request started by getData.
     */
    private Call<MyClassModel> call;
    private MyClassListner mMyClassListner;
    /**
     * Blocking progress dialog shown while the class list loads; either callback or Cancel
     * dismisses it.
     */
    ProgressDialog dialog;
    private JSONReader j_reader;
    /**
     * Latest download task; starting another download replaces the reference without touching
     * earlier tasks.
     */
    private DownloadTask downloadTask;

    /**
     * Loading starts at once, so the list passed in is shown only until the network or cache
     * result replaces it.
     */
    public MyClassAdapter(Activity context, List<MyClassModel.MyClass> myClassModel, MyClassListner mMyClassListner) {
        this.context = context;
        this.mMyClassListner = mMyClassListner;
        this.j_reader = new JSONReader(context);
        this.myClassModel = myClassModel;
        getData();
    }

    /**
     * Acts only once the call has been enqueued. Errors raised while dismissing the dialog are
     * swallowed so the cancel still runs.
     */
    public void Cancel() {
        if (call != null && call.isExecuted()) {
            if (dialog != null && dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
            }
            call.cancel();
        }
    }

    public void getData() {

        // Indeterminate dialog. It must be created before the request is enqueued so both
        // callbacks find it to dismiss.
        dialog = ProgressDialog.show(context, "",
                "Loading. Please wait...", true);

        // The request is keyed by the standard and school id stored in the cached student_data
        // JSON.
        call = RetrofitClient.getAPIService_Gson().get_myclass_by_standard(j_reader.getJSONkeyString("student_data", "student_standard"), j_reader.getJSONkeyString("student_data", "school_id"));
        call.enqueue(new Callback<MyClassModel>() {
            @Override
            public void onResponse(Call<MyClassModel> call, Response<MyClassModel> response) {
                // A non-2xx reply, a missing body or a false isResponce flag leaves the current
                // list untouched; only the dialog is closed.
                if (response.isSuccessful()) {

                    if (response.body() != null) {
                        if (response.body().isResponce()) {

                            try {
                                Log.d("Body", response.body().toString());
                                // Caching before replacing means a later failure can still show
                                // this list offline.
                                j_reader.setModel("MyClass", response.body().getData());
                                myClassModel = response.body().getData();
                                notifyDataSetChanged();

                            } catch (Exception e) {

                            }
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
            public void onFailure(Call<MyClassModel> call, Throwable t) {
                // On a transport failure the adapter shows whatever was last cached. If getModel
                // yields null, getItemCount reports zero rows.
                myClassModel = j_reader.getModel("MyClass", new TypeToken<List<MyClassModel.MyClass>>() {
                }.getType());
                notifyDataSetChanged();
                if (dialog != null && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                    }
                }
                // The listener is told after the fallback list is in place, so it can report being
                // offline over cached rows.
                mMyClassListner.onDisconnect();
            }
        });
    }
    @NonNull
    @Override
    public MyClassAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.row_myclass, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyClassAdapter.ViewHolder viewHolder, int position) {
        // The title is captured as final so the view button's click listener can pass it on.
        final String title = myClassModel.get(viewHolder.getAdapterPosition()).getMyclass_title();
        viewHolder.txt_subject.setText(title);
        viewHolder.txt_teacher.setText(myClassModel.get(viewHolder.getAdapterPosition()).getTeacher_name());
        viewHolder.txt_desc.setText(myClassModel.get(viewHolder.getAdapterPosition()).getMyclass_description());
        viewHolder.txt_date.setText(myClassModel.get(viewHolder.getAdapterPosition()).getMyclass_date());
        String file = myClassModel.get(viewHolder.getAdapterPosition()).getMyclass_file();
        // link and filename stay empty when the row has no file; in that case all three buttons
        // are hidden below.
        String link = "";
        String filename = "";
        if (file != null && !file.isEmpty()) {
            // A bare file name is resolved against PDF_MYCLASS_URL. A full http or https address
            // is used as is, with its download and menu buttons hidden, though the extension check
            // below can show them again.
            if (!file.startsWith("http"))
                link = ConstValue.PDF_MYCLASS_URL + file;
            else {
                viewHolder.bt_download.setVisibility(View.GONE);
                viewHolder.bt_menu.setVisibility(View.GONE);
                link = file;
            }
            // The text after the last slash becomes the local file name, e.g. docs/notes.pdf gives
            // notes.pdf.
            filename = link.substring(link.lastIndexOf("/") + 1);
            String ext = "";
            // Requiring the dot past index 0 means a name such as .pdf alone counts as having no
            // extension, and then this block sets no visibility.
            if (filename.lastIndexOf('.') > 0) {
                ext = filename.substring(filename.lastIndexOf("."));
                // Only the listed document and image extensions get download and menu buttons. The
                // match is exact and case-sensitive, so .PDF takes the else branch.
                if (ext.contentEquals(".pdf") || ext.contentEquals(".pptx") || ext.contentEquals(".docx") || ext.contentEquals(".doc") || ext.contentEquals(".xlsx") || ext.contentEquals(".xls") || ext.contentEquals(".ppt") || ext.contentEquals(".png")
                        || ext.contentEquals(".jpg") || ext.contentEquals(".gif") || ext.contentEquals(".jpeg")) {
                    viewHolder.bt_download.setVisibility(View.VISIBLE);
                    viewHolder.bt_menu.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.bt_download.setVisibility(View.GONE);
                    viewHolder.bt_menu.setVisibility(View.GONE);
                }
            }
        }
        if (file != null && !file.isEmpty()) {
            viewHolder.bt_view.setVisibility(View.VISIBLE);
            final String finalLink = link;
            final String finalname = filename;
            viewHolder.bt_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The base URL is passed even for full http links, where it is not part of
                    // finalLink.
                    Intent intent = new Intent(context, ViewBookActivity.class);
                    intent.putExtra("path", ConstValue.PDF_MYCLASS_URL);
                    intent.putExtra("file", finalname);
                    intent.putExtra("link", finalLink);
                    intent.putExtra("title", title);
                    context.startActivity(intent);

                }
            });
            // The label depends on whether a copy with this name already exists in the
            // eSchoolSystem folder, checked on each bind.
            if (new File(Environment.getExternalStorageDirectory() + "/eSchoolSystem", filename).exists()) {
                viewHolder.bt_download.setText(context.getResources().getString(R.string.open_with));
            } else {
                viewHolder.bt_download.setText(context.getResources().getString(R.string.download));
            }
            viewHolder.bt_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The existence check is repeated at click time, since a download may have
                    // finished after the row was bound.
                    File f = new File(Environment.getExternalStorageDirectory() + "/eSchoolSystem", finalname);
                    if (f.exists()) {
                        // getFileExtensionFromUrl yields the extension without its dot, e.g. pdf,
                        // which showFile maps to a MIME type.
                        String extension = MimeTypeMap.getFileExtensionFromUrl(f.getAbsolutePath());
                        showFile(f, extension);
                    } else
                        downloadFile(viewHolder, finalLink, finalname);

                }
            });
            viewHolder.bt_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PopupMenu popup = new PopupMenu(context, view);
                    popup.getMenuInflater().inflate(R.menu.book_menu, popup.getMenu());
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            if (item.getItemId() == R.id.re_download) {
                                // The download button stays disabled until the download ends,
                                // whether it succeeds or fails.
                                viewHolder.bt_download.setText(context.getResources().getString(R.string.download));
                                viewHolder.bt_download.setEnabled(false);
                                // deleteOnExit does not remove the file now; it only schedules
                                // removal when the process exits.
                                File f = new File(Environment.getExternalStorageDirectory() + "/eSchoolSystem", myClassModel.get(viewHolder.getAdapterPosition()).getMyclass_file());
                                f.deleteOnExit();
                                // The fresh copy is written as temp_ plus the name and renamed to
                                // the name in onPostExecute.
                                downloadFile(viewHolder, finalLink, finalname);
                                return true;
                            }
                            // Other menu items are left unconsumed.
                            return false;
                        }
                    });
                    popup.show();
                }
            });
        } else {
            // Rows without a file hide every action, which also resets views recycled from rows
            // that had one.
            viewHolder.bt_view.setVisibility(View.GONE);
            viewHolder.bt_download.setVisibility(View.GONE);
            viewHolder.bt_menu.setVisibility(View.GONE);
        }
    }


    /**
     * Opens a saved file in an outside app, picking the MIME type from the extension; an unknown
     * extension gives a null type.
     */
    private void showFile(File file, String ext) {
        MimeTypeMap type = MimeTypeMap.getSingleton();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String mimeType = type.getMimeTypeFromExtension(ext);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setDataAndType(FileProvider.getUriForFile(context, "com.daldara.eSchoolSystem.provider", file), mimeType);
        } else {
            intent.setDataAndType(Uri.fromFile(file), mimeType);
        }

        // The read grant lets the receiving app open the content URI without storage permission of
        // its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No Application found to open this type of file.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public int getItemCount() {
        // A null list, e.g. from an empty cache after a failure, counts as zero rows.
        return myClassModel == null ? 0 : myClassModel.size();
    }


    /**
     * Holds the row views, looked up once per inflated row_myclass layout. DownloadTask and
     * saveToDisk fill the size and progress views.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_subject;
        TextView txt_teacher;
        TextView txt_desc;
        TextView txt_date;
        Button bt_view;
        Button bt_download;
        View convertView;
        TextView txtSize, txtProgressPercent;
        ProgressBar progressBar;
        LinearLayout ProgressPercentLayout;
        ImageButton bt_menu;

        ViewHolder(View convertView) {
            super(convertView);
            this.convertView = convertView;
            txt_subject = convertView.findViewById(R.id.txt_subject);
            txt_teacher = this.convertView.findViewById(R.id.txt_teacher);
            txt_desc = this.convertView.findViewById(R.id.txt_desc);
            bt_view = this.convertView.findViewById(R.id.bt_view);
            bt_download = this.convertView.findViewById(R.id.bt_download);
            txtSize = this.convertView.findViewById(R.id.txtSize);
            txt_date = this.convertView.findViewById(R.id.txt_date);
            ProgressPercentLayout = this.convertView
                    .findViewById(R.id.ProgressPercentLayout);
            progressBar = this.convertView
                    .findViewById(R.id.progressBar);
            txtProgressPercent = this.convertView
                    .findViewById(R.id.txtProgressPercent);
            bt_menu = this.convertView
                    .findViewById(R.id.bt_menu);
        }
    }

    /**
     * Ids are just positions, so they change when rows move.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Callback for the host when the class list could not be fetched and cached data is shown
     * instead.
     */
    public interface MyClassListner {
        void onDisconnect();
    }

    /**
     * Starts the file request asynchronously. Only a successful response hands the body on to a
     * DownloadTask. An error status or transport failure just re-enables the download button.
     */
    private void downloadFile(final ViewHolder viewHolder, String url, final String name) {
        Api downloadService = RetrofitClient.CreateService(Api.class, ConstValue.BASE_URL);
        downloadService.downloadFileByUrl(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Log.d(TAG, "Got the body for the file");
                    Toast.makeText(context, "Downloading...", Toast.LENGTH_SHORT).show();
                    // The task hands itself to saveToDisk, which reports progress through it.
                    downloadTask = new DownloadTask(viewHolder, name);
                    // The body and name go in as Objects, and doInBackground casts them back in
                    // this order.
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
     * Runs on the DownloadTask background thread. It streams the body into the named file in the
     * eSchoolSystem folder in 4096-byte chunks and reports each step through the task. The result
     * of mkdir is ignored; if the folder is missing, opening the stream fails and takes the
     * IOException path below.
     */
    private void saveToDisk(ViewHolder viewHolder, ResponseBody body, String name, DownloadTask downloadTask) {
        try {
            File root = Environment.getExternalStorageDirectory();
            File dir = new File(root, "eSchoolSystem");
            dir.mkdir();
            final File destinationFile = new File(dir, name);

            InputStream is = null;
            OutputStream os = null;

            try {
                is = body.byteStream();
                os = new FileOutputStream(destinationFile);

                byte data[] = new byte[4096];
                int count;

                // contentLength is -1 when the size is unknown. getFileSize then shows 0, and
                // onProgressUpdate skips the bar because the total is not positive.
                long fileSize = body.contentLength();
                // txtSize is set through runOnUiThread because this code runs off the main thread.
                if (context != null && viewHolder != null)
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            viewHolder.txtSize.setText(getFileSize(fileSize));
                        }
                    });
                Log.d(TAG, "File Size=" + fileSize);

                int progress = 0;
                while ((count = is.read(data)) != -1) {
                    os.write(data, 0, count);
                    // progress counts bytes written so far, e.g. 8192 after two full chunks;
                    // onProgressUpdate turns it into a percentage of fileSize.
                    progress += count;
                    Pair<Integer, Long> pairs = new Pair<>(progress, fileSize);
                    downloadTask.doProgress(pairs);
                    Log.d(TAG, "Progress: " + progress + "/" + fileSize + " >>>> " + (float) progress / fileSize);
                }
                os.flush();
                // The pair (100, 100) marks completion: onProgressUpdate shows the success toast,
                // hides the progress row and re-enables the button.
                Pair<Integer, Long> pairs = new Pair<>(100, 100l);
                downloadTask.doProgress(pairs);
            } catch (IOException e) {
                e.printStackTrace();
                // The pair (-1, -1) makes onProgressUpdate show the failure toast. Deleting the
                // partial file then stops onPostExecute from renaming it.
                Pair<Integer, Long> pairs = new Pair<>(-1, -1l);
                downloadTask.doProgress(pairs);
                Log.d(TAG, "Failed to save the file!");
                if (destinationFile.exists()) {
                    if (destinationFile.delete())
                        System.out.println("file Deleted");
                    else
                        System.out.println("file not Deleted");
                }
            } finally {
                // Closing in finally releases both streams on either path, and the outer handler
                // catches a failed close.
                if (is != null) is.close();
                if (os != null) os.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "Failed to save the file!");
        }
    }

    /**
     * Formats a byte count with 1024-based units and at most one decimal, using English symbols so
     * the separator is a dot. The unit index is the whole part of log base 1024 of the size. For
     * 1536, log10(1536)/log10(1024) ≈ 1.06, giving index 1, and 1536/1024 = 1.5, so the result is
     * "1.5 KB". For 500 the index is 0, giving "500 B". Zero or negative sizes return "0".
     */
    private static String getFileSize(long size) {
        if (size <= 0)
            return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(Locale.ENGLISH);
        return new DecimalFormat("#,##0.#", decimalFormatSymbols).format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Takes the response body and file name as Object parameters, writes them to disk in the
     * background through saveToDisk, and updates the row on the main thread. Progress travels as
     * (bytes written, total) pairs, with (100, 100) used as the done marker and (-1, -1) as the
     * failed marker.
     */
    private class DownloadTask extends AsyncTask<Object, Pair<Integer, Long>, String> {
        private int currentProgress = 0;
        private String name;
        private ViewHolder viewHolder;


        DownloadTask(ViewHolder viewHolder, String name) {
            this.name = name;
            this.viewHolder = viewHolder;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Object... objects) {
            ResponseBody body = (ResponseBody) objects[0];
            String name = (String) objects[1];
            // The file is written under a temp_ prefix, so a partly written download never carries
            // the final name that the bind and click checks look for.
            saveToDisk(viewHolder, body, "temp_" + name, this);

            return null;
        }

        @Override
        protected void onProgressUpdate(Pair<Integer, Long>... pairs) {
            Log.d("API123", pairs[0].second + " ");
            // A first value of 100 is read as the done marker, whatever the total.
            if (pairs[0].first == 100) {
                Toast.makeText(context, "File downloaded successfully", Toast.LENGTH_SHORT).show();
                if (viewHolder != null && viewHolder.ProgressPercentLayout != null && viewHolder.progressBar != null && viewHolder.txtProgressPercent != null) {
                    viewHolder.ProgressPercentLayout.setVisibility(View.GONE);
                    viewHolder.bt_download.setText(context.getResources().getString(R.string.open_with));
                    viewHolder.bt_download.setEnabled(true);
                }
            }
            // Percentages need a positive total; e.g. 2048 of 8192 bytes gives 25 and shows "25%".
            // Both markers skip this block: the done marker by its value, the failed marker by its
            // negative total.
            if (pairs[0].first != 100 && pairs[0].second > 0) {
                currentProgress = (int) ((pairs[0].first * 1d) / (pairs[0].second * 1d) * 100);
                if (viewHolder != null && viewHolder.ProgressPercentLayout != null && viewHolder.progressBar != null && viewHolder.txtProgressPercent != null)
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            viewHolder.ProgressPercentLayout.setVisibility(View.VISIBLE);

                            viewHolder.progressBar.setProgress(currentProgress);
                            viewHolder.txtProgressPercent.setText(MessageFormat.format("{0}%", currentProgress));
                        }
                    });
            }

            if (pairs[0].first == -1)
                Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
        }

        /**
         * publishProgress is protected, so this wrapper lets saveToDisk, a method of the outer
         * adapter, post progress from the background thread to onProgressUpdate.
         */
        void doProgress(Pair<Integer, Long> progressDetails) {
            publishProgress(progressDetails);
        }

        /**
         * The rename runs only if a temp file survived, i.e. writing did not fail. The button is
         * given back either way.
         */
        @Override
        protected void onPostExecute(String result) {
            File t = new File(Environment.getExternalStorageDirectory() + "/eSchoolSystem", "temp_" + name);
            if (t.exists()) {
                t.renameTo(new File(Environment.getExternalStorageDirectory() + "/eSchoolSystem", name));
            }
            viewHolder.bt_download.setEnabled(true);
        }
    }
}
