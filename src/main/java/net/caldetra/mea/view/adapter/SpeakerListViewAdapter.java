/*
 * Fills a list with every speaker stored in the database. Each row shows the speaker's full name,
 * title and a photo from local storage, and tapping a row opens a details screen. The constructor
 * loads all speakers through the DAO query builder and sorts them with SpeakerComparator. sortAToZ
 * and sortZToA later reorder that same list in place. getView reads rows by position from the
 * list, so the current sort order decides which speaker each row and its click handler show.
 */
package net.caldetra.mea.view.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.Collections;
import java.util.List;

import net.caldetra.mea.controll.Controller;
import net.caldetra.mea.controll.DatabaseController;
import net.caldetra.mea.controll.EFragmentType;
import net.caldetra.mea.model.greenDao.Speaker;
import net.caldetra.mea.model.greenDao.SpeakerDao;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.setting.Setting;
import net.caldetra.mea.util.ImageLoader;
import net.caldetra.mea.util.SpeakerComparator;
import net.caldetra.mea.view.activities.BasicActivity;
import net.caldetra.mea.view.fragments.SpeakerDetailsFragment;

public class SpeakerListViewAdapter extends BaseAdapter {


    int layoutResourceId;
    /**
     * Reordered in place by the sort methods; getCount and getView both index into this list.
     */
    private List<Speaker> speakers;
    private SpeakerComparator speakerComp;
    private FragmentManager fragmentManager;


    public SpeakerListViewAdapter(Activity activity, int layResId, FragmentManager fm) {

        this.layoutResourceId = layResId;
        fragmentManager = fm;

        SpeakerDao speakerDao = DatabaseController.getInstance().daoSession.getSpeakerDao();
        QueryBuilder<Speaker> qbSpeaker = speakerDao.queryBuilder();
        // The query has no where clause, so every stored speaker is loaded.
        this.speakers = qbSpeaker.list();
        this.speakerComp = new SpeakerComparator();
        sortAToZ();

    }


    @Override
    public int getCount() {
        return (speakers == null) ? 0 : speakers.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;


        if (view == null) {
            // Inflating against the parent without attaching gives the row the parent's layout
            // params, and the list attaches the row itself. A recycled view skips this step and is
            // refilled below.
            view = BasicActivity.activity.getLayoutInflater().inflate(layoutResourceId, parent, false);
        }

        RelativeLayout listEntry = (RelativeLayout) view.findViewById(R.id.listEntryLinLayout);
        listEntry.setTag(EFragmentType.speakers);


        //Titel befüllen

        TextView listTextView = (TextView)view.findViewById(R.id.listTextView);
        listTextView.setText(speakers.get(position).getFirstname() + " " + speakers.get(position).getLastname());

        TextView listSubTextView = (TextView) view.findViewById(R.id.listSubTextView);
        listSubTextView.setText(speakers.get(position).getTitle());

        //Icon befüllen

        ImageView speakerImage = (ImageView) view.findViewById(R.id.listImageView);
        // For example, a speaker with id 7 maps to rootDir/Speakers/7.jpg.
        String path = Setting.rootDir+"/Speakers/"+speakers.get(position).getId()+".jpg";
        Bitmap bitm = ImageLoader.loadBitmap(path);
        // A null bitmap falls back to the placeholder drawable, so a recycled row never keeps the
        // previous speaker's photo.
        if(bitm != null){
            speakerImage.setImageBitmap(bitm);
        } else {
            speakerImage.setImageResource(R.drawable.placeholder);
        }


        ImageView arrowIcon = (ImageView) view.findViewById(R.id.arrowIcon);
        arrowIcon.setColorFilter(view.getResources().getColor(R.color.mainColor));

        // A new listener is set on every bind, so a recycled row opens the speaker now at this
        // position; the speaker is read from the list at the moment of the tap.
        listEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentTransaction ft = fragmentManager.beginTransaction();
                SpeakerDetailsFragment newFragment = new SpeakerDetailsFragment();
                newFragment.speaker = speakers.get(position);
                Controller controller = Controller.getInstance();
                // The controller is given the new fragment before the transaction is committed.
                controller.setView(newFragment);
                // Putting the transaction on the back stack lets Back return to this list.
                ft.addToBackStack("SPEAKER_DETAILS");
                ft.replace(R.id.mainView, newFragment);
                ft.commit();


            }
        });


        return view;
    }

    public void sortAToZ(){
        // Lists of zero or one speaker are left as they are.
        if(speakers != null && speakers.size() > 1){
            Collections.sort(speakers, speakerComp);
        }
    }
    public void sortZToA(){
        if(speakers != null && speakers.size() > 1){
            Collections.sort(speakers, speakerComp);
            // Reversing after the ascending sort gives the comparator's order backwards.
            Collections.reverse(speakers);
        }
    }


}
