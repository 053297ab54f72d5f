/*
 * Holds an element with two optional style: attributes and its text content, reading them from a
 * reader and writing them back. letterSync is a byte where -1 means absent; the reader constructor
 * and setDefaults both set it to -1, so writeContent can leave the attribute out. readContent
 * parses attributes first, then gathers text and skips any child elements.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class NumberFormatParser extends ElementBase {
	public String formatName;
	/**
	 * -1 means not present; 1 is written as "true" and any other value as "false".
	 */
	public byte letterSync;
	public String text;

	public static final AttributeNames ATTR_NAMES = new AttributeNames(
		"style:num-format",
		"style:num-letter-sync"
	);

	/**
	 * Sets -1 directly instead of calling setDefaults; no handlers are needed because this element
	 * has no typed children.
	 */
	public NumberFormatParser(XmlReader xmlReader) {
		this.letterSync = -1;
		readContent(xmlReader);
	}

	public NumberFormatParser() {
		initialize();
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void setDefaults() {
		this.letterSync = -1;
	}

	@Override
	public void initHandlers() {
	}

	@Override
	public void readContent(XmlReader xmlReader) {
		String name = xmlReader.getLocalName();

		while (xmlReader.moveToNextAttribute()) {
			if ("xmlns".equals(xmlReader.getPrefix())) continue;

			boolean handled = false;
			// First tries the qualified name as written, e.g. "style:num-format" gives 0.
			// Otherwise resolvePrefixedName is tried, and names matching neither are ignored.
			switch (ATTR_NAMES.indexOf(xmlReader.getName())) {
				case 1 -> {
					this.letterSync = parseBoolean(xmlReader.getValue());
					handled = true;
				}
				case 0 -> {
					this.formatName = xmlReader.getValue();
					handled = true;
				}
			}
			if (handled) continue;

			switch (ATTR_NAMES.indexOf(resolvePrefixedName(xmlReader))) {
				case 0 -> this.formatName = xmlReader.getValue();
				case 1 -> this.letterSync = parseBoolean(xmlReader.getValue());
			}
		}
		xmlReader.moveToElement();
		if (xmlReader.isEmptyElement())
			return;

		// Collects text content up to the closing tag and skips any child element.
		nodes:
		while (true) {
			boolean skipCurrentTag = false;
			while (((skipCurrentTag && !xmlReader.isEof()) || xmlReader.read())
					&& (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), name))) {
				// A child element is skipped whole, and skipCurrentTag keeps the next pass from
				// calling read() past the node that skip() left.
				if (xmlReader.getNodeType() == 1) {
					ATTR_NAMES.indexOf(xmlReader.getLocalName());
					xmlReader.skip();
					skipCurrentTag = true;
					continue;
				}
				// Only these three node types add to text, joined in document order; continue
				// nodes clears the skip flag for the next read.
				if (xmlReader.getNodeType() == 3 || xmlReader.getNodeType() == 13 || xmlReader.getNodeType() == 14) {
					this.text = StringUtils.concatNonNull(this.text, xmlReader.getValue());
				}
				continue nodes;
			}
			return;
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		if (this.formatName != null) writer.writeAttribute("style:num-format", this.formatName);
		if (this.letterSync != -1) writer.writeAttribute("style:num-letter-sync", this.letterSync == 1 ? "true" : "false");
		// Written only when at least one matching text node was read.
		if (this.text != null) writer.writeString(this.text);
		writer.writeEndElement(false);
	}
}
