/*
 * Copies the file at a URL into the public Downloads folder, using a background task that starts
 * as soon as a GetIt is built. The constructor sets the URL and name fields before it calls
 * execute, because the task reads them from the outer instance. On any exception the task logs the
 * message and passes whatever streams and file it had opened to discardPartial. Success is never
 * reported back to the caller, since the result is null and onPostExecute is empty.
 */
package com.jalnotor.vidmaker.adaper;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class GetIt {

    private String fileUrl = "";
    private String fileName = "";

    public GetIt(String fileUrl , String fileName , Context context) {
        this.fileUrl = fileUrl;
        this.fileName = fileName;
        // execute starts doInBackground on a worker thread and returns at once, so the file is
        // usually not there yet when the constructor returns.
        new DownloadMusicFiles().execute();
    }



    /**
     * Closes the streams of a failed download and deletes its partial file; any of them may be
     * null.
     */
    public static void discardPartial(InputStream input, OutputStream output, File file) {
        try {
            if (output != null) {
                output.close();
            }
            if (input != null) {
                input.close();
            }
        } catch (IOException ignored) {
        }
        if (file != null) {
            file.delete();
        }
    }

    private class DownloadMusicFiles extends AsyncTask<String, String, String> {


        @Override
        protected String doInBackground(String... aurl) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            File file = null;

            try {
                URL url = new URL(fileUrl);
                URLConnection conn = url.openConnection();
                conn.connect();

                input = new BufferedInputStream(url.openStream(),
                        8192);


                // An existing file with this name is overwritten, because FileOutputStream
                // truncates it.
                file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),fileName);
                output = new FileOutputStream(file);

                byte data[] = new byte[1024];



                // read returns -1 only at the end of the stream, and count can be less than 1024,
                // so only that many bytes are written each pass.
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }

                output.flush();

                output.close();
                input.close();
            } catch (Exception e) {
                Log.e("Error: ", String.valueOf(e.getMessage()));
                // No partial file is left under the name.
                GetIt.discardPartial(input, output, file);
            }

            return null;

        }


        @Override
        protected void onPostExecute(String unused) {

        }
    }


}
