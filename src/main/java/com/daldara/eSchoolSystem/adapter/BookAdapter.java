/*
 * Shows a list of books for the student's standard and school, with per-row actions to read the
 * description, enlarge the thumbnail, open the book in a viewer, or download and then open its
 * file. The constructor calls getData, which fetches the list over the network, caches it through
 * JSONReader under "Book", and restores that cache when the request fails. A download goes from
 * downloadFile (Retrofit) to DownloadTask, whose background step saveToDisk writes a "temp_" file
 * under the external eSchoolSystem folder. Progress goes from saveToDisk through doProgress to
 * onProgressUpdate, and onPostExecute renames the finished file. Binding a row checks whether the
 * final file exists to choose between the open and download labels.
 */
package com.daldara.eSchoolSystem.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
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
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.daldara.eSchoolSystem.Config.ConstValue;
import com.daldara.eSchoolSystem.Model.BookModel;
import com.daldara.eSchoolSystem.Network.Api;
import com.daldara.eSchoolSystem.Network.RetrofitClient;
import com.daldara.eSchoolSystem.R;
import com.daldara.eSchoolSystem.activities.ViewBookActivity;
import com.daldara.eSchoolSystem.util.JSONReader;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * mBookModel is replaced as a whole by the getData callbacks. The row views read it again at click
 * time, so they always act on the current list.
 */
public class BookAdapter extends RecyclerView.Adapter<BookAdapter.ViewHolder> {
    private String TAG="BookAdapter";
    private Activity context;
    /**
     * Used both to read the student's standard and school id from "student_data" and to store and
     * load the cached book list.
     */
    private JSONReader j_reader;
    private List<BookModel.Book> mBookModel;
    /**
     * Notified only from getData's failure path, after the cached rows are shown.
     */
    private BookListner mBookListner;
    /**
     * Holds the most recently started task. Assigning a new one does not cancel an earlier one.
     */
    private DownloadTask downloadTask;
    public interface BookListner{
        public void onDisconnect();
    }

    /**
     * Indeterminate dialog shown while getData's request runs; both callbacks dismiss it.
     */
    private ProgressDialog dialog;

    /**
     * The given list is shown until a getData callback replaces it. Context must be an Activity
     * because the adapter shows dialogs and uses runOnUiThread.
     */
    public BookAdapter(Activity context, List<BookModel.Book> mBookModel, BookListner mBookListner) {
        this.context = context;
        this.mBookListner=mBookListner;
        this.j_reader=new JSONReader(context);
        this.mBookModel = mBookModel;
        getData();
    }

    /**
     * Can be called again to reload. Each call opens a new progress dialog and stores it in the
     * dialog field.
     */
    public void getData(){
        dialog = ProgressDialog.show(context, "", "Loading. Please wait...", true);
        RetrofitClient.getAPIService_Gson().get_book_by_standard(j_reader.getJSONkeyString("student_data","student_standard"),j_reader.getJSONkeyString("student_data","school_id")).enqueue(new Callback<BookModel>() {
            @Override
            public void onResponse(Call<BookModel> call, Response<BookModel> response) {
                // Only a successful HTTP response whose body has its isResponce flag set replaces
                // the list. Any other response keeps the current rows and does not call
                // onDisconnect.
                if (response.isSuccessful() && response.body() != null && response.body().isResponce()) {
                    try {
                        Log.d("Body",response.body().toString());
                                // The cache is written before the in-memory list is swapped, so a
                                // later failed request can restore this same list.
                                j_reader.setModel("Book",response.body().getData());
                        mBookModel=response.body().getData();
                        notifyDataSetChanged();
                    }catch (Exception e){}
                }

                // Dismissal is guarded so that an exception from it does not escape the callback.
                if (dialog != null && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(Call<BookModel> call, Throwable t) {
                // Fall back to the cached book list
                mBookModel=j_reader.getModel("Book",new TypeToken<List<BookModel.Book>>() {}.getType());
                // The view is refreshed even when no list was cached, so no stale row stays.
                notifyDataSetChanged();
                if (dialog != null && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                    }
                }
                // Called last, after the cached rows and the dismissal, so the listener sees the
                // adapter in its fallback state.
                mBookListner.onDisconnect();
            }
        });
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.row_book,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        try {
            // Every read uses getAdapterPosition instead of the position argument. The click
            // listeners call it again when clicked, so a row that has moved still acts on its own
            // item.
            String image_url = mBookModel.get(viewHolder.getAdapterPosition()).getBookThumb();
            // The thumbnail URL is IMG_BOOK_URL followed by the stored thumb name; the launcher
            // icon shows until it loads.
            Picasso.get().load(ConstValue.IMG_BOOK_URL +image_url).placeholder(R.mipmap.ic_launcher).fit().into(viewHolder.iv_book);
            viewHolder.txtTitle.setText(mBookModel.get(viewHolder.getAdapterPosition()).getBookTitle());
            viewHolder.txtAuthor.setText(mBookModel.get(viewHolder.getAdapterPosition()).getBookAuthor());
            viewHolder.txtDesc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDescDialog(mBookModel.get(viewHolder.getAdapterPosition()).getBookTitle(),mBookModel.get(viewHolder.getAdapterPosition()).getBookDescription());
                }
            });
            // For example, a stored "books/math.pdf" has no "http" prefix, so it becomes
            // PDF_BOOK_URL + "books/math.pdf" and fileName becomes "math.pdf". The extension
            // ".pdf" is in the list, so the download label and menu button are shown.
            String url_link=mBookModel.get(viewHolder.getAdapterPosition()).getBookFile();
            String fileName="";
            // With a null or empty file, url_link becomes "" and fileName stays "", so View still
            // opens the viewer but with an empty link.
            if (url_link!=null&& !url_link.isEmpty()){
                if (!url_link.startsWith("http"))
                 url_link = ConstValue.PDF_BOOK_URL+url_link;
                // The file name is everything after the last slash, and it is also the name used
                // on disk.
                fileName=url_link.substring(url_link.lastIndexOf("/")+1);
                if (fileName.lastIndexOf('.')>0) {
                    String extension = fileName.substring(fileName.lastIndexOf("."));
                    // contentEquals is case-sensitive, so an extension such as ".PDF" falls into
                    // the else branch and hides both controls.
                    if (extension.contentEquals(".pdf") || extension.contentEquals(".pptx") || extension.contentEquals(".docx") || extension.contentEquals(".doc") ||
                            extension.contentEquals(".xlsx") || extension.contentEquals(".xls") || extension.contentEquals(".ppt") || extension.contentEquals(".png") ||
                            extension.contentEquals(".jpg") || extension.contentEquals(".gif") || extension.contentEquals(".jpeg")) {
                        viewHolder.txtDownload.setVisibility(View.VISIBLE);
                        viewHolder.bt_menu.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.txtDownload.setVisibility(View.GONE);
                        viewHolder.bt_menu.setVisibility(View.GONE);
                    }
                }
            } else {
                url_link = "";
                viewHolder.txtDownload.setVisibility(View.GONE);
                viewHolder.bt_menu.setVisibility(View.GONE);
            }

            // The anonymous listeners below need these values as final copies.
            final String fileName_final=fileName;
            final String url_link_final=url_link;
            viewHolder.txtView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the base path, file name, full link and title. The file and link may
                    // be empty strings.
                    Intent bookIntent=new Intent(context, ViewBookActivity.class);
                    bookIntent.putExtra("path",ConstValue.PDF_BOOK_URL);
                    bookIntent.putExtra("file",fileName_final);
                    bookIntent.putExtra("link",url_link_final);
                    bookIntent.putExtra("title",mBookModel.get(viewHolder.getAdapterPosition()).getBookTitle());
                    context.startActivity(bookIntent);
                }
            });

            // This is the folder saveToDisk writes to. Only the renamed final file counts here,
            // because a download in progress is still named "temp_" plus the file name.
            File f = new File(Environment.getExternalStorageDirectory() + "/eSchoolSystem", fileName);

            if (f.exists()) {
                viewHolder.txtDownload.setText(context.getResources().getString(R.string.open_with));
            } else {
                viewHolder.txtDownload.setText(context.getResources().getString(R.string.download));
            }

            viewHolder.txtDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Checked again at click time, because the file may have been downloaded since
                    // this row was bound.
                    File f = new File(Environment.getExternalStorageDirectory() + "/eSchoolSystem", fileName_final);
                    if (f.exists()) {
                        // The extension taken from the path decides the MIME type in showFile.
                        String fileExt = MimeTypeMap.getFileExtensionFromUrl(f.getAbsolutePath());
                        showFile(f,fileExt);
                    }else {
                        downloadFile(viewHolder,url_link_final,fileName_final);
                    }
                }
            });

            viewHolder.bt_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the re_download item is handled; any other item returns false.
                    PopupMenu popup =new PopupMenu(context,view);
                    popup.getMenuInflater().inflate(R.menu.book_menu,popup.getMenu());
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            if (item.getItemId()==R.id.re_download){
                                viewHolder.txtDownload.setText(context.getResources().getString(R.string.download));
                                // The button stays disabled until the new download ends,
                                // whether it succeeds or fails.
                                viewHolder.txtDownload.setEnabled(false);
                                File f = new File(Environment.getExternalStorageDirectory() + "/eSchoolSystem", fileName_final);
                                // deleteOnExit only schedules deletion for when the VM exits, so
                                // the existing copy stays on disk while the new download runs.
                                f.deleteOnExit();
                                downloadFile(viewHolder,url_link_final,fileName_final);
                                return true;
                            }else {
                                return false;
                            }

                        }
                    });
                    popup.show();
                }
            });
            viewHolder.iv_book.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses image_url captured at bind time, not the list entry at click time.
                    showImage(image_url);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Opens a saved file in another app. The MIME type is null when the extension is unknown.
     */
    private void showFile(File f,String fileExt){
        MimeTypeMap mimeType = MimeTypeMap.getSingleton();
        Intent openFile = new Intent(Intent.ACTION_VIEW);
        String type = mimeType.getMimeTypeFromExtension(fileExt);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
            openFile.setDataAndType(Uri.fromFile(f), type);
        }else{
            openFile.setDataAndType(FileProvider.getUriForFile(context, "com.daldara.eSchoolSystem.provider", f), type);
        }
        // The read grant lets the receiving app open the content Uri; NEW_TASK is set alongside
        // it.
        openFile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(openFile);
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(context, "No Application found to open this type of file.", Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built or left without data.
        return mBookModel == null ? 0 : mBookModel.size();
    }

    /**
     * Caches the row_book views once per holder. txtSize and the progress views are filled only
     * while a download runs.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
            private View convertView;
            private TextView txtTitle,txtAuthor,txtDesc,txtView,txtDownload,txtSize,txtProgressPercent;
            private ImageView iv_book;
            private ProgressBar progressBar;
            private LinearLayout ProgressPercentLayout;
            private ImageButton bt_menu;

        ViewHolder(View convertView) {
            super(convertView);
            this.convertView = convertView;
            iv_book=convertView.findViewById(R.id.iv_book_img);
            txtTitle=this.convertView.findViewById(R.id.tv_book_title);
            txtAuthor=this.convertView.findViewById(R.id.tv_book_author);
            txtDesc=this.convertView.findViewById(R.id.tv_book_desc);
            txtView=this.convertView.findViewById(R.id.tv_book_view);
            txtDownload=this.convertView.findViewById(R.id.tv_book_download);
            txtSize=this.convertView.findViewById(R.id.txtSize);
            ProgressPercentLayout=this.convertView.findViewById(R.id.ProgressPercentLayout);
            progressBar=this.convertView.findViewById(R.id.progressBar);
            txtProgressPercent=this.convertView.findViewById(R.id.txtProgressPercent);
            bt_menu=this.convertView.findViewById(R.id.bt_menu);
        }
    }

    /**
     * Ids equal positions, so an item's id changes whenever the list changes order.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }


    /**
     * The positive button has an empty handler; tapping it just closes the dialog.
     */
    private void showDescDialog(String title,String description){
        AlertDialog.Builder alertDialog=new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(description)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        AlertDialog dialog = alertDialog.create();
        // The button can only be looked up once the dialog is shown, so its color is set in
        // onShow.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog1) {
                Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            }
        });
        dialog.show();
    }


    /**
     * Shows the thumbnail full screen in an untitled dialog, loaded from the same URL as the row
     * image.
     */
    private void showImage(String imageName){
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_book_img);
        // The window size is set after setContentView so that the content fills the screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();

        // The views are looked up after show(), once the content view is attached.
        ImageView iv_cancle=dialog.findViewById(R.id.iv_dialog_cancle);
        ImageView iv_book=dialog.findViewById(R.id.iv_dialog_img);
        Picasso.get().load(ConstValue.IMG_BOOK_URL + imageName).placeholder(R.mipmap.ic_launcher).fit().into(iv_book);

        iv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing())
                    try {
                        dialog.dismiss();
                    }catch (Exception e){}
            }
        });
    }


    /**
     * Downloads the file at a full URL through a service built on BASE_URL. Only the re_download
     * path disables txtDownload first; both failure branches enable it again.
     */
    private void downloadFile(ViewHolder viewHolder,String url_link_final,String fileName_final){

        RetrofitClient.CreateService(Api.class, ConstValue.BASE_URL).downloadFileByUrl(url_link_final)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Retrofit delivers this callback on the main thread, so the body is
                        // handed to DownloadTask to be read off that thread. A non-success
                        // response is logged and gives the button back.
                        if (response.isSuccessful()) {
                            Log.d(TAG, "Got the body for the file");
                            Toast.makeText(context, "Downloading...", Toast.LENGTH_SHORT).show();

                            downloadTask=new DownloadTask(viewHolder,fileName_final);
                            downloadTask.execute(response.body(),fileName_final);

                        } else {
                            Log.d(TAG, "Connection failed " + response.errorBody());
                            viewHolder.txtDownload.setEnabled(true);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        t.printStackTrace();
                        Log.e(TAG, String.valueOf(t.getMessage()));
                        viewHolder.txtDownload.setEnabled(true);
                    }
                });
    }

    /**
     * Parameters are passed as Object[] holding {ResponseBody, file name}. Progress is sent as a
     * (bytes read, total length) pair, and the String result is unused.
     */
    private class DownloadTask extends AsyncTask<Object, Pair<Integer, Long>, String> {
        private ViewHolder viewHolder;
        /**
         * Written in onProgressUpdate and read by the Runnable it posts.
         */
        private int currentProgress = 0;
        private String name;
        /**
         * name is the final file name; onPostExecute uses it to find "temp_" + name and rename it.
         */
        DownloadTask(ViewHolder viewHolder,String name){
            this.viewHolder=viewHolder;
            this.name=name;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Object... objects) {
            ResponseBody body = (ResponseBody) objects[0];
            String fileName=(String) objects[1];
            // Written to a temporary file, renamed in onPostExecute
            saveToDisk(viewHolder,body, "temp_"+fileName, this);
            // The return value is not used; onPostExecute works only from the files on disk.
            return null;
        }


        @SafeVarargs
        @Override
        protected final void onProgressUpdate(Pair<Integer, Long>... values) {
            Log.d("API123", values[0].second + " ");
            // The pair (100, 100) is the completion marker sent by saveToDisk after the copy loop.
            // It hides the progress row and switches the label to open.
            if (values[0].first == 100){
                Toast.makeText(context, "File downloaded successfully", Toast.LENGTH_SHORT).show();
                if (viewHolder!=null && viewHolder.ProgressPercentLayout!=null && viewHolder.progressBar!=null && viewHolder.txtProgressPercent!=null) {
                    viewHolder.ProgressPercentLayout.setVisibility(View.GONE);
                    viewHolder.txtDownload.setText(context.getResources().getString(R.string.open_with));
                    viewHolder.txtDownload.setEnabled(true);
                }
            }
            // contentLength() is -1 when the server sends no length. Skipping non-positive totals
            // avoids dividing by zero or drawing a negative percent; the completion pair is
            // skipped so the progress row stays hidden.
            if (values[0].first != 100 && values[0].second > 0) {
                // For example, 2048 bytes read of 8192 gives 2048 / 8192 * 100 = 25, so the bar
                // and text show 25%.
                currentProgress = (int) ((double) values[0].first / (double) values[0].second * 100);
                if (viewHolder!=null && viewHolder.ProgressPercentLayout!=null && viewHolder.progressBar!=null && viewHolder.txtProgressPercent!=null) {
                    // onProgressUpdate already runs on the UI thread, so runOnUiThread runs this
                    // at once.
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            viewHolder.ProgressPercentLayout.setVisibility(View.VISIBLE);
                            viewHolder.progressBar.setProgress(currentProgress);
                            viewHolder.txtProgressPercent.setText(MessageFormat.format("{0}%", currentProgress));
                        }
                    });
                }

            }
            // The pair (-1, -1) is the failure marker from saveToDisk's IOException path. The
            // length check above already keeps it from drawing a percentage.
            if (values[0].first == -1) {
                Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * publishProgress is protected, so this gives saveToDisk, which runs on the background
         * thread, a way to post progress.
         */
        void doProgress(Pair<Integer, Long> progressDetails) {
            publishProgress(progressDetails);
        }

        @Override
        protected void onPostExecute(String result) {

            // The rename happens only if the temp file still exists. On IOException saveToDisk
            // tries to delete it, which leaves no final file, so the row keeps its download label.
            File f = new File(Environment.getExternalStorageDirectory() + "/eSchoolSystem", "temp_"+name);
            if (f.exists()){
                File to = new File(Environment.getExternalStorageDirectory() + "/eSchoolSystem", name);
                f.renameTo(to);
            }
            // Enables the button whether or not the download succeeded, which matches the
            // disabling done in re_download.
            viewHolder.txtDownload.setEnabled(true);
        }
    }

    /**
     * This runs on the AsyncTask background thread. Progress goes out through the given task, the
     * one writing this file, as (bytes read so far, total length) pairs.
     */
    private void saveToDisk(ViewHolder viewHolder,ResponseBody body, String filename, DownloadTask downloadTask) {
        try {
            File destinationFile = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                // mkdir creates the single folder, and its return value is ignored because it is
                // false when the folder already exists.
                File destinationDir = new File(Environment.getExternalStorageDirectory(), "eSchoolSystem");
                destinationDir.mkdir();
               destinationFile = new File(destinationDir, filename);
                // The body is copied in 4 KB chunks, and fileLengthOfRead holds the running total
                // sent with each progress pair.
                byte[] buffer = new byte[4096];
                int len = 0;
                int fileLengthOfRead = 0;
                is = body.byteStream();
                fos = new FileOutputStream(destinationFile);

                // contentLength is -1 when the length is unknown. getFileSize then shows "0", and
                // onProgressUpdate draws no percentage.
                long fileSize = body.contentLength();
                if (context!=null && viewHolder!=null) {
                    // This code runs on the background thread, so the size label is set through
                    // the UI thread.
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            viewHolder.txtSize.setText(getFileSize(fileSize));
                        }
                    });
                }
                Log.d(TAG, "File Size=" + fileSize);
                // Each chunk is written before its progress pair is sent, so a reported count is
                // already in the stream.
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    fileLengthOfRead = fileLengthOfRead + len;
                    Pair<Integer, Long> pairs = new Pair<>(fileLengthOfRead, fileSize);
                    downloadTask.doProgress(pairs);
                    Log.d(TAG, "Progress: " + fileLengthOfRead + "/" + fileSize + " >>>> " + (float) fileLengthOfRead / fileSize);
                }
                fos.flush();
                // Sent only after the whole body is read and flushed, as the completion marker
                // onProgressUpdate checks for.
                Pair<Integer, Long> pairs = new Pair<>(100, 100L);
                downloadTask.doProgress(pairs);
            } catch (IOException e) {
                e.printStackTrace();
                Pair<Integer, Long> pairs = new Pair<>(-1, -1L);
                downloadTask.doProgress(pairs);
                Log.d(TAG, "Failed to save the file!");
                // Removes the partial temp file so that onPostExecute has nothing to rename.
                if (destinationFile.exists()) {
                    if (destinationFile.delete())
                        System.out.println("file Deleted");
                    else
                        System.out.println("file not Deleted");
                }
            } finally {
                // The streams are closed here on every path. An IOException from close is caught
                // by the outer try, which only logs it.
                if (is != null) is.close();
                if (fos != null) fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "Failed to save the file!");
        }
    }

    /**
     * Picks the unit as floor(log1024(size)). For example, 1536 gives log10(1536) / log10(1024) ≈
     * 1.06, so 1, and 1536 / 1024 = 1.5 gives "1.5 KB"; 500 gives 0 and "500 B". A size of 0 or
     * less returns "0" with no unit.
     */
    private static String getFileSize(long size) {
        if (size <= 0) return "0";
        final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
        // English symbols fix the separators as "," and ".". The pattern groups thousands and
        // keeps at most one decimal.
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.ENGLISH);
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.#",otherSymbols);
        return decimalFormat.format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }
}
