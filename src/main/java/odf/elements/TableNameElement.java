/*
 * Reads one "table:name" attribute into tableName, skips any child elements, and writes the
 * element back with only that attribute. Matching uses qualified names throughout, both for the
 * attribute key and for recognising this element's own end tag.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TableNameElement extends ElementBase {

	/**
	 * The key includes the "table:" prefix, so whether a name matches depends on the reader or
	 * resolvePrefixedName producing that prefixed form.
	 */
	public static final AttributeNames tableNameKey = new AttributeNames(
			"table:name");

	@Override
	public void setDefaults() {
	}

	/**
	 * No defaults are set, so tableName stays null when the attribute is absent.
	 */
	public TableNameElement(XmlReader reader) {
		readContent(reader);
	}

	public TableNameElement() {
		initialize();
	}

	public String tableName;

	@Override
	public void readContent(XmlReader reader) {
		// The qualified name is saved here, and the end tag must carry the same qualified name for
		// the loop to stop on it.
		String innerNs = reader.getName();
		while (reader.hasNextAttribute()) {
			if ("xmlns".equals(reader.getAttributeName()))
				continue;
			{
				boolean processed = false;
				switch (tableNameKey.indexOf(reader.getAttributeLocalName())) {
				case 0:
					tableName = reader.getAttributeValue();
					processed = true;
				}
				if (!processed) {
					// When the local name does not match, the name from resolvePrefixedName gets a
					// second try; this is the path that can produce the prefixed form the key
					// needs.
					switch (tableNameKey.indexOf(resolvePrefixedName(reader))) {
					case 0:
						tableName = reader.getAttributeValue();
					}
				}
			}
		}
		reader.skipToContent();
		if (reader.isEmptyElement())
			return;
		// skipNode() already moves the reader on, so no further read is needed then
		boolean skipped = false;
		readNode: while (true) {
			if ((skipped && false == reader.isAtEnd()) || reader.hasNextNode()) {
				skipped = false;
				// node type 15 ends this element, 1 starts a child element
				if (reader.getNodeType() == 15
						&& StringUtils.equalsNullSafe(reader.getName(), innerNs))
					break;
				if (reader.getNodeType() == 1) {
					switch (tableNameKey.indexOf(reader.getName())) {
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
		// tableName is written as it stands, with no check beforehand.
		writer.writeAttribute("table:name", tableName);
		writer.writeEndElement(false);
	}

	@Override
	public void initHandlers() {
	}

	@Override
	public void initDefaults() {
	}

}
