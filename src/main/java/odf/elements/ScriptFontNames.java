/*
 * Carries three optional font-name strings taken from the val, eastAsia and bidi attributes and
 * written back as w:val, w:eastAsia and w:bidi when non-null. Reading matches attribute names
 * against the ATTRIBUTES table, first by local name and then by the resolved prefixed name, and
 * skips every child element. No defaults are set, so a field stays null when its attribute is not
 * read and is then omitted on write.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ScriptFontNames extends ElementBase
{
	public static final AttributeNames ATTRIBUTES = new AttributeNames(
		"w_Val",
		"w_EastAsia",
		"w_Bidi");
	
	/**
	 * Stays null unless the first table entry matches an attribute during reading.
	 */
	public String valAttr;
	public String eastAsiaAttr;
	public String bidiAttr;
	
	public ScriptFontNames(XmlReader reader)
	{
		// setDefaults is not called here; the fields start null from Java's field initialisation.
		this.readContent(reader);
	}
	
	@Override
	public void readContent(XmlReader reader)
	{
		String elementName = reader.getElementName();
		
		for (;;)
		{
			boolean processed = false;
			if (!reader.moveNextAttribute())
				break;
			
			if ("xmlns".equals(reader.getAttributeName()))
				continue;
			
			// The table indices 0 to 2 map in order to the val, eastAsia and bidi fields.
			switch (ATTRIBUTES.indexOf(reader.getAttributeLocalName()))
			{
			case 0: // val
				this.valAttr = reader.getAttributeValue();
				processed = true;
				break;
			case 1: // eastAsia
				this.eastAsiaAttr = reader.getAttributeValue();
				processed = true;
				break;
			case 2: // bidi
				this.bidiAttr = reader.getAttributeValue();
				processed = true;
				break;
			}
			
			// Retry with the prefixed attribute name.
			if (!processed)
			{
				switch (ATTRIBUTES.indexOf(resolvePrefixedName(reader)))
				{
				case 0: // val
					this.valAttr = reader.getAttributeValue();
					break;
				case 1: // eastAsia
					this.eastAsiaAttr = reader.getAttributeValue();
					break;
				case 2: // bidi
					this.bidiAttr = reader.getAttributeValue();
					break;
				}
			}
		}
		
		reader.finishStartTag();
		
		if (reader.isEmptyElement())
			return;
		
		boolean commentReached = false;
		for (;;)
		{
			// After a skipped element the reader already stands on the next node.
			if (!((commentReached && !reader.isAtEnd()) || reader.hasNext()) ||
				(reader.getNodeType() == 15 &&
					StringUtils.equalsNullSafe(reader.getElementName(), elementName)))
			{
				// End of input or end of this element.
				break;
			}
			commentReached = false;
			switch (reader.getNodeType())
			{
			
			case 1: // element
				
				// Only the default branch exists, so every child element is skipped and the flag
				// stops the next test from advancing past the node the skip left.
				switch (ATTRIBUTES.indexOf(reader.getElementName()))
				{
				default:
					reader.skipElement();
					commentReached = true;
				}
				break;
			}
		}
	}
	
	@Override
	public void writeContent(String ns, OoxmlRelationshipWriter writer, String name)
	{
		// Output names are fixed prefixed strings, independent of the entries in ATTRIBUTES.
		writer.writeStartElement(ns, name, null);
		
		if (this.valAttr != null)
			writer.writeAttribute("w:val", this.valAttr);
		if (this.eastAsiaAttr != null)
			writer.writeAttribute("w:eastAsia", this.eastAsiaAttr);
		if (this.bidiAttr != null)
			writer.writeAttribute("w:bidi", this.bidiAttr);
		
		writer.writeEndElement(false);
	}
	
	public ScriptFontNames()
	{
		this.initialize();
	}
	
	@Override
	public void setDefaults()
	{
	}
	
	@Override
	public void initDefaults()
	{
	}
	
	@Override
	public void initHandlers()
	{
	}
}
