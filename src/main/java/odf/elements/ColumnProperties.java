/*
 * Holds four style attributes (length, lines, distance and style-name) read from an XmlReader node
 * and written back by writeContent. The node constructor first applies the defaults "1", 1 and
 * "0cm", then readContent overwrites whatever the attributes supply. writeContent omits each value
 * still equal to its default, so a read and write pass drops attributes that only restated the
 * default. Child elements are read past and not kept.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;

public class ColumnProperties extends ElementBase
{
	public String length;						//default: 1
	public long lines;						//default: 1
	public String distance;					//default: 0cm
	public String styleName;

	/**
	 * One table resolves both attribute names and child local names; indexes 0 to 3 map to length,
	 * lines, distance and styleName in that order.
	 */
	public static final AttributeNames attrNames = new AttributeNames("style:length", "style:lines", "style:distance", "style:style-name");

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
		length = "1";
		lines = 1;
		distance = "0cm";
	}

	public ColumnProperties(XmlReader node)
	{
		setDefaults();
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
			// The literal attribute name is tried first. Only on a miss is the name from
			// resolvePrefixedName matched against the same table. The empty flag, set by every
			// hit, keeps one attribute from being assigned twice.
			switch (attrNames.indexOf(node.getName()))
			{
				case 0:
					length = node.getValue();
					empty = true;
					break;
				case 1:
					// The parsed 32-bit value is masked into a long, so an unsigned value such as
					// 4294967295 stays positive instead of becoming -1.
					lines = XmlValues.parseUInt32(node.getValue()) & 0xFFFFFFFFL;
					empty = true;
					break;
				case 2:
					distance = node.getValue();
					empty = true;
					break;
				case 3:
					styleName = node.getValue();
					empty = true;
					break;
			}
			if (empty == false)
			{
				switch (attrNames.indexOf(resolvePrefixedName(node)))
				{
					case 0:
						length = node.getValue();
						break;
					case 1:
						lines = XmlValues.parseUInt32(node.getValue()) & 0xFFFFFFFFL;
						break;
					case 2:
						distance = node.getValue();
						break;
					case 3:
						styleName = node.getValue();
						break;
				}
			}
		}
		// Moves back from the attributes to the element, so isEmptyElement and the child loop test
		// the element itself.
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
					// No child name has a case here, so every type 1 child is skipped and sets
					// __flag.
					switch (attrNames.indexOf(node.getLocalName()))
					{
						default:
							node.skip();
							__flag = true;
							break;
					}
				}
			}
		}
	}
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String tag)
	{
		writer.writeStartElement(prefix, tag, null);
		if ("1".equals(this.length) != true)
		{
			writer.writeAttribute("style:length", length);
		}
		// Only the low 32 bits are compared, matching the mask applied on read. With lines at 1
		// nothing is written; with 3 the value is formatted as unsigned "3".
		if ((lines & 0xFFFFFFFFL) != ((1) & 0xFFFFFFFFL))
		{
			writer.writeAttribute("style:lines", XmlValues.formatUInt32(lines));
		}
		if ("0cm".equals(this.distance) != true)
		{
			writer.writeAttribute("style:distance", distance);
		}
		if (styleName != null)
		{
			writer.writeAttribute("style:style-name", styleName);
		}
		writer.writeEndElement(false);
	}

	public ColumnProperties() { initialize(); }
}
