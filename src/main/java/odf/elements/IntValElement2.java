/*
 * Reads and writes an element whose single attribute picks an entry from
 * CellValueTypes.valueTypes, storing that entry's index in value. readContent maps the attribute
 * text to an index, using 0 for text not in the table, and skips every child element. writeContent
 * turns the index back into a name and writes it as w:val.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class IntValElement2 extends ElementBase {
	/**
	 * This single name is used both in the attribute lookups and in the child switch, but only a
	 * matching attribute stores anything.
	 */
	public static final AttributeNames VAL_NAMES = new AttributeNames("w_Val");
	public int value = 0;

	/**
	 * setDefaults is not called here, and value starts at 0 from its field initializer.
	 */
	public IntValElement2(XmlReader reader) {
		this.readContent(reader);
	}

	@Override
	public void setDefaults() {
		this.value = 0;
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}

	@Override
	public void readContent(XmlReader reader) {
		String elementName = reader.getLocalName();
		for (;;) {
			boolean handled;
			if (!reader.moveToNextAttribute()) {
				break;
			}
			if ("xmlns".equals(reader.getAttributeName())) {
				continue;
			}
			handled = false;
			switch (VAL_NAMES.indexOf(reader.getAttributeLocalName())) {
			case 0:
				String value = reader.getValue();
				// A name missing from the table stores 0 instead of failing.
				this.value = (CellValueTypes.valueTypes.containsName(value) ? CellValueTypes.valueTypes
						.indexOf(value) : 0);
				handled = true;
			}

			if ((!handled)
					&& (VAL_NAMES.indexOf(resolvePrefixedName(reader)) == 0)) {
				String value = reader.getValue();
				this.value = (CellValueTypes.valueTypes.containsName(value) ? CellValueTypes.valueTypes
						.indexOf(value) : 0);
			}
		}
		reader.moveToElementContent();
		if (reader.isEmptyElement()) {
			return;
		}
		boolean skipRead = false;
		for (;;) {
			if (skipRead && !reader.isAtEnd() || reader.read()) {
				skipRead = false;
				// stop at the closing tag of this element
				if (reader.getNodeType() == 15
						&& StringUtils.equalsNullSafe(reader.getLocalName(), elementName)) {
					break;
				}
				if (reader.getNodeType() != 1) {
					continue;
				}
				// Case 0 falls through to default, so even a matching child is skipped and nothing
				// from children is kept.
				switch (VAL_NAMES.indexOf(reader.getLocalName())) {
				case 0:
				default:
					reader.skip();
					skipRead = true;
				}
			} else {
				return;
			}
		}
	}

	@Override
	public void writeContent(String prefix,
			OoxmlRelationshipWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		// The stored index minus baseIndex gives the array position, so with baseIndex 1 a value
		// of 3 writes names[2].
		writer.writeAttribute("w:val",
				CellValueTypes.valueTypes.names[this.value
						- CellValueTypes.valueTypes.baseIndex]);
		writer.writeEndElement(false);
	}
}
