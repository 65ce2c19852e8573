/*
 * Loads one country's events from the server behind a progress dialog and lists them; tapping an
 * event opens FragmentViewEvent with that event's image path. The country comes from the
 * "countryId" argument set by the caller. The reply uses the same statuscode/message scheme: 204
 * carries the events array as text, and 404 a message shown as a toast.
 */
package com.velvibex.bathukamma.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.velvibex.bathukamma.MainActivity;
import com.velvibex.bathukamma.R;
import com.velvibex.bathukamma.adapter.EventsAdapter;
import com.velvibex.bathukamma.data.EventItem;
import com.velvibex.bathukamma.network.HttpHelper;
import com.velvibex.bathukamma.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentEventsList extends ListFragment {

    private List<EventItem> eventsList;
    private View rootView;
    private EventsAdapter adapter;
    private Context context;
    /**
     * Read once in onCreateView and used by the background task to build its request parameters.
     */
    private int countryId;
    private EventsTask task;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) getActivity()).setActionBarTitle(getString(R.string.events));
        rootView = inflater.inflate(R.layout.list_layout, container, false);
        context = getActivity();
        // Arguments are required: without a bundle, getArguments returns null and getInt throws. A
        // bundle lacking the "countryId" key gives 0.
        Bundle args = getArguments();
        countryId = args.getInt("countryId");
        if (Utils.checkForNetworkConnectivity(context)) {
            task = new EventsTask();
            task.execute();
        } else {
            Toast.makeText(getActivity(), getString(R.string.no_internet_toast), Toast.LENGTH_SHORT).show();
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
            // progressDialog is never null here, because onPreExecute runs synchronously inside
            // execute, before onCreateView returns.
            task.progressDialog.dismiss();
        }
    }

    public void displayEventsFromServer(String eventResponse) {
        try {
            // Each element needs eventId, title, description, eventDate, image and thumb. One
            // missing or mistyped field throws, is only logged, and leaves the list without an
            // adapter.
            JSONArray eventsArray = new JSONArray(eventResponse);
            eventsList = new ArrayList<EventItem>();
            for (int i = 0; i < eventsArray.length(); i++) {
                JSONObject jObj = eventsArray.getJSONObject(i);
                EventItem item = new EventItem();
                item.setEventId(jObj.getInt("eventId"));
                item.setTitle(jObj.getString("title"));
                item.setDescription(jObj.getString("description"));
                item.setEventDate(jObj.getString("eventDate"));
                item.setImage(jObj.getString("image"));
                item.setThumb(jObj.getString("thumb"));
                eventsList.add(item);
            }
            adapter = new EventsAdapter(getActivity(), R.layout.list_layout, R.layout.event_list_item, eventsList);
            setListAdapter(adapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Only the clicked event's image path is passed on; its other fields stay behind.
        EventItem clickedItem = (EventItem) l.getItemAtPosition(position);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager()
                .beginTransaction();
        Fragment fragment = new FragmentViewEvent();
        Bundle args = new Bundle();
        args.putString("imagePath", clickedItem.getImage());
        fragment.setArguments(args);
        if (fragment != null) {
            String backStateName = fragment.getClass().getName();
            FragmentManager supportFM = getActivity().getSupportFragmentManager();
            // Removes an earlier event viewer and anything above it, so viewing another event
            // replaces the previous one on the stack instead of nesting.
            supportFM.popBackStack(backStateName, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // Adding the viewer and hiding this list keeps the list alive underneath, so Back
            // returns to it without fetching again.
            fragmentTransaction.add(R.id.container, fragment);
            fragmentTransaction.hide(this);
            fragmentTransaction.addToBackStack(backStateName);
            fragmentTransaction.commit();
        }
    }

    private class EventsTask extends AsyncTask<Void, Void, Void> {
        private String response;
        private String postParams;
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            // Shown on the main thread before the request. It is dismissed in onPostExecute, or in
            // onDestroyView when the view goes first.
            progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.loading));
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String uri = HttpHelper.getOverseasEventsUri();
            // Asks for page 1 with 100 per page, so only the first 100 events are requested.
            postParams = "pageNo=1&perPage=100&countryId=" + countryId;
            response = HttpHelper.getDataFromServer(uri, postParams);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            progressDialog.dismiss();
            // A null reply leaves the list empty with no message.
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int statusCode = jsonObject.getInt("statuscode");
                    String message = jsonObject.getString("message");
                    if (statusCode == 204) {
                        displayEventsFromServer(message);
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
