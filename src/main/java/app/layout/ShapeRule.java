package app.layout;

import app.codec2.ChartXmlWriter;

/**
 * Rule matching {@link WordMlWriter} exporters that have math content.
 */
public final class ShapeRule extends RunPropsWriter
{

	public static ShapeRule instance;

	@Override
	public final boolean isMathContext(Exportable node)
	{
		// Any exporter that is not a WordMlWriter becomes null here, so isMathContext returns false.
		WordMlWriter f = (WordMlWriter)(WordMlWriter.class.isInstance(node) ? node : null);
		return f != null && f.hasMath;
	}

	@Override
	public final void writeObject(Alpha node, XmlAttributeWriter w)
	{
		app.doc.layout.codec.ArrayUtil.writeBreak(node, w);
	}

}
