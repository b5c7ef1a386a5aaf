/*
 * Event sink for widgets: one call per event code, another when visibility changes.
 */
package unnamed;

/**
 * Takes a widget's events: 1001 when it is fired or clicked, 1002 for the back key.
 */
public interface Listener {
	void onEvent( Widget widget, int event );

	void onVisibilityChanged( Widget widget, boolean visible );
}
