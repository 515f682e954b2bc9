/*
 * Shows an event's question form, posts the questioner's name and question through the
 * NetworkController singleton, and reacts to the reply. The fragment keeps the Block it was opened
 * for; the event named on screen and the id that is sent both come from the first entry of that
 * block's event links. It sets itself as the controller's listener in onStart and removes itself
 * in onStop. Only the postQuestion result is handled: "0" reports success and leaves the screen,
 * and any other value keeps the form open with an error message.
 */
package net.caldetra.mea.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import net.caldetra.mea.GA;
import net.caldetra.mea.controll.EEventType;
import net.caldetra.mea.controll.IView;
import net.caldetra.mea.controll.NetworkController;
import net.caldetra.mea.controll.OnNetworkControllerListener;
import net.caldetra.mea.model.greenDao.Block;
import net.caldetra.mea.model.greenDao.Event;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.util.Log;
import net.caldetra.mea.util.Utils;

/**
 * The question form of an event: sends the questioner's name and question with the event id.
 */
public class AskQuestionFragment extends MeaFragment implements IView, OnNetworkControllerListener {

	private static final String TAG = "Mea AskQuestionFragment";

	/**
	 * Bundle key for the block's id; only the id is saved, and onCreate reloads the Block from the
	 * database with it.
	 */
	private static final String BLOCK_ID = "blockId";

	/**
	 * Must be set before onStart and before state is saved, since both dereference it without a
	 * null check.
	 */
	Block block;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// recreated by the system: the block comes back from the database
		if (savedInstanceState != null) {
			block = mDatabase.daoSession.getBlockDao().load(savedInstanceState.getLong(BLOCK_ID));
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putLong(BLOCK_ID, block.getId());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView");
		return inflater.inflate(R.layout.ask_a_question, container, false);
	}

	@Override
	public void onStop() {
		super.onStop();
		NetworkController.getInstance().removeListener(this);
	}

	@Override
	public void onStart() {
		GA.getInstance().trackScreen("Ask Question Screen", getActivity().getApplicationContext());

		setTitle(R.string.askQuestion);
		enableBackButton();

		NetworkController.getInstance().setListener(this);

		// The block needs at least one event link, or get(0) throws; the same event supplies both
		// the shown name and the id that is sent.
		final Event event = block.getEventsHaveBlocksList().get(0).getEvent();

		TextView eventNameTv = (TextView) getView().findViewById(R.id.questionEventName);
		eventNameTv.setText("\"" + event.getName() + "\"");

		final EditText nameEditText = (EditText) getView().findViewById(R.id.questionerEditText);
		final EditText questionEditText = (EditText) getView().findViewById(R.id.questionEditText);

		TextView sendButton = (TextView) getView().findViewById(R.id.sendQuestionButton);
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String question = questionEditText.getText().toString();
				// A question that is empty or only whitespace sends nothing; the name is not
				// checked and may go out empty.
				if (!question.trim().equals("")) {
					Utils.hideKeyboard(questionEditText, getActivity());
					// The event id is narrowed to int for the request; the arguments go in the
					// order name, question, id.
					NetworkController.getInstance().HandleRequest(EEventType.postQuestion,
							nameEditText.getText().toString(), question, (int) event.getId());
				}
			}
		});

		super.onStart();
	}

	@Override
	public void updateView() {
	}

	@Override
	public void onNetworkTaskFinished(EEventType typeOfNetworkEvent, Object... data) {
		if (typeOfNetworkEvent == EEventType.postQuestion) {
			// The first result value is read as a String; "0" means the question was sent.
			if (((String) data[0]).equals("0")) {
				displayStatusMessage(Utils.str(R.string.questionSent, getActivity()));
				handleBackButton();
			} else {
				displayStatusMessage(Utils.str(R.string.questionNotSent, getActivity()));
			}
		}
	}

	@Override
	public void onNetworkTaskStarted(EEventType typeOfNetworkEvent) {
	}

	@Override
	public void onNetworkResultUpdated(EEventType type, Object... data) {
	}

	@Override
	public void allNetworkTasksFinished() {
	}

	@Override
	public void firstNetworkTaskStarted() {
	}
}
