/*
 * Checks UiHelper's text helpers: name and password checks that return null when valid and a
 * message otherwise, UTF-16 and byte string reading, and small byte-array helpers. The boolean
 * passed to the validators switches between two rule sets, as the different ranges in their
 * messages show.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Checking names and passwords, and text in bytes.
 */
public class TextTest {
	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
	}

	@Test
	public void userNamesAreChecked() {
		assertNull( UiHelper.validateUsername( "player_1", true ) );
		assertNull( UiHelper.validateUsername( "Player-1", false ) );
		assertEquals( "用户名必须填写。", UiHelper.validateUsername( "", false ) );
		assertNotNull( UiHelper.validateUsername( "a1234567890123456789", false ) );
		assertNotNull( UiHelper.validateUsername( "玩家", false ) );
		// "Player" fails with true, although "player_1" passes.
		assertNotNull( UiHelper.validateUsername( "Player", true ) );
	}

	@Test
	public void passwordsAreChecked() {
		assertNull( UiHelper.validatePassword( "a;'", false ) );
		assertNull( UiHelper.validatePassword( "secret", true ) );
		assertEquals( "密码必须填写。", UiHelper.validatePassword( "", true ) );
		// The message names the length range, 3-15 with false and 5-15 with true, and 16
		// characters exceed it.
		assertTrue( UiHelper.validatePassword( "ab", false ).indexOf( "3-15" ) > 0 );
		assertTrue( UiHelper.validatePassword( "abc", true ).indexOf( "5-15" ) > 0 );
		assertNotNull( UiHelper.validatePassword( "a234567890123456", false ) );
		// A semicolon is refused with true, yet "a;'" passes with false.
		assertNotNull( UiHelper.validatePassword( "secret;", true ) );
		assertNotNull( UiHelper.validatePassword( "密码密码", false ) );
	}

	@Test
	public void utf16TextRoundTripsAndStopsAtZero() {
		byte[] bytes = UiHelper.toUtf16Bytes( "A中" );
		// Each char becomes two bytes, low byte first, and the round trip restores the string.
		assertArrayEquals( new byte[] { 0x41, 0, 0x2D, 0x4E }, bytes );
		assertEquals( "A中", UiHelper.fromUtf16Bytes( bytes, 0, bytes.length ) );
		assertEquals( "中", UiHelper.fromUtf16Bytes( bytes, 2, 2 ) );
		// A zero pair ends the text, so the C after it is dropped; an odd byte count gives null.
		assertEquals( "AB", UiHelper.fromUtf16Bytes( new byte[] { 0x41, 0, 0x42, 0, 0, 0, 0x43, 0 }, 0, 8 ) );
		assertNull( UiHelper.fromUtf16Bytes( new byte[] { 0x41, 0, 0x42 }, 0, 3 ) );
		assertNull( UiHelper.toUtf16Bytes( null ) );
	}

	@Test
	public void oneAndTwoByteTextIsRead() {
		byte[] bytes = { 'h', 'i', ( byte ) 0x80, 0x10, ( byte ) 0xFF, ( byte ) 0xFF, 0, 'x' };
		// Six bytes before the zero make four characters, so the 0x80 and 0xFF pairs each read as
		// one. Reading from 7 gives x, and from the array's end null.
		assertEquals( 4, UiHelper.stringLength( bytes, 0 ) );
		assertEquals( "hi\u00A0□", UiHelper.readString( bytes, 0 ) );
		assertEquals( "x", UiHelper.readString( bytes, 7 ) );
		assertNull( UiHelper.readString( bytes, 8 ) );
	}

	@Test
	public void byteHelpers() {
		byte[] bytes = { 1, 2, 3 };
		// The array is changed in place, as the same array is compared afterwards.
		UiHelper.scrambleBytes( bytes, 1 );
		assertArrayEquals( new byte[] { 9, 8, 7 }, bytes );
		assertTrue( UiHelper.bytesEqual( bytes, new byte[] { 9, 8, 7 } ) );
		assertFalse( UiHelper.bytesEqual( bytes, new byte[] { 9, 8, 6 } ) );
		// A shorter array compares unequal.
		assertFalse( UiHelper.bytesEqual( bytes, new byte[] { 9, 8 } ) );
		assertArrayEquals( new byte[ 3 ], UiHelper.newZeroedBytes( 3 ) );
		assertTrue( UiHelper.containsShort( ( short ) 53, UiHelper.skipKeyValues ) );
		assertFalse( UiHelper.containsShort( ( short ) 42, UiHelper.skipKeyValues ) );
		assertEquals( 5, UiHelper.identity( 5 ) );
	}
}
