/*
 * Stands for an element whose content is not modelled. Reading consumes the element by skipping
 * every child, and writing produces an empty element with the given prefix and name, so no
 * attribute or child survives a round trip.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class GenericElement extends ElementBase {
	// names
	public static final AttributeNames NAMES = new AttributeNames("");

	// constructors
	public GenericElement() {
		initialize();
	}

	public GenericElement(XmlReader reader) {
		readContent(reader);
	}

	// methods
	@Override
	public void setDefaults() {
	}

	@Override
	public void readContent(XmlReader reader) {
		String name = reader.getElementName();
		if (!reader.isEmptyElement()) {
			// set after a skip, which already leaves the reader on the next node
			boolean isEmpty = false;
			// After a skip, the loop checks only isAtEnd, because the reader already stands on the
			// following node.
			while ((isEmpty && !reader.isAtEnd()) || reader.hasNextNode()) {
				isEmpty = false;
				if ((reader.getNodeType() != 15)
						|| !StringUtils.equalsNullSafe(reader.getElementName(), name)) {
					if (reader.getNodeType() == 1) {
						// The switch has only a default branch, so every child element is skipped
						// whatever its name.
						switch (NAMES.indexOf(reader.getElementName())) {
							default: {
								reader.skipNode();
								isEmpty = true;
								break;
							}
						}
					}
				} else {
					break;
				}
			}
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
		writer.writeStartElement(prefix, name, null);
		writer.writeEndElement(false);
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}
}
