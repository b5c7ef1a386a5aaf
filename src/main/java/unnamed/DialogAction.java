/*
 * Implemented by callers of showDialog and showConfirm. answer calls it after going back.
 */
package unnamed;

/**
 * Takes the answer to a dialog: its id, and whether OK (true) or Cancel (false) was chosen.
 */
public interface DialogAction {
	void onAnswer( int id, boolean ok );
}
