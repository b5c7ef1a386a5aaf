/*
 * Stand-in for the phone's SMS service, which this project cannot have. MicroEmulator's Connector
 * loads this class for "sms://NUMBER" and calls open with the whole URL; send writes the number and
 * the text as one line to standard output instead of sending anything.
 */
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection {
	private String number;

	public javax.microedition.io.Connection open( String name ) throws IOException {
		String number = name.substring( name.indexOf( "://" ) + 3 );
		if ( number.length() == 0 ) {
			throw new IOException( "No number in " + name );
		}
		Connection connection = new Connection();
		connection.number = number;
		return connection;
	}

	/**
	 * The type is ignored and a text message always comes back, unlike JSR-120, which rejects
	 * unknown types.
	 */
	public Message newMessage( String type ) {
		return new Text();
	}

	public void send( Message message ) throws IOException {
		System.out.println( "SMS to " + number + ": " + ( ( Text ) message ).text );
	}

	public void close() {
	}

	private static final class Text implements TextMessage {
		private String text;

		public void setPayloadText( String text ) {
			this.text = text;
		}
	}
}
