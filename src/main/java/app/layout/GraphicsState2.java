/*
 * Holds a scale with preferred-width and size-bound values; unit starts as AUTO.
 */
package app.layout;

public final class GraphicsState2 {
	public double scale;
	public PreferredWidth cap;
	public SizeBounds extent;
	public PreferredWidth unit = PreferredWidth.AUTO;
	public SizeBounds transform = new SizeBounds();
}
