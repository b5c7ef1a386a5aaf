package unnamed;

/**
 * Colours shared by the screens.
 */
public final class Palette {
	/**
	 * Fills image tiles where their source is transparent.
	 */
	public static int background = 0xFFFFFF;
}
