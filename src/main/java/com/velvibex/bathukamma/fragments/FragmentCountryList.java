/*
 * Fetches the list of countries on a background task, shows a progress bar while loading, and
 * lists the result; tapping a country opens FragmentEventsList for it. The server reply is a JSON
 * object whose "statuscode" picks the outcome: 204 carries the country array as text in "message",
 * 404 has a message shown as a toast, and any other code is ignored. Before display, the seventh
 * country is moved to the top.
 */
package com.velvibex.bathukamma.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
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
import android.widget.Toast;

import com.velvibex.bathukamma.MainActivity;
import com.velvibex.bathukamma.R;
import com.velvibex.bathukamma.adapter.CountryAdapter;
import com.velvibex.bathukamma.data.CountryItem;
import com.velvibex.bathukamma.network.HttpHelper;
import com.velvibex.bathukamma.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentCountryList extends ListFragment {

    private View rootView;
    private CountryAdapter adapter;
    private List<CountryItem> countriesList;
    private ProgressBar progressBar;
    private Context context;
    /**
     * Kept so onDestroyView can cancel a request still in flight.
     */
    OverseasTask task;
    /**
     * Scratch field reused for each country while parsing; it ends up holding the last one.
     */
    CountryItem item;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) getActivity()).setActionBarTitle(getString(R.string.events));
        rootView = inflater.inflate(R.layout.general_list, container, false);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        context = getActivity();
        // Offline, only a toast is shown and the list stays empty; nothing retries until the view
        // is created again.
        if (Utils.checkForNetworkConnectivity(context)) {
            task = new OverseasTask();
            task.execute();
        } else {
            Toast.makeText(context, getString(R.string.no_internet_toast), Toast.LENGTH_SHORT).show();
        }
        return rootView;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager()
                .beginTransaction();
        // Items come from the reordered list given to the adapter, so position follows the
        // displayed order, not the server's.
        CountryItem clickedItem = (CountryItem) l.getItemAtPosition(position);
        Fragment fragment = new FragmentEventsList();
        Bundle args = new Bundle();
        args.putInt("countryId", clickedItem.getCountryId());
        fragment.setArguments(args);
        if (fragment != null) {
            String backStateName = fragment.getClass().getName();
            FragmentManager supportFM = getActivity().getSupportFragmentManager();
            // Drops an earlier events screen and anything above it from the back stack before the
            // new one is added.
            supportFM.popBackStack(backStateName, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // The new screen is added and this list hidden rather than replaced, so the list view
            // and its fetched data stay in place and Back shows them again without a new request.
            fragmentTransaction.add(R.id.container, fragment);
            fragmentTransaction.hide(this);
            fragmentTransaction.addToBackStack(backStateName);
            fragmentTransaction.commit();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // No task is started when there is no network connection
        if (task != null) {
            // A cancelled task skips onPostExecute, so no adapter is set on a destroyed view.
            task.cancel(true);
        }
    }

    public void countryListFromServer(String countryListResponse) {
        try {
            // The message text must parse as a JSON array of objects with an integer "id" and a
            // string "country". A missing key or bad entry throws, is only logged, and no adapter
            // is set from this reply.
            JSONArray overseasArray = new JSONArray(countryListResponse);
            countriesList = new ArrayList<CountryItem>();
            for (int i = 0; i < overseasArray.length(); i++) {
                JSONObject jObj = overseasArray.getJSONObject(i);
                item = new CountryItem();
                item.setCountryId(jObj.getInt("id"));
                item.setTitle(jObj.getString("country"));
                countriesList.add(item);
            }
            // Move the seventh country to the top and drop the two entries shifted by the copy
            List<CountryItem> list = new ArrayList<>();
            // For countries A..H, list becomes G,A,B,...,H. remove(1) drops A and remove(6) drops
            // the original G, giving G,B,C,D,E,F,H. With fewer than seven entries there is no
            // seventh to move, and the list is shown as it came.
            if (countriesList.size() < 7) {
                list.addAll(countriesList);
            } else {
                list.add(0, countriesList.get(6));
                list.addAll(countriesList);
                list.remove(1);
                list.remove(6);
            }
            // An empty array still sets an adapter, giving an empty list.
            adapter = new CountryAdapter(context, R.layout.list_layout, R.layout.songs_list_item, list);
            setListAdapter(adapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private class OverseasTask extends AsyncTask<Void, Void, Void> {
        private String response;

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the request, so the bar shows while doInBackground
            // waits.
            progressBar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The raw reply is kept in the task for onPostExecute; a null reply later shows
            // nothing and only hides the bar.
            response = HttpHelper.getDataFromServer(HttpHelper.getCountriesUri());
            Log.w("response", "" + response);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The bar is hidden whatever the reply, including null or unparseable ones.
            progressBar.setVisibility(View.GONE);
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int statusCode = jsonObject.getInt("statuscode");
                    String message = jsonObject.getString("message");
                    if (statusCode == 204) {
                        countryListFromServer(message);
                    } else if (statusCode == 404) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
