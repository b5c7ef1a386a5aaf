/*
 * Test harness around MicroEmulator's headless runner: start boots GLWorld once per JVM, so all
 * test classes share one MIDlet and one UiHelper state. The helpers read the current screen, send
 * key codes, poll conditions for up to five seconds, read a pixel and redirect standard output.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet once in MicroEmulator, as the phone does, and drives it as a person would.
 */
final class Phone {
	private static final PrintStream OUT = System.out;
	private static final PrintStream ERR = System.err;
	private static boolean started;

	/**
	 * Starts the MIDlet and waits until its main screen is back in front, after the info that the
	 * server could not be reached when nothing listens on its port.
	 */
	static synchronized void start() throws InterruptedException {
		// The flag under synchronized stops a second launch when several test classes start.
		if ( !started ) {
			started = true;
			Headless.main( new String[] { "--appclassloader", "system", "room.GLWorld" } );
		}
		// Waits on every call, so each test class starts with the client in front and the first
		// connect attempt settled.
		waitUntil( () -> current() == UiHelper.world.client && ( UiHelper.session != null || UiHelper.dialog.dismissed ) );
	}

	static Displayable current() {
		return UiHelper.world.display.getCurrent();
	}

	static void key( int keyCode ) {
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed( keyCode );
	}

	static void waitUntil( BooleanSupplier condition ) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		// Polls every 10 ms; the final assert fails the test if the condition is still false after
		// 5 seconds.
		while ( !condition.getAsBoolean() && System.currentTimeMillis() < end ) {
			Thread.sleep( 10 );
		}
		assertTrue( condition.getAsBoolean() );
	}

	static int pixel( Image image, int x, int y ) {
		int[] rgb = new int[ 1 ];
		image.getRGB( rgb, 0, 1, x, y, 1, 1 );
		// Masking drops alpha, so results compare with plain RGB constants.
		return rgb[ 0 ] & 0xFFFFFF;
	}

	/**
	 * Sends standard output and standard error into the returned buffer until release.
	 */
	static ByteArrayOutputStream capture() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		PrintStream stream = new PrintStream( bytes, true );
		System.setOut( stream );
		System.setErr( stream );
		return bytes;
	}

	static void release() {
		System.setOut( OUT );
		System.setErr( ERR );
	}
}
