/*
 * Shows a list of songs, taken from a server call when the device is online or, when it is not,
 * from the files in a hidden folder under the external Music directory. onCreateView first asks
 * for the storage write permission if it is missing, then picks the source. Online, getAudioData's
 * callback hands the "message" array to songsListFromServer, which builds SongsItem objects and
 * installs a SongsListAdapter. The isOffline flag left by that choice goes to the adapter and, on
 * a tap, to the media player fragment together with the chosen item.
 */
package com.velvibex.bathukamma.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velvibex.bathukamma.MainActivity;
import com.velvibex.bathukamma.R;
import com.velvibex.bathukamma.adapter.SongsListAdapter;
import com.velvibex.bathukamma.data.SongsItem;
import com.velvibex.bathukamma.network.APIService;
import com.velvibex.bathukamma.network.ApiUtils;
import com.velvibex.bathukamma.network.HttpHelper;
import com.velvibex.bathukamma.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentSongs extends ListFragment {
    private View rootView;
    private List<SongsItem> songsList;
    private Context context;
    private SongsListAdapter adapter;
    private static final String TAG = "FragmentSongs";
    private ProgressBar progressBar;
    /**
     * Filled by checkPermissions only when a permission is missing; requestPermission sends this
     * array, so it must run after checkPermissions has returned false.
     */
    private String[] permission;
    /**
     * Defaults to false and is set to true only in the no-network branch of onCreateView.
     */
    private boolean isOffline;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) getActivity()).setActionBarTitle(getString(R.string.songs));
        rootView = inflater.inflate(R.layout.general_list, container, false);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        // Must be set before checkPermissions runs, because checkPermission passes it to
        // ActivityCompat.
        context = getActivity();

        // The request is answered asynchronously, so the list below is built straight away
        // whatever the user later decides.
        if (!checkPermissions()) {
            requestPermission();
        }

        if (Utils.checkForNetworkConnectivity(context)) {
            getAudioData();
        } else {
            isOffline = true;
            String path = Environment.getExternalStorageDirectory().toString()+"/Music/.bathukamma";
            Log.d("Files", "Path: " + path);
            File directory = new File(path);
            // listFiles returns null when the folder is missing or unreadable, so both that case
            // and an empty folder end in the toast.
            File[] files = directory.listFiles();
            if (files != null && files.length > 0) {
                songsList = new ArrayList<>();
                for (int i = 0; i < files.length; i++) {
                    SongsItem item = new SongsItem();
                    // Ids are the listing position plus one, so three files get ids 1, 2 and 3;
                    // the file name serves as both title and description and no image is set.
                    item.setSongId(i + 1);
                    item.setTitle(files[i].getName());
                    item.setDescription(files[i].getName());
                    item.setSong(files[i].getAbsolutePath());
                    item.setTeluguImage(null);
                    songsList.add(item);
                }
                adapter = new SongsListAdapter(context, R.layout.list_layout, R.layout.songs_list_item, songsList, isOffline);
                setListAdapter(adapter);
            } else {
                Toast.makeText(context, getString(R.string.no_offline_songs_toast), Toast.LENGTH_SHORT).show();
            }
        }

        return rootView;
    }


    /**
     * Asks the songs endpoint for page "1" with "100" per page; the progress bar is shown here and
     * hidden in both callbacks, so it disappears whether the call succeeds or fails.
     */
    private void getAudioData() {
        APIService mAPIService = ApiUtils.getAPIService();
        progressBar.setVisibility(View.VISIBLE);
        mAPIService.getSongsData("1", "100").enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                Log.w("Http", "Songs info " + response.body());
                progressBar.setVisibility(View.GONE);
                try {
                    // body() is null for an HTTP error response; that, a missing "statuscode" or a
                    // non-object body throws into the catch below, and no list is shown.
                    JsonObject jObj = response.body().getAsJsonObject();
                    int statusCode = jObj.get("statuscode").getAsInt();
                    // Success is signalled by statuscode 204 inside the body with the songs in
                    // "message"; 404 shows a retry toast, and any other code changes nothing.
                    if (statusCode == 204) {
                        songsListFromServer(jObj.get("message").getAsJsonArray());
                    } else if (statusCode == 404) {
                        Toast.makeText(context, "Please try after some time", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Log.w("Http", "Error " + t.toString());
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Returns true when write access to external storage is granted; otherwise it stores the
     * missing permission names in the permission field as a side effect and returns false.
     */
    private boolean checkPermissions() {
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (!(checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (listPermissionsNeeded.size() == 0) {
            return true;
        } else {
            permission = new String[listPermissionsNeeded.size()];
            for (int i = 0; i < listPermissionsNeeded.size(); i++) {
                permission[i] = listPermissionsNeeded.get(i);
            }
            return false;
        }
    }

    private boolean checkPermission(String permission) {
        if (ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void requestPermission() {
        // Below Android M permissions are granted at install time, so no runtime request is made;
        // 100 is the request code passed with it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permission, 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (!checkPermissions()) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View header = inflater.inflate(R.layout.dialog_header, null);
            TextView tvInfo = (TextView) header.findViewById(R.id.header_tv);
            tvInfo.setText(getResources().getString(R.string.app_name));
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setMessage(getString(R.string.permissions_req));
            alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (!checkPermissions()) {
                        requestPermission();
                    }
                }
            });
            alertDialogBuilder.setCustomTitle(header);
            alertDialogBuilder.show();
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Opens a FragmentMediaPlayer for the tapped item over the same container while hiding
        // this list, so pressing back shows the list again in its current state.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        SongsItem item = (SongsItem) l.getItemAtPosition(position);
        Bundle bundle = new Bundle();
        Fragment fragment = new FragmentMediaPlayer();
        if (fragment != null) {
            String backStateName = fragment.getClass().getName();
            // Pops any earlier player entry named after the player class, including that entry, so
            // the back stack never holds more than one player from this screen.
            getActivity().getSupportFragmentManager().popBackStack(backStateName, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fragmentTransaction.add(R.id.container, fragment);
            // putSerializable requires SongsItem to be Serializable; the player reads the item and
            // the offline flag from these keys.
            bundle.putSerializable("item", item);
            bundle.putBoolean("isOffline", isOffline);
            fragmentTransaction.hide(FragmentSongs.this);
            fragment.setArguments(bundle);
            fragmentTransaction.addToBackStack(backStateName);
            fragmentTransaction.commit();
        }
    }

    private class AudioToursTask extends AsyncTask<Void, Void, Void> {

        private List<NameValuePair> postParams;
        private String response;

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            postParams = new ArrayList<>();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String url = HttpHelper.getAudioToursUri();
            postParams.add(new BasicNameValuePair("pageNo", "1"));
            postParams.add(new BasicNameValuePair("perPage", "100"));
            response = HttpHelper.postHttpStr(url, postParams);
            return null;
        }

        @Override
        protected void onPostExecute(Void resp) {
            progressBar.setVisibility(View.GONE);
            if (response != null) {
                JSONObject json;
                try {
                    json = new JSONObject(response);
                    int statusCode = json.getInt("statuscode");
                    String dataObj = json.getString("message");
                    if (statusCode == 404) {
                        Toast.makeText(context, dataObj, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Each element must be an object with songId, title, description, song and teluguImage; a
     * missing key or a JSON null throws, and then no adapter is installed by this call even though
     * songsList has already been replaced by the partial list.
     */
    public void songsListFromServer(JsonArray jsonArray) {
        try {
            songsList = new ArrayList<>();
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonElement obj = jsonArray.get(i);
                JsonObject jsonObject = obj.getAsJsonObject();
                SongsItem item = new SongsItem();
                item.setSongId(jsonObject.get("songId").getAsInt());
                item.setTitle(jsonObject.get("title").getAsString());
                item.setDescription(jsonObject.get("description").getAsString());
                item.setSong(jsonObject.get("song").getAsString());
                item.setTeluguImage(jsonObject.get("teluguImage").getAsString());
                songsList.add(item);
            }
            adapter = new SongsListAdapter(context, R.layout.list_layout, R.layout.songs_list_item, songsList, isOffline);
            setListAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
