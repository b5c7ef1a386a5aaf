/*
 * Builds images in memory and checks UiHelper's loaders and painters by reading single pixels back
 * through Phone.pixel, which drops alpha. Transparent source pixels come back as
 * Palette.background, and each drawing helper is judged by a few sampled points.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Image packs, tiles, and the drawing helpers on a 176x220 screen.
 */
public class ImageTest {
	private static final int RED = 0xFF0000;
	private static final int GREEN = 0x00FF00;

	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
	}

	/**
	 * A pack of three PNGs, 1, 2 and 3 pixels wide.
	 */
	private static InputStream pack() throws Exception {
		// Layout: an int count, then an offset and a length per image with offsets counted from
		// the start of the image data, then the PNG bytes.
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		ByteArrayOutputStream pack = new ByteArrayOutputStream();
		DataOutputStream head = new DataOutputStream( pack );
		head.writeInt( 3 );
		for ( int width = 1; width <= 3; width++ ) {
			int offset = data.size();
			ImageIO.write( new BufferedImage( width, 1, BufferedImage.TYPE_INT_ARGB ), "png", data );
			head.writeInt( offset );
			head.writeInt( data.size() - offset );
		}
		data.writeTo( pack );
		return new ByteArrayInputStream( pack.toByteArray() );
	}

	private static String widths( Image[] images ) {
		StringBuffer widths = new StringBuffer();
		for ( int i = 0; i < images.length; i++ ) {
			widths.append( images[ i ] == null ? 0 : images[ i ].getWidth() );
		}
		return widths.toString();
	}

	@Test
	public void packsLoadAllTheListedOrAllButTheListed() throws Exception {
		assertEquals( "123", widths( UiHelper.readImages( pack() ) ) );
		// A stream that gives one byte a read, as a compressed resource may.
		assertEquals( "123", widths( UiHelper.readImages( new FilterInputStream( pack() ) {
			public int read( byte[] bytes, int offset, int length ) throws IOException {
				return super.read( bytes, offset, 1 );
			}
		} ) ) );
		assertEquals( 2, UiHelper.readImage( pack(), 1 ).getWidth() );
		// With 1 as the second argument only index 2 is loaded, and with 2 everything but index 0.
		// Slots that are not loaded are null, which widths prints as 0.
		assertEquals( "003", widths( UiHelper.readImagesWithFlags( pack(), 1, new int[] { 2 } ) ) );
		assertEquals( "023", widths( UiHelper.readImagesWithFlags( pack(), 2, new int[] { 0 } ) ) );
		// An index past the three images makes the whole call return null.
		assertNull( UiHelper.readImagesWithFlags( pack(), 1, new int[] { 3 } ) );
		// These four bytes, read as the big-endian int that pack writes first, give a negative
		// count, and the read returns null.
		assertNull( UiHelper.readImages( new ByteArrayInputStream( new byte[] { -1, 0, 0, 0 } ) ) );
	}

	@Test
	public void tilesShowTheirPartOfTheSource() {
		// 4x2: red, green / green, transparent, in 2x1 halves.
		int[] argb = { 0xFFFF0000, 0xFFFF0000, 0xFF00FF00, 0xFF00FF00, 0xFF00FF00, 0xFF00FF00, 0, 0 };
		Image source = Image.createRGBImage( argb, 4, 2, true );
		// Tiles are 2x1 in a 2 by 2 grid; grid[1][1] covers the transparent corner, so it reads as
		// the background.
		Image[][] grid = UiHelper.splitImageGrid( source, 2, 1, 2, 2 );
		assertEquals( RED, Phone.pixel( grid[ 0 ][ 0 ], 1, 0 ) );
		assertEquals( GREEN, Phone.pixel( grid[ 1 ][ 0 ], 0, 0 ) );
		assertEquals( Palette.background, Phone.pixel( grid[ 1 ][ 1 ], 1, 0 ) );
		// Both expected colours fit only the lower row of the source, whose top row starts with
		// red.
		Image[] row = UiHelper.splitImageRow( source, 2, 1, 2, 1 );
		assertEquals( GREEN, Phone.pixel( row[ 0 ], 0, 0 ) );
		assertEquals( Palette.background, Phone.pixel( row[ 1 ], 0, 0 ) );
	}

	@Test
	public void buttonStatesWithoutATemplateTakeTheirColours() {
		// 20x10: a clear face, then a red one.
		int[] argb = new int[ 200 ];
		for ( int i = 0; i < 200; i++ ) {
			// Indices with i % 20 below 10 are the left 10 columns, left transparent; the right 10
			// are opaque red.
			argb[ i ] = i % 20 < 10 ? 0 : 0xFFFF0000;
		}
		Image faces = Image.createRGBImage( argb, 20, 10, true );
		// Two 10x10 faces by three states: the clear face gets a different fill per state, while
		// the red face stays red.
		Image[][] buttons = UiHelper.buildButtonGrid( faces, 10, 10, 2, 3, null );
		assertEquals( 0x68E8, Phone.pixel( buttons[ 0 ][ 2 ], 0, 0 ) );
		assertEquals( 0x68E8, Phone.pixel( buttons[ 0 ][ 0 ], 5, 5 ) );
		assertEquals( 0xFFFFFF, Phone.pixel( buttons[ 0 ][ 1 ], 5, 5 ) );
		assertEquals( 0xCCCCCC, Phone.pixel( buttons[ 0 ][ 2 ], 5, 5 ) );
		assertEquals( RED, Phone.pixel( buttons[ 1 ][ 1 ], 5, 5 ) );
		// A fourth state has no colour: what was made before it is returned.
		assertNull( UiHelper.buildButtonGrid( faces, 10, 10, 2, 4, null )[ 1 ][ 0 ] );
	}

	private static Image screen() {
		Image screen = Image.createImage( 176, 220 );
		Graphics graphics = screen.getGraphics();
		graphics.setColor( 0xFFFFFF );
		graphics.fillRect( 0, 0, 176, 220 );
		return screen;
	}

	@Test
	public void drawingHelpersLeaveTheirColours() {
		Image screen = screen();
		Graphics graphics = screen.getGraphics();
		graphics.setColor( 0 );
		graphics.fillRect( 0, 0, 176, 220 );
		UiHelper.drawBackground( graphics );
		assertEquals( 0xFFFFFF, Phone.pixel( screen, 0, 0 ) );

		UiHelper.drawTitleBar( graphics, "T" );
		assertEquals( 0xFFA557, Phone.pixel( screen, 100, 10 ) );
		UiHelper.drawFrame( graphics, 10, 40, 50, 30 );
		// (30, 40) lies on the frame's top edge, at y 40.
		assertEquals( RED, Phone.pixel( screen, 30, 40 ) );
		UiHelper.drawButton( graphics, "OK", 100, 40, 60, 20 );
		// Button samples: the top edge at y 40, then inside near the top and near the bottom.
		assertEquals( 0xC4C4C4, Phone.pixel( screen, 110, 40 ) );
		assertEquals( 0xFFFFFF, Phone.pixel( screen, 110, 45 ) );
		assertEquals( 0xF3F3F3, Phone.pixel( screen, 110, 55 ) );

		UiHelper.drawLabelPair( graphics, "名", "值", 10, 80 );
		// A black mark on the row fontHeight below y 80 reaches x 160 but not 168.
		assertEquals( 0, Phone.pixel( screen, 160, 80 + Utils.fontHeight ) );
		assertEquals( 0xFFFFFF, Phone.pixel( screen, 168, 80 + Utils.fontHeight ) );
		UiHelper.drawWrappedText( graphics, "ab\ncd", 10, 110 );
		// The same colour shows one row under each of the two lines, so the newline starts a
		// second line fontHeight lower.
		assertEquals( 0x336699, Phone.pixel( screen, 10, 110 + Utils.fontHeight ) );
		assertEquals( 0x336699, Phone.pixel( screen, 10, 110 + 2 * Utils.fontHeight ) );

		Image red = Image.createRGBImage( new int[] { 0xFFFF0000, 0xFFFF0000, 0xFFFF0000, 0xFFFF0000 }, 2, 2, true );
		// Only a single pixel lands at (100, 150); its diagonal neighbour stays white.
		UiHelper.drawClipped( 100, 150, 1, 1, red, 1, 1, graphics, true );
		assertEquals( RED, Phone.pixel( screen, 100, 150 ) );
		assertEquals( 0xFFFFFF, Phone.pixel( screen, 99, 149 ) );

		// A check image of a red (checked) and a green (unchecked) cell.
		int[] argb = new int[ 26 * 13 ];
		for ( int i = 0; i < argb.length; i++ ) {
			argb[ i ] = i % 26 < 13 ? 0xFFFF0000 : 0xFF00FF00;
		}
		// checkImage is shared by every test in the run, so the loaded one is restored in finally.
		Image check = UiHelper.checkImage;
		UiHelper.checkImage = Image.createRGBImage( argb, 26, 13, true );
		try {
			// Minus binds tighter than the shift, so this is 170 + (lineHeight - 13) / 2 + 6: with
			// lineHeight 22 that gives 180.
			int y = 170 + ( Utils.lineHeight - 13 >> 1 ) + 6;
			// Unchecked draws the green right half of the check image, checked the red left half.
			UiHelper.drawCheckbox( graphics, "", false, 10, 170, 0 );
			assertEquals( GREEN, Phone.pixel( screen, 16, y ) );
			UiHelper.drawCheckbox( graphics, "", true, 10, 170, 0 );
			assertEquals( RED, Phone.pixel( screen, 16, y ) );
		}
		finally {
			UiHelper.checkImage = check;
		}
	}

	@Test
	public void arrowsShowOnlyTowardsOtherPages() {
		// Sample points on the centre column: the up arrow just inside the button row, the down
		// arrow near the bottom edge.
		int up = 220 - Utils.lineHeight + 5;
		int down = 216;
		// Each entry gives pages, page, then ^ and v for the arrows expected: none for one page,
		// down on the first, both in the middle, up on the last.
		String[] expected = { "1 1 ..", "3 1 .v", "3 2 ^v", "3 3 ^." };
		for ( int i = 0; i < expected.length; i++ ) {
			Image screen = screen();
			int pages = expected[ i ].charAt( 0 ) - '0';
			int page = expected[ i ].charAt( 2 ) - '0';
			UiHelper.drawArrows( screen.getGraphics(), pages, page );
			String seen = ( Phone.pixel( screen, 88, up ) != 0xFFFFFF ? "^" : "." ) + ( Phone.pixel( screen, 88, down ) != 0xFFFFFF ? "v" : "." );
			assertEquals( expected[ i ], pages + " " + page + " " + seen );
		}
	}
}
