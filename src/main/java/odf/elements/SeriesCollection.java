/*
 * Reads and writes a collection of c elements, each held as a Cell, followed by an optional
 * extension list. Reading appends each c child to seriesList in order, keeps only the last extLst
 * seen, and skips other children. Writing ignores the namespace argument and always uses the ssml
 * prefix with the spreadsheetml namespace URI.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class SeriesCollection extends ElementBase {
	public ResizableArray<Cell> seriesList;
	public ExtensionListElement extList;

	public static final AttributeNames CHILD_ATTRS;

	public SeriesCollection(XmlReader reader) {
		// seriesList is created in setDefaults, so it must exist before readContent appends to it.
		setDefaults();
		initHandlers();
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		String startElemName = reader.getLocalName();
		if (reader.isEmptyElement()) {
			return;
		}
		boolean elementSkipped = false;
		// after a skipped element the reader already stands on the next node
		while ((elementSkipped && !reader.isEndOfElement() || reader.advance())
				&& !((reader.getNodeType() == 15) && StringUtils.equalsNullSafe(reader.getLocalName(), startElemName))) {
			if (reader.getNodeType() != 1) {
				elementSkipped = false;
				continue;
			}
			elementSkipped = false;
			String elemName = reader.getLocalName();
			switch (CHILD_ATTRS.indexOf(elemName)) {
			case 0:
				seriesList.appendItem(new Cell(reader));
				break;
			case 1:
				extList = new ExtensionListElement(reader);
				break;
			default:
				reader.skipElement();
				elementSkipped = true;
			}
		}
	}

	@Override
	public void writeContent(String namespace, OoxmlRelationshipWriter writer, String name) {
		writer.writeStartElement("ssml", name, "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
		ResizableArray.ListEnumerator<Cell> seriesEnum = seriesList.iterator();
		try {
			while (seriesEnum.hasNext()) {
				Cell series = seriesEnum.next();
				series.writeContent("ssml", writer, "c");
			}
		} finally {
			// The enumerator is disposed only when it is a Callback, and the finally block does
			// this even if writing a cell throws.
			if (Callback.class.isInstance(seriesEnum)) {
				seriesEnum.dispose();
			}
		}
		// extList is optional and is written after all the cells.
		if (extList != null) {
			extList.writeContent("ssml", writer, "extLst");
		}
		writer.writeEndElement(false);
	}

	public SeriesCollection() {
		initialize();
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}

	@Override
	public void setDefaults() {
		seriesList = new ResizableArray<Cell>();
	}

	static {
		CHILD_ATTRS = new AttributeNames("c", "extLst");
	}
}
