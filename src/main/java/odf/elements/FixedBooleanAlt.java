/*
 * Parses and writes the same way as FixedBoolean, in switch form. text:fixed goes into a tri-state
 * byte, where -1 means absent and makes writeContent omit the attribute. Text content is kept and
 * child elements are skipped.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class FixedBooleanAlt extends ElementBase {
	public String text;
	public byte booleanValue;

	public static final AttributeNames ATTRIBUTES = new AttributeNames("text:fixed");
	
	public FixedBooleanAlt(XmlReader reader) {
		booleanValue = -1;
		readContent(reader);
	}
	
	@Override
	public void readContent(final XmlReader reader) {
		final String startElementName = reader.getLocalName();
		while (reader.moveToNextAttribute()) {
			if (!"xmlns".equals(reader.getPrefix())) {
				boolean processed = false;
				switch (ATTRIBUTES.indexOf(reader.getName())) {
				case 0:
					booleanValue = parseBoolean(reader.getValue());
					processed = true;
					break;
				}
				// The prefix-resolved name is tried only when the name as written matched nothing;
				// a later text:fixed in either form overwrites an earlier value.
				if (!processed) {
					switch (ATTRIBUTES.indexOf(resolvePrefixedName(reader))) {
					case 0:
						booleanValue = parseBoolean(reader.getValue());
						break;
					}
				}
			}
		}
		// Back on the element, so isEmptyElement reports on it rather than on the last attribute
		// read.
		reader.moveToElement();
			
			if (reader.isEmptyElement()) {
				return;
			}
			// set after skip(), which already leaves the reader on the next node
			boolean hasMoreElements = false;
				while ((hasMoreElements && !reader.isEOF()) || reader.read()) {
					hasMoreElements = false;
					switch (reader.getNodeType()) {
					case 1:
						ATTRIBUTES.indexOf(reader.getLocalName());
						reader.skip();
						hasMoreElements = true;
						continue;
					case 3:
					case 13:
					case 14:
						// Text nodes are appended in order, so text split by a skipped child comes
						// back joined: for example "a<x/>b" gives "ab".
						text = StringUtils.concatNonNull(text, reader.getValue());
						continue;
					}
					if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), startElementName)) {
						break;
					}
				}
	}
	
	@Override
	public void writeContent(final String prefix, final OoxmlRelationshipWriter writer, final String elementName) {
		writer.writeStartElement(prefix, elementName, null);
		
		// Any set value other than 1 is written as "false".
		if (this.booleanValue != -1) {
			writer.writeAttribute("text:fixed",
					(this.booleanValue == 1) ? "true" : "false");
		}
		if (this.text != null) {
			writer.writeString(this.text);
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
	
	public FixedBooleanAlt() {
		initialize();
	}
}
