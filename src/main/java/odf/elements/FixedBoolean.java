/*
 * Reads an element's text:fixed attribute into a tri-state byte and gathers its text content while
 * skipping child elements, then writes both back. booleanValue holds -1 while the attribute is
 * absent, and writeContent then omits it.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class FixedBoolean extends ElementBase {
    public String text;
    public byte booleanValue;

    public static final AttributeNames ATTRIBUTES;

    public FixedBoolean(XmlReader reader) {
		booleanValue = -1;

		readContent(reader);
	}

	@Override
	public void readContent(final XmlReader reader) {
		final String startElementName = reader.getLocalName();
		while (reader.moveToNextAttribute()) {
			if (!"xmlns".equals(reader.getPrefix())) {
				boolean processed = false;
				// A name is tried as written first, then after resolvePrefixedName, so the
				// attribute matches in either form.
				if (ATTRIBUTES.indexOf(reader.getName()) == 0) {
					booleanValue = parseBoolean(reader.getValue());
					processed = true;
				}
				if (!processed && ATTRIBUTES.indexOf(resolvePrefixedName(reader)) == 0) {
					booleanValue = parseBoolean(reader.getValue());
				}
			}
		}
		
		// Moves the reader from the attributes back to the element, so the empty-element check and
		// read() apply to the element itself.
		reader.moveToElement();
		
		if (reader.isEmptyElement()) {
			return;
		}

		// set after skip(), which already leaves the reader on the next node
		boolean hasChildElements = false;
		while (hasChildElements && !reader.isEOF() || reader.read()) {
			hasChildElements = false;
			switch (reader.getNodeType()) {
			case 1:
				ATTRIBUTES.indexOf(reader.getLocalName());
				reader.skip();
				hasChildElements = true;
				continue;
			case 3:
			case 13:
			case 14:
				// Text from nodes of types 3, 13 and 14 is joined in document order into one
				// string.
				text = StringUtils.concatNonNull(text, reader.getValue());
				continue;
			}
			// Only an end node whose local name matches the start element stops the loop; any
			// other node is passed over.
			if (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), startElementName)) {
				continue;
			}
			break;
		}
	}

	@Override
	public void writeContent(final String prefix, final OoxmlRelationshipWriter writer, final String elementName) {
		writer.writeStartElement(prefix, elementName, null);

		if (booleanValue != -1) {
			// Only the value 1 writes "true"; any other value besides -1 writes "false".
			writer.writeAttribute("text:fixed", booleanValue == 1 ? "true" : "false");
		}
		if (text != null) {
			writer.writeString(text);
		}
		writer.writeEndElement(false);
	}
	
	@Override
	public void setDefaults() {
		booleanValue = -1;
	}
	
	@Override
	public void initDefaults() {
    }
	
	@Override
	public void initHandlers() {
    }

	public FixedBoolean() {
		initialize();
	}
	
	static {
		ATTRIBUTES = new AttributeNames("text:fixed");
    }
}
