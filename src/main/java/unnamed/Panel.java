/*
 * Container widget: add sets each child's parent, and paint draws the visible children in list
 * order. Invalidation climbs the parent chain, so every enclosing panel is marked for redraw.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A widget that holds other widgets. The last child is in front and is painted last.
 */
public class Panel extends Widget {
	public boolean needsLayout;
	public boolean needsRedraw;
	private final Vector children = new Vector();
	private Widget focused;

	public final void add( Widget widget ) {
		widget.parent = this;
		children.addElement( widget );
	}

	public final Widget getFocused() {
		return focused;
	}

	public final void bringToFront( Widget widget ) {
		// Removing first keeps the child in the list only once. It also becomes the focused one.
		children.removeElement( widget );
		children.addElement( widget );
		focused = widget;
	}

	public final void invalidateRegion( int x, int y, int width, int height ) {
		needsRedraw = true;
		if ( parent != null ) {
			parent.invalidateRegion( x, y, width, height );
		}
	}

	public void paint( Graphics graphics ) {
		for ( int i = 0; i < children.size(); i++ ) {
			Widget widget = ( Widget ) children.elementAt( i );
			if ( widget.visible ) {
				widget.paint( graphics );
			}
		}
	}
}
