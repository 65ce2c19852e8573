/*
 * Fetches gallery items from the server behind a progress dialog and shows their thumbnails in a
 * grid. A tap opens FullImageView with every image name and title plus the tapped position. The
 * parsed list is also handed to MainActivity. The reply uses the statuscode/message scheme: 204
 * holds the items array as text, and 404 a message shown as a toast.
 */
package com.velvibex.bathukamma.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.velvibex.bathukamma.MainActivity;
import com.velvibex.bathukamma.R;
import com.velvibex.bathukamma.adapter.GalleryAdapter;
import com.velvibex.bathukamma.data.GalleryItem;
import com.velvibex.bathukamma.network.HttpHelper;
import com.velvibex.bathukamma.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentGallery extends Fragment implements AdapterView.OnItemClickListener {
    private View rootView;
    /**
     * Set only when a reply is parsed. Clicks can only happen after that, since the grid has no
     * adapter before.
     */
    private List<GalleryItem> galleryList;
    private GridView galleryGridView;
    private GalleryAdapter adapter;
    private Context context;
    private GalleryTask task;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) getActivity()).setActionBarTitle(getString(R.string.gallery));
        rootView = inflater.inflate(R.layout.fragment_gallery, container, false);
        context = getActivity();
        galleryGridView = (GridView) rootView.findViewById(R.id.gridView);
        galleryGridView.setOnItemClickListener(this);
        if (Utils.checkForNetworkConnectivity(context)) {
            task = new GalleryTask();
            task.execute();
        } else {
            Toast.makeText(context, getString(R.string.no_internet_toast), Toast.LENGTH_SHORT).show();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A request still running when the screen goes, as on rotation, ends with no result and
        // takes its dialog with it.
        if (task != null) {
            task.cancel(true);
            // progressDialog is set by onPreExecute, which runs inside execute, so it is present
            // whenever task is.
            task.progressDialog.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Two parallel lists in galleryList order, so index i in both describes the same item, and
        // the tapped position indexes both.
        List<String> imagesList = new ArrayList<>(galleryList.size());
        for (GalleryItem s : galleryList) {
            imagesList.add(s.getImageName());
        }
        List<String> imagesTitleList = new ArrayList<>(galleryList.size());
        for (GalleryItem s : galleryList) {
            imagesTitleList.add(s.getTitle());
        }
        Bundle bundle = new Bundle();
        Log.w("imageList", imagesList.toString());
        Log.w("imageTitleList", imagesTitleList.toString());
        // The casts hold because both lists were created as ArrayList just above, which is the
        // type the Bundle method takes.
        bundle.putStringArrayList("image_list", (ArrayList<String>) imagesList);
        bundle.putStringArrayList("image_title_list", (ArrayList<String>) imagesTitleList);
        // The same position is stored under both "id" and "position".
        bundle.putInt("id", position);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager()
                .beginTransaction();
        Fragment fragment = new FullImageView();
        bundle.putInt("position", position);
        bundle.putBoolean("is_local_image", false);
        fragment.setArguments(bundle);
        // Unlike the list screens, this replaces the gallery, so its view is destroyed and coming
        // back recreates it and fetches again. With a null back stack name, no earlier entry is
        // popped first.
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    public void displayGalleryFromServer(String response) {
        try {
            JSONArray galleryArray = new JSONArray(response);
            // Each object needs galleryId, title, description, image and thumb. A bad entry throws
            // and is only logged, and then neither the adapter nor the activity's list is set.
            galleryList = new ArrayList<GalleryItem>();
            for (int i = 0; i < galleryArray.length(); i++) {
                JSONObject jObj = galleryArray.getJSONObject(i);
                GalleryItem item = new GalleryItem();
                item.setGalleryId(jObj.getInt("galleryId"));
                item.setTitle(jObj.getString("title"));
                item.setDescription(jObj.getString("description"));
                item.setImageName(jObj.getString("image"));
                item.setThumb(jObj.getString("thumb"));
                galleryList.add(item);
            }
            ((MainActivity) getActivity()).setGalleryList(galleryList);
            adapter = new GalleryAdapter(getActivity(), R.layout.fragment_gallery, R.layout.grid_item_layout, galleryList);
            galleryGridView.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private class GalleryTask extends AsyncTask<Void, Void, Void> {
        private String response;
        String postParams;
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.progress_getting_gallery));
        }

        @Override
        protected Void doInBackground(Void... params) {
            String uri = HttpHelper.getGalleryUri();
            // Requests page 1 with 100 per page, so only the first 100 items are asked for.
            postParams = "pageNo=1&perPage=100";
            response = HttpHelper.getDataFromServer(uri, postParams);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Dismissed whatever the reply, so a null or unparseable one leaves an empty grid with
            // no message.
            progressDialog.dismiss();
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int statusCode = jsonObject.getInt("statuscode");
                    String message = jsonObject.getString("message");
                    if (statusCode == 204) {
                        displayGalleryFromServer(message);
                    } else if (statusCode == 404) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
