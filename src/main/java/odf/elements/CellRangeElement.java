/*
 * Reads a cell-range element from an XmlReader into four string attributes and an optional child
 * paragraph, and writes the same values back out. readContent fills the public fields, and
 * writeContent later emits them through the writer, leaving out each attribute that is null.
 * cellRangeKeys serves both as the attribute lookup, at indices 1 to 4, and as the child lookup,
 * where index 0 matches the paragraph element.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class CellRangeElement extends ElementBase
{
	/**
	 * Index 0 is the child element name and indices 1 to 4 are attribute names; the switches below
	 * depend on that order.
	 */
	public static final AttributeNames cellRangeKeys = new AttributeNames("p",
			"table:cell-range", "svg:x", "svg:y", "chart:style-name");
	public String cellRange;
	public String svgX;
	public String svgY;
	public String chartStyleName;
	public MixedContentElement2 textElement;
	
	public CellRangeElement(XmlReader rdr)
	{
		this.readContent(rdr);
	}
	
	@Override
	public void readContent(XmlReader rdr)
	{
		int entry;
		String n = rdr.getName();
		// Each attribute is matched first by its local name and, if that fails, by the prefixed
		// name from resolvePrefixedName; namespace declarations are passed over.
		while (rdr.hasNextAttribute())
		{
			boolean skip = false;
			String attrNs = rdr.getAttributeName();
			if (!"xmlns".equals(attrNs))
			{
				String attrLn = rdr.getAttributeLocalName();
				entry = cellRangeKeys.indexOf(attrLn);
				if (entry == 1)
				{
					skip = true;
					this.cellRange = rdr.getAttributeValue();
				}
				if (!skip)
				{
					switch (entry)
					{
						case 2:
						{
							skip = true;
							this.svgX = rdr.getAttributeValue();
							break;
						}
						case 3:
						{
							skip = true;
							this.svgY = rdr.getAttributeValue();
							break;
						}
						case 4:
						{
							skip = true;
							this.chartStyleName = rdr.getAttributeValue();
							break;
						}
					}
				}
				if (!skip)
				{
					String attrName = this.resolvePrefixedName(rdr);
					entry = cellRangeKeys.indexOf(attrName);
					switch (entry)
					{
						case 1:
						{
							this.cellRange = rdr.getAttributeValue();
							break;
						}
						case 2:
						{
							this.svgX = rdr.getAttributeValue();
							break;
						}
						case 3:
						{
							this.svgY = rdr.getAttributeValue();
							break;
						}
						case 4:
						{
							this.chartStyleName = rdr.getAttributeValue();
						}
						default:
						{
							break;
						}
					}
				}
			}
		}
		rdr.finishAttributes();
		if (rdr.isEndOfElement())
			return;
		// node types: 1 = element, 15 = end element
		boolean discardElement = false;
		// After a skipped child the reader already stands on the next node, so that pass tests it
		// without advancing; the loop ends at the end tag named n or when advance fails.
		while ((discardElement && !rdr.isEof() || rdr.advance())
				&& (rdr.getEventType() != 15 || !StringUtils.equalsNullSafe(rdr.getName(), n)))
		{
			discardElement = false;
			if (rdr.getEventType() != 1)
				continue;
			entry = cellRangeKeys.indexOf(rdr.getName());
			if (entry == 0)
			{
				this.textElement = new MixedContentElement2(rdr);
				continue;
			}
			rdr.skipElement();
			discardElement = true;
		}
	}
	
	@Override
	public void setDefaults()
	{
	}
	
	@Override
	public void initHandlers()
	{
	}
	
	@Override
	public void initDefaults()
	{
	}
	
	@Override
	public void writeContent(String ns, OoxmlRelationshipWriter rdr, String n)
	{
		rdr.startElement(ns, n, null);
		if (this.cellRange != null)
			rdr.writeAttribute("table:cell-range", this.cellRange);
		if (this.svgX != null)
			rdr.writeAttribute("svg:x", this.svgX);
		if (this.svgY != null)
			rdr.writeAttribute("svg:y", this.svgY);
		if (this.chartStyleName != null)
			rdr.writeAttribute("chart:style-name", this.chartStyleName);
		if (this.textElement != null)
			textElement.writeContent("text", rdr, "p");
		rdr.endElement(false);
	}
}
