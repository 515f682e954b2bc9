/*
 * Shows a nominee's name, HTML description and picture. The caller sets the public nominee field
 * before the fragment starts; after the system recreates the fragment, onCreate reloads the
 * nominee from the database by the id saved in onSaveInstanceState. onStart fills views found
 * through the activity and loads the picture from a file under Setting.rootDir named by the
 * nominee's id. A loaded picture is scaled to a fixed width with its aspect ratio kept; if no
 * bitmap is returned, the image view is left as the layout defines it.
 */
package net.caldetra.mea.view.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.caldetra.mea.GA;
import net.caldetra.mea.controll.IView;
import net.caldetra.mea.model.greenDao.Nominee;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.setting.Setting;
import net.caldetra.mea.util.HtmlTagHandler;
import net.caldetra.mea.util.ImageLoader;
import net.caldetra.mea.util.LinkMovementToWebView;

/**
 * This class displays a {@link net.caldetra.mea.model.greenDao.Nominee Nominee} in a more detailed way.
 */
public class NomineeDetailsFragment extends MeaFragment implements IView{
	
	private static final String NOMINEE_ID = "nomineeId";

	/**
	 * Must be set before onStart and onSaveInstanceState, both of which read it.
	 */
	public Nominee nominee;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// recreated by the system: the nominee comes back from the database
		if (savedInstanceState != null) {
			nominee = mDatabase.daoSession.getNomineeDao().load(savedInstanceState.getLong(NOMINEE_ID));
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putLong(NOMINEE_ID, nominee.getId());
	}

	@Override
	public View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.nominee_details, container , false);
	}
	
	@Override
	public void onStart() {
        GA.getInstance().trackScreen("Nominee Detail Screen", getActivity().getApplicationContext());
		super.onStart();
		setTitle(R.string.detail);
		enableBackButton();
		
		TextView nomineeNameTv = (TextView) mActivity.findViewById(R.id.nomineeNameText);
		nomineeNameTv.setText(nominee.getName());
		
		TextView nomineeDescTv = (TextView) mActivity.findViewById(R.id.nomineeDescriptionText);

        int c = getResources().getColor(R.color.mainColor);
        nomineeDescTv.setLinkTextColor(c);

		nomineeDescTv.setText(Html.fromHtml(nominee.getDescription(), null, new HtmlTagHandler()));
		// Link taps in the description go through LinkMovementToWebView with this fragment
		// manager.
		nomineeDescTv.setMovementMethod(new LinkMovementToWebView(getFragmentManager()));
		
		float originalHeight;
		float originalWidth;
		float ratio;
		float height;
		float width;
		ImageView nomineeImage = (ImageView) mActivity.findViewById(R.id.nomineeImageView);
		// For a nominee with id 42 this is rootDir followed by /Nominees/42.jpg.
		String path = Setting.rootDir + "/Nominees/" + nominee.getId() + ".jpg";
		Bitmap bitm = ImageLoader.loadBitmap(path);
		if( bitm != null ){
			
			// Scale the image to the fixed width, keeping its aspect ratio
			originalHeight = bitm.getHeight();
			originalWidth = bitm.getWidth();
			// Width over height: an 800 by 400 picture gives 2.0, so a 300 pixel target width
			// yields a 150 pixel height; the int casts below truncate any fraction.
			ratio = originalWidth / originalHeight;
			// getDimension returns the value already converted to pixels.
			width = mResources.getDimension(R.dimen.nomineeImageWidth);
			height = width / ratio;
			// LinearLayout parameters, so the image view is expected to sit inside a LinearLayout.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) width, (int) height); 
			nomineeImage.setLayoutParams(params);
			nomineeImage.setImageBitmap(bitm); 
		}
	}

	/**
	 * Nothing to refresh; all content is set in onStart.
	 */
	@Override
	public void updateView() {
		
	}
	
	
}
