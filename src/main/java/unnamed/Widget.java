/*
 * Abstract base for controls held by a Panel: it keeps visibility, enabled and focus flags, a
 * bounds Rect, and a Listener that receives events. Key presses become listener event codes, and a
 * pointer tap inside the bounds is routed through onKey as if key -5 were pressed, so both inputs
 * fire the same event. invalidate, setVisible and updateRegion push repaint and layout requests up
 * to the parent panel.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public abstract class Widget {

    /**
     * 控件的显示标志
     */
    public boolean visible = true;
    /**
     * 控件可用标志
     */
    public boolean enabled = true;
    /**
     * 焦点
     */
    public boolean focusable = true;
    /**
     * 选中
     */
    public boolean selected = false;
    /**
     * 状态值
     */
    public int state;
    /**
     * 无效的ID
     */
    public static int NO_ID = -1;

    public static int ID_CANCEL = -2;
    public static int ID_CLOSE = -3;
    public static int ID_HOME = -4;

    /**
     * 用于排序的ID
     */
    public int order;
    /**
     * 控件所属的容器
     */
    public Panel parent;
    /**
     * 控件的区域对象
     */
    public Rect bounds;

    public int anchor;
    public Listener listener;
    public String label;

    public Widget() {
        initRect();
    }

    /**
     * Copies the values of the given Rect, so later changes to that Rect do not move this widget.
     */
    public Widget(Rect bounds) {
        initRect();
        this.bounds.setBounds(bounds.left, bounds.top, bounds.width, bounds.height);
    }

    /**
     * 设置监听器
     * @param listener
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public final void setBounds(int x, int y, int w, int h) {
        bounds.setBounds(x, y, w, h);
    }

    public final void setBounds(Rect bounds) {
        this.bounds.setBounds(bounds.left, bounds.top, bounds.width, bounds.height);
    }

    public final int getX() {
        return bounds.left;
    }

    public final int getY() {
        return bounds.top;
    }



    public final int getHeight() {
        return bounds.height;
    }

    public final void setPosition(int x, int y) {
        bounds.left = x;
        bounds.top = y;
    }

    private void initRect() {
        bounds = new Rect(0, 0, 0, 0);
    }

    public boolean isFocused() {
        // False for a widget with no parent, whatever its flags.
        return (parent != null) && parent.getFocused() == this;
    }

    public final void invalidate() {
        if (parent != null) {
            parent.invalidate();
            //如果是激活的
            if (isActive()) {
                // Only widgets that are visible, enabled and focusable are raised to the front of
                // their parent.
                parent.bringToFront(this);
            }
        }
    }

    /**
     * 当前控件是否是激活的
     * @return
     */
    public final boolean isActive() {
        return visible & enabled & focusable;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;

        // Only becoming visible flags the parent for layout and redraw; hiding marks nothing,
        // though the listener is still told.
        if (parent != null && visible) {
            parent.needsLayout = true;
            parent.needsRedraw = true;
             if (parent.parent != null) parent.parent.needsRedraw = true;
        }

        if (listener != null) listener.onVisibilityChanged(this, visible);
    }
    

    public final void update() {
        updateRegion();
    }

    public final void refreshView() {
        updateRegion();
    }

    public void updateRegion() {
        // Disabled widgets request no repaint of their area.
        if (parent != null && enabled) {
            parent.invalidateRegion(bounds.left, bounds.top, bounds.width, bounds.height);
        }
    }

    public abstract void paint(Graphics g);

    public boolean onKey(int keyCode) {
        if (-5 == keyCode || Canvas.KEY_NUM5 == keyCode) {
            if (listener != null) listener.onEvent(this, 1001);
        } else if (-8 == keyCode) {
            if (listener != null) listener.onEvent(this, 1002);
        }
        // Returns false even after firing an event, so callers cannot tell a handled key from an
        // ignored one.
        return false;
    }

    public boolean onPointerClick(int x, int y) {
        if (!isActive()) {
            return false;
        }

        if (bounds.contains(x, y)) {
            invalidate();
            // Reuses the select path, so a tap fires event 1001 and any subclass override of onKey
            // sees it too.
            onKey(-5);
            return true;
        }
        return false;
    }

    public final int setState(int state) {
        int oldState = this.state;
        this.state = state;
        // Returns the state held before this call.
        return oldState;
    }
}
