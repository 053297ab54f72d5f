package app.layout;

import app.codec2.Point4;

import app.codec2.ChartXmlWriter;

/**
 * Rule matching {@link Point4} nodes that have math content.
 */
public final class ShapeRule extends RunPropsWriter
{

	public static ShapeRule instance;

	@Override
	public final boolean tryFormat(ObjectNode node)
	{
		// Any node that is not a Point4 becomes null here, so tryFormat returns false.
		Point4 f = (Point4)(Point4.class.isInstance(node) ? node : null);
		return f != null && f.hasMath;
	}

	@Override
	public final void writeObject(Alpha node, XmlAttributeWriter w)
	{
		app.doc.layout.codec.ArrayUtil.writeBreak(node, w);
	}

}
