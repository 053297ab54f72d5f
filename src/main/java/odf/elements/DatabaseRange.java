/*
 * Holds the database name and query name of an element as two strings. The reader constructor
 * fills them from the attributes, then reads past every child element up to the matching end tag
 * without keeping any of them. writeContent emits a start element with both attributes and closes
 * it with no children.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

/// <summary>
/// Element with the "table:database-name" and "table:query-name" attributes.
/// </summary>
public class DatabaseRange extends ElementBase {
	public DatabaseRange(XmlReader reader) {
		setDefaults();
		initHandlers();

		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		String endElement = reader.getLocalName();

		readAttributes(reader);
		readContent(reader, endElement);
	}

	/**
	 * Namespace declarations (prefix "xmlns") are ignored. The lookup by prefixed name runs only
	 * when the local-name lookup found no match, so each attribute sets at most one field per
	 * pass.
	 */
	private void readAttributes(XmlReader reader) {
		for (; reader.moveNextAttribute(); ) {
			if ("xmlns".equals(reader.getAttributePrefix())) {
				continue;
			}

			boolean isParsed = false;

			if (!isParsed) {
				int index = databaseAttributes.indexOf(reader.getAttributeLocalName());
				switch (index) {
					case 0: {
						databaseName = reader.getAttributeValue();
						isParsed = true;
						break;
					}
					case 1: {
						queryName = reader.getAttributeValue();
						isParsed = true;
						break;
					}
				}
			}

			if (!isParsed) {
				int index = databaseAttributes.indexOf(resolvePrefixedName(reader));
				switch (index) {
					case 0: {
						databaseName = reader.getAttributeValue();
						break;
					}
					case 1: {
						queryName = reader.getAttributeValue();
						break;
					}
				}
			}
		}

		reader.moveToContent();
	}

	private void readContent(XmlReader reader, String endElement) {
		// An empty element has no children and no end tag, so reading must stop here rather than
		// scan on into the nodes that follow it.
		if (reader.isEmptyElement()) {
			return;
		}

		// read child nodes until the end tag of this element
		boolean skipped = false;
		// After skipNode the reader has already moved forward, so the next test checks only isEof
		// instead of advancing again with hasNextNode. The loop ends at a type-15 node whose local
		// name equals endElement.
		while ((skipped && !reader.isEof() || reader.hasNextNode())
				&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), endElement))) {
			skipped = false;

			if (reader.getNodeType() != 1) {
				continue;
			}

			databaseAttributes.indexOf(reader.getLocalName());
			// unknown child node - skip
			reader.skipNode();
			// Every child element, known or not, is skipped, so no child content survives a
			// read-and-write round trip.
			skipped = true;
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String xmlNodeName) {
		writer.writeStartElement(prefix, xmlNodeName, null);
		writer.writeAttribute("table:database-name", databaseName);
		writer.writeAttribute("table:query-name", queryName);
		writer.endElement(false);
	}

	/// <summary>
	/// Creates a new instance with default values.
	/// </summary>
	public DatabaseRange() {
		initialize();
	}

	@Override
	public void setDefaults() {
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}

	/// <summary>
	/// Gets or sets the "table:database-name" attribute value.
	/// </summary>
	public String databaseName;

	/// <summary>
	/// Gets or sets the "table:query-name" attribute value.
	/// </summary>
	public String queryName;

	public static final AttributeNames databaseAttributes = new AttributeNames("table:database-name", "table:query-name");
}
