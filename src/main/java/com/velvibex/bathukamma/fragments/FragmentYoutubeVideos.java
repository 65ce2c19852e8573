/*
 * Lists the videos of a YouTube playlist and opens a tapped one in the YouTube app. onCreateView
 * reads the playlist id and, when online, starts GetYouTubeUserVideosTask, which calls the YouTube
 * Data API playlistItems endpoint off the main thread, fills videoList with VideoEntry objects and
 * then installs a PageAdapter over that list. PageAdapter draws each row's thumbnail through a
 * YouTubeThumbnailLoader, kept in a map from view to loader and created through one shared
 * ThumbnailListener. onDestroyView releases those loaders and cancels the task, so the fetch and
 * the thumbnails both end with the view.
 */
package com.velvibex.bathukamma.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeIntents;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.velvibex.bathukamma.MainActivity;
import com.velvibex.bathukamma.R;
import com.velvibex.bathukamma.utils.StreamUtils;
import com.velvibex.bathukamma.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentYoutubeVideos extends ListFragment {

    // TODO: Insert your API key here.
    private static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";
    /**
     * Null until the fetch succeeds; the click handler indexes it by list position, which matches
     * the rows because the adapter is built over this same list.
     */
    private List<VideoEntry> videoList;

    private View rootView;
    private PageAdapter adapter;
    private Context context;
    private String playlistId;
    /**
     * Kept so onDestroyView can cancel a fetch that is still running.
     */
    private GetYouTubeUserVideosTask task;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) getActivity()).setActionBarTitle(getString(R.string.videos));
        rootView = inflater.inflate(R.layout.list_layout, container, false);
        context = getActivity();
        // getArguments must not be null; the built-in playlist id is used only when the key is
        // absent.
        playlistId = getArguments().getString("playlist_id", "PLr6-YRCfc4KhvOKAEp9usi7j5QgJDcq_x");
        if (Utils.checkForNetworkConnectivity(context)) {
            task = new GetYouTubeUserVideosTask();
            task.execute();
        } else {
            Toast.makeText(context, getString(R.string.no_internet_toast), Toast.LENGTH_SHORT).show();
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Single-choice mode keeps the last tapped row checked.
        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        String videoId = videoList.get(position).videoId;
        // The vnd.youtube scheme is handled by the YouTube app, and the extra asks it to start in
        // full screen.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
        intent.putExtra("force_fullscreen", true);
        // Verify that the intent will resolve to an activity
        if (YouTubeIntents.canResolvePlayVideoIntent(this.context)) {
            startActivity(intent);
        } else {
            Toast.makeText(this.context, "Please install your YouTube app", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            adapter.releaseLoaders();
        }
        // A fetch still running when the screen goes ends with no result and takes its dialog
        // with it.
        if (task != null) {
            task.cancel(true);
            // progressDialog is created in onPreExecute, which runs inside execute() on the main
            // thread, so it is set whenever task is set.
            task.progressDialog.dismiss();
        }
    }

    private final class PageAdapter extends BaseAdapter {

        private final List<VideoEntry> entries;
        /**
         * An entry is added only when a view's loader finishes initializing, so a view with no
         * entry is either still initializing or failed to initialize.
         */
        private final Map<YouTubeThumbnailView, YouTubeThumbnailLoader> thumbnailViewToLoaderMap;
        private final LayoutInflater inflater;
        private final ThumbnailListener thumbnailListener;

        public PageAdapter(Context context, List<VideoEntry> entries) {
            this.entries = entries;
            this.thumbnailViewToLoaderMap = new HashMap<>();
            this.inflater = LayoutInflater.from(context);
            this.thumbnailListener = new ThumbnailListener();
        }

        public void releaseLoaders() {
            for (YouTubeThumbnailLoader loader : thumbnailViewToLoaderMap.values()) {
                loader.release();
            }
        }

        @Override
        public int getCount() {
            return entries != null ? entries.size() : 0;
        }

        @Override
        public VideoEntry getItem(int position) {
            return entries != null ? entries.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Every id is 0; clicks are resolved by position, so the ids are never used.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            VideoEntry entry = entries.get(position);

            // There are three cases here
            if (convertView == null) {
                // 1) The view has not yet been created. Create it and start initializing its thumbnail loader.
                convertView = inflater.inflate(R.layout.video_list_item, parent, false);
                YouTubeThumbnailView thumbnail = (YouTubeThumbnailView) convertView.findViewById(R.id.thumbnail);
                // The tag carries the video id to onInitializationSuccess, which reads it once the
                // asynchronous initialization finishes.
                thumbnail.setTag(entry.videoId);
                thumbnail.initialize(DEVELOPER_KEY, thumbnailListener);
            } else {
                YouTubeThumbnailView thumbnail = (YouTubeThumbnailView) convertView.findViewById(R.id.thumbnail);
                YouTubeThumbnailLoader loader = thumbnailViewToLoaderMap.get(thumbnail);
                if (loader == null) {
                    // 2) The view has now been created, but the YouTubeThumbnailLoader is not yet initialized. Set the
                    // videoId as the tag so that when the loader is created, it has the right video id.
                    thumbnail.setTag(entry.videoId);
                } else {
                    // 3) The view has now been created and the YouTubeThumbnailLoader has been initialized. We can
                    // simply call setVideo on the loader to cue the correct video
                    thumbnail.setImageResource(R.drawable.video_thumb);
                    loader.setVideo(entry.videoId);
                }
            }

            // The typeface is created from the asset on each call and applied to the row's title.
            Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/Philosopher-Regular.ttf");
            TextView textView = (TextView) convertView.findViewById(R.id.text);
            textView.setText(entry.text);
            textView.setTypeface(font);
            return convertView;
        }

        private final class ThumbnailListener implements YouTubeThumbnailView.OnInitializedListener, YouTubeThumbnailLoader.OnThumbnailLoadedListener {

            @Override
            public void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader) {
                // Registering the loader in the map lets later calls to getView for this recycled
                // view take case 3 and call setVideo directly.
                loader.setOnThumbnailLoadedListener(this);
                thumbnailViewToLoaderMap.put(view, loader);
                view.setImageResource(R.drawable.video_thumb);
                // getView may have replaced the tag while initialization was pending, so the
                // loader starts with the video of the row the view now shows.
                String videoId = (String) view.getTag();
                loader.setVideo(videoId);
            }

            @Override
            public void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult errorReason) {
                // Initialization failure shows a fallback image, and the view never enters the
                // map.
                view.setImageResource(R.drawable.dashboard_slider1);
            }

            @Override
            public void onThumbnailLoaded(YouTubeThumbnailView view, String videoId) {
            }

            @Override
            public void onThumbnailError(YouTubeThumbnailView view, YouTubeThumbnailLoader.ErrorReason errorReason) {
                // A thumbnail that fails to load is replaced by a second fallback image.
                view.setImageResource(R.drawable.dashboard_slider2);
            }
        }

    }

    /**
     * Immutable pair of a video's playlist title and its YouTube video id.
     */
    private static final class VideoEntry {
        private final String text;
        private final String videoId;

        public VideoEntry(String text, String videoId) {
            this.text = text;
            this.videoId = videoId;
        }
    }

    private class GetYouTubeUserVideosTask extends AsyncTask<Void, Void, Void> {

        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(context, "", getString(R.string.loading));
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // No page token is sent, so only the first page is read, capped at 50 items;
                // playlistId and the key are inserted without URL encoding.
                String feedUrl = "https://www.googleapis.com/youtube/v3/playlistItems?" +
                        "part=snippet&playlistId=" + playlistId + "&key=" + DEVELOPER_KEY + "&maxResults=50";

                HttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet(feedUrl);
                HttpResponse response = client.execute(get);
                InputStream inputStream = response.getEntity().getContent();
                String jsonString = StreamUtils.convertToString(inputStream);
                JSONObject jsonObject = new JSONObject(jsonString);
                // Each item needs snippet.title and snippet.resourceId.videoId. Any missing key
                // throws, the whole batch is dropped, and videoList is left as it was.
                JSONArray jsonArray = jsonObject.getJSONArray("items");
                List<VideoEntry> entries = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i).getJSONObject("snippet");
                    String title = jsonObj.getString("title");
                    Log.w("title", title);
                    JSONObject resourceObj = jsonObj.getJSONObject("resourceId");
                    String videoId = resourceObj.getString("videoId");
                    entries.add(new VideoEntry(title, videoId));
                }

                // Written on the background thread; AsyncTask makes it visible to onPostExecute on
                // the main thread.
                videoList = Collections.unmodifiableList(entries);
            } catch (ClientProtocolException e) {

            } catch (IOException e) {

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread and only when the task was not cancelled.
            progressDialog.dismiss();
            // Built even when videoList is null, which gives an empty list.
            adapter = new PageAdapter(getActivity(), videoList);
            setListAdapter(adapter);
        }
    }
}
