/*
 * Reads and writes a column layout: a column count and gap taken from attributes, an optional
 * column-sep child and a list of column children. All children are written under the style prefix.
 * setDefaults must run before readContent because it creates the columns list.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TextColumns extends ElementBase {

	/**
	 * Indices 0 and 1 are child element names and 2 and 3 are attribute keys, matched by the case
	 * labels in readContent.
	 */
	public static final AttributeNames columnNames = new AttributeNames("column-sep", "column", "fo:column-count", "fo:column-gap");

	public long columnCount;

	public String columnGap;

	public StyleElement columnSeparator;

	public ResizableArray<IndentProperties> columns;

	@Override
	public void writeContent(final String nsPrefix, final OoxmlRelationshipWriter xmlWriter, final String elementName) {
		xmlWriter.writeStart(nsPrefix, elementName, null);
		
		// fo:column-count is always written; it is 0 when the attribute was absent from the
		// source, since nothing else sets it.
		xmlWriter.writeAttribute("fo:column-count", XmlValues.formatUnsignedInt(columnCount));
		
		if (columnGap != null)
			xmlWriter.writeAttribute("fo:column-gap", columnGap);

		// The separator is written before the column entries, which follow in list order.
		if(columnSeparator != null)
			columnSeparator.writeContent("style", xmlWriter, "column-sep");
		for (IndentProperties prop : columns) {
			prop.writeContent("style", xmlWriter, "column");
		}
		
		xmlWriter.writeEnd(false);
	}
	
	@Override
	public void setDefaults() {
		columns = new ResizableArray<IndentProperties>();
	}

	public TextColumns(final XmlReader reader) {
		setDefaults();
		readContent(reader);
	}

	public TextColumns() {
		initialize();
	}

	@Override
	public void readContent(final XmlReader reader) {
		boolean childItemRead;
		String elName;
		IndentProperties styleElem;
		
		elName = reader.getLocalName();
		
		while (reader.hasNextAttribute()) {
			if ("xmlns".equals(reader.getAttributeName())) {
				continue;
			}
			boolean attrRead = false;
			switch (columnNames.indexOf(reader.getLocalName())) {
			case 2:
				// Masking with 0xffffffffL keeps the low 32 bits as a non-negative long, so a
				// 32-bit result of -1 becomes 4294967295.
				columnCount = XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xffffffffL;
				attrRead = true;
				break;

			case 3:
				columnGap = reader.getAttributeValue();
				attrRead = true;
				break;
			}
			if (!attrRead) {
				switch (columnNames.indexOf(resolvePrefixedName(reader))) {
				case 2:
					columnCount = XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xffffffffL;
					break;

				case 3:
					columnGap = reader.getAttributeValue();
					break;
				}
			}
		}
		
		reader.moveToContent();
		if (reader.isEmpty()) return;

		// after a skip the reader already stands on the next node, so no further read is needed
		childItemRead = false;
		while (childItemRead && !reader.isAtEnd() || reader.hasNext()) {
			childItemRead = false;
			if (reader.getNodeType() == 15) {
				if (StringUtils.equalsNullSafe(reader.getLocalName(), elName)) break;
			}

			if (reader.getNodeType() != 1) continue;

			// A repeated column-sep replaces the earlier one, while each column child is appended.
			// Other children are skipped, and the skip flag stops hasNext() from moving past the
			// node the skip reached.
			switch(columnNames.indexOf(reader.getLocalName())) {
			case 0:
				columnSeparator = new StyleElement(reader);
				break;

			case 1:
				styleElem = new IndentProperties(reader);
				columns.appendItem(styleElem);
				break;

			default:
				reader.skip();
				childItemRead = true;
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
}
