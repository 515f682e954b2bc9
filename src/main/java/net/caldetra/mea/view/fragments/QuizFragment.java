/*
 * Runs a multiple-choice quiz inside a single inflated layout by switching five containers between
 * a start page, a question page, a response page and a score page. The first stored quiz is loaded
 * once per view, and currentQuestionIndex tracks progress, with -1 meaning no run is active. The
 * next-question button is reused: showQuestion points it at showResponsePage, and showResponsePage
 * points it at the next question or the score page. The number of correct answers is counted
 * during a run, written back to the quiz record at the end, and read from that record for the
 * score text.
 */
package net.caldetra.mea.view.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import net.caldetra.mea.GA;
import net.caldetra.mea.controll.Controller;
import net.caldetra.mea.controll.DatabaseController;
import net.caldetra.mea.controll.IView;
import net.caldetra.mea.model.greenDao.Quiz;
import net.caldetra.mea.model.greenDao.QuizAnswer;
import net.caldetra.mea.model.greenDao.QuizQuestion;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.util.Utils;
import net.caldetra.mea.view.activities.MainActivity;
import net.caldetra.mea.view.customViews.MeaLightRadioButton;
import net.caldetra.mea.view.customViews.MeaRegularTextView;

public class QuizFragment extends MeaFragment implements IView {

	private DatabaseController database;
	private Quiz quiz;

	/**
	 * Counts correct answers in the current run only; it is copied into the quiz record when the
	 * last question is answered and reset on the start and score pages.
	 */
	private int correctAnswers = 0;
	private TextView nextQuestionButton;
	/**
	 * -1 means the start page is active; any other value is the position in the quiz's question
	 * list.
	 */
	private int currentQuestionIndex;

	private QuizQuestion currentQuestion;

	private RadioGroup radioGroup;
	private RelativeLayout startLayout;
	private RelativeLayout resultLayout;
	private LinearLayout questionLayout;
	private LinearLayout responseLayout;
	private LinearLayout backButtonLayout;

	private MeaRegularTextView responseText;

	/**
	 * Only the first stored quiz is used, so at least one quiz row must exist or get(0) throws.
	 * Setting the index to -1 makes a freshly created view open on the start page.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Get Database
		database = DatabaseController.getInstance();
		// Get Quiz
		this.quiz = database.daoSession.getQuizDao().loadAll().get(0);
		this.currentQuestionIndex = -1;

		// Inflate the layout for this fragment
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.quiz, container, false);
		return layout;
	}

	/**
	 * Views are looked up again on each start because they belong to this fragment's inflated
	 * layout. When the index is not -1, the visible containers are left unchanged so an
	 * interrupted run continues.
	 */
	@Override
	public void onStart() {
		GA.getInstance().trackScreen("Quiz Screen", getActivity().getApplicationContext());
		nextQuestionButton = (TextView) getActivity().findViewById(R.id.nextQuizQuestionButton);
		enableBackButton();
		setTitle(R.string.quiz);
		radioGroup = (RadioGroup) mActivity.findViewById(R.id.surveyRadioGroup);

		startLayout = (RelativeLayout) getActivity().findViewById(R.id.startQuizLayout);
		resultLayout = (RelativeLayout) getActivity().findViewById(R.id.quizResultLayout);
		backButtonLayout = (LinearLayout) getActivity().findViewById(R.id.questionBackButton);
		questionLayout = (LinearLayout) getActivity().findViewById(R.id.questionLayout);
		responseLayout = (LinearLayout) getActivity().findViewById(R.id.responseLayout);

		// back from the background: the quiz goes on where it was
		if (currentQuestionIndex == -1) {
			showStartPage();
		}
		super.onStart();
	}

	/**
	 * Resets the run and shows only the start container; the start button's listener is attached
	 * again on each call.
	 */
	private void showStartPage() {
		// clear vars to start page state
		correctAnswers = 0;
		currentQuestionIndex = -1;

		// set visibility of containers
		startLayout.setVisibility(View.VISIBLE);
		questionLayout.setVisibility(View.GONE);
		backButtonLayout.setVisibility(View.GONE);
		responseLayout.setVisibility(View.GONE);
		resultLayout.setVisibility(View.GONE);

		MeaRegularTextView startButton = (MeaRegularTextView) startLayout.findViewById(R.id.startQuizButton);
		startButton.setText(getActivity().getString(R.string.startQuiz));

		startButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The index is set before showQuestion, which reads the question at that index; an
				// empty list shows a toast instead.
				currentQuestionIndex = 0;
				if (!quiz.getQuizQuestionList().isEmpty()){
					showQuestion();
				} else {
					Toast.makeText(getActivity(), Utils.str(R.string.noQuestions, getActivity()), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * The score text is read from the quiz record, which the next-button listener updated just
	 * before this call, so resetting the local counter first loses nothing. For example, with 2
	 * correct answers out of 3 questions, 2 and 3 are passed to the format string.
	 */
	private void showScorePage() {
		// clear vars to start page state
		correctAnswers = 0;
		currentQuestionIndex = -1;

		// set visibility of containers
		startLayout.setVisibility(View.GONE);
		questionLayout.setVisibility(View.GONE);
		backButtonLayout.setVisibility(View.GONE);
		responseLayout.setVisibility(View.GONE);
		resultLayout.setVisibility(View.VISIBLE);

		// set labels
		MeaRegularTextView topLabel = (MeaRegularTextView) resultLayout.findViewById(R.id.quizResultText);
		MeaRegularTextView exitButton = (MeaRegularTextView) resultLayout.findViewById(R.id.exitButton);

		// set the right text to the topLabel
		String score = getResources().getString(R.string.quizScore);
		score = String.format(score, quiz.getCorrectAnswers(), quiz.getQuizQuestionList().size());
		topLabel.setText(score);
		topLabel.setTextColor(mResources.getColor(R.color.contentTextColor));

		exitButton.setVisibility(View.VISIBLE);

		exitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backToStartPage();
			}
		});



	}

	/**
	 * The new fragment is registered with the Controller before it replaces the main view, and the
	 * activity menu is shown again.
	 */
	private void backToStartPage(){
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();

		StartPageFragment fragment = new StartPageFragment();

		Controller controller = Controller.getInstance();
		controller.setView(fragment);

		ft.replace(R.id.mainView, fragment);
		ft.commit();
		((MainActivity) getActivity()).showMenu();
	}

	/**
	 * Reads the chosen answer from the checked radio button's tag. This relies on a button being
	 * checked, since the next button is only made visible by the checked-change listener.
	 */
	private void showResponsePage() {
		// set visibility of containers
		startLayout.setVisibility(View.GONE);
		questionLayout.setVisibility(View.GONE);
		backButtonLayout.setVisibility(View.VISIBLE);
		responseLayout.setVisibility(View.VISIBLE);
		resultLayout.setVisibility(View.GONE);

		// field to put the image
		ImageView responseImage = (ImageView) responseLayout.findViewById(R.id.responseImage);

		int checkedButtonId = radioGroup.getCheckedRadioButtonId();
		View radioButton = radioGroup.findViewById(checkedButtonId);
		QuizAnswer answer = (QuizAnswer) radioButton.getTag();

		responseText = (MeaRegularTextView) responseLayout.findViewById(R.id.responseText);
		// The wrong-answer message and cross mark are the default. They are replaced only when the
		// answer's correct field equals "yes" exactly; any other value counts as wrong.
		responseText.setText(currentQuestion.getWrongMessage());


		responseImage.setImageResource(R.drawable.cross_mark);
		responseImage.setColorFilter(getActivity().getResources().getColor(R.color.failColor));

		if(answer.getCorrect().equals("yes")){
			correctAnswers++;
			responseText.setText(currentQuestion.getCorrectMessage());
			responseImage.setImageResource(R.drawable.check_mark);
			responseImage.setColorFilter(getActivity().getResources().getColor(R.color.successColor));
		}

		// Replaces the listener set in showQuestion. With 3 questions, index 2 equals size-1, so
		// the sent flag and score are saved and the score page is shown; at index 0 or 1 the index
		// advances instead.
		nextQuestionButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (currentQuestionIndex == quiz.getQuizQuestionList().size()-1) {
					// update the persistence layer
					quiz.setSent(true);
					quiz.setCorrectAnswers(correctAnswers);
					database.daoSession.getQuizDao().update(quiz);
					showScorePage();
				}else{
					currentQuestionIndex++;
					showQuestion();
				}

			}
		});

	}

	@Override
	public void updateView() {}


	/**
	 * Shows the question container and hides the next button so nothing can be submitted until an
	 * answer is picked.
	 */
	private void showQuestion() {
		// set visibility of containers
		startLayout.setVisibility(View.GONE);
		questionLayout.setVisibility(View.VISIBLE);
		backButtonLayout.setVisibility(View.VISIBLE);
		responseLayout.setVisibility(View.GONE);
		resultLayout.setVisibility(View.GONE);

		// hide nextQuestionButton until an answer is checked
		nextQuestionButton.setVisibility(View.INVISIBLE);

		// set Header Label "Question x of y"
		TextView questionCountTv = (TextView) mActivity.findViewById(R.id.headerText);
		// The index is zero-based, so for the first of 3 questions the values 1 and 3 are passed
		// to the format string.
		String questionCountString = String.format(mResources.getString(R.string.questionXOfY), currentQuestionIndex + 1, quiz.getQuizQuestionList().size());
		questionCountTv.setText(questionCountString);

		// set question (label)
		TextView questionText = (TextView) questionLayout.findViewById(R.id.questionText);
		questionText.setText(quiz.getQuizQuestionList().get(currentQuestionIndex).getName());

		// set onclick listeners
		nextQuestionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showResponsePage();
			}
		});
		
		setRadioButtons();
	}
	
	/**
	 * Clears the answers of the previous question and sets currentQuestion, which showResponsePage
	 * reads for its messages. Each button carries its QuizAnswer as a tag so the chosen answer can
	 * be recovered.
	 */
	private void setRadioButtons() {
		radioGroup.removeAllViews();
		currentQuestion = quiz.getQuizQuestionList().get(currentQuestionIndex);
		List<QuizAnswer> answers = currentQuestion.getQuizAnswerList();
		
		for(int i = 0; i < answers.size(); i++) {
			MeaLightRadioButton radioButton = new MeaLightRadioButton(mActivity);
			radioButton.setButtonDrawable(R.drawable.survey_radio_button_selector);
			radioButton.setGravity(Gravity.TOP);	
			radioButton.setTag(answers.get(i));
			radioButton.setTextColor(mResources.getColor(R.color.contentTextColor));
			radioButton.setText(answers.get(i).getName());
			radioGroup.addView(radioButton);
		}
		
		// Any selection makes the next button visible again.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				nextQuestionButton.setVisibility(View.VISIBLE);
			}
		});
	}

}
