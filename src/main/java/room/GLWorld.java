/*
 * MIDlet entry point: startApp fills UiHelper's static fields, loads the four images, makes the
 * full-screen ClientScreen current and then queues a connection attempt on the display's event
 * thread. Other code reaches the display, settings and shared dialog through UiHelper, so these
 * fields must be set before any screen or dialog is used. An image that fails to load aborts the
 * start. Pausing and destroying do nothing.
 */
package room;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.Dialog;
import unnamed.Settings;
import unnamed.UiHelper;
import unnamed.Utils;

/**
 * The MIDlet. It fills UiHelper's shared state, shows the main screen and connects to the game
 * server.
 */
public class GLWorld extends MIDlet {
	public Display display;
	/**
	 * The game being played, null until one starts.
	 */
	public Game game;
	public ClientScreen client;

	protected void startApp() throws MIDletStateChangeException {
		// UiHelper's static block reads Utils.font, so the metrics come first.
		Utils.initMetrics();
		display = Display.getDisplay( this );
		UiHelper.world = this;
		UiHelper.settings = new Settings();
		UiHelper.dialog = new Dialog();
		try {
			UiHelper.checkImage = Image.createImage( "/check.png" );
			UiHelper.arrowImage = Image.createImage( "/arrow.png" );
			UiHelper.logoImage = Image.createImage( "/logo.png" );
			UiHelper.titleBarImage = Image.createImage( "/titlebar.png" );
		}
		catch ( IOException ioexception ) {
			// Failing here reports the start as failed instead of running on with missing images.
			throw new MIDletStateChangeException( ioexception.toString() );
		}
		client = new ClientScreen();
		Utils.setFullScreen( client, true );
		display.setCurrent( client );
		// Connects once the main screen is shown, so that the info on failure goes back to it.
		display.callSerially( new Runnable() {
			public void run() {
				if ( !UiHelper.tryConnect() ) {
					UiHelper.showInfo( "无法连接服务器。" );
				}
			}
		} );
	}

	protected void pauseApp() {
	}

	protected void destroyApp( boolean unconditional ) {
	}
}
