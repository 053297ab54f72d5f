/*
 * Holds one unsigned 32-bit number read from and written to a "val" attribute, kept in a long so
 * values above the int range stay positive. readContent takes the attribute and steps over any
 * child elements with read until this element's end tag. writeContent always writes val from the
 * field's current value, which is 0 if nothing was read.
 */
package odf.elements;

import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class LongValueAttr extends ElementBase
{
	/**
	 * visit is the one method subclasses supply; create, ensure and createItem each just return
	 * its result.
	 */
	public static abstract class LongValueVisitor extends MemberInfoBase
	{
		public abstract LongValueAttr visit();

		/** The form of {@link #visit} that some callers use. */
		public final LongValueAttr create() { return visit(); }
		public final LongValueAttr ensure() { return create(); }
		public final LongValueAttr createItem() { return create(); }
	}
	public static final AttributeNames VAL_KEY = new AttributeNames("val");

	public long value;
	
	public LongValueAttr(XmlReader xlsReader)
	{
		readContent(xlsReader);
	}

	@Override
	public void readContent(XmlReader reader)
	{
		String localName;
		// Uses the local name, not the prefixed one, so the end-tag check below also compares
		// local names.
		String elName = reader.getLocalName();
		while (reader.nextAttribute())
		{
			localName = reader.getAttributeName();
			if ("xmlns".equals(localName)) continue;
			boolean mainNameHandled = false;
			
			localName = reader.getAttributeLocalName();
			switch (VAL_KEY.indexOf(localName))
			{
			case 0:
				mainNameHandled = true;
				// The mask keeps the low 32 bits as a non-negative long, so a parsed result of -1
				// becomes 4294967295.
				value = XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xffffffffL;
				break;
				
			default:
				break;
			}
			
			if (!mainNameHandled)
			{
				localName = this.resolvePrefixedName(reader);
				switch (VAL_KEY.indexOf(localName))
				{
				case 0:
					value = XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xffffffffL;
					break;
					
				default:
					break;
				}
			}
		}

		reader.finishAttributes();
		if (reader.isEmptyElement()) return;

		// node types: 1 = element, 15 = end element
		boolean contentHandled = false;
		// Child elements carry no meaning here. Each one is stepped over with read and marks the
		// step handled, so the loop continues while the reader is not at its end.
		MODE_BODY: while ((contentHandled && !reader.isAtEnd()) || reader.hasChildren())
		{
			if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elName)) break MODE_BODY;
			contentHandled = false;
			
			switch (reader.getNodeType())
			{
			case 1:
				localName = reader.getLocalName();
				switch (VAL_KEY.indexOf(localName))
				{
				
				default:
					reader.read();
					break;
				
				}
				contentHandled = true;
				break;
			
			default:
				break;
			}
		}		
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter xlsWriter, String elName)
	{
		xlsWriter.startElement(prefix, elName, null);
		
		xlsWriter.writeAttribute("val", XmlValues.formatUnsignedInt(value));		
		
		xlsWriter.endElement(false);
	}

	public LongValueAttr()
	{
		initialize();
	}

	@Override public void setDefaults() { }
	@Override public void initDefaults() { }
	@Override public void initHandlers() { }
}
