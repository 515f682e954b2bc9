/*
 * Shows one news item's timestamp, title, teaser and body. The caller sets the public mNews field
 * before the fragment starts. When the system recreates the fragment, onCreate reloads the item
 * from the database by the id that onSaveInstanceState stored. onStart hides the list view,
 * empties the scroll container and adds a freshly filled content layout to it, so a repeated start
 * replaces the content instead of stacking copies. Teaser and body are rendered from HTML, with
 * links drawn in the main color and routed through LinkMovementToWebView.
 */
package net.caldetra.mea.view.fragments;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.caldetra.mea.GA;
import net.caldetra.mea.controll.IView;
import net.caldetra.mea.model.greenDao.News;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.util.HtmlTagHandler;
import net.caldetra.mea.util.LinkMovementToWebView;

/**
 * This class displays a {@link net.caldetra.mea.model.greenDao.News News} object in a more detailed way.
 */
public class NewsDetailsFragment extends MeaFragment implements IView {
	
	private static final String sTAG = "Mea NewsDetailsFragment";
	/**
	 * Bundle key under which the news id survives recreation.
	 */
	private static final String NEWS_ID = "newsId";

	/**
	 * Must be non-null before onStart and onSaveInstanceState, since both read from it.
	 */
	public News mNews;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// recreated by the system: the news item comes back from the database
		if (savedInstanceState != null) {
			mNews = mDatabase.daoSession.getNewsDao().load(savedInstanceState.getLong(NEWS_ID));
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the id is saved; the full object is read back from the database in onCreate.
		outState.putLong(NEWS_ID, mNews.getId());
	}

	 @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
           Log.d(sTAG, "onCreateView");
           LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.list, container, false);
           return layout;
     }
	
	@Override
	public void onStart() {
        GA.getInstance().trackScreen("News Detail Screen", getActivity().getApplicationContext());
		Log.d(sTAG, "onStart");
		setTitle(R.string.detail);
		enableBackButton();
		
		ListView contentList = (ListView) getActivity().findViewById(R.id.contentList);
        contentList.setVisibility(View.GONE);
        
        ScrollView detailContent = (ScrollView) getActivity().findViewById(R.id.detailContent);
        // Clearing first keeps each start from appending another copy of the details.
        detailContent.removeAllViews();
        
        // Inflated with the scroll view as parent only for layout parameters; it is attached
        // further down, after all its fields are filled.
        LinearLayout newsDetailsContent = (LinearLayout) 
        		getActivity().getLayoutInflater().inflate(R.layout.news_details_content, detailContent, false);

        String newsTimestamp = mNews.getTimestamp();
		// Parses the stored form year-month-day hours:minutes:seconds, which the second format
		// below turns into day.month.year hours:minutes, dropping the seconds.
		SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date timestamp = null;
		try {
			timestamp = timestampFormat.parse(newsTimestamp);
		} catch (ParseException e) {
			// On a parse failure timestamp stays null, and the check below then shows the raw
			// stored text.
			e.printStackTrace();
		}
        
		SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm");
		// Keep the raw timestamp if it could not be parsed
		if (timestamp != null) {
			newsTimestamp = format.format(timestamp);
		}

        TextView tvNewsTimestamp = (TextView) newsDetailsContent.findViewById(R.id.tvNewsDetailsTimestamp);
        tvNewsTimestamp.setText(newsTimestamp);
        
        
        TextView tvNewsTitle = (TextView) newsDetailsContent.findViewById(R.id.tvNewsDetailsTitle);
        
        tvNewsTitle.setText(mNews.getTitle());
        
        TextView tvNewsTeaser = (TextView) newsDetailsContent.findViewById(R.id.tvNewsDetailsTeaser);
        // One color serves as link color for both teaser and body.
        int c = getResources().getColor(R.color.mainColor);
        tvNewsTeaser.setLinkTextColor(c);

        tvNewsTeaser.setText(Html.fromHtml(mNews.getTeaser(), null, new HtmlTagHandler()));
		// Link taps are handled with the fragment manager rather than by the default movement
		// method.
		tvNewsTeaser.setMovementMethod(new LinkMovementToWebView(getFragmentManager()));
        
        TextView tvNewsText = (TextView) newsDetailsContent.findViewById(R.id.tvNewsDetailsText);
        tvNewsText.setLinkTextColor(c);
        tvNewsText.setText(Html.fromHtml(mNews.getText(), null, new HtmlTagHandler()));
		tvNewsText.setMovementMethod(new LinkMovementToWebView(getFragmentManager()));
        
        detailContent.addView(newsDetailsContent);
		super.onStart();
	}

	@Override
	public void updateView() {
		// Nothing to refresh; all content is built in onStart.
		Log.d(sTAG, "updateView");
	}
}
