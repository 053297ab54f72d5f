/*
 * Holds three attribute strings of a control reference element: a name, a shape id and a
 * relationship id. Reading stores whichever of the three attributes appear, matched by their full
 * names, and skips every child element. Writing emits each attribute that is not null and, before
 * the relationship id, declares the relationships namespace on the element when the writer reports
 * no mapping for it.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ControlReference extends ElementBase
{
	public static final AttributeNames ATTRIBUTES = new AttributeNames(
		"w:name",
		"w:shapeid",
		"r:id");
	
	public String wName;
	public String shapeId;
	public String rId;
	
	/**
	 * No defaults are set, so an attribute that is not read stays null and is left out on write.
	 */
	public ControlReference(XmlReader reader)
	{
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
			
			// The full attribute name is used here, prefix included, because the table entries
			// themselves carry prefixes such as r:id.
			switch (ATTRIBUTES.indexOf(reader.getAttributeName()))
			{
			case 0: // w_Name
				this.wName = reader.getAttributeValue();
				processed = true;
				break;
			case 1: // w_Shapeid
				this.shapeId = reader.getAttributeValue();
				processed = true;
				break;
			case 2: // r:id
				this.rId = reader.getAttributeValue();
				processed = true;
				break;
			}
			
			// Retry with the prefixed attribute name.
			if (!processed)
			{
				switch (ATTRIBUTES.indexOf(resolvePrefixedName(reader)))
				{
				case 0: // w_Name
					this.wName = reader.getAttributeValue();
					break;
				case 1: // w_Shapeid
					this.shapeId = reader.getAttributeValue();
					break;
				case 2: // r:id
					this.rId = reader.getAttributeValue();
					break;
				}
			}
		}
		
		// Attribute reading must be finished before the element's content can be examined.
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
				
				// Only the default branch exists, so every child element is skipped whatever the
				// lookup returns.
				switch (ATTRIBUTES.indexOf(reader.getElementName()))
				{
				default:
					reader.skipElement();
					// Marks that skipElement already moved the reader, so the next loop test
					// checks isAtEnd instead of calling hasNext again.
					commentReached = true;
				}
				break;
			}
		}
	}
	
	@Override
	public void writeContent(String ns, OoxmlRelationshipWriter writer, String name)
	{
		writer.writeStartElement(ns, name, null);
		
		if (this.wName != null)
			writer.writeAttribute("w:name", this.wName);
		if (this.shapeId != null)
			writer.writeAttribute("w:shapeid", this.shapeId);
		if (this.rId != null)
		{
			// Declare the relationships namespace if it is not yet in scope.
			if (writer.strictToTransitional("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
				writer.writeMappedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
			writer.writeAttribute("r:id", this.rId);
		}
		
		writer.writeEndElement(false);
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
