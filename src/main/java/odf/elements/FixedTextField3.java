/*
 * Reads and writes an element holding text content and an optional text:fixed flag kept as a byte:
 * readContent takes the flag from the attributes and joins the element's own text nodes, and
 * writeContent writes the flag only when set, then the text.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class FixedTextField3 extends ElementBase {
	// #text

	public static final AttributeNames FIXED_TAG = new AttributeNames(
	    "text:fixed"
	);

	public String text;
	/**
	 * Three states: -1 means no attribute and none is written, 1 writes "true", and any other
	 * value writes "false".
	 */
	public byte fixed;

	public FixedTextField3(XmlReader reader) {
		this.fixed = -1;

		readContent(reader);
	}

	public FixedTextField3() {
		initialize();
	}

@Override
	public void readContent(XmlReader reader) {
		// The end tag is matched on the full name from getName, not the local name used by most
		// elements here.
		String nodeName = reader.getName();
		while (reader.moveToNextAttribute()) {
			int attrIndex;
			boolean handled = false;

			if (("xmlns".equals(reader.getAttributePrefix()))) {
				continue;
			}

			attrIndex = FIXED_TAG.indexOf(reader.getAttributeName());

			if (attrIndex == 0) {
				fixed = parseBoolean(reader.getValue());
				handled = true;
			}

			if (!handled) {
				if (FIXED_TAG.indexOf(resolvePrefixedName(reader)) == 0) {
					fixed = parseBoolean(reader.getValue());
				}

			}
		}

		reader.moveToContent();

		if (reader.isEmptyElement()) return;

		// Text nodes are collected, child elements skipped; stop at this element's end tag.
		boolean skipped = false;
		while ((skipped && !reader.isAtEnd() || reader.hasNext())
				&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getName(), nodeName))) {
			skipped = false;

			if (reader.getNodeType() == 1) {
				FIXED_TAG.indexOf(reader.getName());
				reader.skipElement();
				skipped = true;
				continue;
			}

			if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
				// Pieces accumulate across text nodes, e.g. "a" and "b" on either side of a
				// skipped child give "ab".
				text = StringUtils.concatNonNull(text, reader.getValue());
			}
		}
	}

@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
		writer.writeStartElement(prefix, elementName, null);

		byte fixed = this.fixed;
		if (fixed != -1) {
			writer.writeAttribute("text:fixed", fixed == 1 ? "true" : "false");
		}

		// If no text node was seen, text stays null and the element is written with no content.
		if (text != null) {
			writer.writeText(text);
		}

		writer.writeEndElement(false);
	}

	public @Override
	void initDefaults() {
	}

	public @Override
	void initHandlers() {
	}

	public @Override
	void setDefaults() {
		fixed = -1;
	}
}
