/*
 * Holds screen metrics and fixed layout tables for a 176×220 display, plus small wrappers for
 * tones, full-screen mode, SMS sending and platform requests. initMetrics replaces the default
 * font metrics and layout tables, and must run before anything reads font, which stays null until
 * then.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import room.GLWorld;

public final class Utils {
	/**
	 * Defaults to 24 until initMetrics reads the real font height.
	 */
	public static int fontHeight = 24;
	public static int lineHeight = Utils.fontHeight + 6;
	public static Font font = null;
	/**
	 * Final, so it is computed once from the default fontHeight of 24, giving 158; initMetrics
	 * does not update it.
	 */
	public static final int bottomY = 134 + Utils.fontHeight;
	/**
	 * All six entries are null until initMetrics fills each with four ints.
	 */
	public static int[][] buttonRects = new int[ 6 ][];
	public static int[][] arrowPoints = {
		{ 192, 92 },
		{ 135, 92 },
		{ 125, 87 },
		{ 125, 102 }
	};

	public static final void playTone( int i ) {
		try {
			// Plays note 60 for 100 ms at volume 100 whatever i is; a MediaException is ignored.
			Manager.playTone( 60, 100, 100 );
		}
		catch ( MediaException mediaexception ) {}
	}
	
	public static final void setFullScreen( Canvas canvas, boolean fullScreen ) {
		if ( canvas != null ) {
			canvas.setFullScreenMode( fullScreen );
		}
	}

	public static final void initMetrics() {
		Utils.font = Font.getDefaultFont();
		Utils.fontHeight = Utils.font.getHeight();
		// Recomputed because the field initializer used the default height of 24.
		Utils.lineHeight = Utils.fontHeight + 6;
		Utils.buttonRects[ 0 ] = new int[] { 103, 72, 20, 20 };
		Utils.buttonRects[ 1 ] = new int[] { 121, 65, 20, 20 };
		Utils.buttonRects[ 2 ] = new int[] { 140, 72, 20, 20 };
		Utils.buttonRects[ 3 ] = new int[] { 140, 100, 20, 20 };
		Utils.buttonRects[ 4 ] = new int[] { 121, 107, 20, 20 };
		Utils.buttonRects[ 5 ] = new int[] { 102, 100, 20, 20 };
		Utils.arrowPoints[ 0 ][ 0 ] = 122;
		Utils.arrowPoints[ 0 ][ 1 ] = 94;
		Utils.arrowPoints[ 1 ][ 0 ] = 137;
		Utils.arrowPoints[ 1 ][ 1 ] = 94;
		Utils.arrowPoints[ 2 ][ 0 ] = 127;
		Utils.arrowPoints[ 2 ][ 1 ] = 89;
		Utils.arrowPoints[ 3 ][ 0 ] = 127;
		Utils.arrowPoints[ 3 ][ 1 ] = 104;
	}

	/**
	 * Returns true only after send returns. Any exception from opening, creating the message or
	 * sending gives false. An opened connection is closed either way.
	 */
	public static final boolean sendSms( String text, String number ) {
		MessageConnection messageconnection = null;
		try {
			messageconnection = ( MessageConnection ) Connector.open( "sms://" + number );
			TextMessage textmessage = ( TextMessage ) messageconnection.newMessage( MessageConnection.TEXT_MESSAGE );
			textmessage.setPayloadText( text );
			messageconnection.send( textmessage );
		}
		catch ( Exception exception ) {
			return false;
		}
		finally {
			try {
				if ( messageconnection != null ) {
					messageconnection.close();
				}
			}
			catch ( IOException ioexception ) {}
		}
		return true;
	}
	
	
	/**
	 * A ConnectionNotFoundException is ignored, so the caller cannot tell whether the request was
	 * accepted.
	 */
	public static final void openPlatformUrl( GLWorld world, String url ) {
		try {
			world.platformRequest( url );
		}
		catch ( ConnectionNotFoundException connectionnotfoundexception ) {}
	}
}
