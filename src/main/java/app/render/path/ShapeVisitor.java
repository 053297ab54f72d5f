/*
 * Gives every traversal hook an empty body and lets accepts return true, so a subclass overrides
 * only the callbacks it needs. PageGroup calls enterPage and leavePage as a pair around its
 * children.
 */
package app.render.path;

/**
 * A base class for the shape visitors.
 */
public class ShapeVisitor
{
	public void visitPicture(PathNode shape)
	{
	}

	public void visitPolyline(PolyNode shape)
	{
	}

	public void visitText(final ShapeNode shape)
	{
	}

	public void visitCurve(final CurveShape shape)
	{
	}

	public void enterPage(PageGroup group)
	{
	}

	public void visitTextFrame(final PathGroup group)
	{
	}

	public void visitHandle(final Sheet handle)
	{
	}

	public void visitSpan(final GeometryPath span)
	{
	}

	public boolean accepts(final TextNode terminal)
	{
		return true;
	}

	public void leavePicture(PathNode shape)
	{
	}

	public void visitTerminal(final TextNode terminal)
	{
	}

	public void leavePage(PageGroup group)
	{
	}

	public void leaveTextFrame(final PathGroup group)
	{
	}

	public void leaveSpan(final GeometryPath span)
	{
	}
}
