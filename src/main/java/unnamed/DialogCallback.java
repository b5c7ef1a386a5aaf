/*
 * Runs on the dialog's timer thread, after dismissed has been set.
 */
package unnamed;

/**
 * Called when a timed info dialog shown with a callback runs out.
 */
public interface DialogCallback {
	void onTimeUp();
}
