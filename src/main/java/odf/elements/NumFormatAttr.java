/*
 * Reads and writes an element carrying style:num-format as a string and style:num-letter-sync as a
 * byte where -1 means unset, with its text nodes gathered into text. readContent fills these
 * fields and skips child elements. writeContent writes each attribute only when it is set, then
 * the text if there is any.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class NumFormatAttr extends ElementBase
{
	
	public static final AttributeNames NUM_KEYS = new AttributeNames("style:num-format", "style:num-letter-sync");

	public String text;
	public String numFormat;
	/**
	 * Stays -1 when the attribute is absent; writeContent writes "true" for 1 and "false" for any
	 * other value except -1.
	 */
	public byte letterSync;
	
	public NumFormatAttr(XmlReader xlsReader)
	{
		// This constructor does not call setDefaults, so the marker is set here and a missing
		// attribute leaves it at -1.
		letterSync = -1; 
		readContent(xlsReader);
	}

	@Override
	public void readContent(XmlReader reader)
	{
		String localName;
		String elName = reader.getName();
		while (reader.nextAttribute())
		{
			localName = reader.getAttributeName();
			if ("xmlns".equals(localName)) continue;
			boolean mainNameHandled = false;
			
			localName = reader.getAttributeLocalName();
			// The bare local name is tried first, and resolvePrefixedName is used only if neither
			// key matched; both paths set the same fields.
			switch (NUM_KEYS.indexOf(localName))
			{
			case 0:
				mainNameHandled = true;
				numFormat = reader.getAttributeValue(); 
				break;
			case 1:
				mainNameHandled = true;
				letterSync = parseBoolean(reader.getAttributeValue());
				break;
				
			default:
				break;
			}
			
			if (!mainNameHandled)
			{
				localName = this.resolvePrefixedName(reader);
				switch (NUM_KEYS.indexOf(localName))
				{
				case 0:
					numFormat = reader.getAttributeValue(); 
					break;
				case 1:
					letterSync = parseBoolean(reader.getAttributeValue());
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
		// Child elements are skipped whole and mark the step handled, so isAtEnd can end the loop.
		// Text, whitespace and significant-whitespace node values are appended to text.
		MODE_BODY: while ((contentHandled && !reader.isAtEnd()) || reader.hasChildren())
		{
			if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getName(), elName)) break MODE_BODY;
			contentHandled = false;
			
			switch (reader.getNodeType())
			{
			case 1:
				localName = reader.getName();
				switch (NUM_KEYS.indexOf(localName))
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

		// numFormat stays null unless it is read or set, so an element read without it is also
		// written without it.
		if (numFormat != null)
		{
			xlsWriter.writeAttribute("style:num-format", numFormat);
		}
		
		if (letterSync != -1)
		{
			xlsWriter.writeAttribute("style:num-letter-sync", letterSync == 1 ? "true" : "false");
		}
		
		if (text != null)
		{
			xlsWriter.writeText(text);
		}

		xlsWriter.endElement(false);
	}

	public NumFormatAttr()
	{
		initialize();
	}

	@Override public void setDefaults()
	{
		letterSync = -1;
	}
	@Override public void initDefaults() { }
	@Override public void initHandlers() { }
}
