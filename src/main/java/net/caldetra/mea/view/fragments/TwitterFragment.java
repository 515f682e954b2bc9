/*
 * Fetches the Twitter feed on a background task each time the fragment starts and fills a list
 * with its messages and a footer button. The task shows a spinner and requests the endpoint into a
 * buffer, then parses the JSON with Jackson into a TwitterResponse. onPostExecute builds the
 * adapter on the UI thread and sets the hashtag as title. onStop cancels the task, and the footer
 * button opens a web view fragment on top of this screen.
 */
package net.caldetra.mea.view.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fasterxml.jackson.databind.ObjectMapper;

import net.caldetra.mea.GA;
import net.caldetra.mea.controll.Controller;
import net.caldetra.mea.controll.IView;
import net.caldetra.mea.entity.json.TwitterMessage;
import net.caldetra.mea.entity.json.TwitterResponse;
import net.caldetra.mea.network.EEndpoint;
import net.caldetra.mea.network.RequestHelper;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.view.adapter.TwitterFeedAdapter;
import net.caldetra.mea.view.customViews.MeaRegularTextView;

public class TwitterFragment extends MeaFragment implements IView {
	private static final String TAG = "TwitterFragment";
	private LinearLayout spinnerWrap;
	private ListView listview;
	private View twitterFoot;
	/**
	 * Written by doInBackground and read by onPostExecute; when parsing fails nothing new is
	 * assigned, and with no earlier value the list is not filled.
	 */
	private TwitterResponse twitterResponse;
	private TwitterFeedAdapter feedAdapter;
	/**
	 * Kept from onCreateView so onStart can inflate the footer.
	 */
	private LayoutInflater layoutInflater;
	private LoadTask loadTwitterFeeds;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		layoutInflater = inflater;
		return inflater.inflate(R.layout.twitter, container, false);
	}

	@Override
	public void onStart() 
	{
		GA.getInstance().trackScreen("Twitter Screen", (getActivity()
				.getApplicationContext()));
		setTitle(R.string.twitter);
		spinnerWrap = (LinearLayout) mActivity.findViewById(R.id.spinner);
		twitterFoot = layoutInflater.inflate(R.layout.twitter_footer, null);
		
		loadTwitterFeeds = new LoadTask();
		// A fresh task is made on every start, since an AsyncTask instance can be executed only
		// once.
		loadTwitterFeeds.execute();
		
		super.onStart();
	}

	@Override
	public void onStop()
	{
		// a feed that arrives after the screen is gone is not shown; onStart loads it again
		loadTwitterFeeds.cancel(true);
		super.onStop();
	}

	@Override
	public void updateView() 
	{
		
	}
	
	private class LoadTask extends AsyncTask<Void, Void, Void> 
	{
		@Override
		protected void onPreExecute() 
		{
			spinnerWrap.setVisibility(View.VISIBLE);
				
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			StringBuilder response = new StringBuilder();
			ObjectMapper mapper = new ObjectMapper();
			// RequestHelper fills response; any parsing exception is logged and the task still
			// completes normally.
			RequestHelper.sendRequest(EEndpoint.twitter, response);
			
			try 
			{
				twitterResponse = mapper.readValue(response.toString(), TwitterResponse.class);
			} 
			catch (Exception e) 
			{
				Log.e(TAG, "Can not parse twitter feeds.");
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) 
		{
			// The spinner is hidden whether or not a feed was parsed.
			spinnerWrap.setVisibility(View.GONE);
			
			if(twitterResponse != null) 
			{
				setTitle(twitterResponse.getHashtag());
				feedAdapter = new TwitterFeedAdapter(getActivity(), twitterResponse.getMessages().toArray(new TwitterMessage[twitterResponse.getMessages().size()]));
				listview = (ListView) getActivity().findViewById(R.id.twitterFeeds);
				// The footer is added only once, since the same list view may already carry it
				// from an earlier load.
				if(listview.getFooterViewsCount() == 0)
				{
					listview.addFooterView(twitterFoot);
				}
				listview.setAdapter(feedAdapter);

				// The homepage button lives in the footer, so it is found through the list after
				// the footer is attached.
				MeaRegularTextView twitterButton = (MeaRegularTextView) listview.findViewById(R.id.twiterHomepage);
				twitterButton.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v) 
					{
						openTwitterWebView();
					}
				});
			}
		}
	}
	
	/**
	 * Replaces the main view with a web view fragment, registers it with the Controller, and adds
	 * the transaction to the back stack so back returns here.
	 */
	private void openTwitterWebView()
	{
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		
		WebViewFragment fragment = new WebViewFragment();
		fragment.currentURL = "https://twitter.com/search?q=%23apple";
		Controller con = Controller.getInstance();
        con.setView(fragment);
		ft.addToBackStack("WEB_VIEW");
		ft.replace(R.id.mainView, fragment);
		ft.commit();
	}
	
	
}
