package net.caldetra.mea.view.fragments;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import net.caldetra.mea.controll.IView;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.util.Utils;
import net.caldetra.mea.view.customViews.MeaRegularTextView;

/**
 * Base of the survey screens (global survey and event voting): one question at a time
 * with back and next buttons, and an end screen with a message.
 */
public abstract class AbstractSurveyFragment extends MeaFragment implements IView {

	protected TextView title;
	protected TextView responseText;
	protected ListView answerListView;
	protected LinearLayout surveyLayout;
	protected View buttonsLayout;
	protected ImageView backIcon;
	protected ImageView nextIcon;
	protected MeaRegularTextView backButtonText;
	protected TextView nextButtonText;

	protected void setNextButtonEnabled(boolean enabled) {
		int color = mResources.getColor(enabled ? R.color.contrastColor : R.color.lighterMainColor);
		nextButtonText.setEnabled(enabled);
		nextButtonText.setTextColor(color);
		nextIcon.setColorFilter(color);
	}

	protected void setBackButtonEnabled(boolean enabled) {
		int color = mResources.getColor(enabled ? R.color.contrastColor : R.color.lighterMainColor);
		backButtonText.setEnabled(enabled);
		backButtonText.setTextColor(color);
		backIcon.setColorFilter(color);
	}

	/**
	 * Shows "Abbrechen" on the left of the title bar; it leaves the survey.
	 */
	protected void showCancelButton() {
		TextView cancelButton = (TextView) getView().findViewById(R.id.titleLeftButton);
		cancelButton.setText(R.string.abort);
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.hideKeyboard(v, getActivity());
				handleBackButton();
			}
		});
	}

	protected boolean hasCheckedItem() {
		SparseBooleanArray checked = answerListView.getCheckedItemPositions();
		for (int i = 0; i < checked.size(); i++) {
			if (checked.valueAt(i)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the image mirrored horizontally.
	 */
	protected Bitmap flipImage(Bitmap image) {
		Matrix matrix = new Matrix();
		matrix.preScale(-1, 1);
		return Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, false);
	}

	/**
	 * Hides the question and the buttons and shows the message instead.
	 */
	protected void displayEndScreen(int messageResourceID) {
		surveyLayout.setVisibility(View.GONE);
		buttonsLayout.setVisibility(View.GONE);
		responseText.setText(messageResourceID);
		responseText.setVisibility(View.VISIBLE);
	}

}
