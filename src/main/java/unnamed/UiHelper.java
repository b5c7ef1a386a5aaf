/*
 * Static helpers shared by the UI and network code: they convert strings to and from byte arrays,
 * load and slice images, draw common widgets at fixed 176×220 coordinates, validate login input
 * and open the network session. Several methods read shared static state: world and dialog must be
 * assigned before the timed info dialogs, describePlayer or tryConnect run, and the drawing
 * helpers use Utils.font, fontHeight and lineHeight as set by Utils.initMetrics. Every helper here
 * that sets a clip restores it to the full 176×220 area before returning, so callers need not.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import room.GLWorld;

public final class UiHelper {
	public static final short[] keepKeys = { 17, 42, 44, 45, 49, 52, 56 };
	public static final short[] skipKeyValues = new short[] { 47, 12, 53, 17, 59, 60 };
	/**
	 * Must be assigned before showTimedInfoWithCallback, describePlayer or tryConnect, which all
	 * dereference it.
	 */
	public static GLWorld world;
	/**
	 * Shared dialog reused by every timed info call, whereas the other show methods each build a
	 * fresh Dialog.
	 */
	public static Dialog dialog;
	public static Settings settings;
	public static boolean fastMode;
	/**
	 * Stepped up or down once per failed connect in tryConnect; the direction is fixed by whether
	 * it was zero when that call began.
	 */
	public static byte retryCount;
	/**
	 * Consecutive connect failures within tryConnect, reset to zero on success or when the retry
	 * limit is reached.
	 */
	public static byte failedAttempts;
	public static Image checkImage;
	public static Image logoImage;
	public static Image arrowImage;
	public static Image titleBarImage;
	/**
	 * Null until tryConnect creates one, and set back to null when its retries run out.
	 */
	public static NetSession session;
	/**
	 * Set to 1 by tryConnect when a successful connect finds a game waiting to resume, otherwise
	 * reset to 0 there.
	 */
	public static byte pendingFlag;

	static {
		// Utils.font is null until Utils.initMetrics runs, so that must happen before this class
		// is first used or this line throws NullPointerException; the returned height is
		// discarded.
		Utils.font.getHeight();
		UiHelper.retryCount = 0;
		UiHelper.failedAttempts = 0;
		UiHelper.pendingFlag = 0;
	}

	/**
	 * Writes each char as two bytes, low byte first, so "AB" becomes {0x41,0,0x42,0}; a null
	 * string gives null rather than an empty array.
	 */
	public static final byte[] toUtf16Bytes( String s ) {
		if ( null == s ) {
			return null;
		}
		byte[] bytes = new byte[ s.length() * 2 ];
		for ( int i = 0; i < s.length(); i++ ) {
			char c = s.charAt( i );
			bytes[ i * 2 + 1 ] = ( byte ) ( c >> 8 );
			bytes[ i * 2 ] = ( byte ) c;
		}
		return bytes;
	}

	/**
	 * Reads low-byte-first pairs from offset, stopping at the end of the range, the end of the
	 * array or a pair of two zero bytes, so {0x41,0,0,0} gives "A". The empty and odd-length
	 * checks apply to the whole array, not to length.
	 */
	public static final String fromUtf16Bytes( byte[] bytes, int offset, int length ) {
		char[] chars = new char[ length / 2 ];
		int l = 0;
		if ( 0 == bytes.length || 0 != bytes.length % 2 ) {
			return null;
		}
		for ( int pos = offset; pos < offset + length && pos < bytes.length && ( 0 != bytes[ pos ] || 0 != bytes[ pos + 1 ] ); pos += 2 ) {
			chars[ l++ ] = ( char ) ( ( bytes[ pos + 1 ] & 0xff ) << 8 | bytes[ pos ] & 0xff );
		}
		return new String( chars, 0, l );
	}

	/**
	 * Tile [col][row] shows the source region starting at col*width, row*height. The background
	 * fill shows through transparent pixels.
	 */
	public static final Image[][] splitImageGrid( Image image, int width, int height, int columns, int rows ) {
		Image[][] images = new Image[ columns ][ rows ];
		for ( int col = 0; col < columns; col++ ) {
			for ( int row = 0; row < rows; row++ ) {
				// Image.createImage with a size gives a new mutable image, so each tile is painted
				// without touching the source.
				images[ col ][ row ] = Image.createImage( width, height );
				Graphics graphics = images[ col ][ row ].getGraphics();
				graphics.setColor( Palette.background );
				graphics.fillRect( 0, 0, width, height );
				// Drawing the source at a negative offset puts the wanted region at the tile
				// origin: col 2 with width 16 draws at x = -32, so source columns 32..47 fill the
				// tile.
				graphics.drawImage( image, -col * width, -row * height, Graphics.TOP | Graphics.LEFT );
			}
		}
		return images;
	}

	/**
	 * Cuts count tiles from one horizontal strip of the source whose top is offsetY; tile 3 of
	 * width 20 draws the source at x = -60.
	 */
	public static final Image[] splitImageRow( Image image, int width, int height, int count, int offsetY ) {
		Image[] images = new Image[ count ];
		for ( int index = 0; index < count; index++ ) {
			images[ index ] = Image.createImage( width, height );
			Graphics graphics = images[ index ].getGraphics();
			graphics.setColor( Palette.background );
			graphics.fillRect( 0, 0, width, height );
			graphics.drawImage( image, -index * width, -offsetY, Graphics.TOP | Graphics.LEFT );
		}
		return images;
	}

	/**
	 * Utils.playTone plays one fixed tone whatever i holds; nothing sounds while
	 * Settings.soundEnabled is false.
	 */
	public static final void playSound( int i ) {
		if ( Settings.soundEnabled ) {
			Utils.playTone( i );
		}
	}

	/**
	 * Each of these four wrappers builds a new Dialog per call, unlike the timed info methods,
	 * which reuse the shared dialog field.
	 */
	public static final void showDialog( String title, String text, DialogAction action, int id ) {
		( new Dialog() ).showDialog( title, text, action, id );
	}

	public static final void showMessage( String title, String text ) {
		( new Dialog() ).showMessage( title, text );
	}

	public static final void showMessageOn( String title, String text, Displayable displayable ) {
		( new Dialog() ).showMessageOn( title, text, displayable );
	}

	public static final void showConfirm( String title, String text, DialogAction action, int id ) {
		( new Dialog() ).showConfirm( title, text, action, id );
	}

	public static final void showInfo( String text ) {
		UiHelper.showTimedInfo( text, 56 );
	}

	public static final void showInfoWithCallback( String text, DialogCallback callback ) {
		// showTimedInfoWithCallback does not set Dialog.hasCallback itself, so a callback passed
		// to it directly leaves the flag as it was.
		Dialog.hasCallback = true;
		UiHelper.showTimedInfoWithCallback( text, 56, callback );
	}

	public static final void showTimedInfo( String text, int tenths ) {
		UiHelper.showTimedInfoWithCallback( text, tenths, null );
	}

	/**
	 * Resets scrollOffset and dismissed so a reused dialog starts fresh. Duration is tenths*10, so
	 * showInfo's 56 gives 560.
	 */
	public static final void showTimedInfoWithCallback( String text, int tenths, DialogCallback callback ) {
		UiHelper.dialog.text = text;
		UiHelper.dialog.scrollOffset = 0;
		UiHelper.dialog.duration = tenths * 1000 / 100;
		UiHelper.dialog.dismissed = false;
		// The text, scroll position, duration and dismissed flag are all assigned before start, so
		// it runs with the new values.
		UiHelper.dialog.start( 100L, callback );
		// Requires world and its display to be set; the shared dialog becomes the current screen.
		UiHelper.world.display.setCurrent( UiHelper.dialog );
	}

	/**
	 * Builds a newline-separated profile with Chinese labels for user, nickname, client type,
	 * level, score, games, win rate and disconnect rate. In match mode the name line shows a fixed
	 * label and the nickname line is left out.
	 */
	public static final String describePlayer( PlayerInfo player, boolean self ) {
		StringBuffer stringbuffer = new StringBuffer();
		if ( UiHelper.world.game.matchMode ) {
			stringbuffer.append( self ? "自己:" : "用户:" ).append( "比赛用户" ).append( "\n" );
		}
		else {
			stringbuffer.append( self ? "自己:" : "用户:" ).append( player.userName ).append( "\n" );
			stringbuffer.append( "昵称:" ).append( player.nickname ).append( "\n" );
		}
		// clientType 11 selects the mobile-user label; every other value gives the PC-user label.
		stringbuffer.append( "类型:" ).append( player.clientType == 11 ? "手机用户\n" : "PC机用户\n" );
		stringbuffer.append( "级别:" ).append( player.level ).append( "\n" );
		stringbuffer.append( "积分:" ).append( player.score ).append( "\n" );
		stringbuffer.append( "局数:" ).append( player.getGameCount() ).append( "\n" );
		stringbuffer.append( "胜率:" ).append( player.getWinRate() ).append( "%\n" );
		// Integer division drops the remainder: a disconnectRate of 1234 prints as 12%.
		stringbuffer.append( "断线:" ).append( player.disconnectRate / 100 ).append( "%\n" );
		return stringbuffer.toString();
	}

	/**
	 * Returns null when the name is acceptable, otherwise a Chinese message for the user. Every
	 * name needs 1 to 19 chars, each at most 0x7f; strict mode also limits chars to digits,
	 * lowercase letters and underscore, so "Ab_1" passes only when strict is false.
	 */
	public static final String validateUsername( String name, boolean strict )
	{
		int len = name.length();
		if ( len == 0 ) {
			return "用户名必须填写。";
		}

		if ( len > 19 ) {
			return "用户名只能由英文字母、数字、或下划线组成,长度不能超过19个字符。";
		}

		boolean valid = true;
		for ( int i = 0; i < len; i++ ) {
			char c = name.charAt( i );
			if ( c > 0x7f ) {
				valid = false;
				break;
			}

			if ( strict && ( c < '0' || c > '9' ) && ( c < 'a' || c > 'z' ) && c != '_' ) {
				valid = false;
				break;
			}
		}
		if ( valid ) {
			return null;
		}

		return "用户名只能由英文字母、数字、或下划线组成,长度不能超过19个字符。";
	}

	/**
	 * Returns null when accepted, otherwise a message naming the length range for the chosen mode.
	 * Every char must be 32..127 and strict also rejects ' and ;. "abcd" passes non-strict but
	 * fails strict on length.
	 */
	public static final String validatePassword( String password, boolean strict )
	{
		int len = password.length();
		if ( len == 0 ) {
			return "密码必须填写。";
		}

		boolean valid = true;
		if ( strict && ( len < 5 || len > 15 ) ) {
			valid = false;
		}	

		// This bound holds in both modes, so non-strict allows 3..15 and strict ends up with the
		// narrower 5..15.
		if ( len < 3 || len > 15 ) {
			valid = false;
		}
		if ( valid ) {
			for ( int i = 0; i < len; i++ ) {
				char c = password.charAt( i );
				if ( c > 0x7f || c < 32 ) {
					valid = false;
					break;
				}

				if ( strict && ( c == '\'' || c == ';' ) ) {
					valid = false;
					break;
				}
			}

			if ( valid ) {
				return null;
			}
		}

		if ( strict ) {
			return "密码的长度必须在5-15之间,密码中不能有中文或下面两个字符“'”“ ;”。";
		}
		return "密码的长度必须在3-15之间,密码中不能有中文或下面两个字符“'”“ ;”。";
	}

	/**
	 * Compares lengths first, then byte by byte, stopping at the first difference; two empty
	 * arrays are equal and a null argument throws.
	 */
	public static final boolean bytesEqual( byte[] first, byte[] second ) {
		boolean equal = true;
		if ( first.length != second.length ) {
			equal = false;
		}
		else {
			for ( int i = 0; i < first.length; i++ ) {
				if ( first[ i ] != second[ i ] ) {
					equal = false;
					break;
				}
			}
		}
		return equal;
	}

	/**
	 * Synchronized on the UiHelper class, so concurrent callers run one at a time; a negative
	 * length throws NegativeArraySizeException.
	 */
	public static synchronized final byte[] newZeroedBytes( int length ) {
		byte[] bytes = new byte[ length ];
		for ( int index = 0; index < length; index++ ) {
			bytes[ index ] = 0;
		}
		return bytes;
	}

	/**
	 * Reads a zero-terminated string starting at offset. A byte with the high bit clear is one char. A
	 * byte with the high bit set starts a two-byte code, high byte first, which decodeDoubleByte
	 * maps. An offset past the end gives null.
	 */
	public static final String readString( byte[] bytes, int offset ) {
		if ( offset >= bytes.length ) {
			return null;
		}
		// The size must come from stringLength, which counts chars by the same one-or-two-byte
		// rule used below.
		char[] chars = new char[ UiHelper.stringLength( bytes, offset ) ];
		// Example: {0x41,(byte)0x81,0x40,0} holds two chars, 'A' and one two-byte code built as
		// 0x8140.
		int pos = offset;
		// Stops at the same zero byte or array end as stringLength, so charIndex steps in step
		// with its count.
		for ( int charIndex = 0; pos < bytes.length && 0 != bytes[ pos ]; charIndex++ ) {
			if ( 0 == ( bytes[ pos ] & 0x80 ) ) {
				// The high bit is clear, so the value is 0..127 and maps straight to the char.
				chars[ charIndex ] = (char) bytes[ pos ];
			}
			else {
				// two-byte character: high byte first
				chars[ charIndex ] = (char) ( ( bytes[ pos ] & 255 ) << 8 );
				pos++;
				chars[ charIndex ] |= bytes[ pos ] & 255;
				chars[ charIndex ] = UiHelper.decodeDoubleByte( chars[ charIndex ] );
			}
			pos++;
		}
		return new String( chars );
	}

	/**
	 * Counts chars up to a zero byte or the array end, stepping two bytes when the high bit is
	 * set; {0x41,(byte)0x81,0x40,0} counts 2.
	 */
	public static final int stringLength( byte[] bytes, int offset ) {
		int count = 0;
		int pos = offset;
		while ( pos < bytes.length && 0 != bytes[ pos ] ) {
			count++;
			if ( 0 != ( bytes[ pos ] & 0x80 ) ) {
				pos += 2;
			}
			else {
				pos++;
			}
		}
		return count;
	}

	/**
	 * Codes up to 255 pass through unchanged. Larger codes are tested against ascending,
	 * non-overlapping ranges, each mapped by a fixed offset or kept as is; a code in no range,
	 * such as 256..32783 or 57328..57343, becomes '□'.
	 */
	private static final char decodeDoubleByte( char c ) {
		if ( c <= 255 ) {
			return c;
		}
		int i = c;
		if ( i >= 32784 && i <= 33743 ) {
			return (char) ( i - 32624 );
		}
		if ( i >= 33744 && i <= 34751 ) {
			return (char) ( i - 25536 );
		}
		if ( i >= 34752 && i <= 35423 ) {
			return (char) ( i - 25440 );
		}
		if ( i >= 35424 && i <= 36415 ) {
			return (char) ( i - 23136 );
		}
		if ( i >= 36416 && i <= 57327 ) {
			return (char) ( i - 16448 );
		}
		if ( i >= 57344 && i <= 59647 ) {
			return (char) i;
		}
		if ( i >= 59664 && i <= 60191 ) {
			return (char) ( i + 4064 );
		}
		if ( i >= 60208 && i <= 60671 ) {
			return (char) ( i + 4864 );
		}
		return '□';
	}

	/**
	 * Shows the width×height window of image whose top-left is (srcX, srcY) at (x, y) by drawing
	 * the whole image shifted by that offset. The clip is reset to the full 176×220 area afterward
	 * even when clip is false, so a clip the caller set is lost.
	 */
	public static final void drawClipped( int x, int y, int width, int height, Image image, int srcX, int srcY, Graphics graphics, boolean clip ) {
		if ( clip ) {
			graphics.setClip( x, y, width, height );
		}
		graphics.drawImage( image, x - srcX, y - srcY, Graphics.TOP | Graphics.LEFT );
		graphics.setClip( 0, 0, 176, 220 );
	}

	/**
	 * Linear search; an empty array gives false.
	 */
	public static final boolean containsShort( short value, short[] values ) {
		for ( int i = 0; i < values.length; i++ ) {
			if ( value == values[ i ] ) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Reads four bytes as a big-endian int: bytes 0,0,1,2 give 258.
	 */
	private static final int readInt( InputStream inputstream ) throws Exception {
		return ( inputstream.read() & 0xff ) << 24 | ( inputstream.read() & 0xff ) << 16 | ( inputstream.read() & 0xff ) << 8 | inputstream.read() & 0xff;
	}

	public static final Image[] readImages( InputStream inputstream ) {
		return UiHelper.readImagesWithFlags( inputstream, 0, null );
	}

	/**
	 * Returns the pack's entry at index, or null when the pack cannot be read.
	 */
	public static final Image readImage( InputStream inputstream, int index ) {
		// An index outside the pack throws while entries are being marked; the catch in
		// readImagesWithFlags turns that into null.
		Image[] images = UiHelper.readImagesWithFlags( inputstream, 1, new int[] { index } );
		return images == null ? null : images[ index ];
	}

	// mode 0: load all, 1: load only the listed indices, 2: load all but the listed indices
	public static final Image[] readImagesWithFlags( InputStream inputstream, int mode, int[] indices ) {
		try {
			// The pack holds a big-endian entry count, then an offset and a size per entry, then
			// the entry data in table order; each entry is decoded or skipped by its size, so the
			// stream stays aligned for the next one.
			int count = readInt( inputstream );
			boolean[] load = new boolean[ count ];
			int[] offsets = new int[ count ];
			int[] sizes = new int[ count ];
			Image[] images = new Image[ count ];
			for ( int index = 0; index < count; index++ ) {
				offsets[ index ] = readInt( inputstream );
				sizes[ index ] = readInt( inputstream );
				// Mode 1 starts with nothing marked and every other mode with all marked, so a
				// mode other than 0, 1 or 2 loads everything like mode 0.
				if ( mode == 1 ) {
					load[ index ] = false;
				}
				else {
					load[ index ] = true;
				}
			}
			if ( mode != 0 ) {
				if ( mode == 1 ) {
					for ( int index = 0; index < indices.length; index++ ) {
						// Duplicate indices are harmless; an index outside 0..count-1 throws and
						// the method returns null.
						load[ indices[ index ] ] = true;
					}
				}
				else if ( mode == 2 ) {
					for ( int index = 0; index < indices.length; index++ ) {
						load[ indices[ index ] ] = false;
					}
				}
			}
			for ( int index = 0; index < count; index++ ) {
				if ( load[ index ] ) {
					byte[] data = new byte[ sizes[ index ] ];
					// readFully blocks until the whole entry is read, since a plain read may
					// return fewer bytes and leave the stream misaligned.
					new DataInputStream( inputstream ).readFully( data );
					images[ index ] = Image.createImage( data, 0, data.length );
				}
				else {
					inputstream.skip( sizes[ index ] );
				}
			}
			// The stream is closed on success and on failure, so the caller must not read it
			// afterward.
			inputstream.close();
			System.gc();
			return images;
		}
		catch (Exception exception ) {
			try {
				inputstream.close();
			}
			catch ( Exception closeexception ) {}
			System.gc();
			return null;
		}
	}

	/**
	 * Builds a cols×rows grid of w×h tiles; column col overlays the image region starting at x =
	 * col*w. With bgTemplate, row r draws the template shifted up by r times half its height: for
	 * a 40-pixel template, row 1 draws at y = -20. Without it, each tile gets a border in
	 * colors[0] and a rounded face in colors[row].
	 */
	public static final Image[][] buildButtonGrid(Image image, int w, int h, int cols, int rows, Image bgTemplate ) {
		Image[][] images = new Image[ cols ][ rows ];
		int[] colors = { 0x68E8, 0xFFFFFF, 0xCCCCCC };

		boolean hasBg = true;
		if ( null == bgTemplate ) {
			hasBg = false;
		}

		try {
			if ( !hasBg ) {
				bgTemplate = Image.createImage( w, h );
			}
			for ( int col = 0; col < cols; col++ ) {
				for ( int row = 0; row < rows; row++ ) {
					images[ col ][ row ] = Image.createImage( w, h );
					Graphics graphics = images[ col ][ row ].getGraphics();
					if ( hasBg ) {
						graphics.drawImage( bgTemplate, 0, -bgTemplate.getHeight() / 2 * row, Graphics.TOP | Graphics.LEFT );
					}
					else {
						graphics.setColor( colors[ 0 ] );
						graphics.fillRect( 0, 0, w, h );
						graphics.setColor( colors[ row ] );
						graphics.fillRoundRect( 1, 1, w - 3, h - 3, 3, 3 );
					}
					graphics.drawImage( image, -col * w, 0, Graphics.TOP | Graphics.LEFT );
				}
			}
			return images;
		}
		catch ( Exception e ) {}
		return images;
	}

	/**
	 * Draws "label value" in black clipped to width 176-2x-2, then underlines from the end of the
	 * label to x = 170 one font height below y; x = 4 gives a clip 166 wide.
	 */
	public static final void drawLabelPair( Graphics graphics, String label, String value, int x, int y )
	{
		graphics.setColor( 0 );
		graphics.setClip( x, y, 176 - x - x - 2, 220 );
		graphics.drawString( label + " " + value, x, y, Graphics.TOP | Graphics.LEFT );
		graphics.drawLine( x + Utils.font.stringWidth( label ), y + Utils.fontHeight, 170, y + Utils.fontHeight );
		graphics.setClip( 0, 0, 176, 220 );
	}

	public static final void drawWrappedText( Graphics g, String text, int x, int y )
	{
		g.setColor( 0x336699 );
		// Rounds 176 down to a whole number of font heights: fontHeight 24 gives 7*24 = 168.
		int w = ( 176 / Utils.fontHeight ) * Utils.fontHeight;
		String[] lines = Dialog.wrapText( text, Utils.font, w, w );
		for ( int i = 0; i < lines.length; i++ ) {
			g.drawString( lines[ i ], x, y, Graphics.TOP | Graphics.LEFT );
			// Each line is underlined to its own width, then y moves down one font height.
			g.drawLine( x, y + Utils.fontHeight, x + Utils.font.stringWidth( lines[ i ] ), y + Utils.fontHeight );
			y += Utils.fontHeight;
		}
	}

	/**
	 * Fills the screen white and centres logoImage, which must be loaded; a 100-pixel-wide logo
	 * lands at x = (176-100)>>1 = 38.
	 */
	public static final void drawBackground( Graphics graphics ) {
		graphics.setColor( 0xFFFFFF );
		graphics.fillRect( 0, 0, 176, 220 );
		graphics.drawImage( UiHelper.logoImage, ( 176 - UiHelper.logoImage.getWidth() ) >> 1, ( 220 - UiHelper.logoImage.getHeight() ) >> 1, Graphics.TOP | Graphics.LEFT );
	}

	/**
	 * Paints a two-tone rounded button: the whole shape light grey, then the top half redrawn
	 * white through a clip, then a grey outline and the label in black.
	 */
	public static final void drawButton( Graphics graphics, String label, int x, int y, int width, int height ) {
		graphics.setColor( 0xf3f3f3 );
		graphics.fillRoundRect( x, y, width, height, 8, 8 );
		graphics.setClip( x, y, width, height >> 1 );
		graphics.setColor( 0xFFFFFF );
		graphics.fillRoundRect( x, y, width, height, 8, 8 );
		graphics.setClip( x, y, 176, 220 );
		graphics.setColor( 0xC4C4C4 );
		graphics.drawRoundRect( x, y, width - 1, height, 8, 8 );
		graphics.setColor( 0 );
		graphics.setClip( 0, 0, 176, 220 );
		// (height - fontHeight) >> 1 centres the text vertically.
		graphics.drawString( label, x + ( width / 2 ), y + ( height - Utils.fontHeight >> 1 ), Graphics.TOP | Graphics.HCENTER );
	}

	public static final void drawFrame( Graphics graphics, int x, int y, int width, int height ) {
		graphics.setColor( 0xFF0000 );
		graphics.drawRoundRect( x, y, width, height, 10, 10 );
	}

	/**
	 * The image holds two 13-pixel cells side by side: the cell at x 13 is always drawn and the
	 * cell at x 0 goes over it when checked. Shift binds looser than minus, so the y offset is
	 * (lineHeight - 13) >> 1; lineHeight 30 gives 8.
	 */
	public static final void drawCheckbox( Graphics graphics, String label, boolean checked, int x, int y, int style ) {
		graphics.setColor( 0 );
		UiHelper.drawClipped( x, y + ( Utils.lineHeight - 13 >> 1 ), 13, 13, style == 0 ? UiHelper.checkImage : UiHelper.arrowImage, 13, 0, graphics, true );
		if ( checked ) {
			UiHelper.drawClipped( x, y + ( Utils.lineHeight - 13 >> 1 ), 13, 13, style == 0 ? UiHelper.checkImage : UiHelper.arrowImage, 0, 0, graphics, true );
		}
		graphics.drawString( label, x + 15, y + ( Utils.lineHeight - Utils.fontHeight >> 1 ), Graphics.TOP | Graphics.LEFT );
	}

	public static final void drawTitleBar( Graphics graphics, String title ) {
		graphics.setColor( 0xFFA557 );
		graphics.fillRoundRect( 0, 2, 176, Utils.lineHeight, 8, 8 );
		// The caller's font is saved and restored around the bold title, so later drawing keeps
		// it.
		Font font = graphics.getFont();
		graphics.setFont( Font.getFont( Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM ) );
		graphics.setColor( 0x792801 );
		graphics.drawString( title, 8, 5, Graphics.TOP | Graphics.LEFT );
		graphics.setFont( font );
		// titleBarImage is right-aligned, leaving 12 pixels to the screen edge.
		graphics.drawImage( UiHelper.titleBarImage, 176 - UiHelper.titleBarImage.getWidth() - 12, 2, Graphics.TOP | Graphics.LEFT );
		graphics.setColor( 0 );
	}

	/**
	 * Adds 6*i to each byte, wrapping modulo 256, then swaps the first and last bytes: {1,2,3}
	 * with i = 1 becomes {9,8,7}. A one-byte array is only shifted; an empty array throws.
	 */
	public static final void scrambleBytes( byte[] bytes, int i ) {
		for ( int index = 0; index < bytes.length; index++ ) {
			bytes[ index ] += 6 * i;
		}
		byte last = bytes[ bytes.length - 1 ];
		bytes[ bytes.length - 1 ] = bytes[ 0 ];
		bytes[ 0 ] = last;
	}

	/**
	 * Nothing is drawn when pageCount is 1. Both arrows are centred at x = 88; with pageCount 3,
	 * page 1 shows only the down arrow, page 2 both and page 3 only the up arrow.
	 */
	public static final void drawArrows( Graphics graphics, int pageCount, int page ) {
		if ( pageCount != 1 ) {
			graphics.setColor( 0xFF4A05 );
			// With lineHeight 30 the up arrow's tip is at y = 191 and the down arrow's tip, one
			// line height minus one lower, at 220.
			int y = 220 - Utils.lineHeight + 1;
			if ( page >= pageCount || page != 1 ) {
				graphics.fillTriangle( 88, y, 88 - ( Utils.lineHeight >> 1 ), y + ( Utils.lineHeight >> 1 ) - 2, 88 + ( Utils.lineHeight >> 1 ), y + ( Utils.lineHeight >> 1 ) - 2 );
			}
			y += ( Utils.lineHeight - 1 );
			if ( page == 1 || page < pageCount ) {
				graphics.fillTriangle( 88, y, 88 - ( Utils.lineHeight >> 1 ), y - ( Utils.lineHeight >> 1 ) + 2, 88 + ( Utils.lineHeight >> 1 ), y - ( Utils.lineHeight >> 1 ) + 2 );
			}
			graphics.setColor( 0 );
		}
	}

	public static final int identity(int i) {
		return i;
	}

	/**
	 * An existing session counts as connected. Otherwise connect() is retried until it succeeds or
	 * failedAttempts reaches settings.maxRetries.
	 */
	public static final boolean tryConnect() {
		if (session != null)
		return true;
		session = new NetSession();
		session.setMode((short) 1);
		boolean connected = false;
		// The direction is chosen once per call: if retryCount started at zero it counts up on
		// each failure, otherwise down.
		boolean countUp = UiHelper.retryCount == 0;
		while (connected == false)  {
			if (UiHelper.session.connect() ) {
				connected = true;
				break;
			}
			failedAttempts++;
			// Requires settings to be set; with maxRetries 3, the third failed connect resets the
			// counter, drops the session and returns false.
			if (failedAttempts >= settings.maxRetries) {
				failedAttempts = 0;
				session = null;
				return false;
			}
			if (countUp)
				retryCount++;
			else
				retryCount--;
		}
		failedAttempts = 0;
		pendingFlag = 0;
		// The else pairs with the inner if: refresh runs only when the client is active, a game
		// exists and no resume is pending.
		if (UiHelper.world.client.active && UiHelper.world.game != null)
			if (UiHelper.world.game.resumePending)
				pendingFlag = 1;
			else
				UiHelper.world.client.refresh();
		// resumePending is cleared after every successful connect while a game exists, whether or
		// not it was acted on.
		if (UiHelper.world.game != null)
			UiHelper.world.game.resumePending = false;
		return true;
	}
}
