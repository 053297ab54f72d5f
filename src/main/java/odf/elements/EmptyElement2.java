/*
 * Consumes an element and all its content without keeping any of it, and writes it back as an
 * empty element with the caller's prefix and name.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class EmptyElement2 extends ElementBase {
    public static final AttributeNames ATTRIBUTES = new AttributeNames("");

	public EmptyElement2(XmlReader reader) {
		readContent(reader);
	}
	
	@Override
	public void setDefaults() {
	}
	
	@Override
	public void readContent(final XmlReader reader) {
		String startElementName = reader.getLocalName();
		if (reader.isEmptyElement()) {
			return;
		}
		
		// set after skip(), which already leaves the reader on the next node
		boolean hasMoreElements = false;
		// When the flag is set and the reader is not at EOF, the short-circuit skips read(), so
		// the node that skip() landed on is examined instead of being passed over.
		while (hasMoreElements && !reader.isEOF() || reader.read()) {
			hasMoreElements = false;
			if (reader.getNodeType() == 1) {
				// The lookup result is unused: every child element is skipped whole, whatever its
				// name.
				ATTRIBUTES.indexOf(reader.getLocalName());
				reader.skip();
				hasMoreElements = true;
			} else if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), startElementName)) {
				break;
			}
		}
	}
	
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
		writer.writeStartElement(prefix, elementName, null);
		writer.writeEndElement(false);
	}
	
	@Override
	public void initDefaults() {
	}
	
	@Override
	public void initHandlers() {
	}
	
	public EmptyElement2() {
		initialize();
	}
}
