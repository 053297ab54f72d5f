/*
 * Reads one integer id attribute and writes it back as w:id, skipping any children. The key "w_Id"
 * is matched against the local name and, failing that, against the result of resolvePrefixedName.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class IdElement extends ElementBase {
	public static final AttributeNames ID_KEYS = new AttributeNames("w_Id");

	/**
	 * Stays at Java's default 0 when no matching attribute is read, since setDefaults assigns
	 * nothing.
	 */
	public int id;

	public IdElement(final XmlReader reader) {
		readContent(reader);
	}

	public IdElement() {
		initialize();
	}

	@Override
	public void setDefaults() {
	}

	@Override
	public void readContent(final XmlReader reader) {
		String elementName = reader.getLocalName();
		// true right after skip(), which already moved the reader to the next node
		boolean alreadyAdvanced = false;

		while (reader.nextAttribute()) {
			if ("xmlns".equals(reader.getAttributeName())) {
				continue;
			}

			boolean prefixCheckNeeded = false;

			switch (ID_KEYS.indexOf(reader.getAttributeLocalName())) {
				case 0:
					// Parsed as a signed int through XmlValues, unlike the masked unsigned fields
					// in sibling elements.
					this.id = XmlValues.parseInt(reader.readValue());
					break;

				default:
					prefixCheckNeeded = true;
					break;
			}

			if (prefixCheckNeeded) {
				switch (ID_KEYS.indexOf(resolvePrefixedName(reader))) {
					case 0:
						this.id = XmlValues.parseInt(reader.readValue());
						break;

				}

			}

		}

		reader.moveToContent();

		if (reader.isEmptyElement()) {
			return; // no elements
		}

		// After skip() the reader is on the next node already, so isDone replaces hasMoreNodes for
		// that pass.
		while (((alreadyAdvanced) && (!reader.isDone())) || reader.hasMoreNodes()) {
			alreadyAdvanced = false;

			switch (reader.getNodeType()) {
				case 15:
					if (!StringUtils.equalsNullSafe(reader.getLocalName(), elementName)) {
						// element is not our
						continue;
					}

					// done with the element
					return;

				case 1:
					switch (ID_KEYS.indexOf(reader.getLocalName())) {
						default:
							reader.skip();
							alreadyAdvanced = true;
							break;

					}
					break;

				default:
					continue;
			}
		}
	}

	@Override
	public void writeContent(final String prefix, final OoxmlRelationshipWriter writer, final String elementName) {
		writer.startElement(prefix, elementName, null);

		// Written unconditionally, so an element read without an id comes out with id 0.
		writer.writeAttribute("w:id", XmlValues.formatInt(this.id));

		writer.finishElement(false);
	}

	@Override
	public void initHandlers() {
	}

	@Override
	public void initDefaults() {
	}

}
