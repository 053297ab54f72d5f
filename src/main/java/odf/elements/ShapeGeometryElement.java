/*
 * Reads a shape geometry element whose state is five attributes: a recreate-on-edit flag plus
 * width, height, viewBox and path data strings, and writes them back. readContent takes values by
 * local name first, then by prefixed name, and skips every child element, so nothing below the
 * element survives a round trip. writeContent emits the flag, viewBox and path data on every call,
 * and emits width and height only when set.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ShapeGeometryElement extends ElementBase
{
	/**
	 * All five names are attributes; the indices 0 to 4 match the switch cases below.
	 */
	public static final AttributeNames shapeKeys = new AttributeNames("draw:recreate-on-edit", "svg:width", "svg:height", "svg:viewBox", "svg:d");
	public boolean recreateOnEdit;
	public String width;
	public String height;
	public String viewBox;
	public String pathData;
	
	public ShapeGeometryElement(XmlReader rdr)
	{
		this.readContent(rdr);
	}
	
	@Override
	public void readContent(XmlReader rdr)
	{
		int entry;
		String n = rdr.getName();
		while (rdr.hasNextAttribute())
		{
			boolean skip = false;
			String attrNs = rdr.getAttributeName();
			if (!"xmlns".equals(attrNs))
			{
				String attrLn = rdr.getAttributeLocalName();
				entry = shapeKeys.indexOf(attrLn);
				switch (entry)
				{
					case 0:
					{
						skip = true;
						// XmlValues.parseBoolean converts the attribute text; when the attribute
						// is absent, the field keeps false, Java's default.
						this.recreateOnEdit = XmlValues.parseBoolean(rdr.getAttributeValue());
						break;
					}
					case 1:
					{
						skip = true;
						this.width = rdr.getAttributeValue();
						break;
					}
					case 2:
					{
						skip = true;
						this.height = rdr.getAttributeValue();
						break;
					}
					case 3:
					{
						skip = true;
						this.viewBox = rdr.getAttributeValue();
						break;
					}
					case 4:
					{
						skip = true;
						this.pathData = rdr.getAttributeValue();
						break;
					}
				}
				if (!skip)
				{
					String attrName = this.resolvePrefixedName(rdr);
					entry = shapeKeys.indexOf(attrName);
					switch (entry)
					{
						case 0:
						{
							this.recreateOnEdit = XmlValues.parseBoolean(rdr.getAttributeValue());
							break;
						}
						case 1:
						{
							this.width = rdr.getAttributeValue();
							break;
						}
						case 2:
						{
							this.height = rdr.getAttributeValue();
							break;
						}
						case 3:
						{
							this.viewBox = rdr.getAttributeValue();
							break;
						}
						case 4:
						{
							this.pathData = rdr.getAttributeValue();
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
		// Children are all skipped; the flag lets the loop look at the node after a skipped child
		// without advancing past it, and the loop ends at the end tag named n.
		while ((discardElement && !rdr.isEof() || rdr.advance())
				&& (rdr.getEventType() != 15 || !StringUtils.equalsNullSafe(rdr.getName(), n)))
		{
			discardElement = false;
			if (rdr.getEventType() != 1)
				continue;
			entry = shapeKeys.indexOf(rdr.getName());
			rdr.skipElement();
			discardElement = true;
		}
	}
	
	
	public ShapeGeometryElement()
	{
		this.initialize();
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
		// The flag is written as the literal true or false, even when false.
		String val = recreateOnEdit ? "true" : "false";
		rdr.writeAttribute("draw:recreate-on-edit", val);
		if (this.width != null)
			rdr.writeAttribute("svg:width", this.width);
		if (this.height != null)
			rdr.writeAttribute("svg:height", this.height);
		rdr.writeAttribute("svg:viewBox", this.viewBox);
		rdr.writeAttribute("svg:d", this.pathData);
		rdr.endElement(false);
	}
}
