/*
 * Reads and writes an element that carries one m:val attribute, whose text picks an entry from
 * Alignment.values, and keeps that entry's index in value. Unlike the sibling readers, this one
 * compares full names from getName, both when it looks up children and when it looks for the
 * closing tag. Every child element is skipped. writeContent writes m:val only for an index at or
 * above the table's baseIndex.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class MathValElement3 extends ElementBase {
	/**
	 * The entry carries the m: prefix, so a bare local name val does not equal it, and the match
	 * has to come from the resolvePrefixedName lookup.
	 */
	public static final AttributeNames ATTR_NAMES = new AttributeNames("m:val");
	public int value;

	public MathValElement3() {
		this.initialize();
	}

	/**
	 * value is set to 0 directly instead of through setDefaults, which has the same effect.
	 */
	public MathValElement3(XmlReader reader) {
		this.value = 0;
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
		// The full name is kept so that the closing-tag check also compares the prefix, and a
		// closing tag with the same local name but another prefix does not end the loop.
		String elementName = reader.getName();
		for (;;) {
			boolean handled;
			if (!reader.moveToNextAttribute()) {
				break;
			}
			if ("xmlns".equals(reader.getAttributeName())) {
				continue;
			}
			handled = false;
			switch (ATTR_NAMES.indexOf(reader.getAttributeLocalName())) {
			case 0:
				String value = reader.getValue();
				// Text not in the table stores 0.
				this.value = (Alignment.values.containsName(value) ? Alignment.values
						.indexOf(value) : 0);
				handled = true;
			}

			if ((!handled)
					&& (ATTR_NAMES.indexOf(resolvePrefixedName(reader)) == 0)) {
				String value = reader.getValue();
				this.value = (Alignment.values.containsName(value) ? Alignment.values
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
						&& StringUtils.equalsNullSafe(reader.getName(), elementName)) {
					break;
				}
				if (reader.getNodeType() != 1) {
					continue;
				}
				switch (ATTR_NAMES.indexOf(reader.getName())) {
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
		// Subtracting baseIndex turns the stored table index into an array position. With
		// baseIndex 1, value 2 writes names[1].
		// A value below baseIndex has no name in the table, so no m:val is written for it.
		if (this.value >= Alignment.values.baseIndex) {
			writer.writeAttribute("m:val",
					Alignment.values.names[this.value
							- Alignment.values.baseIndex]);
		}
		writer.writeEndElement(false);
	}

	public static abstract class Base extends MemberInfoBase {
	}
}
