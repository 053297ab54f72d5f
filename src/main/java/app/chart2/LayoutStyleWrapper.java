/*
 * Supplies a renderer for a StyledShape by returning its bounds; the owner must also be a Shape,
 * or createRenderer throws ClassCastException.
 */
package app.chart2;

public final class LayoutStyleWrapper
	extends RendererProvider
{
	public final StyledShape owner;

	public LayoutStyleWrapper(StyledShape owner)
	{
		this.owner = owner;
	}

	@Override
	public FrameBounds createRenderer()
	{
		return ((Shape)owner).getBounds();
	}
}
