/*
 * Holds an ordered list of named-range and named-expression children, read from XML as
 * CellRangeReference and TableSource3 values and written back under prefix table. The element's
 * attributes are not read, and any other child element is skipped together with its subtree.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class NamedRanges extends ElementBase {
	/**
	 * Index 0 maps to CellRangeReference values and index 1 to TableSource3; readContent and
	 * writeContent both switch on these positions.
	 */
	public static final AttributeNames rangeTypes = new AttributeNames(
			"named-range",
			"named-expression");

	public ResizableArray<StyleEntry> entries_;

	/**
	 * setDefaults runs first because readContent appends to entries_; no handlers are built by
	 * this constructor.
	 */
	public NamedRanges(XmlReader reader) {
		setDefaults();
		readContent(reader);
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer,
			String localName) {
		writer.writeStartElement(prefix, localName, null);

		ResizableArray.ListEnumerator<StyleEntry> it = entries_.iterator();
		try {
			for (; it.hasNext();) {
				StyleEntry entry = it.next();
				// The cast follows the class readContent stores for the name; an entry whose name
				// is neither of the two writes nothing.
				switch (rangeTypes.indexOf(entry.name)) {
				case 0:
					((CellRangeReference) entry.value).writeContent("table",
							writer, entry.name);
					break;

				case 1:
					((TableSource3) entry.value).writeContent("table",
							writer, entry.name);
					break;
				}
			}
		} finally {
			Callback.class.isInstance(it);
		}

		writer.writeEndElement(false);

	}

	@Override
	public void setDefaults() {
		entries_ = new ResizableArray<StyleEntry>();
	}

	@Override
	public void readContent(XmlReader reader) {
		String localName = reader.getLocalName();
		// No attributes are read, so the reader is still on the element; an empty element leaves
		// the list empty.
		if (reader.isEmptyElement())
			return;
		nodes: while (true) {
			// after a skip the reader already stands on the following node
			boolean skipped = false;
			while ((skipped && !reader.isEof() || reader.read())
					&& (reader.getNodeType() != 15
							|| !StringUtils.equalsNullSafe(reader.getLocalName(), localName))) {
				if (reader.getNodeType() != 1)
					continue nodes;

				int node = rangeTypes.indexOf(reader.getLocalName());
				switch (node) {
				case 0:
					CellRangeReference cellRef = new CellRangeReference(reader);
					entries_.appendItem(new StyleEntry("named-range", cellRef));
					break;

				case 1:
					TableSource3 ts = new TableSource3(reader);
					entries_.appendItem(new StyleEntry("named-expression", ts));
					break;

				default:
					// skip() leaves the reader on the next node, so the inner loop re-tests it
					// without another read().
					reader.skip();
					skipped = true;
					continue;
				}

				continue nodes;
			}
			return;
		}

	}

	@Override
	public void initDefaults() {

	}

	@Override
	public void initHandlers() {

	}
}
