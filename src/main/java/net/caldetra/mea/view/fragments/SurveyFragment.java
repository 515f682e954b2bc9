/*
 * Shows a stored survey one question at a time, keeps each question's choices or typed text, and
 * posts them all when the last question's button is pressed. onCreateView loads the first stored
 * survey. onStart binds the views and opens question 0, unless the survey was already sent.
 * updateView redraws the question at currentQuestionIndex and rebinds the next button, then hands
 * the answer area to setAnswers or setEditText. Those two restore earlier input from two maps
 * keyed by question, so moving back and forward keeps answers. postAnswers sends one postVoting
 * request per answer, and a "0" result marks the survey sent.
 */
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.caldetra.mea.GA;
import net.caldetra.mea.controll.DatabaseController;
import net.caldetra.mea.controll.EEventType;
import net.caldetra.mea.controll.NetworkController;
import net.caldetra.mea.controll.OnNetworkControllerListener;
import net.caldetra.mea.model.greenDao.Answer;
import net.caldetra.mea.model.greenDao.Question;
import net.caldetra.mea.model.greenDao.Survey;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.util.Log;
import net.caldetra.mea.util.Utils;
import net.caldetra.mea.view.adapter.AnswerAdapter;
import net.caldetra.mea.view.customViews.MeaCondensedLightEditText;
import net.caldetra.mea.view.customViews.MeaRegularTextView;

public class SurveyFragment extends AbstractSurveyFragment implements
		OnNetworkControllerListener {

	protected static final String TAG = "SurveyFragment";
	/**
	 * Index into the survey's question list, shown to the user as index + 1; it stays -1 when the
	 * survey was already sent.
	 */
	private int currentQuestionIndex;
	private Survey survey;
	private DatabaseController database;
	private MeaCondensedLightEditText answerTextEdit;
	private TextWatcher answerTextWatcher;
	/**
	 * Chosen answers per choice question, stored when the next/send button is clicked; setAnswers
	 * uses them to re-check items and postAnswers sends them.
	 */
	private Map<Question, List<Answer>> questionWithAnswers = new HashMap<Question, List<Answer>>();
	/**
	 * Typed answer per text question, rewritten on every edit by the watcher made in setEditText.
	 */
	private Map<Question, String> questionWithTextAnswers = new HashMap<Question, String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		database = DatabaseController.getInstance();
		// Expects at least one survey in the table; with none, get(0) throws
		// IndexOutOfBoundsException.
		survey = database.daoSession.getSurveyDao().loadAll().get(0);
		currentQuestionIndex = -1;
		RelativeLayout layout = (RelativeLayout) inflater.inflate(
				R.layout.survey, container, false);
		return layout;
	}

	@Override
	public void onStart() {
		GA.getInstance().trackScreen("Global Voting Screen",
				(getActivity().getApplicationContext()));
		title = (TextView) getView().findViewById(R.id.titleTextView);
		showCancelButton();
		responseText = (TextView) getView().findViewById(R.id.responseText);
		answerListView = (ListView) getView().findViewById(R.id.answers);
		answerTextEdit = (MeaCondensedLightEditText) getView().findViewById(
				R.id.answerText);
		// Stored choice selections are dropped each time the fragment starts; typed answers in
		// questionWithTextAnswers are not cleared here.
		questionWithAnswers.clear();
		backIcon = (ImageView) getView().findViewById(R.id.backIcon);
		nextIcon = (ImageView) getView().findViewById(R.id.nextIcon);
		Bitmap backIconBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.back_icon);
		// The next arrow is the back arrow bitmap mirrored by flipImage.
		nextIcon.setImageBitmap(flipImage(backIconBitmap));

		backButtonText = (MeaRegularTextView) mActivity
				.findViewById(R.id.previousButtonText);
		nextButtonText = (TextView) getView().findViewById(R.id.nextButtonText);
		backButtonText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.hideKeyboard(backButtonText, getActivity());
				goToPreviousQuestion();
			}
		});

		buttonsLayout = getView().findViewById(R.id.votingBackButton);
		surveyLayout = (LinearLayout) mActivity
				.findViewById(R.id.surveyLayout);

		// Both buttons start disabled; updateView enables back from the second question on, and
		// next is enabled by a selection or by text.
		setBackButtonEnabled(false);
		setNextButtonEnabled(false);
		// A survey already sent goes straight to the end screen and never calls updateView.
		if (!survey.getSent()) {
			currentQuestionIndex = 0;
			surveyLayout.setVisibility(View.VISIBLE);
			buttonsLayout.setVisibility(View.VISIBLE);
			updateView();
		} else {
			displayEndScreen(R.string.alreadyParicipatedSurvey);
		}
		// Registers for network callbacks so onNetworkTaskFinished receives the postVoting and
		// getEventSurvey results.
		NetworkController.getInstance().setListener(this);
		super.onStart();
	}

	/**
	 * Steps back one question, clamped at 0, and redraws; the redraw re-checks answers stored for
	 * that question.
	 */
	private void goToPreviousQuestion() {
		currentQuestionIndex--;
		if (currentQuestionIndex < 0) {
			currentQuestionIndex = 0;
		}
		updateView();
	}

	@Override
	public void updateView() {
		// With an empty question list the end screen replaces the whole question view.
		if (survey.getQuestionList().isEmpty()) {
			displayEndScreen(R.string.noQuestions);
		} else {
			TextView questionTypeText = (TextView) mActivity
					.findViewById(R.id.headerText);

			// the displayed question number is one-based
			String questionCountString = String.format(
					mResources.getString(R.string.questionXOfY),
					currentQuestionIndex + 1, survey.getQuestionList().size());
			title.setText(questionCountString);

			TextView questionText = (TextView) mActivity
					.findViewById(R.id.questionText);
			questionText.setText(survey.getQuestionList()
					.get(currentQuestionIndex).getName());
			// On the last question the button reads send; e.g. with 3 questions, index 2 equals
			// size - 1, so the click posts instead of advancing.
			if (currentQuestionIndex == survey.getQuestionList().size() - 1) {
				nextButtonText
						.setText(mResources.getString(R.string.send));
			} else {
				nextButtonText
						.setText(mResources.getString(R.string.next));
			}
			// A new listener is set on every redraw, replacing the one bound to the previous
			// question.
			nextButtonText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TextView text = (TextView) v;

					Question currentQuestion = survey.getQuestionList()
							.get(currentQuestionIndex);
					List<Answer> answers = new ArrayList<Answer>();
					// For choice questions, the checked items replace any list stored earlier for
					// this question; text answers are already saved by the watcher.
					if (currentQuestion.getType().equals("single")
							|| currentQuestion.getType().equals(
									"multiple")) {
						SparseBooleanArray checked = answerListView
								.getCheckedItemPositions();

						// getCheckedItemPositions returns false for positions never set, so every
						// adapter position is tested.
						for (int i = 0; i < answerListView.getAdapter()
								.getCount(); i++) {
							if (checked.get(i)) {
								answers.add((Answer) answerListView
										.getItemAtPosition(i));
							}
						}
						questionWithAnswers.put(currentQuestion, answers);
					}
					// Send versus advance is decided by the button label set above, not by the
					// index.
					if (text.getText().equals(
							mResources.getString(R.string.send))) {
						Utils.hideKeyboard(v, getActivity());
						postAnswers();
					} else {
						currentQuestionIndex = currentQuestionIndex + 1;
						updateView();
					}
				}
			});
			// Next starts disabled; setAnswers re-enables it when a stored answer is re-checked,
			// and setEditText enables it.
			setNextButtonEnabled(false);

			String currentQuestionType = survey.getQuestionList()
					.get(currentQuestionIndex).getType();
			// Only the types "single", "multiple" and "text" fill the answer area; any other type
			// leaves the previous contents in place.
			if (currentQuestionType.equals("single")) {
				questionTypeText
						.setText(Utils.str(R.string.singleChoice, getActivity()));
				setAnswers(ListView.CHOICE_MODE_SINGLE);
			} else if (currentQuestionType.equals("multiple")) {
				questionTypeText
						.setText(Utils.str(R.string.multipleChoice, getActivity()));
				setAnswers(ListView.CHOICE_MODE_MULTIPLE);
			} else if (currentQuestionType.equals("text")) {
				questionTypeText.setText("");
				setEditText();
			}
			if (currentQuestionIndex == 0) {
				setBackButtonEnabled(false);
			} else {
				setBackButtonEnabled(true);
			}
		}
	}

	/**
	 * Sends one request per chosen answer and one per typed text, each tagged with the question id
	 * cast to int. E.g. question 7 with answers 12 and 15 yields requests (7, "12") and (7, "15").
	 * Order follows HashMap iteration, not question order.
	 */
	private void postAnswers() {
		NetworkController network = NetworkController.getInstance();
		for (Map.Entry<Question, List<Answer>> entry : questionWithAnswers
				.entrySet()) {
			for (Answer answer : entry.getValue()) {
				network.HandleRequest(EEventType.postVoting,
						(int) entry.getKey().getId(), Long.toString(answer
								.getId()));
			}
		}
		for (Map.Entry<Question, String> entry : questionWithTextAnswers.entrySet()) {
			network.HandleRequest(EEventType.postVoting,
					(int) entry.getKey().getId(), entry.getValue());
		}
	}

	/**
	 * Shows the question's answers in the given choice mode and re-checks those stored for it,
	 * matching by id.
	 */
	private void setAnswers(int choiceMode) {
		answerListView.setVisibility(View.VISIBLE);
		answerTextEdit.setVisibility(View.GONE);
		responseText.setVisibility(View.GONE);
		final Question question = survey.getQuestionList().get(
				currentQuestionIndex);
		List<Answer> answers = question.getAnswerList();
		answerListView.setChoiceMode(choiceMode);
		answerListView.setAdapter(new AnswerAdapter(getActivity()
				.getApplicationContext(),
				R.layout.answer_adapter_check, answers));
		for (int i = 0; i < answerListView.getAdapter().getCount(); i++) {
			if (questionWithAnswers.containsKey(question)) {
				for (Answer answer : questionWithAnswers.get(question)) {
					if (answer.getId() == ((Answer) answerListView
							.getItemAtPosition(i)).getId()) {
						answerListView.setItemChecked(i, true);
						// Any restored answer enables next, because the question already has a
						// valid selection.
						setNextButtonEnabled(true);
					}
				}
			}
		}
		// After each tap, next is enabled only while at least one item is checked.
		answerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				if (hasCheckedItem()) {
					setNextButtonEnabled(true);
				} else {
					setNextButtonEnabled(false);
				}
			}
		});
	}

	private void setEditText() {
		final Question question = survey.getQuestionList().get(
				currentQuestionIndex);
		answerListView.setVisibility(View.GONE);
		answerTextEdit.setVisibility(View.VISIBLE);
		responseText.setVisibility(View.GONE);
		// Next is enabled before the stored text is restored; the watcher adjusts it on later
		// edits.
		setNextButtonEnabled(true);
		// one watcher at a time, for the question shown; the field shows its answer so far
		answerTextEdit.removeTextChangedListener(answerTextWatcher);
		// Nothing is stored before the first edit, so get returns null and the field shows empty
		// text; no watcher is attached yet, so this does not write back into the map.
		answerTextEdit.setText(questionWithTextAnswers.get(question));
		answerTextWatcher = new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// Stored under the question captured when the watcher was made, even if the index
				// changes later.
				questionWithTextAnswers.put(question, s.toString());
				// Whitespace-only input counts as empty: "  " trims to "" and disables next.
				if (s.toString().trim().equals("")) {
					setNextButtonEnabled(false);
				} else {
					setNextButtonEnabled(true);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		};
		answerTextEdit.addTextChangedListener(answerTextWatcher);
		answerTextEdit
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Only key events carrying Enter hide the keyboard and are consumed; IME
						// actions with a null event return false, so their default handling runs.
						boolean handled = false;
						if (event != null
								&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
							Utils.hideKeyboard(v, getActivity());
							handled = true;
						}
						return handled;
					}
				});

	}

	/**
	 * The remaining callbacks are empty; only onNetworkTaskFinished reacts to results.
	 */
	@Override
	public void onNetworkTaskStarted(EEventType type) {
	}

	@Override
	public void onNetworkResultUpdated(EEventType type, Object... results) {
	}

	@Override
	public void allNetworkTasksFinished() {
	}

	@Override
	public void firstNetworkTaskStarted() {
	}

	@Override
	public void onNetworkTaskFinished(EEventType type, Object... results) {
		// results[0] is the status string for the post; "0" counts as success, which marks the
		// survey sent, saves it and shows the thank-you screen.
		if (type == EEventType.postVoting) {
			Log.d("GV FINISHED", (String) results[0]);
			if (((String) results[0]).equals("0")) {
				displayStatusMessage(Utils.str(R.string.postVotings, getActivity()));
				survey.setSent(true);
				database.daoSession.getSurveyDao().update(survey);
				displayEndScreen(R.string.eventVotingThanks);
			} else {
				displayStatusMessage(mResources
						.getString(R.string.postVotingsError));
			}
		}
		// A survey load result redraws the current question.
		if (type == EEventType.getEventSurvey) {
			updateView();
		}
	}

}
