package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

/**
 * Keeps only the text:style-name attribute of the element; any child elements are stepped over and
 * dropped.
 */
public class StyleNameRef extends ElementBase
{
	public static final AttributeNames STYLE_NAME = new AttributeNames("text:style-name");
	public String styleName;
	
	public StyleNameRef(XmlReader xlsReader)
	{
		readContent(xlsReader);
	}

	@Override
	public void readContent(XmlReader reader)
	{
		String localName;
		String elName = reader.getName();
		// Each attribute is matched by local name first, then by its prefixed name through
		// resolvePrefixedName, so either form fills styleName. "xmlns" declarations are skipped.
		while (reader.nextAttribute())
		{
			localName = reader.getAttributeName();
			if ("xmlns".equals(localName)) continue;
			boolean mainNameHandled = false;
			
			localName = reader.getAttributeLocalName();
			switch (STYLE_NAME.indexOf(localName))
			{
			case 0:
				mainNameHandled = true;
				styleName = reader.getAttributeValue();
				break;
				
			default:
				break;
			}
			
			if (!mainNameHandled)
			{
				localName = this.resolvePrefixedName(reader);
				switch (STYLE_NAME.indexOf(localName))
				{
				case 0:
					styleName = reader.getAttributeValue();
					break;
					
				default:
					break;
				}
			}
		}

		reader.finishAttributes();
		// A self-closing element has no body to walk.
		if (reader.isEmptyElement()) return;

		// node types: 1 = element, 15 = end element
		boolean contentHandled = false;
		// The loop runs while children remain, or while the last pass consumed a child and the
		// reader is not at the end. It stops at this element's own end tag, matched by name.
		MODE_BODY: while ((contentHandled && !reader.isAtEnd()) || reader.hasChildren())
		{
			if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getName(), elName)) break MODE_BODY;
			contentHandled = false;
			
			switch (reader.getNodeType())
			{
			case 1:
				localName = reader.getName();
				switch (STYLE_NAME.indexOf(localName))
				{
				
				default:
					// Unrecognised child elements are read past and ignored.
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
		xlsWriter.writeAttribute("text:style-name", styleName);	
		xlsWriter.endElement(false);
	}

	public StyleNameRef()
	{
		initialize();
	}

	@Override public void setDefaults() { }
	@Override public void initDefaults() { }
	@Override public void initHandlers() { }
}
