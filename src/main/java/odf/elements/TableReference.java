package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

//// Wraps a reference to a table by its "table:id" and "table:position" attributes.
public class TableReference extends ElementBase
{
    /**
     * No defaults are set here, so absent attributes leave the fields at null and 0.
     */
    public TableReference(XmlReader reader)
    {
        readContent(reader);
    }

	public static final AttributeNames ELEMENTS = new AttributeNames("table:id", "table:position");

	/// The id of the referenced table
	public String tableId;
	/// The position of the referenced table
	public int tablePosition;

	@Override
	public void writeContent(String elementName, OoxmlRelationshipWriter writer, String defaultNs) {
		writer.writeStartElement(elementName, defaultNs, null);
		writer.writeAttribute("table:id", tableId);
		writer.writeAttribute("table:position", XmlValues.formatInt(tablePosition));
		writer.writeEndElement(false);
	}

	@Override
	public void readContent(XmlReader reader) {
		String tableReferenceName = reader.getLocalName();

		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getPrefix()))
				continue;

			// Names are first matched as written, so "table:id" matches here only when the
			// document uses the literal prefix "table".
			int index = ELEMENTS.indexOf(reader.getName());
			boolean read = false;
			switch (index) {
			case 0:
				tableId = reader.getValue();
				read = true;
				break;
			case 1:
				tablePosition = XmlValues.parseInt(reader.getValue());
				read = true;
				break;
			}
			if (read)
				continue;

			// retry with the prefix resolved
			String attrName = resolvePrefixedName(reader);
			// This second lookup uses the prefix-resolved name. An attribute matching neither
			// lookup is ignored, and its field keeps its prior value.
			index = ELEMENTS.indexOf(attrName);
			switch (index) {

			case 0:
				tableId = reader.getValue();
				break;

			case 1:
				tablePosition = XmlValues.parseInt(reader.getValue());
				break;

			}
		}
		reader.moveToElement();

		// An empty element has no end tag, so reading further would consume the parent's following
		// nodes.
		if (reader.isEmptyElement())
			return;

		// after a skip the reader already stands on the next node
		boolean isFaulted = false;
		while ((isFaulted && !reader.isEof()) || reader.read()) {
			isFaulted = false;
			if (reader.getNodeType() == 15 /* end element */ && StringUtils.equalsNullSafe(reader.getLocalName(), tableReferenceName)) {
				break;
			}

			// standard handling of unexpected tags
			if (reader.getNodeType() != 1 /* element */)
				continue;
			String nodeEName = reader.getLocalName();
			int index = ELEMENTS.indexOf(nodeEName);
			// No child element is expected. Each child is skipped whole, and isFaulted makes the
			// next pass start on the node after it without calling read().
			switch (index) {

			default:
				isFaulted = true;
				reader.skip();
				break;
			}
		}
	}


	public TableReference() {

		initialize();
	}

	@Override
	public void initHandlers() {
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void setDefaults() {
	}
}
