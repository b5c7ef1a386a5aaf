/*
 * Main canvas: it paints only the shared background, repaints on refresh, and keeps active true
 * exactly while the display is showing it.
 */
package room;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.UiHelper;

/**
 * The main screen.
 */
public class ClientScreen extends Canvas {
	/**
	 * True while the screen is shown.
	 */
	public boolean active;

	public void refresh() {
		repaint();
	}

	protected void paint( Graphics graphics ) {
		UiHelper.drawBackground( graphics );
	}

	protected void showNotify() {
		active = true;
	}

	protected void hideNotify() {
		active = false;
	}
}
