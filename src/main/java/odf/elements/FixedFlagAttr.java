/*
 * Reads and writes an element whose one attribute, text:fixed, is kept as a byte where -1 means
 * unset, and whose text nodes are gathered into one string. readContent fills fixed and text from
 * the reader. writeContent emits them again, leaving out fixed while it is still -1 and text while
 * it is null.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class FixedFlagAttr extends ElementBase
{
	public static final AttributeNames TEXT_FIXED_KEY = new AttributeNames("text:fixed");

	public String text;
	/**
	 * Stays -1 when the attribute is absent; writeContent writes "true" only for 1 and "false" for
	 * any other value.
	 */
	public byte fixed;
	
	public FixedFlagAttr(XmlReader xlsReader)
	{
		// This constructor does not call setDefaults, so the unset marker is assigned here before
		// reading and survives when text:fixed is missing.
		fixed = -1;
		readContent(xlsReader);
	}

	@Override
	public void readContent(XmlReader reader)
	{
		String localName;
		// Taken before the attribute walk so the loop below can stop at the end tag of this same
		// element.
		String elName = reader.getName();
		while (reader.nextAttribute())
		{
			localName = reader.getAttributeName();
			if ("xmlns".equals(localName)) continue;
			boolean mainNameHandled = false;
			
			localName = reader.getAttributeLocalName();
			switch (TEXT_FIXED_KEY.indexOf(localName))
			{
			case 0:
				mainNameHandled = true;
				fixed = parseBoolean(reader.getAttributeValue());
				break;
				
			default:
				break;
			}
			
			// The name from resolvePrefixedName is tried against the same key only when the bare
			// local name matched nothing.
			if (!mainNameHandled)
			{
				localName = this.resolvePrefixedName(reader);
				switch (TEXT_FIXED_KEY.indexOf(localName))
				{
				case 0:
					fixed = parseBoolean(reader.getAttributeValue());
					break;
					
				default:
					break;
				}
			}
		}

		reader.finishAttributes();
		if (reader.isEmptyElement()) return;

		// node types: 1 = element, 3 = text, 13 = whitespace, 14 = significant whitespace, 15 = end element
		boolean contentHandled = false;
		MODE_BODY: while ((contentHandled && !reader.isAtEnd()) || reader.hasChildren())
		{
			if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getName(), elName)) break MODE_BODY;
			contentHandled = false;
			
			switch (reader.getNodeType())
			{
			case 1:
				localName = reader.getName();
				switch (TEXT_FIXED_KEY.indexOf(localName))
				{
				
				default:
					reader.skip();
					break;
				
				}
				contentHandled = true;
				break;
			case 3:
			case 13:
			case 14:
				text = StringUtils.concatNonNull(text, reader.getAttributeValue());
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

		if (fixed != -1)
		{
			xlsWriter.writeAttribute("text:fixed", fixed == 1 ? "true" : "false");
		}
		
		if (text != null)
		{
			xlsWriter.writeText(text);
		}

		xlsWriter.endElement(false);
	}

	public FixedFlagAttr()
	{
		initialize();
	}

	@Override public void setDefaults()
	{
		fixed = -1;
	}
	@Override public void initDefaults() { }
	@Override public void initHandlers() { }
}
