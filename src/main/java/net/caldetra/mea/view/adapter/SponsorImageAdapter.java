/*
 * Supplies square sponsor images for a grid and opens a sponsor's link in a web view fragment when
 * one is tapped. The constructor runs filterSponsors, which queries the sponsor table, optionally
 * narrowed to one category and ordered by the Sort column, and stores the result. getView binds
 * each cell to the sponsor at its position and loads that sponsor's image from local storage by
 * id.
 */
package net.caldetra.mea.view.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import net.caldetra.mea.controll.Controller;
import net.caldetra.mea.controll.DatabaseController;
import net.caldetra.mea.model.greenDao.Sponsor;
import net.caldetra.mea.model.greenDao.SponsorDao;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.setting.Setting;
import net.caldetra.mea.util.ImageLoader;
import net.caldetra.mea.view.fragments.WebViewFragment;

public class SponsorImageAdapter extends BaseAdapter {

    private Context mContext;
    private List<Sponsor> sponsors;
    private SponsorDao sponsorDao;
    private FragmentManager fragmentManager;

    /**
     * mFilter must not be null, because filterSponsors calls equals on it.
     */
    public SponsorImageAdapter(Context c, FragmentManager fm, String mFilter) {

        mContext = c;
        this.sponsors = filterSponsors(mFilter);
        fragmentManager = fm;

    }

    public int getCount() {
        // Replaces a null list with an empty one, so later calls to getItem and getView always
        // find a list.
        if(sponsors == null){
            sponsors = new ArrayList<Sponsor>();
        }
        return sponsors.size();
    }

    public Object getItem(int position) {
        // Returns null when there are no sponsors instead of indexing an empty list.
        return (sponsors.size() != 0) ? sponsors.get(position) : null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;

        if (convertView == null) {
            // if it's not recycled, initialize some attributes
            imageView = new ImageView(mContext);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each side is half the screen width; for example, a 1080 px screen gives 540 x 540
            // cells.
            int size = Setting.screenWidth/2;
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        } else {
            imageView = (ImageView) convertView;
        }
        // bound for every position: a recycled cell would keep the sponsor it was made for
        final Sponsor sponsor = sponsors.get(position);
        // For example, a sponsor with id 3 loads rootDir/Sponsors/3.jpg, and whatever loadBitmap
        // returns is set directly.
        imageView.setImageBitmap(ImageLoader.loadBitmap(Setting.rootDir+"/Sponsors/"+sponsor.getId()+".jpg"));

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentTransaction ft = fragmentManager.beginTransaction();
                WebViewFragment newFragment = new WebViewFragment();
                // The fragment receives the sponsor's link as the page to load.
                newFragment.currentURL = sponsor.getLink();
                Controller controller = Controller.getInstance();
                controller.setView(newFragment);
                ft.addToBackStack("SPONSOR_WEBVIEW");
                ft.replace(R.id.mainView, newFragment);
                ft.commit();
            }
        });

        return imageView;
    }

    private List<Sponsor> filterSponsors(String mFilter) {
        sponsorDao = DatabaseController.getInstance().daoSession.getSponsorDao();
        QueryBuilder<Sponsor> qb = sponsorDao.queryBuilder();
        // "All" adds no category condition. Any other filter is lowercased before the comparison,
        // so "Gold" matches the category "gold".
        if(!mFilter.equals("All")){
            qb.where(SponsorDao.Properties.Category.eq(mFilter.toLowerCase()));
        }
        qb.orderAsc(SponsorDao.Properties.Sort);
        List<Sponsor> sponsorList = qb.list();
        // Assigns the field as well as returning it; the constructor then stores the same list
        // again.
        this.sponsors = sponsorList;
        return sponsors;
    }
}
