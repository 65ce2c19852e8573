/*
 * Lists song titles and, unless the list is offline, gives each row a download icon that starts a
 * background download of that song. getView binds rows through a ViewHolder kept in each row's
 * tag, and a click creates a new DownloadFile task for that row's item. The task shows a
 * non-cancelable progress dialog, copies the song URL's stream into an mp3 under the public Music
 * directory, and publishes percent progress. onPostExecute then picks the success or failure toast
 * from a flag that onProgressUpdate sets.
 */
package com.velvibex.bathukamma.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvibex.bathukamma.R;
import com.velvibex.bathukamma.data.SongsItem;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class SongsListAdapter extends ArrayAdapter<SongsItem> {

    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    LayoutInflater inflater;
    /**
     * Static, so one field is shared by every instance of this adapter; each getView call assigns
     * it before reading it.
     */
    static ViewHolder holder;
    /**
     * DownloadFile also uses this for its progress dialog and toasts, so it must be a context that
     * can show a dialog.
     */
    private Context context;
    /**
     * When true, every row hides its download icon.
     */
    private boolean isOffline;

    public SongsListAdapter(Context context, int layout_id,
                            int item_id, List<SongsItem> objects, boolean isOffline) {
        super(context, layout_id, item_id, objects);
        this.context = context;
        this.isOffline = isOffline;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final SongsItem item = getItem(position);

        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder stored as the tag. Recycled rows reuse the tagged holder and skip the
        // findViewById lookups.
        if (convertView == null) {

            // With a null parent, the row root's layout params are not resolved against the list.
            convertView = inflater.inflate(R.layout.songs_list_item, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title_tv);
            holder.download = (ImageView) convertView.findViewById(R.id.download_iv);

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        String title = item.getTitle();
        holder.title.setText(title);

        // Visibility is set in both branches because a recycled row keeps whatever state its
        // previous binding left.
        if (isOffline) {

            holder.download.setVisibility(View.GONE);

        } else {

            holder.download.setVisibility(View.VISIBLE);
        }

        // A new listener is attached on every bind and captures this position's item, so a
        // recycled row never downloads the item it showed before.
        holder.download.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A new task per click, because an AsyncTask instance can execute only once.
                new DownloadFile(item.getSong(), item.getTitle()).execute();
            }
        });

        return convertView;
    }

    /**
     * Downloads one song on a background thread while a progress dialog stays up until
     * onPostExecute.
     */
    private class DownloadFile extends AsyncTask<Void, Integer, Void> {

        ProgressDialog mProgressDialog;
        /**
         * Starts false, is only set in onProgressUpdate on the UI thread, and is read by
         * onPostExecute to choose the toast.
         */
        boolean downloadStatus;
        /**
         * songPath is parsed as a URL, and songTitle becomes the file name.
         */
        String songPath, songTitle;

        public DownloadFile(String songPath, String songTitle) {
            this.songPath = songPath;
            this.songTitle = songTitle;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setTitle("Bathukamma");
            mProgressDialog.setIcon(R.drawable.ic_launcher);
            mProgressDialog.setMessage("Downloading song.. Please wait!!");
            mProgressDialog.setIndeterminate(false);
            // A max of 100 matches the percent values published from doInBackground.
            mProgressDialog.setMax(100);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // Prevent the dismiss of the Dialog
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            Log.w("SongsAdpt", "downloading");
            InputStream input = null;
            OutputStream output = null;

            try {
                // A malformed URL or an I/O error jumps to the catch below, skipping the rest of
                // the copy.
                URL url = new URL(songPath);
                URLConnection conection = url.openConnection();
                // connect() opens the connection so that the length can be read from the response
                // header.
                conection.connect();

                // This is the divisor for percent progress; the value is -1 when the server sends
                // no length.
                int fileLength = conection.getContentLength();

                // The bytes come from a second stream opened by url.openStream, not from the
                // connection above.
                input = new BufferedInputStream(url.openStream());

                File mediaStorageDir = new File(
                        Environment
                                .getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC),
                        ".bathukamma");

                // mkdirs also creates missing parent folders. If it fails, the input is closed and
                // the task returns without publishing 100, so the failure toast follows.
                if (!mediaStorageDir.exists()) {
                    if (!mediaStorageDir.mkdirs()) {
                        Log.d("Songs Guide", "Required media storage does not exist");
                        input.close();
                        return null;
                    }
                }

                // The title is used as the file name unchanged, so downloading the same title
                // again overwrites the earlier file.
                File songMp3 = new File(mediaStorageDir.getPath() + File.separator
                        + songTitle + ".mp3");
                output = new FileOutputStream(songMp3);

                // The copy runs in 1 KB chunks until read returns -1 at the end of the stream.
                byte data[] = new byte[1024];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // Percent is computed as a long, total*100/fileLength. For example, with
                    // fileLength 2048, the first 1024-byte read gives 50 and the second gives 100.
                    total += count;
                    // publishing the progress....
                    publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }

                // flush pushes any buffered bytes to the file before the streams are closed.
                output.flush();
                output.close();
                input.close();
                // The whole stream is saved, also when the server gave no length to count against.
                publishProgress(100);

            } catch (Exception e) {
                // The exception is only printed; the task still returns null, and onPostExecute
                // runs with whatever downloadStatus holds.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Log.w("SongsAdpt", "onPostExecute : " + downloadStatus);
            // The dialog is dismissed in both outcomes before a toast is shown.
            mProgressDialog.dismiss();
            if (downloadStatus) {

                Log.w("SongsAdpt", "completed");
                Toast.makeText(context, context.getString(R.string.download_complete), Toast
                        .LENGTH_LONG).show();

            } else {

                Toast.makeText(context, context.getString(R.string.download_failure), Toast
                        .LENGTH_LONG).show();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // setting progress percentage
            mProgressDialog.setProgress(values[0]);
            Log.w("SongsAdpt", "onProgressUpdate : " + values[0]);
            // 100 is reported once the song is saved, so this marks completion.
            if (values[0] == 100) {
                downloadStatus = true;
            }
        }
    }

    /**
     * Holds a row's views so that recycled rows avoid searching the layout again.
     */
    static class ViewHolder {
        public TextView title;
        public ImageView download;
    }

}
