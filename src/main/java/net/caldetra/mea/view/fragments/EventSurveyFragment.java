package net.caldetra.mea.view.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.caldetra.mea.GA;
import net.caldetra.mea.controll.DatabaseController;
import net.caldetra.mea.model.greenDao.Event;
import net.caldetra.mea.model.greenDao.EventAnswer;
import net.caldetra.mea.model.greenDao.EventDao;
import net.caldetra.mea.model.greenDao.EventVoting;
import net.caldetra.mea.network.request.VotingRequest;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.util.Alphabet;
import net.caldetra.mea.util.StoredPreferences;
import net.caldetra.mea.util.Utils;
import net.caldetra.mea.view.activities.MainActivity;
import net.caldetra.mea.view.adapter.EventAnswerAdapter;
import net.caldetra.mea.view.customViews.MeaCondensedLightEditText;
import net.caldetra.mea.view.customViews.MeaRegularTextView;
import net.caldetra.mea.view.customViews.entity.EventVotingAnswer;

/**
 * Runs one event's survey. The questions are shown one at a time in ascending id order. Answers
 * are kept per question until the last question's send button submits them all.
 */
public class EventSurveyFragment extends AbstractSurveyFragment {

    protected static final String TAG = EventSurveyFragment.class.getSimpleName();

    public static final String EVENT_ID = "eventId";


    private MeaCondensedLightEditText answerTextEdit;

    private List<EventVoting> questions;

    private EventVoting currentQuestion;
    private String currentTextAnswer;

    /**
     * Holds the answers per question while the user moves back and forth, so a revisited question
     * shows its earlier selection or text. An empty list means the question was passed with
     * nothing checked.
     */
    private Map<EventVoting, List<EventVotingAnswer>> questionWithAnswers = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //inflate custom layout
        RelativeLayout layout =  (RelativeLayout) inflater.inflate(R.layout.survey, container, false);

        return layout;
    }

    @Override
    public void onStart() {
        GA.getInstance().trackScreen("Event Survey Screen", getActivity().getApplicationContext()); //tracks pageViews
        showCancelButton();
        //get views
        title = (TextView) getView().findViewById(R.id.titleTextView);
        responseText = (TextView) getView().findViewById(R.id.responseText);



        answerListView = (ListView) getView().findViewById(R.id.answers);
        answerTextEdit = (MeaCondensedLightEditText) getView().findViewById(R.id.answerText);

        // Every start begins a fresh session, so answers from an earlier visit are dropped.
        questionWithAnswers.clear();
        //set next button image by flipping the back button.
        backIcon = (ImageView) getView().findViewById(R.id.backIcon);
        nextIcon = (ImageView) getView().findViewById(R.id.nextIcon);

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.back_icon);
        // The next arrow is the back icon mirrored, so no separate drawable is needed.
        nextIcon.setImageBitmap(flipImage(bitmap));

        //get button texts and set listener for back button
        nextButtonText = (TextView) getView().findViewById(R.id.nextButtonText);
        // This label is looked up in the activity, not in this fragment's own view.
        backButtonText = (MeaRegularTextView) mActivity.findViewById(R.id.previousButtonText);
        backButtonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //hide keyboard
                Utils.hideKeyboard(backButtonText, getActivity());


                //check if there is an answer for the textfield
                if(getCurrentQuestion().getType().equals("text")) {

                        // Going back does not run saveAnswer, so a typed text answer is stored
                        // here to keep it when the user returns. currentTextAnswer is not reset on
                        // this path.
                        List<EventVotingAnswer> answers = new ArrayList<>(1);
                        EventVotingAnswer answer = new EventVotingAnswer();
                        answer.setEventId(currentQuestion.getEventId());
                        answer.setAnswer(currentTextAnswer); //set answer from edittext
                        answer.setQuestionID(currentQuestion.getId());
                        answers.add(answer);
                        //store answer in map
                        questionWithAnswers.put(getCurrentQuestion(), answers);

                }
                goToPreviousQuestion();
            }
        });
        // Get the layouts to add / remove them depending the current survey situation
        buttonsLayout = getView().findViewById(R.id.votingBackButton);
        surveyLayout = (LinearLayout) mActivity.findViewById(R.id.surveyLayout);

        EventDao eventDao = DatabaseController.getInstance().daoSession.getEventDao();
        // Bundle.getLong returns 0 when the argument is absent.
        long eventId = getArguments().getLong(EVENT_ID);
        List<Event> events = eventDao.queryBuilder().where(EventDao.Properties.Id.eq(eventId)).list();
        // With no matching event, or an event without questions, the survey layout is not made
        // visible and updateView is not called.
        if(!events.isEmpty()) {
            // Get all questions for this event
            questions = events.get(0).getEventVotingList();

            // Sorts ascending by id, so the id order is the order of questions shown.
            Collections.sort(questions, new Comparator<EventVoting>() {
                @Override
                public int compare(EventVoting lhs, EventVoting rhs) {
                    return (lhs.getId() == rhs.getId() ? 0 : (lhs.getId() < rhs.getId() ? -1 : 1));
                }
            });
            if(!questions.isEmpty()) {
                // Get the first question of the event
                currentQuestion = questions.get(0);
                //Show survey
                surveyLayout.setVisibility(View.VISIBLE);
                buttonsLayout.setVisibility(View.VISIBLE);
                // Update the view to show the question
                updateView();
            }
        }

        // At start the first question has no predecessor and, with the map just cleared, no stored
        // answer, so both buttons start disabled.
        setBackButtonEnabled(false);
        setNextButtonEnabled(false);

        super.onStart();
    }

    @Override
    public void onPause() {
        // Enable and show menu items
        ((MainActivity)getActivity()).setMenuEnabled(true);
        super.onPause();
    }

    private void goToPreviousQuestion() {
        // Going back from the first question stays on the first question, because the index is
        // clamped at 0.
        int currentQuestionIndex = questions.indexOf(currentQuestion);
        // prevent negative indices
        if(--currentQuestionIndex < 0){
            currentQuestionIndex = 0;
        }
        // set the new current question
        currentQuestion = questions.get(currentQuestionIndex);
        updateView();
    }

    /**
     * Update the view according to the the current question of the event
     */
    @Override
    public void updateView(){
        //get views
        TextView questionTypeText = (TextView) mActivity.findViewById(R.id.headerText);

        // The position is 1-based. For example, the third of five questions (index 2) formats with
        // 3 and 5.
        String questionCountString = String.format(
                mResources.getString(R.string.questionXOfY),
                questions.indexOf(currentQuestion) + 1,
                questions.size()
        );
        title.setText(questionCountString);
        TextView questionText = (TextView) mActivity.findViewById(R.id.questionText);
        questionText.setText(currentQuestion.getName());
        int currentQuestionIndex = questions.indexOf(currentQuestion);


        // show the send text in last question
        if(currentQuestionIndex == questions.size()-1 ){
            nextButtonText.setText(mResources.getString(R.string.send));
        }else{
            nextButtonText.setText(mResources.getString(R.string.next));
        }
        //configure next button listener
        nextButtonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                saveAnswer();

                if(((TextView) v).getText().equals(mResources.getString(R.string.send))){
                    Utils.hideKeyboard(v, getActivity());
                    sendAnswersToBackend();
                    //Set that the user has already voted for this event.
                    StoredPreferences pref = new StoredPreferences(getActivity());
                    // Marks the event as answered in preferences for this event id.
                    pref.setEventVotingAnswered(currentQuestion.getEventId());
                    getFragmentManager().popBackStack();
                    Toast.makeText(getActivity(), Utils.str(R.string.eventVotingThanks, getActivity()), Toast.LENGTH_SHORT).show();
                }else{
                    // Only reached when the label is not "send", so the current question is not
                    // the last and index + 1 is in range.
                    iterateCurrentQuestion();
                    updateView();
                }
            }
        });

        // change the need for an answers according to the question type
        setNextButtonEnabled(false);
        String currentQuestionType = currentQuestion.getType();
        if(currentQuestionType.equals("single")) {
            questionTypeText.setText(Utils.str(R.string.singleChoice, getActivity()));
            setAnswers(ListView.CHOICE_MODE_SINGLE);
        }else if (currentQuestionType.equals("multiple")) {
            questionTypeText.setText(Utils.str(R.string.multipleChoice, getActivity()));
            setAnswers(ListView.CHOICE_MODE_MULTIPLE);
        }else if (currentQuestionType.equals("text")){
            questionTypeText.setText(Utils.str(R.string.textChoice, getActivity()));
            setEditText();
        }

        // unset back button for first question
        if(currentQuestionIndex == 0) {
            setBackButtonEnabled(false);
        }else{
            setBackButtonEnabled(true);
        }
    }

    private void saveAnswer(){
        // If no item is checked the empty list is still stored, replacing any earlier answers for
        // this question.
        List<EventVotingAnswer> answers = new ArrayList<>();

        // save selected answers
        if(getCurrentQuestion().getType().equals("single") || getCurrentQuestion().getType().equals("multiple")) {

            // Checked positions are adapter positions, so every row is tested and only rows
            // checked true become answers.
            SparseBooleanArray checked = answerListView.getCheckedItemPositions();

            for (int i = 0; i < answerListView.getAdapter().getCount(); i++) {
                if (checked.get(i)) {
                    EventVotingAnswer answer = new EventVotingAnswer();
                    answer.setEventId(currentQuestion.getEventId());
                    answer.setId(((EventAnswer) answerListView.getItemAtPosition(i)).getId()); //ID of the selected answer, sent with the answer
                    // The answer letter comes from the row position through Alphabet. The answer
                    // id of the row is sent alongside it.
                    answer.setAnswer(Alphabet.getLetter(i));
                    answer.setQuestionID(currentQuestion.getId());
                    answers.add(answer);
                }
            }
        }
        // if there is a text answer
        else if(getCurrentQuestion().getType().equals("text")) {

            EventVotingAnswer answer = new EventVotingAnswer();
            answer.setEventId(currentQuestion.getEventId());
            answer.setAnswer(currentTextAnswer); //set answer from edittext
            answer.setQuestionID(currentQuestion.getId());
            answers.add(answer);
        }
        //save answer(s) in map
        questionWithAnswers.put(getCurrentQuestion(), answers);

        // Cleared so the next text question does not inherit this text.
        currentTextAnswer = "";
    }
    /**
     * Send the content of 'questionWithAnswers' to the backend
     */
    private void sendAnswersToBackend() {
        // Get all questions
        for (Map.Entry<EventVoting, List<EventVotingAnswer>> entry : questionWithAnswers.entrySet()) {
            // For each question, get all the answers
            for(EventVotingAnswer answer: entry.getValue()){
                // Send the answer to the backend
                new VotingRequest().execute(answer);
            }
        }
    }

    /**
     * Get to the next question in the event
     */
    private void iterateCurrentQuestion() {
        // Called only from the next click when the current question is not the last one.
        int i = questions.indexOf(currentQuestion);
        ++i;
        currentQuestion = questions.get(i);

    }

    private EventVoting getCurrentQuestion() {
        return currentQuestion;
    }

    /**
     * Shows the answers of the current question in the list with the given choice mode
     * @param choiceMode integer constants as defined in {@link android.widget.ListView}.
     */
    private void setAnswers(int choiceMode) {
        answerListView.setVisibility(View.VISIBLE);
        answerTextEdit.setVisibility(View.GONE);

        //populate answer listview
        List<EventAnswer> answers = currentQuestion.getEventAnswerList();
        // The choice mode is set before the adapter so the restored checks below follow single or
        // multiple rules.
        answerListView.setChoiceMode(choiceMode);
        answerListView.setAdapter(new EventAnswerAdapter(getActivity().getApplicationContext(), R.layout.answer_adapter_check, answers));

        //check answers that are stored
        for(int i = 0; i < answerListView.getAdapter().getCount(); i++){

            //loop through all saved answers and check if its in the listview. If it is, and if its for the current question - show it as checked.
            if(questionWithAnswers.containsKey(currentQuestion)) { //if answers already given
                // Restores checks by matching stored answer ids against the ids of the listed
                // answers. Any match re-enables next.
                for (EventVotingAnswer answer : questionWithAnswers.get(currentQuestion)) {
                    if (answer.getId() == ((EventAnswer) answerListView.getItemAtPosition(i)).getId()) {
                        answerListView.setItemChecked(i, true);
                        setNextButtonEnabled(true);
                    }
                }
            }
        }

        // enable the next button only while an answer is checked
        answerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                //check if a checkbox is selected. If one is selected, then allow next button click
                if (hasCheckedItem()) {
                    setNextButtonEnabled(true);
                } else{
                    setNextButtonEnabled(false);
                }
            }
        });
    }

    /**
     * Set the Edit Text if question type is text
     */
    private void setEditText(){
        answerListView.setVisibility(View.GONE);
        answerTextEdit.setVisibility(View.VISIBLE);
        // Cleared first so text from another question does not stay visible. A stored answer
        // replaces it below.
        answerTextEdit.setText("");
        //get the saved text if text has been saved already
        if(questionWithAnswers.get(currentQuestion) != null && !questionWithAnswers.get(currentQuestion).isEmpty()) {
            answerTextEdit.setText(questionWithAnswers.get(currentQuestion).get(0).getAnswer());
            setNextButtonEnabled(true);
        }

        //add watcher here
        answerTextEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                currentTextAnswer = s.toString();
                //if there is no text, disable the next button. when there is one char, the next button is enabled
                if(s.toString().trim().equals("")){
                    setNextButtonEnabled(false);
                } else{
                    setNextButtonEnabled(true);
                }
            }
        });
        answerTextEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The event is null for IME action buttons, so only an Enter key event hides the
                // keyboard and consumes the action. Anything else falls through to default
                // handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    Utils.hideKeyboard(v, getActivity());
                    handled = true;
                }
                return handled;
            }
        });

    }

}
