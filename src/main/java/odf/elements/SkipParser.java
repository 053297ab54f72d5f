/*
 * Consumes an element and all of its children without keeping anything, and writes it back as an
 * empty element with no attributes.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class SkipParser extends ElementBase {
	public static final AttributeNames emptyNames = new AttributeNames("");

	public SkipParser(XmlReader reader) {
		readContent(reader);
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer,
			String localName) {
		// Whatever was read, the output is only a bare start tag and its end.
		writer.writeStartElement(prefix, localName, null);

		writer.writeEndElement(false);

	}

	public SkipParser() {
		initialize();
	}

	@Override
	public void setDefaults() {

	}

	@Override
	public void readContent(XmlReader reader) {
		String localName = reader.getLocalName();

		if (reader.isEmptyElement())
			return;

		// The for update sets skipped after each skipped child, so the next test uses the node
		// skip() moved to; a non-element node restarts the outer loop, which resets skipped and
		// reads on.
		nodes: while (true) {
			// every child element is skipped; after a skip the reader already stands on the following node
			for (boolean skipped = false; (skipped && !reader.isEof() || reader.read())
					&& (reader.getNodeType() != 15
							|| !StringUtils.equalsNullSafe(reader.getLocalName(), localName)); skipped = true) {
				if (reader.getNodeType() != 1)
					continue nodes;

				emptyNames.indexOf(reader.getLocalName());
				reader.skip();
			}
			return;
		}
	}

	@Override
	public void initDefaults() {

	}

	@Override
	public void initHandlers() {

	}

}
