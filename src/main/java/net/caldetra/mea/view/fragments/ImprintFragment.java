/*
 * Shows one of three text panels, chosen through a row of three radio buttons built at runtime.
 * onStart finds the panels, fills the two HTML texts, wires two buttons that open web pages and
 * builds the selector. Each tap stores an index in mCurrentSelection, then radioButtonSelection
 * restyles the buttons and updateView shows the matching panel. The index lives in a field, so
 * restarting the same instance reopens the last chosen panel.
 */
package net.caldetra.mea.view.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import net.caldetra.mea.GA;
import net.caldetra.mea.controll.Controller;
import net.caldetra.mea.controll.IView;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.util.LinkMovementToWebView;
import net.caldetra.mea.util.Log;

public class ImprintFragment extends MeaFragment implements IView {

    private static final String mTAG = "Mea ImprintFragment";
    /**
     * Selected panel: 0 imprint, 1 policy, 2 realization; starts on the imprint panel.
     */
    private int mCurrentSelection = 0;
    private RadioGroup mSelectionRadioGroup;
    private RadioButton mRadioButtonImprint, mRadioButtonPolicy, mRadioButtonRealization;
    private ScrollView mImprintScrollView, mPolicyScrollView, mRealizationScrollView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(mTAG, "onCreateView");

        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        return inflater.inflate(R.layout.imprint, container, false);
    }

	@Override
    public void onStart() {
        GA.getInstance().trackScreen("Imprint Screen", getActivity().getApplicationContext());
        Log.d(mTAG, "onStart");
        setTitle(R.string.imprint_button);
        
        // These must be found before updateView runs at the end of onStart, which dereferences all
        // three.
        mImprintScrollView = (ScrollView)getActivity().findViewById(R.id.imprint_sv);
        mPolicyScrollView = (ScrollView)getActivity().findViewById(R.id.policy_sv);
        mRealizationScrollView = (ScrollView)getActivity().findViewById(R.id.realization_sv);

        TextView imprintText = (TextView) getActivity().findViewById(R.id.imprintText);
        // One link colour is shared by both HTML texts.
        int c = getResources().getColor(R.color.mainColor);
        imprintText.setLinkTextColor(c);
        // Html.fromHtml turns the markup in the string resource into styled text, including link
        // spans.
        imprintText.setText(Html.fromHtml(mResources.getString(R.string.imprint_text)));

        TextView contactTextView = (TextView) getActivity().findViewById(R.id.contactTextView);
        contactTextView.setLinkTextColor(c);
        contactTextView.setText(Html.fromHtml(mResources.getString(R.string.contactText)));
        
        // One instance is shared by both text views and is given the fragment manager.
        LinkMovementToWebView lmtwv = new LinkMovementToWebView(getFragmentManager());
        contactTextView.setMovementMethod(lmtwv);
        imprintText.setMovementMethod(lmtwv); // method to open WebView in Fragment
        
        View caldetraButton = getActivity().findViewById(R.id.caldetraButton);
        // Creates a WebViewFragment with a fixed URL, registers it with the Controller, replaces
        // the main container with it and pushes the change on the back stack so Back returns here.
        caldetraButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FragmentManager fragmentManager = getFragmentManager();
				FragmentTransaction ft = fragmentManager.beginTransaction();
				WebViewFragment webViewFragment = new WebViewFragment();
				webViewFragment.currentURL = "http://www.vendor.example";

				Controller controller = Controller.getInstance();
				controller.setView(webViewFragment);

				ft.addToBackStack("WEB_VIEW");
				ft.replace(R.id.mainView, webViewFragment);
				ft.commit();
			}
		});
        
        View meaButton = getActivity().findViewById(R.id.meaButton);
        // Same navigation as the button above; only the URL differs.
        meaButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FragmentManager fragmentManager = getFragmentManager();
				FragmentTransaction ft = fragmentManager.beginTransaction();
				WebViewFragment webViewFragment = new WebViewFragment();
				webViewFragment.currentURL = "http://product.example";

				Controller controller = Controller.getInstance();
				controller.setView(webViewFragment);

				ft.addToBackStack("WEB_VIEW");
				ft.replace(R.id.mainView, webViewFragment);
				ft.commit();
			}
		});

        mSelectionRadioGroup = (RadioGroup)getActivity().findViewById(R.id.imprintRadioGroup);
        // onStart runs on every start, so the group is emptied first; otherwise each return to
        // this screen would append three more buttons.
        mSelectionRadioGroup.removeAllViews();
        // Inflated with attachToRoot false so the group's layout params apply, while the actual
        // adding happens explicitly with addView below.
        mRadioButtonImprint = (RadioButton)getActivity().getLayoutInflater().inflate(R.layout.day_radio_button, mSelectionRadioGroup, false);
        mRadioButtonImprint.setText(mResources.getString(R.string.imprint_button));
        mRadioButtonImprint.setId(R.id.radioImprint);
        mRadioButtonPolicy = (RadioButton)getActivity().getLayoutInflater().inflate(R.layout.day_radio_button, mSelectionRadioGroup, false);
        mRadioButtonPolicy.setText(mResources.getString(R.string.policy_button));
        mRadioButtonPolicy.setId(R.id.radioPolicy);
        mRadioButtonRealization = (RadioButton)getActivity().getLayoutInflater().inflate(R.layout.day_radio_button, mSelectionRadioGroup, false);
        mRadioButtonRealization.setText(mResources.getString(R.string.realization_button));
        mRadioButtonRealization.setId(R.id.radioRealization);

        // The adding order sets left, middle and right, matching the left, none and right edge
        // drawables used in radioButtonSelection.
        mSelectionRadioGroup.addView(mRadioButtonImprint);
        mSelectionRadioGroup.addView(mRadioButtonPolicy);
        mSelectionRadioGroup.addView(mRadioButtonRealization);

        // Each listener stores its index, restyles, then shows the panel; for example tapping
        // Policy sets 1, highlights the middle button and leaves policy_sv as the only visible
        // panel.
        mRadioButtonImprint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCurrentSelection = 0;
                radioButtonSelection(mCurrentSelection);
                updateView();
            }
        });

        mRadioButtonPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCurrentSelection = 1;
                radioButtonSelection(mCurrentSelection);
                updateView();
            }
        });

        mRadioButtonRealization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCurrentSelection = 2;
                radioButtonSelection(mCurrentSelection);
                updateView();
            }
        });

        // Applies the stored selection once, so the first display matches mCurrentSelection before
        // any tap.
        radioButtonSelection(mCurrentSelection);

        updateView();

        super.onStart();
    }
    
    @Override
    public void updateView() {
        Log.d(mTAG, "updateView");
        // Resetting all three first ensures at most one panel is visible after this call.
        mImprintScrollView.setVisibility(View.GONE);
        mPolicyScrollView.setVisibility(View.GONE);
        mRealizationScrollView.setVisibility(View.GONE);

        if (mCurrentSelection == 0){
            mImprintScrollView.setVisibility(View.VISIBLE);
        } else if (mCurrentSelection == 1) {
            mPolicyScrollView.setVisibility(View.VISIBLE);
        } else if (mCurrentSelection == 2) {
            mRealizationScrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses text colours and backgrounds from the field mCurrentSelection: the selected button's
     * text takes contrastColor and the other two take mainColor. No branch matches a value outside
     * 0 to 2, so the buttons then keep their previous styles.
     */
    private void radioButtonSelection(int currentselection) {
        if (mCurrentSelection == 0) {
            mRadioButtonImprint.setTextColor(mResources.getColor(R.color.contrastColor));
            mRadioButtonImprint.setBackgroundResource(R.drawable.radio_button_round_edges_left_checked);
            mRadioButtonPolicy.setTextColor(mResources.getColor(R.color.mainColor));
            mRadioButtonPolicy.setBackgroundResource(R.drawable.radio_button_edges_none_checked);
            mRadioButtonRealization.setTextColor(mResources.getColor(R.color.mainColor));
            mRadioButtonRealization.setBackgroundResource(R.drawable.radio_button_round_edges_right_unchecked);

        } else if (mCurrentSelection == 1) {
            mRadioButtonImprint.setTextColor(mResources.getColor(R.color.mainColor));
            mRadioButtonImprint.setBackgroundResource(R.drawable.radio_button_round_edges_left_unchecked);
            mRadioButtonPolicy.setTextColor(mResources.getColor(R.color.contrastColor));
            mRadioButtonPolicy.setBackgroundResource(R.color.mainColor);
            mRadioButtonRealization.setTextColor(mResources.getColor(R.color.mainColor));
            mRadioButtonRealization.setBackgroundResource(R.drawable.radio_button_round_edges_right_unchecked);

        } else if (mCurrentSelection == 2) {
            mRadioButtonImprint.setTextColor(mResources.getColor(R.color.mainColor));
            mRadioButtonImprint.setBackgroundResource(R.drawable.radio_button_round_edges_left_unchecked);
            mRadioButtonPolicy.setTextColor(mResources.getColor(R.color.mainColor));
            mRadioButtonPolicy.setBackgroundResource(R.drawable.radio_button_edges_none_checked);
            mRadioButtonRealization.setTextColor(mResources.getColor(R.color.contrastColor));
            mRadioButtonRealization.setBackgroundResource(R.drawable.radio_button_round_edges_right_checked);
        }
    }


}
