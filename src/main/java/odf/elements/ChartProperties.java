/*
 * Reads and writes an element whose only kept attribute is chart:style-name. readContent stores
 * that attribute's value, tries the name from resolvePrefixedName when the plain name does not
 * match, and skips all child elements; writeContent writes the style name back only when one was
 * read.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ChartProperties extends ElementBase
{
	public static final AttributeNames STYLE_NAME_ATTRIBUTE = new AttributeNames ("chart:style-name");

	public String styleName;
	
	@Override
	public void setDefaults()
	{
		
	}
	
	@Override
	public void initHandlers ()
	{
		
	}

	@Override
	public void initDefaults ()
	{
		
	}
	
	/**
	 * No defaults are set here because setDefaults is empty and styleName stays null until an
	 * attribute supplies it.
	 */
	public ChartProperties (XmlReader reader)
	{
		readContent(reader);
	}

	@Override
	public void readContent (XmlReader reader)
	{
		String currentElement = reader.getName();

		while (reader.nextAttribute())
		{
			boolean parsed = false;

			String attributeNamespace = reader.getAttributePrefix();
			if (!"xmlns".equals(attributeNamespace))
			{
				parsed = true;
				
				// With a single-entry table, index 0 is the only match; any other result leaves
				// parsed false for the second lookup.
				if (STYLE_NAME_ATTRIBUTE.indexOf(reader.getAttributeName()) == 0)
					styleName = reader.getAttributeValue();
				else parsed = false;
				
				if (!parsed)
				{
					switch (STYLE_NAME_ATTRIBUTE.indexOf(resolvePrefixedName(reader)))
					{
						case 0:
							styleName = reader.getAttributeValue(); break;
							
					}
				}
				
			}
		}

		reader.endAttributes();
		
		if (reader.isElementEnd()) return;
		
		// Event 15 closes this element, event 1 opens a child; children are skipped
		boolean skipped = false; 
		while ((skipped && !reader.isConsumed()) || reader.next())
		{
			if ((reader.getEventType() == 15) && StringUtils.equalsNullSafe(reader.getName(), currentElement)) break;
			
			skipped = false;
			
			if (reader.getEventType() == 1)
			{
				String elementName = reader.getName();
				
				switch (STYLE_NAME_ATTRIBUTE.indexOf(elementName))
				{
					// Every child element is skipped, since no case other than default exists.
					default: reader.skipElement(); skipped = true; break;
				}
			}
		}
	}

	@Override
	public void writeContent (String outputPrefix, OoxmlRelationshipWriter writer, String name)
	{
		writer.startElement(outputPrefix, name, null);

		if (styleName != null)
			writer.writeAttribute("chart:style-name", styleName); 

		writer.endElement(false);		
	}
	
}
