/*
 * Drives real dialogs in the emulator: each test opens one through UiHelper, presses keys and
 * waits for the current screen to change. All tests share one running MIDlet, so each ends with
 * the client screen current again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.junit.Test;

public class DialogTest {
	private final StringBuffer answers = new StringBuffer();
	/**
	 * Records each answer as the id plus ok or cancel, so a test checks both the id and the
	 * button.
	 */
	private final DialogAction action = ( id, ok ) -> answers.append( id ).append( ok ? " ok" : " cancel" );

	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
	}

	private static void showsDialogThenKey( int keyCode ) throws Exception {
		// Waiting for a Dialog other than the shared info one means no key is sent before the new
		// dialog is current.
		Phone.waitUntil( () -> Phone.current() instanceof Dialog && Phone.current() != UiHelper.dialog );
		Phone.key( keyCode );
	}

	@Test
	public void okGoesToTheNextScreenAndReachesTheAction() throws Exception {
		UiHelper.showMessage( "消息", "文字" );
		// Key -5 can answer OK only as the FIRE game action, since the other OK key is -6.
		showsDialogThenKey( -5 );
		Phone.waitUntil( () -> Phone.current() == UiHelper.world.client );

		UiHelper.showDialog( "对话", "文字", action, 4 );
		showsDialogThenKey( -6 );
		Phone.waitUntil( () -> Phone.current() == UiHelper.world.client );
		assertEquals( "4 ok", answers.toString() );

		Form form = new Form( "next" );
		UiHelper.showMessageOn( "消息", "文字", form );
		showsDialogThenKey( -5 );
		Phone.waitUntil( () -> Phone.current() == form );
		// Puts the client back so the next test starts from it.
		UiHelper.world.display.setCurrent( UiHelper.world.client );
		Phone.waitUntil( () -> Phone.current() == UiHelper.world.client );
	}

	@Test
	public void confirmAnsweredWithCancelReachesTheAction() throws Exception {
		UiHelper.showConfirm( "确认", "真的吗?", action, 9 );
		showsDialogThenKey( -7 );
		Phone.waitUntil( () -> Phone.current() == UiHelper.world.client );
		assertEquals( "9 cancel", answers.toString() );
	}

	@Test
	public void upAndDownScrollALongTextByPages() throws Exception {
		StringBuffer text = new StringBuffer( "0" );
		for ( int i = 1; i < 30; i++ ) {
			text.append( '\n' ).append( i );
		}
		UiHelper.showMessage( "长", text.toString() );
		// Thirty lines overflow one page, so -2, taken as DOWN, moves scrollOffset by one page of
		// rows; page then holds that row count.
		showsDialogThenKey( -2 );
		Dialog dialog = ( Dialog ) Phone.current();
		Phone.waitUntil( () -> dialog.scrollOffset > 0 );
		int page = dialog.scrollOffset;
		Phone.key( -2 );
		Phone.waitUntil( () -> dialog.scrollOffset == 2 * page );
		Phone.key( -1 );
		Phone.key( -1 );
		// Two UPs step back to offset 0 before OK closes the dialog.
		Phone.key( -5 );
		Phone.waitUntil( () -> Phone.current() == UiHelper.world.client );
		assertEquals( 0, dialog.scrollOffset );
	}

	@Test
	public void timedInfoCallsItsCallbackOrGoesBack() throws Exception {
		boolean[] called = new boolean[ 1 ];
		UiHelper.showInfoWithCallback( "稍候", () -> called[ 0 ] = true );
		Phone.waitUntil( () -> called[ 0 ] );
		// start clears the flag as soon as it reads it, and with a callback the dialog stays
		// current.
		assertFalse( Dialog.hasCallback );
		assertEquals( UiHelper.dialog, Phone.current() );

		UiHelper.showInfo( "完成" );
		// showInfo must reset dismissed before its countdown ends.
		assertFalse( UiHelper.dialog.dismissed );
		Phone.waitUntil( () -> UiHelper.dialog.dismissed && Phone.current() == UiHelper.world.client );
	}

	@Test
	public void wrapTextKeepsLinesWithinTheirWidthAndBreaksAtNewlines() {
		String text = "abcdefghijklmnopqrstuvwxyz0123456789\nxy";
		String[] lines = Dialog.wrapText( text, Utils.font, 40, 60 );
		StringBuffer joined = new StringBuffer();
		for ( int i = 0; i < lines.length; i++ ) {
			// Every line fits its width, 40 for the first and 60 after, and none is empty. Joining
			// them gives back the text without its newline.
			assertTrue( Utils.font.stringWidth( lines[ i ] ) <= ( i == 0 ? 40 : 60 ) );
			assertTrue( lines[ i ].length() > 0 );
			joined.append( lines[ i ] );
		}
		assertEquals( "xy", lines[ lines.length - 1 ] );
		assertEquals( text.replace( "\n", "" ), joined.toString() );
		assertTrue( lines.length > 3 );
	}
}
