/*
 * Stand-in for the device's JSR-120 messaging API, which neither MicroEmulator nor any registry has:
 * the members this project calls, nothing more.
 */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {
	String TEXT_MESSAGE = "text";

	Message newMessage( String type );

	void send( Message message ) throws IOException;
}
