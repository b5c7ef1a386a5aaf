/*
 * Checks what startApp leaves behind and the phone services of Utils and GameUtil through what the
 * emulator prints to captured standard output. The capture is always undone in finally, so a
 * failing assert does not swallow later output.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The start, and the phone services of Utils and of GameUtil, its older twin.
 */
public class StartTest {
	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
	}

	@Test
	public void startFillsTheSharedStateAndShowsTheMainScreen() throws Exception {
		Phone.waitUntil( () -> UiHelper.world.client.active );
		assertNotNull( UiHelper.settings );
		assertNotNull( UiHelper.logoImage );
		assertNotNull( UiHelper.titleBarImage );
		assertEquals( 26, UiHelper.checkImage.getWidth() );
		assertEquals( 26, UiHelper.arrowImage.getWidth() );
		// The metrics come from the default font, with lineHeight 6 pixels taller.
		assertEquals( Font.getDefaultFont().getHeight(), Utils.fontHeight );
		assertEquals( Utils.fontHeight + 6, Utils.lineHeight );
		// With nothing on the server's port, the user was told, and the info has gone back.
		assertTrue( UiHelper.session != null || UiHelper.dialog.text != null );
	}

	@Test
	public void smsIsSentToANumberAndFailsWithout() {
		ByteArrayOutputStream out = Phone.capture();
		try {
			// Both senders succeed with a number and fail with an empty one; the output lists only
			// the two sent, in call order.
			assertTrue( Utils.sendSms( "hello", "10086" ) );
			assertTrue( GameUtil.sendSms( "hi", "10010" ) );
			assertFalse( Utils.sendSms( "hello", "" ) );
			assertFalse( GameUtil.sendSms( "hi", "" ) );
		}
		finally {
			Phone.release();
		}
		assertEquals( "SMS to 10086: hello\nSMS to 10010: hi\n", out.toString() );
	}

	@Test
	public void fullScreenCanvasTakesTheWholeScreen() throws Exception {
		Canvas client = UiHelper.world.client;
		// Leaving full screen must first shrink the height below 220, so the second wait checks a
		// real change.
		GameUtil.setFullScreen( client, false );
		Phone.waitUntil( () -> client.getHeight() < 220 );
		Utils.setFullScreen( client, true );
		Phone.waitUntil( () -> client.getWidth() == 176 && client.getHeight() == 220 );
	}

	@Test
	public void loadResourcesTakesTheRealFont() {
		GameUtil.loadResources();
		assertEquals( Font.getDefaultFont().getHeight(), GameUtil.fontHeight );
		assertEquals( GameUtil.fontHeight + 6, GameUtil.rowHeight );
		assertEquals( 175, GameUtil.markerPoints[ 0 ][ 0 ] );
	}

	@Test
	public void soundReachesThePhoneOnlyWhenEnabled() {
		ByteArrayOutputStream out = Phone.capture();
		try {
			// soundEnabled is static, so it is set back to true before leaving.
			Settings.soundEnabled = false;
			UiHelper.playSound( 1 );
			assertFalse( out.toString().contains( "playTone" ) );
			Settings.soundEnabled = true;
			UiHelper.playSound( 1 );
			GameUtil.beep( 1 );
		}
		finally {
			Phone.release();
		}
		// With no sound card the phone prints why it could not play, naming the caller.
		assertTrue( out.toString().contains( "Utils.playTone" ) );
		assertTrue( out.toString().contains( "GameUtil.beep" ) );
	}

	@Test
	public void urlsAreHandedToThePhone() throws Exception {
		ByteArrayOutputStream out = Phone.capture();
		try {
			Utils.openPlatformUrl( UiHelper.world, "http://localhost/one" );
			GameUtil.openUrl( UiHelper.world, "http://localhost/two" );
			Phone.waitUntil( () -> out.toString().contains( "localhost/one" ) && out.toString().contains( "localhost/two" ) );
		}
		finally {
			Phone.release();
		}
	}
}
