/*
 * Callback pair that SynchronizationManager calls when a synchronization run starts and when it
 * finishes.
 */
package net.caldetra.mea.network;

public interface SynchronizationListener {
	public void synchronizationDidStart();

	public void synchronizationDidFinish();
}
