/*
 * Reads and writes an element whose single val attribute is kept as an int index into the name
 * table ValueTable.XY_VALUES: readContent turns the attribute text into that index and
 * writeContent turns it back into a name, skipping any child elements.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class IntValueElement6 extends ElementBase {
	public static final AttributeNames VAL_TAG = new AttributeNames("val");

	/**
	 * Holds a table index, not the attribute text; it stays 0 when val is absent and becomes 0
	 * when its text is not in the table.
	 */
	public int value;

	public IntValueElement6(XmlReader reader) {
		this.value = 0;

		readContent(reader);
	}

	public IntValueElement6() {
		initialize();
	}

@Override
	public void readContent(XmlReader reader) {
		String nodeName = reader.getLocalName();
		while (reader.moveToNextAttribute()) {
			int attrIndex;
			boolean handled = false;

			if (("xmlns".equals(reader.getAttributePrefix()))) {
				continue;
			}

			attrIndex = VAL_TAG.indexOf(reader.getAttributeName());

			if (attrIndex == 0) {
				String optionValue = reader.getValue();

				// containsName guards the lookup, so text missing from the table yields 0 rather
				// than whatever indexOf would give.
				if (ValueTable.XY_VALUES.containsName(optionValue)) {
					value = ValueTable.XY_VALUES.indexOf(optionValue);
				}
				else {
					value = 0;
				}

				handled = true;
			}

			if (!handled) {
				if (VAL_TAG.indexOf(resolvePrefixedName(reader)) == 0) {
					String optionValue = reader.getValue();

					if (ValueTable.XY_VALUES.containsName(optionValue)) {
						value = ValueTable.XY_VALUES.indexOf(optionValue);
					}
					else {
						value = 0;
					}
				}

			}
		}

		reader.moveToContent();

		if (reader.isEmptyElement()) return;

		// Child elements are not expected and are skipped; stop at this element's end tag.
		boolean skipped = false;
		while ((skipped && !reader.isAtEnd() || reader.hasNext())
				&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), nodeName))) {
			skipped = false;

			if (reader.getNodeType() == 1) {
				VAL_TAG.indexOf(reader.getLocalName());
				reader.skipElement();
				skipped = true;
			}
		}
	}

@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
		writer.writeStartElement(prefix, elementName, null);

		// The index is offset by the table's baseIndex to reach names, so value minus baseIndex
		// must lie within names; e.g. with baseIndex b, a value of b+2 writes names[2]. val is
		// written on every call.
		int v = ValueTable.XY_VALUES.baseIndex;
		writer.writeAttribute("val", ValueTable.XY_VALUES.names[value - v]);

		writer.writeEndElement(false);
	}

	public @Override
	void initDefaults() { }

	public @Override
	void initHandlers() {
	}

	public @Override
	void setDefaults() {
		value = 0;
	}

	/**
	 * Abstract factory for this element; a subclass supplies create to produce an IntValueElement6
	 * on demand.
	 */
	public abstract static class IntValueElementFactory extends MemberInfoBase {
		public abstract IntValueElement6 create();
	}
}
