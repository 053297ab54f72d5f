/*
 * Represents an element that carries no attributes: reading only consumes and discards its child
 * elements, and writing emits a bare start and end tag.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class EmptyAttrElement extends ElementBase {

	public static final AttributeNames attrNames = new AttributeNames("");

	public EmptyAttrElement(XmlReader reader) {
		readContent(reader);
	}

	@Override
	public void writeContent(String ns, OoxmlRelationshipWriter writer,
			String name) {
		writer.writeStartElement(ns, name, null);
		writer.endElement(false);
	}

	public EmptyAttrElement() {
		initialize();
	}

	@Override
	public void setDefaults() {
	}

	@Override
	public void readContent(XmlReader reader) {
		String startName = reader.getLocalName();
		// There is no attribute pass and no moveToElement here, so the reader must already sit on
		// the element node.
		if (reader.isEmptyElement()) {
			/* Empty element */
			return;
		}
		/* Parsing nested elements: node type 1 is an element, 15 an end element */
		nodes: while (true) {
			// Reads node by node and skips each child element until the end tag named like
			// startName closes this element.
			for (boolean skipped = false; (skipped && !reader.isEof() || reader.read())
					&& (reader.getNodeType() != 15
					|| !StringUtils.equalsNullSafe(reader.getLocalName(), startName)); skipped = true) {
				if (reader.getNodeType() != 1)
					continue nodes;
				String name = reader.getLocalName();
				switch (attrNames.indexOf(name)) {
				default:
					reader.skip();
					break;
				}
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
