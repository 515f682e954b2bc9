package net.caldetra.mea.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.greenrobot.dao.query.QueryBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.caldetra.mea.Main;
import net.caldetra.mea.controll.Controller;
import net.caldetra.mea.controll.DatabaseController;
import net.caldetra.mea.model.greenDao.News;
import net.caldetra.mea.model.greenDao.NewsDao;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.view.activities.BasicActivity;
import net.caldetra.mea.view.fragments.NewsDetailsFragment;

public class NewsListViewAdapter extends BaseAdapter{
	
	private int mLayoutResourceId;

	private List<News> mNewsList;
	private Controller mController;
	private FragmentManager mFragmentManager;

	
	public NewsListViewAdapter(Activity activity, int layResId, FragmentManager fragmentManager) {

		this.mLayoutResourceId = layResId;
		this.mNewsList = getSortedNewsList();
		this.mController = Controller.getInstance();
		this.mFragmentManager = fragmentManager;

	}

	@Override
	public int getCount() {
		return mNewsList != null ? mNewsList.size() : 0 ;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final News mNews = mNewsList.get(position);		
		if(convertView == null) {
			
			LayoutInflater inflater = BasicActivity.activity.getLayoutInflater();
			convertView = inflater.inflate(mLayoutResourceId, parent, false);	
		}
		if(!mNews.getIsRead()){
			convertView.setBackgroundResource(R.drawable.unread_news_border);		
		} else {
			convertView.setBackgroundResource(0);
		}
		
		final RelativeLayout newsEntry = (RelativeLayout) convertView.findViewById(R.id.newsListEntry);
		
		// Timestamp
		String newsTimestamp = mNews.getTimestamp();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");
		Date date = null;
		try {
			date = format.parse(newsTimestamp);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		newsTimestamp = dateFormat.format(date).concat("\n");
		TextView tvNewsTimestamp = (TextView) convertView.findViewById(R.id.tvNewsTimestamp);
		tvNewsTimestamp.setText(newsTimestamp);
		
		// Titel
		TextView tvNewsTitle = (TextView) convertView.findViewById(R.id.tvNewsTitle);
		tvNewsTitle.setTypeface(null, Typeface.BOLD);
		tvNewsTitle.setText(mNews.getTitle());
		
		//Teaser
		TextView tvNewsTeaser = (TextView) convertView.findViewById(R.id.tvNewsTeaser);
		tvNewsTeaser.setText(Html.fromHtml(mNews.getTeaser()));
		
		
		tvNewsTitle.setTag(mNews);
		
		newsEntry.setOnClickListener(

				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						News mNews = mNewsList.get(position);
						SharedPreferences prefs = Main.getAppContext().getSharedPreferences("net.caldetra.meaPrefs", Context.MODE_PRIVATE);
						int unreadNewsCounter = prefs.getInt("UNREAD_NEWS_COUNT", 0);
						if (!mNews.getIsRead()){
							mNews.setIsRead(true);
							NewsDao dao = DatabaseController.getInstance().daoSession.getNewsDao();
							dao.insertOrReplace(mNews);
							unreadNewsCounter--;
							SharedPreferences.Editor editor = prefs.edit();
							editor.putInt("UNREAD_NEWS_COUNT", unreadNewsCounter);
							editor.commit();
						}

						TextView tvUnreadNewsCounter = (TextView) BasicActivity.activity.findViewById(R.id.tvUnreadNewsCounter);
						if (unreadNewsCounter != 0){
							tvUnreadNewsCounter.setText("" + unreadNewsCounter);
							tvUnreadNewsCounter.setVisibility(View.VISIBLE);
						} else {
							tvUnreadNewsCounter.setVisibility(View.INVISIBLE);
						}

						FragmentTransaction ft = mFragmentManager.beginTransaction();
						NewsDetailsFragment fragment = new NewsDetailsFragment();
						fragment.mNews = mNews;
						mController.setView(fragment);
						ft.addToBackStack("NEWS_DETAIL");
						ft.replace(R.id.mainView, fragment);
						ft.commit();


					}

				});

		return convertView;
	}
	
	private List<News> getSortedNewsList(){
		
		this.mNewsList = new ArrayList<News>();
		NewsDao newsDao = DatabaseController.getInstance().daoSession.getNewsDao();
		QueryBuilder<News> qb = newsDao.queryBuilder();
		qb.orderDesc(NewsDao.Properties.Timestamp);
		List<News> fullList = qb.list();
		
		List<News> unreadList = new ArrayList<News>();
		List<News> readList = new ArrayList<News>();
		
		for (int Index = 0; Index < fullList.size(); Index++){
			if (!fullList.get(Index).getIsRead()){
				unreadList.add(fullList.get(Index));
			} else {
				readList.add(fullList.get(Index));
			}	
		}
		
		this.mNewsList.addAll(unreadList);
		this.mNewsList.addAll(readList);
		
		return this.mNewsList;
	}
}
