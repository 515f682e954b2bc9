/*
 * Shows the exhibitor list with a two-button A–Z / Z–A sort toggle. onStart finds the list and the
 * radio group in the activity, builds a new adapter and refills the group with two freshly
 * inflated buttons. A click on either button stores its index in mCurrentSelection, restyles both
 * buttons and calls updateView. updateView reloads the adapter's data, sorts it by that index and
 * sets it on the list. The selection field is static, so it outlives any single fragment instance
 * and is shared by all of them.
 */
package net.caldetra.mea.view.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import net.caldetra.mea.GA;
import net.caldetra.mea.controll.IView;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.util.Log;
import net.caldetra.mea.view.adapter.ExhibitorListViewAdapter;

public class ExhibitorsFragment extends MeaFragment implements IView{

    private static final String mTAG = "Mea " + ExhibitorsFragment.class.getSimpleName();

    private FragmentManager mFragmentManager;

    private ListView mExhibitorList;
    private ExhibitorListViewAdapter mExhibitorsAdapter;

    private RadioGroup mSelectionRadioGroup;
    private RadioButton mRadioButtonAZ, mRadioButtonZA;

    /**
     * Sort index, where 0 means A–Z and 1 means Z–A. Because it is static, returning to this
     * screen restores the last chosen order.
     */
    private static int mCurrentSelection = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(mTAG, "onCreateView");

        // Captured here and handed to the adapter that onStart builds.
        mFragmentManager = getFragmentManager();
        return inflater.inflate(R.layout.exhibitors, container, false);
    }

    @Override
    public void onStart(){
        GA.getInstance().trackScreen("Exhibitors Screen", getActivity().getApplicationContext()); //tracks pageViews
        setTitle(R.string.exhibitors);

        // The lookup goes through the activity, so this fragment's view must already be attached,
        // which holds in onStart after onCreateView.
        mExhibitorList = (ListView) mActivity.findViewById(R.id.exhibitorListView);
        mExhibitorsAdapter = new ExhibitorListViewAdapter(mActivity, R.layout.item_exhibitor, mFragmentManager);

        mSelectionRadioGroup = (RadioGroup) getActivity().findViewById(R.id.exhibitorsSortRadioGroup);
        // Emptying the group first stops a repeated onStart from adding a second pair of buttons.
        mSelectionRadioGroup.removeAllViews();

        mRadioButtonAZ = (RadioButton) getActivity().getLayoutInflater().inflate(R.layout.day_radio_button, mSelectionRadioGroup, false);
        mRadioButtonAZ.setText(mResources.getString(R.string.aToZ));
        // Each button gets a fixed id so the RadioGroup can tell the two apart.
        mRadioButtonAZ.setId(R.id.exhibitorsSortAZ);

        mRadioButtonZA = (RadioButton) getActivity().getLayoutInflater().inflate(R.layout.day_radio_button, mSelectionRadioGroup, false);
        mRadioButtonZA.setText(mResources.getString(R.string.zToA));
        mRadioButtonZA.setId(R.id.exhibitorsSortZA);

        mSelectionRadioGroup.addView(mRadioButtonAZ);
        mSelectionRadioGroup.addView(mRadioButtonZA);

        mRadioButtonAZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCurrentSelection = 0;
                radioButtonSelection(mCurrentSelection);
                updateView();
            }
        });

        mRadioButtonZA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCurrentSelection = 1;
                radioButtonSelection(mCurrentSelection);
                updateView();
            }
        });

        // Styles the buttons for the stored selection before the first updateView.
        radioButtonSelection(mCurrentSelection);

        updateView();
        super.onStart();
    }


    @Override
    public void updateView() {
        Log.d(mTAG, "updateView");

        // Both branches reload, sort by the selection index, notify and reattach the adapter. A
        // value other than 0 or 1 leaves the list as it is.
        if(mCurrentSelection == 0) {
            mExhibitorsAdapter.refreshData();
            mExhibitorsAdapter.sortBy(0);
            mExhibitorsAdapter.notifyDataSetChanged();
            mExhibitorList.setAdapter(mExhibitorsAdapter);
        } else if (mCurrentSelection == 1) {
            mExhibitorsAdapter.refreshData();
            mExhibitorsAdapter.sortBy(1);
            mExhibitorsAdapter.notifyDataSetChanged();
            mExhibitorList.setAdapter(mExhibitorsAdapter);
        }
    }

    /**
     * Styling is chosen from the mCurrentSelection field. Both callers pass that same field, so
     * the field and the argument agree. The selected button gets contrastColor text and its
     * checked drawable, and the other gets mainColor text and its unchecked drawable. The left and
     * right drawables give the pair rounded outer edges.
     */
    private void radioButtonSelection(int currentselection) {
        if(mCurrentSelection == 0) {
            mRadioButtonAZ.setTextColor(mResources.getColor(R.color.contrastColor));
            mRadioButtonAZ.setBackgroundResource(R.drawable.radio_button_round_edges_left_checked);

            mRadioButtonZA.setTextColor(mResources.getColor(R.color.mainColor));
            mRadioButtonZA.setBackgroundResource(R.drawable.radio_button_round_edges_right_unchecked);
        } else if (mCurrentSelection == 1) {
            mRadioButtonZA.setTextColor(mResources.getColor(R.color.contrastColor));
            mRadioButtonZA.setBackgroundResource(R.drawable.radio_button_round_edges_right_checked);

            mRadioButtonAZ.setTextColor(mResources.getColor(R.color.mainColor));
            mRadioButtonAZ.setBackgroundResource(R.drawable.radio_button_round_edges_left_unchecked);
        }
    }

}
