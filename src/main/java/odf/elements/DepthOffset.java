/*
 * Reads and writes an element whose only data is a numeric z attribute, kept as depth. readContent
 * scales the attribute through Calculations.divideEncodedField with a factor of 12700.
 * writeContent passes the same factor to RuntimeCalculations.storeProductEncoded, so reading and
 * writing share one scale. A depth of 0 is the default and is not written.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;

public class DepthOffset extends ElementBase
{
	public double depth;

	public static final AttributeNames zAttrNames = new AttributeNames("z");

	@Override
	public void initDefaults()
	{
	}

	@Override
	public void initHandlers()
	{
	}

	@Override
	public void setDefaults()
	{
		depth = 0;
	}

	public DepthOffset(XmlReader node)
	{
		// Sets depth directly instead of calling setDefaults; the result is the same, since
		// setDefaults only zeroes depth.
		depth = 0;
		readContent(node);
	}
	@Override
	public void readContent(XmlReader node)
	{
		String __name = node.getLocalName();
		while (node.moveToNextAttribute() == true)
		{
			boolean empty = false;
			if ("xmlns".equals(node.getPrefix()) == true)
			{
				continue;
			}
			switch (zAttrNames.indexOf(node.getName()))
			{
				case 0:
					depth = Calculations.divideEncodedField(node, 12700);
					empty = true;
					break;
			}
			if (empty == false)
			{
				switch (zAttrNames.indexOf(resolvePrefixedName(node)))
				{
					case 0:
						depth = Calculations.divideEncodedField(node, 12700);
						break;
				}
			}
		}
		node.moveToElement();
		if (node.isEmptyElement() != true)
		{
			boolean __flag = false;
			for (; ; )
			{
				// after a skip the reader already stands on the next node
				if (!(__flag && !node.isEof() || node.read()))
				{
					break;
				}
				if (node.getNodeType() == 15 && StringUtils.equalsNullSafe(node.getLocalName(), __name))
				{
					break;
				}
				__flag = false;
				if (node.getNodeType() == 1)
				{
					// Children are not kept. Each is passed with the z table to
					// RuntimeCalculations.dispatchAndReset, and __flag is then set just as after a
					// skip.
					RuntimeCalculations.dispatchAndReset(node, zAttrNames);
					__flag = true;
				}
			}
		}
	}
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String tag)
	{
		writer.writeStartElement(prefix, tag, null);
		if (depth != 0)
		{
			RuntimeCalculations.storeProductEncoded(depth, 12700, 14, writer, "z");
		}
		writer.writeEndElement(false);
	}

	public DepthOffset() { initialize(); }
}
