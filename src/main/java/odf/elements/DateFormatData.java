/*
 * Holds a date field made of three optional attributes plus its text, read from an XML reader and
 * written back as one element. readContent fills the attributes first, then gathers text while
 * skipping any child elements. writeContent emits the attributes that are set, then the text.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DateFormatData extends ElementBase
{
	public static final AttributeNames ATTRIBUTES = new AttributeNames("text:fixed", "style:data-style-name", "text:time-value");

	public String text;
	/**
	 * Three states: -1 means the attribute was absent and is not written, 1 writes "true", and any
	 * other value writes "false".
	 */
	public byte fixed;
	public String styleDataName;
	public String timeValue;

	public DateFormatData(XmlReader reader)
	{
		fixed = -1;
		readContent(reader);
	}

	@Override
	public void setDefaults()
	{
		fixed = -1;
	}

	@Override
	public void initDefaults() { }
	@Override
	public void initHandlers() { }

	@Override
	public void readContent(XmlReader reader)
	{
		
		String elementName = reader.getLocalName();
		while (reader.moveToNextAttribute())
		{
			
			boolean undefined = false;
			{
				// Namespace declarations are not matched at all. Other attributes are first tried
				// by their qualified name and, if none match, again by the name
				// resolvePrefixedName gives.
				if (!"xmlns".equals(reader.getPrefix()))
				{
					
					switch (ATTRIBUTES.indexOf(reader.getName()))
					{
						case 0: this.fixed = parseBoolean(reader.getValue()); break;
							
						case 1: this.styleDataName = reader.getValue(); break;
							
						case 2: this.timeValue = reader.getValue(); break;
							
						default: undefined = true; break;
					}
				}
			}
			if (undefined)
			{
				switch (ATTRIBUTES.indexOf(resolvePrefixedName(reader)))
				{
					case 0: this.fixed = parseBoolean(reader.getValue()); break;
						
					case 1: this.styleDataName = reader.getValue(); break;
						
					case 2: this.timeValue = reader.getValue(); break;
						
				}
			}
		}

		// process sub-elements
		reader.moveToElement();
		if (reader.isEmptyElement()) return;

		// after a skip the reader already stands on the next node, so it is not read again
		for (boolean skipped = false; skipped && !reader.isEOF() || reader.read();)
		{
			skipped = false;
			
			switch (reader.getNodeType())
			{
				// Every child element is skipped with its content, so text nested inside children
				// is never added to text.
				case 1:
				{
					
					// unprocessed element, skip
					switch (ATTRIBUTES.indexOf(reader.getLocalName()))
					{
						default:
						{
							reader.skip();
							skipped = true;
							break;
						}
					}
				}
					break;
					
				// Text from each of these node types is appended in order, so text split across
				// nodes, such as "12" then ":00", ends up as "12:00".
				case 3:
				case 13:
				case 14:
					
					this.text = StringUtils.concatNonNull(this.text, reader.getValue());
					break;
					
				case 15:
					
					if (StringUtils.equalsNullSafe(reader.getLocalName(), elementName))
					{
						return;
					}
					break;
					
			}
		}
	}

	@Override
	public void writeContent(String ns, OoxmlRelationshipWriter writer, String name)
	{
		
		writer.writeStartElement(ns, name,  null);
		
		if (fixed != -1)
		{
			writer.writeAttribute("text:fixed",  fixed == 1 ? "true" : "false");
		}
		if(styleDataName != null)
		{
			writer.writeAttribute("style:data-style-name", styleDataName);
		}
		if (timeValue != null)
		{
			writer.writeAttribute("text:time-value", timeValue);
		}

		if (text != null) writer.writeString(text);
		
		writer.writeEndElement(false);
	}

	public DateFormatData() { initialize(); }
}
