/*
 * Reads and writes an element whose only data is a "val" attribute, skipping any child elements on
 * read. value stays null when the attribute is absent, and writeContent then emits the element
 * with no attributes.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class StringValueElement2 extends ElementBase {
	
	// "val" attribute
	public String value;
	
	public static final AttributeNames valAttribute = new AttributeNames("val");

	public StringValueElement2(XmlReader reader)
	{
		// No defaults are applied because value is the only field, and null already means the
		// attribute was absent.
		readContent(reader);
	}
	
	@Override
	public void readContent(XmlReader reader)
	{
		String parentName = reader.getLocalName();
		
		boolean found;
		while(reader.moveToNextAttribute())
		{
			// namespace declarations are skipped
			if("xmlns".equals(reader.getPrefix()))
				continue;

			found = false;
			// An unprefixed "val" matches here directly; a name written with a prefix can reach
			// index 0 only through the resolvePrefixedName retry below.
			switch(valAttribute.indexOf(reader.getName()))
			{
			case 0: value = reader.getValue(); found = true; break;
			
			default:
				break;
			}

			if(!found)
			{
				// retry with the resolved prefix
				switch(valAttribute.indexOf(resolvePrefixedName(reader)))
				{
				case 0: value = reader.getValue(); break;
				
				default:
					break;
				}
			}
		} // loop attributes
		reader.moveToElement();

		// skip any child elements (node types: 1 = element, 15 = end element);
		// after a skip the reader already stands on the next node
		if(reader.isEmptyElement());
		else
			for(found = false; ((found && !reader.isEof()) || reader.read()) &&
				(reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), parentName)) ;)
			{
				found = false;
				if(reader.getNodeType() == 1)
				{
					// The lookup result is not used; every child is skipped, and found keeps the
					// loop from reading past where skip left the reader.
					valAttribute.indexOf(reader.getLocalName());
					reader.skip();
					found = true;
				}
			}
	}
	
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		if(value != null) { writer.writeAttribute("val", value); }
		writer.writeEndElement(false);
	}

	public StringValueElement2()
	{
		initialize();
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

}
