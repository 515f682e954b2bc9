/*
 * Callback for components that must react when the back button is pressed.
 */
package net.caldetra.mea.controll;

public interface BackButtonListener {
	void backButtonPressed();
}
