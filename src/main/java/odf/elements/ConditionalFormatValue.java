/*
 * Reads and writes one conditional-format value element: its type, value text and
 * greater-than-or-equal flag come from attributes, and an optional extension list comes from a
 * child element. Attributes are matched first by local name, then by resolved prefixed name, and
 * child elements other than the extension list are skipped. Writing emits type every time, val and
 * the extension list only when set, and gte only when it is false, so the default true is carried
 * by omission.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ConditionalFormatValue extends ElementBase
{
	public static final AttributeNames ATTRIBUTES = new AttributeNames(
		"extLst",
		"type",
		"val",
		"gte");
	
	/**
	 * Index into ConditionTypes.TYPE_TABLE, or 0 when the type attribute is absent or names
	 * nothing in that table.
	 */
	public int valueType;
	public String value;

	public boolean greaterThanEqual;
	public ExtensionListElement extLst;
	
	public ConditionalFormatValue(XmlReader reader)
	{
		// Defaults must be set before reading so that a missing gte attribute leaves the flag
		// true.
		this.setDefaults();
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
			
			// Index 0 of the table is the extLst child element, so only cases 1 to 3 are
			// attributes.
			switch (ATTRIBUTES.indexOf(reader.getAttributeLocalName()))
			{
			case 1: // type
				String value = reader.getAttributeValue();
				
				// An unknown type name becomes 0 instead of failing the parse.
				this.valueType =
					(ConditionTypes.TYPE_TABLE.containsName(value)) ?
					ConditionTypes.TYPE_TABLE.indexOf(value) :
					0;
				
				processed = true;
				break;
			case 2: // val
				this.value = reader.getAttributeValue();
				processed = true;
				break;
			case 3: // gte
				this.greaterThanEqual = XmlValues.parseBoolean(reader.getAttributeValue());
				processed = true;
				break;
			}
			
			// Retry with the prefixed attribute name.
			if (!processed)
			{
				switch (ATTRIBUTES.indexOf(resolvePrefixedName(reader)))
				{
				case 1: // type
					String value = reader.getAttributeValue();
					
					this.valueType =
						(ConditionTypes.TYPE_TABLE.containsName(value)) ?
						ConditionTypes.TYPE_TABLE.indexOf(value) :
						0;
					
					break;
				case 2: // val
					this.value = reader.getAttributeValue();
					break;
				case 3: // gte
					this.greaterThanEqual = XmlValues.parseBoolean(reader.getAttributeValue());
					break;
				}
			}
		}
		
		reader.finishStartTag();
		
		// An empty element has no children, so the child loop is not entered.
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
			// Cleared on each pass so that the next test calls hasNext and advances, unless this
			// pass skips another child and the reader already stands on the next node.
			commentReached = false;
			switch (reader.getNodeType())
			{
			
			case 1: // element
				
				// Child elements are looked up in the same table as the attributes; only extLst at
				// index 0 is kept.
				switch (ATTRIBUTES.indexOf(reader.getElementName()))
				{
				case 0: // extLst
					extLst = new ExtensionListElement(reader);
					break;
				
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
		writer.writeStartElement(ns, name, null);
		
		// The stored index minus the table's base index gives the array slot; e.g. if the base
		// index were 1, a stored 3 would read names[2].
		writer.writeAttribute("type", ConditionTypes.TYPE_TABLE.names[this.valueType - ConditionTypes.TYPE_TABLE.baseIndex]);
		if (this.value != null)
			writer.writeAttribute("val", this.value);
		// Skipped while true, the value setDefaults restores, so whenever this runs the ternary
		// yields "0".
		if (!this.greaterThanEqual)
			writer.writeAttribute("gte", this.greaterThanEqual ? "1" : "0");
		
		// The extension list is written under the ssml prefix regardless of the ns passed in.
		if (this.extLst != null)
			this.extLst.writeContent("ssml", writer, "extLst");
		
		writer.writeEndElement(false);
	}
	
	public ConditionalFormatValue()
	{
		this.initialize();
	}
	
	@Override
	public void setDefaults()
	{
		this.valueType = 0;
		this.greaterThanEqual = true;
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
