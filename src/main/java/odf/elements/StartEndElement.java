/*
 * Reads and writes an element with two TrackTiming children, st and end, plus an optional
 * extension list. readContent reads no attributes; it fills each field from the matching child and
 * skips unknown ones. writeContent always writes st and then end under the "a" prefix, and writes
 * extLst only if present.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class StartEndElement extends ElementBase {

	public TrackTiming start;
	public TrackTiming end;
	public ExtensionList2 extensionList;

	/**
	 * Only readContent runs here, not initDefaults, so a missing st or end child leaves its field
	 * null.
	 */
	public StartEndElement(XmlReader reader) {
		readContent(reader);
	}

	/**
	 * Index order 0, 1, 2 matches the switch cases in readContent.
	 */
	public static final AttributeNames childNames = new AttributeNames("st", "end", "extLst");

	@Override
	public void writeContent(String ns, OoxmlRelationshipWriter writer, String name) {
		writer.writeStartElement(ns, name, null);
		start.writeContent("a", writer, "st");
		end.writeContent("a", writer, "end");
		if (extensionList != null) {
			extensionList.writeContent("a", writer, "extLst");
		}
		writer.writeEndElement(false);
	}

	public StartEndElement() {
		initialize();
	}

	@Override
	public void setDefaults() {
	}

	@Override
	public void readContent(XmlReader reader) {
		String endName = reader.localName();
		// An empty element has no children, so start, end and extensionList keep their current
		// values.
		if (reader.isEmptyElement()) {
			return;
		}
		// after a skip the reader already stands on the next node
		boolean recurse = false;
		// A repeated st or end child overwrites the earlier one, so the last occurrence wins.
		while ((recurse && !reader.isEof() || reader.read())
				&& (reader.nodeType() != 15 || !StringUtils.equalsNullSafe(reader.localName(), endName))) {
			recurse = false;
			if (reader.nodeType() != 1) {
				continue;
			}
			switch (childNames.indexOf(reader.localName())) {
			case 0:
				start = new TrackTiming(reader);
				break;
			case 1:
				end = new TrackTiming(reader);
				break;
			case 2:
				extensionList = new ExtensionList2(reader);
				break;
			default:
				recurse = true;
				reader.skip();
				break;
			}
		}
	}

	@Override
	public void initDefaults() {
		// Supplies empty TrackTiming values for the two children that writeContent always writes.
		start = new TrackTiming();
		end = new TrackTiming();
	}

	@Override
	public void initHandlers() {
	}
}
