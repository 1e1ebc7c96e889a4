/*
 * Shows a book file or web link from the launching intent inside a WebView, sending PDF, office
 * and text files through the Google Docs viewer. onCreate sets up the WebView and a client that
 * hands non-web schemes and youtube.com links to other apps and hides the loading dialog when a
 * page finishes. On SSL or load errors the client shows the retry card and a bundled offline page.
 * load() re-reads the "file" and "link" extras on every call, so the retry button repeats the same
 * request. It also records the final address in url, which the options menu's browser action opens
 * outside the app.
 */
package com.daldara.eSchoolSystem.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.daldara.eSchoolSystem.R;

public class ViewBookActivity extends CommonAppCompatActivity {
    private WebView book;
    private WebViewClient mWebViewClient;
    private ProgressDialog progressDialog;
    private CardView internet_view;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_book);

        String title = getIntent().getStringExtra("title");
        getSupportActionBar().setTitle(title);
        book = findViewById(R.id.wv_book);
        internet_view = findViewById(R.id.internet_view);
        // The retry card starts hidden; the error callbacks show it and load() hides it again.
        internet_view.setVisibility(View.GONE);
        Button bt_retry = findViewById(R.id.bt_retry);
        bt_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying simply reruns load(), which reads the same intent extras again.
                load();
            }
        });

        // An indeterminate dialog covers the first load; onPageFinished or either error callback
        // dismisses it, and being cancelable lets the user close it if neither runs.
        progressDialog = ProgressDialog.show(ViewBookActivity.this, "", "Loading. Please wait...", true);
        progressDialog.setCancelable(true);

        WebSettings webSettings = book.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport plus overview mode fits the page width to the screen at first; built-in
        // pinch zoom stays on while the on-screen zoom buttons are hidden.
        webSettings.setUseWideViewPort(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(true);

        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);

        mWebViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // For youtube.com links the page is loaded here and also handed to an ACTION_VIEW
                // intent; returning true marks the navigation as handled by this client.
                if (url != null && url.contains("youtube.com")) {
                    view.loadUrl(url);
                    Intent youtubeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    view.getContext().startActivity(youtubeIntent);
                    return true;
                } else {
                    if (url != null && !url.startsWith("http://") && !url.startsWith("https://")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            view.getContext().startActivity(intent);
                        } catch (Exception e) {
                        }
                        return true;
                    } else {
                        return false;
                    }
                }
            }

            /**
             * Checks whether an app with the given package name is installed on the device
             *
             * @param packageName package name of an App
             */
            private boolean appInstalledOrNot(String packageName) {
                PackageManager pm = getPackageManager();
                boolean app_installed;
                try {
                    pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                    app_installed = true;
                } catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(ViewBookActivity.this, "You don't have an app that can open this file.", Toast.LENGTH_LONG).show();
                    app_installed = false;
                }
                return app_installed;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The isShowing check keeps repeated finish events (redirects, later pages) from
                // dismissing twice; a failing dismiss, e.g. after the activity is gone, is
                // ignored.
                if (progressDialog != null && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.d("WebView","onReceivedSslError :" + error);
                // The retry card appears, the current load is stopped and cleared, and the view
                // steps back one page if it has history before showing the offline asset page.
                internet_view.setVisibility(View.VISIBLE);
                try {
                    view.stopLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    view.clearView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (view.canGoBack()) {
                    view.goBack();
                }

                // The offline page is a local asset, so it displays without a network connection.
                view.loadUrl("file:///android_asset/NoInternet.html");
                if (progressDialog != null && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The error text from the WebView is shown briefly as a toast; the failing address
                // only goes to the log.
                Toast.makeText(ViewBookActivity.this, "Error:" + description, Toast.LENGTH_SHORT).show();
                Log.d("WebView","onReceivedError :" + failingUrl);
                internet_view.setVisibility(View.VISIBLE);
                try {
                    view.stopLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    view.clearView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (view.canGoBack()) {
                    view.goBack();
                }

                // Same recovery as the SSL path: stop, clear, step back if possible, then show the
                // local offline page before calling the default handler.
                view.loadUrl("file:///android_asset/NoInternet.html");
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (progressDialog != null && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            }
        };
        // The client is attached before load() so the very first request already goes through the
        // overrides above.
        book.setWebViewClient(mWebViewClient);

        book.setWebChromeClient(new WebChromeClient());
        book.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        load();
    }

    private void load() {
        // Hiding the card here means a successful retry removes it; an error shows it again
        // through the client callbacks.
        internet_view.setVisibility(View.GONE);
        String file = getIntent().getStringExtra("file");
        String url_string = getIntent().getStringExtra("link");
        String googleDocsUrl;
        // Both extras are required; if either is missing nothing loads and the dialog stays until
        // the user cancels it.
        if (file != null && url_string != null) {
            // A dot at index 0 or no dot means no usable extension, so "notes" or ".pdf" loads the
            // link directly.
            if (file.lastIndexOf('.') > 0) {
                String ext = file.substring(file.lastIndexOf("."));
                Log.d("ViewBookActivity", url_string);
                // The match is exact and case-sensitive: "unit1.pdf" gives ".pdf" and uses the
                // viewer, while "unit1.PDF" or "img.png" loads the raw link.
                if (ext.contentEquals(".pdf") || ext.contentEquals(".pptx") || ext.contentEquals(".docx") || ext.contentEquals(".doc") || ext.contentEquals(".xlsx") || ext.contentEquals(".xls") || ext.contentEquals(".ppt") || ext.contentEquals(".txt")) {
                    googleDocsUrl = "https://docs.google.com/viewer?url=" + Uri.encode(url_string);
                    // url keeps the address actually shown, so the browser menu action opens the
                    // viewer page for documents.
                    url = googleDocsUrl;
                    book.loadUrl(googleDocsUrl);
                } else {
                    book.setWebViewClient(mWebViewClient);
                    url = url_string;
                    book.loadUrl(url_string);
                }
            } else {
                url = url_string;
                book.loadUrl(url_string);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The WebView's back/forward history is written into the activity's bundle so rotation or
        // process restore can bring it back in onRestoreInstanceState.
        book.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        book.restoreState(savedInstanceState);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getSupportActionBar() != null) {
            // The Up arrow is enabled here; tapping it arrives as android.R.id.home and finishes
            // this screen.
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getMenuInflater().inflate(R.menu.menu_viewbook, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each menu case picks a target activity, and a single startActivity after the switch
        // launches it; items without a target leave it null.
        Intent intent = null;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_profile:
                intent = new Intent(ViewBookActivity.this, ProfileActivity.class);
                break;
            case R.id.action_myschool:
                intent = new Intent(ViewBookActivity.this, MySchoolActivity.class);
                break;
            case R.id.action_school:
                intent = new Intent(ViewBookActivity.this, SchoolProfileActivity.class);
                break;
            case R.id.action_teacher:
                intent = new Intent(ViewBookActivity.this, TeacherActivity.class);
                break;
            case R.id.action_myclass:
                intent = new Intent(ViewBookActivity.this, MyClassActivity.class);
                break;
            case R.id.action_fees:
                intent = new Intent(ViewBookActivity.this, FeesActivity.class);
                break;
            case R.id.action_holiday:
                intent = new Intent(ViewBookActivity.this, HolidaysActivity.class);
                break;
            case R.id.action_exam:
                intent = new Intent(ViewBookActivity.this, ExamActivity.class);
                break;
            case R.id.action_growth:
                intent = new Intent(ViewBookActivity.this, GrowthActivity.class);
                break;
            case R.id.action_result:
                intent = new Intent(ViewBookActivity.this, ResultActivity.class);
                break;
            case R.id.action_notification:
                intent = new Intent(ViewBookActivity.this, NotificationActivity.class);
                break;
            case R.id.action_browser:
                // The browser action opens url externally; if load() never ran because of missing
                // extras, url is still null. The intent is reset to null so the shared
                // startActivity below does not launch it a second time.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                intent = null;
                break;
            case R.id.action_book:
                intent = new Intent(ViewBookActivity.this, BookActivity.class);
                break;
            case R.id.action_time_table:
                intent = new Intent(ViewBookActivity.this, TimetableActivity.class);
                break;
            case R.id.action_quiz:
                intent = new Intent(ViewBookActivity.this, Quiz_subjectActivity.class);
                break;
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
        // The superclass result is returned for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

}
