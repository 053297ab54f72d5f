/*
 * A node in a parent chain that holds a new LinkRecord plus line and effect formats created with
 * this node as their parent. Through getParent they reach the parent passed in.
 */
package app.chart2;

public class ContainerNode implements ParentProvider
{
	public LinkRecord layout;
	public LineFormat2 styles;
	public EffectFormatImpl frames;
	public ParentProvider parent;

	public ContainerNode(ParentProvider parent)
	{
		this.parent = parent;
		this.layout = new LinkRecord();
		this.styles = new LineFormat2(this);
		this.frames = new EffectFormatImpl(this);
	}
	
	@Override
	public ParentProvider getParent()
	{
		return this.parent;
	}
}
