/*
 * Checks Widget behaviour on a fixed tree: outer holds panel, which holds widget and a later
 * sibling. Before each test, widget gets bounds 10,10,20,20 and a listener that records every
 * event and visibility change. Each test then compares that record with the panels' focus and
 * their layout and redraw flags.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * A Panel inside a Panel inside an outer Panel as the widget, with a sibling added after it.
 */
public class WidgetTest {
	/**
	 * Each entry ends in a space, so the expected strings do too.
	 */
	private final StringBuffer events = new StringBuffer();
	private final Panel outer = new Panel();
	private final Panel panel = new Panel();
	private final Panel widget = new Panel();

	@Before
	public void build() {
		outer.add( panel );
		panel.add( widget );
		panel.add( new Panel() );
		widget.setBounds( 10, 10, 20, 20 );
		widget.setListener( new Listener() {
			public void onEvent( Widget source, int event ) {
				events.append( event ).append( ' ' );
			}

			public void onVisibilityChanged( Widget source, boolean visible ) {
				events.append( visible ? "shown " : "hidden " );
			}
		} );
	}

	@Test
	public void clickInsideFiresAndBringsToFront() {
		// (15, 30) lies on the lower edge of the 10+20 bounds and still counts as a hit.
		assertTrue( widget.onPointerClick( 15, 30 ) );
		assertEquals( "1001 ", events.toString() );
		assertSame( widget, panel.getFocused() );
		assertTrue( widget.isFocused() );
	}

	@Test
	public void clicksOutsideOrOnAnInactiveWidgetSendNothing() {
		// x 31 is one past the right edge at 10+20.
		assertFalse( widget.onPointerClick( 31, 15 ) );
		widget.setVisible( false );
		assertFalse( widget.onPointerClick( 15, 15 ) );
		widget.setVisible( true );
		widget.enabled = false;
		assertFalse( widget.onPointerClick( 15, 15 ) );
		// Only the two visibility changes were recorded: no click sent an event or moved focus.
		assertEquals( "hidden shown ", events.toString() );
		assertNull( panel.getFocused() );
	}

	@Test
	public void keysSendTheirEvents() {
		widget.onKey( -5 );
		widget.onKey( 53 );
		widget.onKey( -8 );
		widget.onKey( -1 );
		// Four keys give three events, so one of them sends nothing.
		assertEquals( "1001 1001 1002 ", events.toString() );
	}

	@Test
	public void showingMarksThePanelForLayoutAndRedraw() {
		outer.needsRedraw = true;
		widget.setVisible( true );
		assertTrue( panel.needsLayout );
		assertTrue( panel.needsRedraw );
		assertTrue( outer.needsRedraw );
		assertEquals( "shown ", events.toString() );
	}

	@Test
	public void onlyAnEnabledWidgetAsksForARedraw() {
		widget.enabled = false;
		widget.updateRegion();
		assertFalse( panel.needsRedraw );
		widget.enabled = true;
		widget.update();
		assertTrue( panel.needsRedraw );
		assertTrue( outer.needsRedraw );
		// Edges are inclusive here too: (10,10) is inside 0,0,10,10, while (11,0) is not.
		assertTrue( new Rect( 0, 0, 10, 10 ).contains( 10, 10 ) );
		assertFalse( new Rect( 0, 0, 10, 10 ).contains( 11, 0 ) );
	}
}
