/*
 * Holds an element with one tri-state text:fixed attribute and its text content, reading both from
 * an XmlReader and writing them back; child elements are skipped.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TextFixed3 extends ElementBase {

	public byte fixed;
	public String text;

	public TextFixed3(XmlReader reader) {
		// Unset marker: it stays -1 when text:fixed is absent, and writeContent then omits the
		// attribute.
		fixed = -1;
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		String tagName = reader.name();

		while (reader.moveToNextAttribute()) {
			boolean processed = false;
			if ("xmlns".equals(reader.getPrefix())) {
				continue;
			}

			// The only entry is prefixed, so the local name "fixed" finds no case and the prefixed
			// lookup below sets the flag.
			switch (FIXED_ATTRS.indexOf(reader.localName())) {
				case 0:
					fixed = parseBoolean(reader.value());
					processed = true;
					break;
				default:
					break;
			}

			if (!processed) {
				switch (FIXED_ATTRS.indexOf(resolvePrefixedName(reader))) {
					case 0:
						fixed = parseBoolean(reader.value());
						break;
					default:
						break;
				}
			}
		}

		reader.moveToElement();

		if (reader.isEmptyElement()) {
			return;
		}

		// after a skip the reader already stands on the next node
		boolean skipped = false;
		// The loop ends at a type-15 node named like the opening tag, or when read returns false.
		while ((skipped && !reader.isEof() || reader.read()) && (reader.nodeType() != 15 || !StringUtils.equalsNullSafe(reader.name(), tagName))) {
			switch (reader.nodeType()) {
				case 1:
					FIXED_ATTRS.indexOf(reader.name());
					reader.skip();
					skipped = true;
					break;
				case 3:
				case 13:
				case 14:
					// Nodes of type 3, 13 and 14 are appended in order, so text spread over
					// several nodes is kept whole.
					text = StringUtils.concatNonNull(text, reader.value());
					skipped = false;
					break;
				default:
					skipped = false;
					break;
			}
		}
	}

	@Override
	public void writeContent(String namespace, OoxmlRelationshipWriter writer, String name) {
		writer.writeStartElement(namespace, name, null);
		if (fixed != -1) {
			writer.writeAttribute("text:fixed", fixed == 1 ? "true" : "false");
		}
		if (text != null) {
			writer.writeString(text);
		}
		writer.writeEndElement(false);
	}

	public TextFixed3() {
		initialize();
	}

	public static final AttributeNames FIXED_ATTRS = new AttributeNames("text:fixed");

	@Override
	public void initHandlers() {
	}

	@Override
	public void setDefaults() {
		this.fixed = (byte) -1;
	}

	@Override
	public void initDefaults() {

	}
}
