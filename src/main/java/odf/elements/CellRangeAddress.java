/*
 * Reads and writes an element whose only data is an optional table:cell-range-address attribute,
 * kept in cellRange. The reader constructor parses the attributes first. It then walks past every
 * child element until the matching end tag. writeContent emits the element and adds the attribute
 * only when cellRange is non-null.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class CellRangeAddress extends ElementBase {
	public static final AttributeNames NAMES;
	public String cellRange;

	public CellRangeAddress(XmlReader reader) {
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
			// The attribute is matched first by local name and, failing that, by its resolved
			// prefixed name below, so either form fills cellRange.
			index = NAMES.indexOf(reader.getAttributeLocalName());
			if (index == 0) {
				skipNode = true;
				cellRange = reader.getValue();
			}
			if (skipNode) {
				continue;
			}
			index = NAMES.indexOf(resolvePrefixedName(reader));
			if (index != 0) {
				continue;
			}
			cellRange = reader.getValue();
		}
		reader.finishAttributes();
		if (reader.isEmptyElement()) {
			return;
		}
		boolean skipped;
		// After skipNode the reader already sits on the next node, so the skipped flag stops
		// readNext from advancing past it.
		children: while (true) {
			skipped = false;
			// node type 1 starts an element, 15 ends one
			while ((skipped && !reader.isAtEnd() || reader.readNext())
					&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.readName(), name2))) {
				if (reader.getNodeType() != 1) {
					continue children;
				}
				// Every child element is skipped, whatever name it has.
				NAMES.indexOf(reader.readName());
				reader.skipNode();
				skipped = true;
			}
			return;
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localname) {
		writer.startElement(prefix, localname, (String) null);
		if (cellRange != null) {
			writer.writeAttribute("table:cell-range-address", cellRange);
		}
		writer.endElement(false);
	}

	@Override
	public void setDefaults() {
	}

	public CellRangeAddress() {
		initialize();
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}

	static {
		NAMES = new AttributeNames("table:cell-range-address");
	}
}
