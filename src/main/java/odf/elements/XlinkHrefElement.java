/*
 * Reads and writes an element whose only kept data is its xlink:href attribute; every child
 * element is skipped while reading.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class XlinkHrefElement extends ElementBase {
	
	public static final AttributeNames XLINK_HREF_KEY = new AttributeNames("xlink:href");

	public String href;
	
	public XlinkHrefElement(XmlReader reader) {
		super();
		// The reading constructor applies no defaults, so href stays null if the attribute is
		// absent.
		readContent(reader);
	}

	public XlinkHrefElement(){
		super();
		initialize();
	}

	
	@Override
	public void readContent(XmlReader reader) {
		// The full name from getName() is kept so the loop can stop at this element's own end tag.
		String rootName = reader.getName();

		for(;reader.hasNextAttribute();){
			if("xmlns".equals(reader.getAttributeName())){
				continue;
			}
			// href is taken from the local-name match when there is one; otherwise the resolved
			// prefixed name is tried.
			boolean isKnown = false;
			for(;;){
				switch(XLINK_HREF_KEY.indexOf(reader.getAttributeLocalName())){
				case 0:
					href = reader.getAttributeValue();
					isKnown = true;
					break;
				default:
				break;
				}
				break;

			}

			if(isKnown!=true) switch(XLINK_HREF_KEY.indexOf(resolvePrefixedName(reader))){
			case 0:
				href = reader.getAttributeValue();
			default:
				break;
			}
		}

		reader.moveToElementContent();

		if(reader.isEmptyElement()){
			return;
		}

		// a set flag means hasNext() is only called once atEnd() is reached
		for (int innerCycleFlag = 0; innerCycleFlag != 0 && !reader.atEnd() || reader.hasNext();) {
			if (reader.getEventType() == 15 // end element
					&& StringUtils.equalsNullSafe(reader.getName(), rootName)) {
				return;
			}
			if (reader.getEventType() != 1) { // not a start element
				innerCycleFlag = 0;
				continue;
			}

			// Every child reaches the default case and is skipped along with its content.
			switch(XLINK_HREF_KEY.indexOf(reader.getName())){
			default:
				reader.skipElement();
				innerCycleFlag = 1;
			}
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer,
			String name) {
		writer.startElement(prefix, name, null);
		// mandatory attribute href
		writer.writeAttribute("xlink:href", href);

		writer.endElement(false);
		return;
	}

	@Override
	public void setDefaults() {
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}

}
