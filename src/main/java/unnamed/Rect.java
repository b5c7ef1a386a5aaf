/*
 * Mutable rectangle given by its top-left corner and size, used for hit testing.
 */
package unnamed;

/**
 * @说明 : 矩形区域
 */
public final class Rect
{
	public int left;
	public int top;
	public int width;
	public int height;

    public Rect(int left, int top)
    {
        this.left = left;
        this.top = top;
    }

	public Rect(int left, int top, int width, int height)
	{
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}

	public final boolean contains(int x, int y)
	{
		// Edges are inclusive: left 10 with width 5 accepts x from 10 through 15, one more than
		// width.
		return x >= left && x <= left + width && y >= top && y <= top + height;
	}

	public final void setBounds(int x, int y, int w, int h)
	{
		left = x;
		top = y;
		width = w;
		height = h;
	}
}
