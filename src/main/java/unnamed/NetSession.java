/*
 * Holds one StreamConnection to the server, opened when connect is called from the host and port
 * in UiHelper.settings.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * The connection to the game server at the address held in UiHelper.settings.
 */
public final class NetSession {
	private short mode;
	private StreamConnection connection;

	public final void setMode( short mode ) {
		this.mode = mode;
	}

	/**
	 * Opens and keeps a socket to the server; false when it cannot be opened.
	 */
	public final boolean connect() {
		try {
			// Host and port are read on each call, so tests can point them at a fresh port first.
			connection = ( StreamConnection ) Connector.open( "socket://" + UiHelper.settings.serverHost + ":" + UiHelper.settings.serverPort );
			return true;
		}
		catch ( IOException ioexception ) {
			return false;
		}
	}
}
