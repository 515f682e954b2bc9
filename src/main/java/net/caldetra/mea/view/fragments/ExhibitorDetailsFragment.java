/*
 * Shows one exhibitor's name, HTML description and stored image, and opens the exhibitor's web
 * link in a web view fragment when the image is tapped. The caller sets mExhibitor before the
 * fragment starts. After the system recreates the fragment, mExhibitor is reloaded from the
 * database using the id saved in onSaveInstanceState. onStart fills the views, and it finds them
 * through the activity rather than through this fragment's own view.
 */
package net.caldetra.mea.view.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.caldetra.mea.GA;
import net.caldetra.mea.controll.Controller;
import net.caldetra.mea.controll.IView;
import net.caldetra.mea.model.greenDao.Exhibitor;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.setting.Setting;
import net.caldetra.mea.util.HtmlTagHandler;
import net.caldetra.mea.util.ImageLoader;
import net.caldetra.mea.util.LinkMovementToWebView;
import net.caldetra.mea.util.Log;

public class ExhibitorDetailsFragment extends MeaFragment implements IView{

    private static final String mTAG = "Mea " + ExhibitorDetailsFragment.class.getSimpleName();

    private static final String EXHIBITOR_ID = "exhibitorId";

    /**
     * onStart and onSaveInstanceState both dereference this without a check, so it must be set
     * before either of them runs.
     */
    public Exhibitor mExhibitor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // recreated by the system: the exhibitor comes back from the database
        if (savedInstanceState != null) {
            mExhibitor = mDatabase.daoSession.getExhibitorDao().load(savedInstanceState.getLong(EXHIBITOR_ID));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the id is stored, and onCreate reads it back under the same key to reload the
        // entity.
        outState.putLong(EXHIBITOR_ID, mExhibitor.getId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(mTAG, "onCreateView");

        LinearLayout exhibitorDetailLayout = (LinearLayout) inflater.inflate(
                R.layout.exhibitor_details_content, container, false);
        return exhibitorDetailLayout;
    }

    @Override
    public void onStart(){
        GA.getInstance().trackScreen("Exhibitor Detail Screen", getActivity().getApplicationContext()); //tracks pageViews
        enableBackButton();

        setTitle(mExhibitor.getName());

        TextView name = (TextView) getActivity().findViewById(R.id.exhibitorName);
        name.setText(mExhibitor.getName());

        TextView description = (TextView) getActivity().findViewById(R.id.exhibitorDescription);
        int c = getResources().getColor(R.color.mainColor);
        description.setLinkTextColor(c);
        // The description is parsed as HTML, and HtmlTagHandler handles the tags that the default
        // parser does not.
        description.setText(Html.fromHtml(
                mExhibitor.getDescription(),
                null,
                new HtmlTagHandler()));
        // Links in the description are routed through the fragment manager instead of the default
        // link handling.
        description.setMovementMethod(new LinkMovementToWebView(getFragmentManager()));

        ImageView image = (ImageView) getActivity().findViewById(R.id.exhibitorImageView);
        // The image file is named after the exhibitor id, so exhibitor 12 loads rootDir +
        // "/Exhibitors/12.jpg".
        image.setImageBitmap(ImageLoader.loadBitmap(Setting.rootDir + "/Exhibitors/" + mExhibitor.getId() + ".jpg"));


        // With an empty web link the image gets no click listener and stays inert.
        if(!mExhibitor.getWeblink().isEmpty()) {
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                    WebViewFragment webViewFragment = new WebViewFragment();

                    Controller controller = Controller.getInstance();
                    webViewFragment.currentURL = mExhibitor.getWeblink();
                    // The controller's view is switched to the web view fragment before the
                    // transaction replaces the main view.
                    controller.setView(webViewFragment);

                    // Putting this on the back stack lets the back action return to this details
                    // screen.
                    fragmentTransaction.addToBackStack("WEB_VIEW");

                    fragmentTransaction.replace(R.id.mainView, webViewFragment);
                    fragmentTransaction.commit();

                }
            });
        }

        super.onStart();
    }


    @Override
    public void updateView() {
        // Nothing is refreshed here, because onStart fills the whole screen.
        Log.d(mTAG, "updateView");
    }
}
