/*
 * Reads and writes a container element whose only recognised children are database-range elements.
 * Each one is parsed into a BidiUtil and kept in ranges in document order, and writing emits them
 * back in that same order under the table prefix.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.collections2.ResizableArray;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DatabaseRangeList extends ElementBase {

	/**
	 * Filled by readContent and walked by writeContent in the same order. setDefaults must run
	 * first, or the first append would hit a null list.
	 */
	public ResizableArray<BidiUtil> ranges;


	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		for(BidiUtil elem : ranges)
			elem.writeContent("table", writer, "database-range");
		writer.writeEndElement(false);
	}


	@Override
	public void setDefaults() {
		ranges = new ResizableArray<BidiUtil>();
	}


	@Override
	public void readContent(XmlReader reader)
	{
		String startElementName = reader.getLocalName();

		if (reader.isEmptyElement())
			return;

		// Set after reader.skip(), which already leaves the reader on the next node, so the loop
		// test uses that node instead of reading past it.
		boolean fallback = false;
		// stop at the closing tag (node type 15) of the start element
		while ((fallback && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15
					|| !StringUtils.equalsNullSafe(reader.getLocalName(), startElementName))) {
			fallback = false;
			// only element nodes (type 1) are parsed
			if (reader.getNodeType() != 1)
				continue;

			switch (rangeAttrs.indexOf(reader.getLocalName())) {
			case 0:
			{
				BidiUtil elem = new BidiUtil(reader);
				ranges.appendItem(elem);
				break;
			}
			default:
				reader.skip();
				fallback = true;
				break;
			}
		}
	}


	@Override
	public void initDefaults() {

	}



	@Override
	public void initHandlers() {
	}



	public DatabaseRangeList(XmlReader reader) {
		setDefaults();
		readContent(reader);
	}


	public static final AttributeNames rangeAttrs = new AttributeNames("database-range");



}
