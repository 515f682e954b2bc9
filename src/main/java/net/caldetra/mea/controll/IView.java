/*
 * Declares one callback that asks an implementing view to refresh itself.
 */
package net.caldetra.mea.controll;

public interface IView {
	public void updateView();
}
