/*
 * Reads and writes an element with one optional attribute, stored as an index into
 * DataTypeValues.values. Child elements are read past and dropped. writeContent emits the
 * attribute as w:val only when the index is non-zero.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class Run3 extends ElementBase {
	/**
	 * Its one entry, "w_Val", is what attribute names are compared against, both by local name and
	 * by resolved prefixed name.
	 */
	public static final AttributeNames VAL_NAMES;
	public int value;

	public Run3(XmlReader reader) {
		// Set directly before reading, so a missing attribute leaves it at 0.
		value = 0;
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		boolean skipNode;
		int index;
		String name2 = reader.readName();
		while (reader.moveNext()) {
			skipNode = false;
			if ("xmlns".equals(reader.getAttributeName())) {
				continue;
			}
			index = VAL_NAMES.indexOf(reader.getAttributeLocalName());
			if (index == 0) {
				skipNode = true;
				String value = reader.getValue();
				// A value missing from the table maps to 0, the same as no attribute at all, so it
				// is dropped on write.
				this.value = DataTypeValues.values.containsName(value) ? DataTypeValues.values.indexOf(value) : 0;
			}
			if (skipNode) {
				continue;
			}
			index = VAL_NAMES.indexOf(resolvePrefixedName(reader));
			if (index == 0) {
				String value = reader.getValue();
				this.value = DataTypeValues.values.containsName(value) ? DataTypeValues.values.indexOf(value) : 0;
			}
		}
		reader.finishAttributes();
		if (reader.isEmptyElement()) {
			return;
		}
		boolean skipped;
		children: while (true) {
			skipped = false;
			// node type 1 starts an element, 15 ends one
			while ((skipped && !reader.isAtEnd() || reader.readNext())
					&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.readName(), name2))) {
				if (reader.getNodeType() != 1) {
					continue children;
				}
				VAL_NAMES.indexOf(reader.readName());
				reader.skipNode();
				skipped = true;
			}
			return;
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localname) {
		writer.startElement(prefix, localname, (String) null);
		// names[value - baseIndex] turns the stored index back into the table's array position.
		if (value != 0) {
			writer.writeAttribute("w:val", DataTypeValues.values.names[value
					- DataTypeValues.values.baseIndex]);
		}
		writer.endElement(false);
	}

	@Override
	public void setDefaults() {
		value = 0;
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}

	static {
		VAL_NAMES = new AttributeNames("w_Val");
	}
}
