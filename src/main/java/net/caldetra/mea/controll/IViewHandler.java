/*
 * Declares fragment switching, with or without a direction flag, and back-button handling.
 */
package net.caldetra.mea.controll;

public interface IViewHandler {
	public void changeFragment(EFragmentType fragmentType);
	public void changeFragment(EFragmentType fragmentType,boolean isForward);
	public void handleBackButton();
}
