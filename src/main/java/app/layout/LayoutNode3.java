/*
 * Cell of a layout grid linked to left and right neighbours; both constructors start each span at
 * 1, and width and height stay 0 until set.
 */
package app.layout;

public final class LayoutNode3
{
	public Element2 parent;
	public BorderSet6 box;
	public ContentNode2 cell;
	public LayoutNode3 right;
	public LayoutNode3 left;
	public int width;
	public int height;
	public int spanX;
	public int spanY;

	public LayoutNode3(BorderSet6 o)
	{
		this.box = o;
		this.spanX = 1;
		this.spanY = 1;
	}

	public LayoutNode3(Element2 parent, BorderSet6 o)
	{
		this.box = o;
		this.spanX = 1;
		this.spanY = 1;
		this.parent = parent;
	}
}
