/*
 * Per-game flags read by player descriptions and by reconnection.
 */
package room;

/**
 * The game being played.
 */
public class Game {
	public boolean matchMode;
	/**
	 * Set while a game waits to be resumed after the connection was lost.
	 */
	public boolean resumePending;
}
