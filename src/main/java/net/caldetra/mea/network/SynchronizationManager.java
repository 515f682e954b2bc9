/*
 * Runs a two-step synchronization through the NetworkController singleton: check() sends
 * checkVersion, and when the controller reports all tasks finished the manager sends updateData,
 * then tells listeners the run is over once that second batch ends. mState records the step, and
 * mInProgress records whether listeners have already been told of a start, which
 * firstNetworkTaskStarted decides. A checkVersion result whose first value is "-1" ends the run
 * early with a finish notice.
 */
package net.caldetra.mea.network;

import java.util.ArrayList;

import net.caldetra.mea.controll.EEventType;
import net.caldetra.mea.controll.NetworkController;
import net.caldetra.mea.controll.OnNetworkControllerListener;

// This class chains the checkVersion and updateData requests into a single
// synchronization call.

public class SynchronizationManager implements OnNetworkControllerListener {
	private static SynchronizationManager sInstance = null;

	private ArrayList<SynchronizationListener> mListeners = null;

	private boolean mInProgress = false;
	private int mState = 0;

	private SynchronizationManager() {
		mListeners = new ArrayList<SynchronizationListener>();
	}

	/**
	 * Created on first call and reused afterwards, so every caller shares one listener list and
	 * one state.
	 */
	public static SynchronizationManager getInstance() {
		if (sInstance == null) {
			sInstance = new SynchronizationManager();
		}
		return sInstance;
	}

	/**
	 * Duplicates are skipped through contains, which compares by equals, so one listener is never
	 * notified twice per event.
	 */
	public void setSynchronizationListener(SynchronizationListener l) {
		if (!mListeners.contains(l)) {
			mListeners.add(l);
		}
	}

	public void removeSynchronizationListener(SynchronizationListener l) {
		if (mListeners.contains(l)) {
			mListeners.remove(l);
		}
	}

	// Call States:
	// 0 - Idle
	// 1 - checkVersion
	// 2 - updateData

	public void check() {
		mState = 1;
		// The manager registers itself as the controller's listener before sending, so the
		// callbacks below can reach it.
		NetworkController.getInstance().setListener(this);
		NetworkController.getInstance()
				.HandleRequest(EEventType.checkVersion);
	}

	@Override
	public void onNetworkTaskStarted(EEventType eEventType) {

	}

	@Override
	public void onNetworkResultUpdated(EEventType eEventType, Object... data) {

	}

	@Override
	public void onNetworkTaskFinished(EEventType eEventType, Object... data) {
		// data[0] must be a String here. A "-1" result ends the run at once, and resetting mState
		// to 0 means a later allNetworkTasksFinished matches neither branch, so updateData is not
		// requested.
		if (eEventType == EEventType.checkVersion
				&& ((String) data[0]).equals("-1")) {

			mInProgress = false;
			mState = 0;

			notifyListenersFinish();
		}
	}

	@Override
	public void allNetworkTasksFinished() {
		// Moving to step 2 needs mInProgress, which firstNetworkTaskStarted sets and check() does
		// not; the finish branch needs only mState 2, so listeners hear the end once updateData's
		// tasks all finish.
		if (mInProgress && mState == 1) {
			mState = 2;

			NetworkController.getInstance().HandleRequest(
					EEventType.updateData);
		} else if (mState == 2) {
			mInProgress = false;
			mState = 0;

			notifyListenersFinish();
		}
	}

	@Override
	public void firstNetworkTaskStarted() {
		// Guarding on mInProgress sends one start notice per run, even though the updateData step
		// fires this callback again.
		if (!mInProgress) {
			mInProgress = true;

			notifyListenersStart();
		}
	}

	private void notifyListenersStart() {
		for (int i = 0; i < mListeners.size(); i++) {
			mListeners.get(i).synchronizationDidStart();
		}
	}

	private void notifyListenersFinish() {
		for (int i = 0; i < mListeners.size(); i++) {
			mListeners.get(i).synchronizationDidFinish();
		}
	}
}
