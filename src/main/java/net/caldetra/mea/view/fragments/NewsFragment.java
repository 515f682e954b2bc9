/*
 * Shows the news screen as a list. onCreateView inflates the layout and keeps the fragment
 * manager. onStart records a screen view, sets the title and attaches a fresh NewsListViewAdapter
 * to the list view, so the layout must already be in the activity by then.
 */
package net.caldetra.mea.view.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import net.caldetra.mea.GA;
import net.caldetra.mea.controll.IView;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.util.Log;
import net.caldetra.mea.view.adapter.NewsListViewAdapter;

/**
 * This class presents a list of {@link net.caldetra.mea.model.greenDao.News News}.
 */
public class NewsFragment extends MeaFragment implements IView {
	
	private static final String sTAG = "Mea NewsFragment";
	private ListView mNewsList;
	private FragmentManager mFragmentManager;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(sTAG, "onCreateView");
		
		mFragmentManager = getFragmentManager();
		return inflater.inflate(R.layout.news, container, false);
	}
	
	@Override
	public void onStart() {
        GA.getInstance().trackScreen("News Screen", getActivity().getApplicationContext());
		Log.d(sTAG, "onCreateStart");
		setTitle(R.string.news);
		mNewsList = (ListView) mActivity.findViewById(R.id.newsListView);
		
		// A new adapter is built on every start and is given the fragment manager kept in
		// onCreateView.
		NewsListViewAdapter adapter = new NewsListViewAdapter(mActivity, R.layout.item_news, mFragmentManager);
		mNewsList.setAdapter(adapter);
		super.onStart();
	}

	@Override
	public void updateView() {
		Log.d(sTAG, "updateView");
		
	}
}
