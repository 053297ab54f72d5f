/*
 * Collects each "data-pilot-table" child of an element as a DataPilotSource, keeping document
 * order, and skips all other children. On write, each collected member writes itself inside this
 * element in that same order. This element reads no attributes.
 */
package odf.elements;

import java.util.Iterator;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DataPilotTableElement extends ElementBase {

	/**
	 * Single key, so index 0 means "data-pilot-table" and any other child name takes the default
	 * branch.
	 */
	public static final AttributeNames dataPilotTableKey = new AttributeNames(
			"data-pilot-table");

	@Override
	public void setDefaults() {
		// The only constructor runs this before readContent, so members is an empty list rather
		// than null when the element has no children.
		members = new ResizableArray<DataPilotSource>();
	}

	public DataPilotTableElement(XmlReader reader) {
		setDefaults();
		readContent(reader);
	}

	public ResizableArray<DataPilotSource> members;

	@Override
	public void readContent(XmlReader reader) {
		// There is no attribute pass or skipToContent here; the reader is expected to still be on
		// the start tag, so isEmptyElement refers to this element.
		String innername = reader.getLocalName();
		if (reader.isEmptyElement())
			return;
		// skipNode() already moves the reader on, so no further read is needed then
		boolean skipped = false;
		readNode: while (true) {
			if ((skipped && false == reader.isAtEnd()) || reader.hasNextNode()) {
				skipped = false;
				// node type 15 ends this element, 1 starts a child element
				if (reader.getNodeType() == 15
						&& StringUtils.equalsNullSafe(reader.getLocalName(),
								innername))
					break;
				if (reader.getNodeType() == 1) {
					// A matching child is handed to the DataPilotSource constructor, which
					// consumes it from the reader, and is then appended; the loop then continues
					// from where that constructor left the reader.
					switch (dataPilotTableKey.indexOf(reader.getLocalName())) {
					case 0:
						DataPilotSource elemDataPilotTable = new DataPilotSource(
								reader);
						members.appendItem(elemDataPilotTable);
						continue readNode;
					default:
						reader.skipNode();
						skipped = true;
						continue readNode;
					}
				} else
					continue readNode;
			} else
				break;
		}
	}

	@Override
	public void writeContent(String elemname, OoxmlRelationshipWriter writer,
			String parentNs) {
		writer.writeStartElement(elemname, parentNs, null);
		Iterator<DataPilotSource> memberIterator = members.iterator();
		try {
			while (memberIterator.hasNext()) {
				DataPilotSource m = memberIterator.next();
				// Each member gets "table" as its first argument and "data-pilot-table" as its
				// third, the same positions this method uses for elemname and parentNs.
				m.writeContent("table", writer, "data-pilot-table");
			}
		} finally {
			Callback.class.isInstance(memberIterator);
		}
		writer.writeEndElement(false);
	}

	@Override
	public void initHandlers() {
	}

	@Override
	public void initDefaults() {
	}

}
