/*
 * Reads and writes an element whose only data is an integer in the w_Val attribute, written back
 * as w:val. Zero is both the default and the value that suppresses the attribute, so an absent
 * attribute and an explicit 0 produce the same output. Child elements are skipped.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class IntValueElement5 extends ElementBase {

	public int value;

	public IntValueElement5(XmlReader reader) {
		value = 0;
		readContent(reader);
	}

	public static final AttributeNames VAL_ATTR = 
			new AttributeNames("w_Val");

	@Override
	public void readContent(XmlReader reader) {
		String epilogueName = reader.getLocalName();
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getPrefix()))
				continue;
			boolean attrFound = false;
			// A miss here falls through to the prefixed-name lookup below, which assigns the same
			// field.
			if (VAL_ATTR.indexOf(reader.getAttributeName()) == 0) {
				value = XmlValues.parseInt(reader.getValue());
				attrFound = true;
			}
			if (!attrFound)
				if (VAL_ATTR.indexOf(resolvePrefixedName(reader)) == 0) {	
					this.value = XmlValues.parseInt(reader.getValue());
				}
		}

		reader.moveToElement();

		if (reader.isEmptyElement()) {
			return;
		}
		else {
			boolean setAtLeastOnePacket = false;
			while ((setAtLeastOnePacket 
			&& (reader.isEof() == false)) 
			||  reader.read()) {
				// Stops at the type 15 node named like the start element.
				if (reader.getNodeType() == 15 && 
				StringUtils.equalsNullSafe(reader.getLocalName(), epilogueName)) {
					return;
				}
				else {
					// only a skipped element leaves the reader on the next node already
					setAtLeastOnePacket = false;
					switch(reader.getNodeType()) {
						case 1: {
							VAL_ATTR.indexOf(reader.getLocalName());
							reader.skip();
							setAtLeastOnePacket = true;
							break;
						}
					}
				}
			}
		}
	}

	@Override
	public void writeContent(String namespace, OoxmlRelationshipWriter writer, String value) {

		writer.writeStartElement(namespace, value, null);
		// The parameter named value is the element name and shadows the field, so the integer must
		// be read through this.value.
		if (this.value != 0)
			writer.writeAttribute("w:val", XmlValues.formatInt(this.value));
		writer.writeEndElement(false);
	}

	/**
	 * 
	 * Initializes a new instance of the IntValueElement5 class.
	 * 
	 */
	public IntValueElement5() {
		initialize();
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

}
