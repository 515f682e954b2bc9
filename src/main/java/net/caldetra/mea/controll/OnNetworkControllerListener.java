/*
 * Declares network task callbacks, each keyed by an EEventType and carrying varargs data, plus
 * separate hooks for first-started and all-finished.
 */
package net.caldetra.mea.controll;

public interface OnNetworkControllerListener {
	void onNetworkResultUpdated(EEventType eventType, Object... data);
	void firstNetworkTaskStarted();
	void onNetworkTaskStarted(EEventType eventType);
	void onNetworkTaskFinished(EEventType eventType, Object... data);
	void allNetworkTasksFinished();
}
