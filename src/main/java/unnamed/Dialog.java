/*
 * Full-screen canvas for messages, confirmations and timed info. A show method records title,
 * text, the screen to go back to and the action, then makes the dialog current. paint and
 * keyPressed rewrap the text on every call and page through it rowsPerPage lines at a time. start
 * runs a java.util.Timer that counts duration down off the UI thread.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A full-screen dialog: a title, wrapped text that up and down scroll a page at a time, OK (fire or
 * left soft key) and, when confirming, Cancel (right soft key). The shared UiHelper.dialog shows
 * timed info, which has no buttons and goes away when its duration has run down.
 */
public final class Dialog extends Canvas {
	/**
	 * Set by UiHelper.showInfoWithCallback: the next timed info calls its callback instead of going
	 * back.
	 */
	public static boolean hasCallback;
	public String text;
	/**
	 * The first line shown.
	 */
	public int scrollOffset;
	/**
	 * Milliseconds left before timed info goes away.
	 */
	public int duration;
	public boolean dismissed;
	private String title;
	private Displayable next;
	private DialogAction action;
	private int id;
	private boolean confirm;
	private Timer timer;

	public Dialog() {
		Utils.setFullScreen( this, true );
	}

	public final void showMessage( String title, String text ) {
		show( title, text, UiHelper.world.display.getCurrent(), null, 0, false );
	}

	public final void showMessageOn( String title, String text, Displayable displayable ) {
		show( title, text, displayable, null, 0, false );
	}

	public final void showDialog( String title, String text, DialogAction action, int id ) {
		show( title, text, UiHelper.world.display.getCurrent(), action, id, false );
	}

	public final void showConfirm( String title, String text, DialogAction action, int id ) {
		show( title, text, UiHelper.world.display.getCurrent(), action, id, true );
	}

	private void show( String title, String text, Displayable next, DialogAction action, int id, boolean confirm ) {
		this.title = title;
		this.text = text;
		this.next = next;
		this.action = action;
		this.id = id;
		this.confirm = confirm;
		UiHelper.world.display.setCurrent( this );
	}

	/**
	 * Counts duration down every period milliseconds; at zero goes back to the screen shown before,
	 * or calls the callback when hasCallback was set.
	 */
	public final void start( final long period, final DialogCallback callback ) {
		// The flag is read and cleared at once, so it applies to this run only.
		final boolean withCallback = Dialog.hasCallback;
		Dialog.hasCallback = false;
		if ( timer != null ) {
			timer.cancel();
		}
		// When the dialog is already current, the screen saved earlier is kept rather than
		// pointing next back at the dialog.
		if ( UiHelper.world.display.getCurrent() != this ) {
			next = UiHelper.world.display.getCurrent();
		}
		timer = new Timer();
		timer.schedule( new TimerTask() {
			public void run() {
				// Ticks begin one period after scheduling: duration 3000 with period 1000 goes
				// 2000, 1000, then 0, which ends it on the third tick.
				duration -= period;
				if ( duration > 0 ) {
					return;
				}
				cancel();
				dismissed = true;
				if ( withCallback ) {
					callback.onTimeUp();
				}
				else {
					UiHelper.world.display.setCurrent( next );
				}
			}
		}, period, period );
	}

	/**
	 * Cuts s into lines no wider than firstWidth (the first line) and width (the others), and at
	 * each '\n'.
	 */
	public static final String[] wrapText( String s, Font font, int firstWidth, int width ) {
		Vector lines = new Vector();
		int start = 0;
		// Example with 6-pixel characters and widths of 20: at i=3 "abcd" measures 24, so "abc" is
		// emitted and "d" starts the next line, emitted at the end. The i > start test keeps at
		// least one character per line even when it alone is too wide. An empty string or a
		// trailing newline yields an empty line.
		for ( int i = 0; i <= s.length(); i++ ) {
			if ( i == s.length() || s.charAt( i ) == '\n' ) {
				lines.addElement( s.substring( start, i ) );
				// Skips the newline itself, whereas a width break below keeps character i for the
				// next line.
				start = i + 1;
			}
			else if ( i > start && font.substringWidth( s, start, i - start + 1 ) > ( lines.isEmpty() ? firstWidth : width ) ) {
				lines.addElement( s.substring( start, i ) );
				start = i;
			}
		}
		String[] result = new String[ lines.size() ];
		lines.copyInto( result );
		return result;
	}

	private int top() {
		return title == null ? 4 : Utils.lineHeight + 6;
	}

	private int rowsPerPage() {
		// Height between the top and the button row, in whole text rows: with fontHeight 16,
		// lineHeight 22 and a title, (220 - 22 - 28) / 16 = 10.
		return ( 220 - Utils.lineHeight - top() ) / Utils.fontHeight;
	}

	private String[] lines() {
		// 168 is the 176-pixel screen less the 4-pixel margin paint leaves on each side.
		return Dialog.wrapText( text, Utils.font, 168, 168 );
	}

	protected void paint( Graphics graphics ) {
		graphics.setColor( 0xFFFFFF );
		graphics.fillRect( 0, 0, 176, 220 );
		graphics.setFont( Utils.font );
		if ( title != null ) {
			UiHelper.drawTitleBar( graphics, title );
		}
		String[] lines = lines();
		int rows = rowsPerPage();
		int y = top();
		graphics.setColor( 0 );
		for ( int i = scrollOffset; i < lines.length && i < scrollOffset + rows; i++ ) {
			graphics.drawString( lines[ i ], 4, y, Graphics.TOP | Graphics.LEFT );
			y += Utils.fontHeight;
		}
		// The page count rounds up and the page is 1-based: 30 lines at 10 rows give 3 pages, and
		// scrollOffset 10 is page 2.
		UiHelper.drawArrows( graphics, ( lines.length + rows - 1 ) / rows, scrollOffset / rows + 1 );
		// timer is set only by start, so a started dialog shows no buttons.
		if ( timer == null ) {
			UiHelper.drawButton( graphics, "确定", 2, 219 - Utils.lineHeight, 50, Utils.lineHeight );
			if ( confirm ) {
				UiHelper.drawButton( graphics, "取消", 124, 219 - Utils.lineHeight, 50, Utils.lineHeight );
			}
		}
	}

	protected void keyPressed( int keyCode ) {
		int gameAction = getGameAction( keyCode );
		if ( timer == null && ( keyCode == -6 || gameAction == Canvas.FIRE ) ) {
			answer( true );
		}
		else if ( timer == null && confirm && keyCode == -7 ) {
			answer( false );
		}
		else if ( gameAction == Canvas.UP ) {
			scrollOffset = Math.max( 0, scrollOffset - rowsPerPage() );
			repaint();
		}
		else if ( gameAction == Canvas.DOWN && scrollOffset + rowsPerPage() < lines().length ) {
			scrollOffset += rowsPerPage();
			repaint();
		}
	}

	private void answer( boolean ok ) {
		// Going back before calling the action lets the action put up a screen of its own that
		// then stays in front.
		UiHelper.world.display.setCurrent( next );
		if ( action != null ) {
			action.onAnswer( id, ok );
		}
	}
}
