/*
 * Downloads one file from a URL into a Salaty folder under the app's external files directory
 * while showing a horizontal progress dialog, then offers to install the file if it is an APK.
 * onPreExecute shows the dialog on the UI thread. doInBackground streams the bytes through
 * downloadFile and reports percentages through publishProgress. onPostExecute dismisses the dialog
 * and checks the saved file. downloadFile sets the filePath field that onPostExecute and
 * installApk later read, so the install prompt depends on the background step having resolved a
 * path.
 */
package com.talralix.salaty.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.talralix.salaty.R;

import unnamed.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;

public class DownloadTask extends AsyncTask<String, Integer, Void> {
    private ProgressDialog progressDialog;
    private final Context context;
    private String downloadUrl;
    /**
     * Set on the background thread and read later by the UI-thread callbacks.
     */
    private String filePath;
    private String downloadLocation;
    private String filename;

    private Uri uri;
    File salatyDir;
    File externalFilesDir ;

    public DownloadTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getResources().getString(R.string.downloading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected Void doInBackground(String... params) {
        // Only the first argument is used, so execute must be given at least one URL string.
        downloadUrl = params[0];
        downloadFile(downloadUrl);
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // Switches the dialog to a determinate bar. Updates arrive only when the server reported a
        // content length.
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        progressDialog.dismiss();

        // filePath stays null when the download failed before the target was resolved
        if (filePath != null && new File(filePath).exists() && filePath.endsWith(".apk")) {
            new AlertDialog.Builder(context)
                    .setMessage(context.getResources().getString(R.string.installRequest))
                    .setNegativeButton(context.getResources().getString(R.string.Dialog_cancel), null)
                    .setPositiveButton(context.getResources().getString(R.string.install), (dialog, which) -> {
                        installApk();
                    }).show();
        }
    }

    private void downloadFile(String fileURL) {
        try {
            URL url = new URL(fileURL);

            // Takes the last path segment and percent-decodes it, e.g. /files/Salaty%20v2.apk
            // gives "Salaty v2.apk". The query string is not part of getPath, so it never ends up
            // in the name.
            filename = URLDecoder.decode(url.getPath().substring(url.getPath().lastIndexOf('/') + 1), "UTF-8");
            Log.d("DownloadTask", "filename: " + filename);

            // App-specific external directory. It is null when external storage is unavailable,
            // which the else branch logs.
            externalFilesDir = context.getExternalFilesDir(null);
            if (externalFilesDir != null) {
                salatyDir = new File(externalFilesDir, "Salaty");
                if (!salatyDir.exists()) {
                    salatyDir.mkdirs();
                }
            }else{
                Log.w("DownloadTask", "External storage not available for creating directory");
            }

            downloadLocation = salatyDir.getAbsolutePath() + "/";
            filePath = downloadLocation + filename;
            Log.d("DownloadTask", "downloadLocation: " + downloadLocation);
            Log.d("DownloadTask", "filePath: " + filePath);

            URLConnection urlConnection = url.openConnection();
            urlConnection.connect();

            // This is -1 when the server sends no length. Then no progress is published and the
            // bar stays at 0.
            int fileLength = urlConnection.getContentLength();
            // try-with-resources closes both streams even when reading or writing fails.
            try (InputStream input = urlConnection.getInputStream();
                 OutputStream output = new FileOutputStream(downloadLocation + filename)) {

                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    if (isCancelled()) {
                        output.close();
                    }
                    total += count;
                    if (fileLength > 0) {
                        // Percentage of bytes received so far, computed as a long so large files
                        // do not overflow int: 2,048,000 of 4,096,000 bytes gives 50.
                        publishProgress((int) (total * 100 / fileLength));
                    }
                    output.write(data, 0, count);
                }

                output.flush();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Removes the partial file so the exists check in onPostExecute does not offer to
            // install it.
            if (filePath != null) {
                new File(filePath).delete();
            }
        }
    }

    private void installApk() {
        if (new File(filePath).exists() && filePath.endsWith(".apk")) {
            if (AppUtils.isNougat()) {
                uri = FileProvider.getUriForFile(context, "com.talralix.salaty.fileprovider", new File(filePath));
            } else {
                uri = Uri.fromFile(new File(filePath));
            }
            Intent installer = new Intent(Intent.ACTION_VIEW);
            installer.setDataAndType(uri, "application/vnd.android.package-archive");

            // Grants the installer read access to the content URI. It also starts the installer as
            // a new task, since the context may not be an Activity.
            installer.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(installer);
            Log.d("DownloadTask", "File(filePath).exists() && filePath.endsWith(\".apk\") is ok");
        } else {
            Log.d("DownloadTask", "incorrect file path or file is not exist or format");
        }
    }
}
