/*
 * Wraps one OdfTableCell under a table:id for change tracking. readContent takes the id attribute
 * and parses a change-track-table-cell child into cell. writeContent writes the id, then writes
 * that cell as table:change-track-table-cell inside the element.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TrackedTableCell extends ElementBase {

	/**
	 * Index 0 is the child element name and index 1 is the id attribute.
	 */
	public static final AttributeNames attributeNames = new AttributeNames( //
			"change-track-table-cell", // 0
			"table:id"); // 1

	public String tableId;

	public OdfTableCell cell;

	public TrackedTableCell() {
		this.initialize();
	}

	public TrackedTableCell(XmlReader reader) {
		this.readContent(reader);
	}

	@Override
	public void setDefaults() {
	}

	@Override
	public void initDefaults() {
		// initDefaults gives cell an empty OdfTableCell, whereas the reader constructor leaves it
		// null until a matching child is read.
		cell = new OdfTableCell();
	}

	@Override
	public void initHandlers() {
	}

	@Override
	public void readContent(XmlReader reader) {
		String parentName = reader.getLocalName();

		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getAttributeName()))
				continue;

			switch (attributeNames.indexOf(reader.getAttributeLocalName())) {
			case 1:
				tableId = reader.getAttributeValue();
				continue;
			default:
				break;
			}

			switch (attributeNames.indexOf(resolvePrefixedName(reader))) {
			case 1:
				tableId = reader.getAttributeValue();
				continue;
			default:
				break;
			}
		}

		if (reader.isEmptyElement())
			return;

		boolean skipRead = false;

		// node type 15 is an end element, 1 an element; after a skip the reader already stands on the next node
		while ((skipRead && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), parentName))) {
			skipRead = false;

			if (reader.getNodeType() != 1)
				continue;

			// A later change-track-table-cell replaces an earlier one, and other children are
			// skipped whole.
			switch (attributeNames.indexOf(reader.getLocalName())) {
			case 0:
				cell = new OdfTableCell(reader);
				break;
			default:
				reader.skip();
				skipRead = true;
				break;
			}
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
		writer.writeStartElement(prefix, name, null);

		if (tableId != null)
			writer.writeAttribute("table:id", tableId);

		cell.writeContent("table", writer, "change-track-table-cell");

		writer.writeEnd(false);
	}
}
