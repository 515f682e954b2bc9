/*
 * Shows a web page in a WebView. onCreateView inflates a layout sized to fill its parent. onStart
 * tracks the screen, enables the back button for any URL except the vendor home page, then calls
 * updateView. updateView loads currentURL and does nothing while it is null.
 */
package net.caldetra.mea.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import net.caldetra.mea.GA;
import net.caldetra.mea.controll.IView;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.util.Log;

public class WebViewFragment extends MeaFragment implements IView {

	private final String TAG = "Mea WebViewFragment";
	public String currentURL;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView");
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.webview_fragment, null, false);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(layoutParams);
		
		return layout;
	}
	/**
	 * called if fragment is rendered
	 */
	@Override
	public void onStart() 
	{
		GA.getInstance().trackScreen("Web View Screen", (getActivity()
				.getApplicationContext()));
		// The match is an exact string compare, so a URL that differs only in case or a trailing
		// slash also gets the back button.
		if(!"http://www.vendor-home.example/".equals(currentURL))
		{
			enableBackButton();
		}
		super.onStart();
		updateView();
	}

	@Override
	public void updateView() {
		Log.d(TAG, "updateView");
		if (currentURL != null) {
			// The view is looked up through the activity, so the layout must already be attached;
			// each call installs a fresh client and reloads.
			WebView webView = (WebView) mActivity.findViewById(R.id.meaWebView);
			webView.setWebViewClient(new WebViewClient() {
				// Loading the URL here and returning true keeps link navigation inside this
				// WebView.
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}
			});
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.loadUrl(currentURL);
		}
	}

}
