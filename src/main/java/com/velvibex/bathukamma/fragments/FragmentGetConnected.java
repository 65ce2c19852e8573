/*
 * Shows a social page inside a WebView, picked by the integer argument
 * "selected_social_connectivity" that FragmentGetConnectedDialog puts in the Bundle. When
 * Utils.checkForNetworkConnectivity reports a connection, onCreateView shows a progress dialog and
 * attaches a client that keeps navigation in the WebView and closes the dialog when a page
 * finishes. It then enables JavaScript and DOM storage, loads the chosen URL through getUrl and
 * sends the back key to WebView history. With no connection it only shows a toast, and the WebView
 * stays empty.
 */
package com.velvibex.bathukamma.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.velvibex.bathukamma.MainActivity;
import com.velvibex.bathukamma.R;
import com.velvibex.bathukamma.utils.Utils;

public class FragmentGetConnected extends Fragment{
	
	private Context context;
	private View rootView;
	private WebView webView;
	/**
	 * Created only on the connected path and closed by onPageFinished, so it stays up until the
	 * first page finishes.
	 */
	private ProgressDialog mProgress;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){
		rootView = inflater.inflate(R.layout.fragment_get_connected_view, container, false);
		context = getActivity();
		
		webView = (WebView) rootView.findViewById(R.id.webView);


		if (Utils.checkForNetworkConnectivity(context)) {
            mProgress = ProgressDialog.show(getActivity(), "",
                    "Please wait for a moment...");

			webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loading the URL into the same view and returning true keeps links and
                    // redirects inside this WebView instead of passing them to another app.
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                	
                	// onPageFinished can fire for each page and redirect, so the isShowing check
                	// keeps later calls from dismissing the dialog again.
                	if(mProgress.isShowing()){
                		
                		mProgress.dismiss();
                	}
                }

            });

			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setDomStorageEnabled(true);

			// Needs a non-null arguments Bundle. A missing key gives 0, which hits the default
			// branch: no page loads and the progress dialog stays up.
			getUrl(getArguments().getInt("selected_social_connectivity", 0));


			webView.setOnKeyListener(new View.OnKeyListener() {
			    @Override
			    public boolean onKey(View v, int keyCode, KeyEvent event) {
			        // The back key is consumed only while the WebView has history. At the first
			        // page it returns false, so the host handles back as usual.
			        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			        	webView.goBack();
			            return true;
			        }
			        return false;
			    }
			});



		} else {
			Toast.makeText(context, getString(R.string.no_internet_toast), Toast.LENGTH_SHORT).show();
		}
		return rootView;
	}
	
	
	/*
	 * This will get the url based on the selected
	 * social connectivity from the previous fragment
	 * and loads the specified social connectivity url 
	 * into webview.
	 * 
	 * Facebook, twitter or google plus
	 * @parm int selectedWhichConnectivity
	 */
	private void getUrl(int selectedWhichConnectivity) {
		
		// 1, 2 and 3 each load one string-resource URL and set the same title, which casts the
		// host to MainActivity. Any other value leaves the WebView and the title unchanged.
		switch (selectedWhichConnectivity) {
		//facebook url
		case 1:{
			
			webView.loadUrl(getString(R.string.facebook_url));
			
			((MainActivity) getActivity()).setActionBarTitle(getString(R.string.get_connected));
			
			break;
		}
		//twitter url
		case 2:{
			webView.loadUrl(getString(R.string.twitter_url));
			((MainActivity) getActivity()).setActionBarTitle(getString(R.string.get_connected));
			break;
		}
		//google plus url
		case 3:{
			webView.loadUrl(getString(R.string.google_plus_url));

			((MainActivity) getActivity()).setActionBarTitle(getString(R.string.get_connected));
			break;
		}
		default:
			break;
		}
	}
}
