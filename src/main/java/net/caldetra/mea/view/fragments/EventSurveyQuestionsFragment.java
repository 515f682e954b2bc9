/*
 * Shows the poll screen by inflating the survey layout as this fragment's view. On start it
 * records a screen view with GA, sets the poll title, registers itself with the shared
 * NetworkController as its listener and then calls updateView. The fields set in onCreateView hold
 * the per-view survey state: a question index, a radio button list and an item height.
 */
package net.caldetra.mea.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import net.caldetra.mea.GA;
import net.caldetra.mea.controll.EEventType;
import net.caldetra.mea.controll.IView;
import net.caldetra.mea.controll.NetworkController;
import net.caldetra.mea.controll.OnNetworkControllerListener;
import net.caldetra.mea.qlik.R;

/**
 * Shows a poll/survey screen.
 */
public class EventSurveyQuestionsFragment extends MeaFragment implements IView, OnNetworkControllerListener{

    List<RadioButton> mRadioButtonList;
    long mEventId;
    int mCurrentSurveyQuestion;
    int mItemHeight;
    LinearLayout mContentLayout;


     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         // Row height in pixels is the survey radio button dimension plus 10; a 40 px dimension
         // gives 50 px.
         mItemHeight = mResources.getDimensionPixelOffset(R.dimen.surveyRadioButtonSize) + 10;
         // Each new view starts at the first question with an empty button list.
         mCurrentSurveyQuestion = 0;
         mRadioButtonList = new ArrayList<>();

         //inflate custom layout
         RelativeLayout layout =  (RelativeLayout) inflater.inflate(R.layout.survey, container, false);

         // The view is inflated with attachToRoot false because the fragment system attaches the
         // returned view to the container itself.
         return layout;
     }

    @Override
    public void onStart(){
        GA.getInstance().trackScreen("Event Survey Questions Screen", getActivity().getApplicationContext()); //tracks pageViews
        setTitle(R.string.poll);
        // Registering in onStart routes the controller's network callbacks to this fragment while
        // it is started.
        NetworkController.getInstance().setListener(this);
        updateView();
        super.onStart();
    }

    @Override
    public void updateView() {

     }

    @Override
    public void onNetworkTaskStarted(EEventType eventType) {

    }

    @Override
    public void onNetworkResultUpdated(EEventType eventType, Object... objects) {

    }

    @Override
    public void firstNetworkTaskStarted() {

    }

    @Override
    public void onNetworkTaskFinished(EEventType eventType, Object... objects) {

    }

    @Override
    public void allNetworkTasksFinished() {

    }

}
