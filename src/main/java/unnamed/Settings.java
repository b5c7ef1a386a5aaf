/*
 * Mutable settings. soundEnabled is static and shared; the rest belong to the UiHelper.settings
 * instance.
 */
package unnamed;

/**
 * The player's settings and where the game server is. The server is not part of this project; by
 * default it is looked for on this machine.
 */
public final class Settings {
	public static boolean soundEnabled = true;
	public int maxRetries = 3;
	public String serverHost = "127.0.0.1";
	public int serverPort = 9000;
}
