/*
 * Holds a named expression element: five attributes go into string and tri-state fields, text
 * content is gathered into text, and child elements are skipped. writeContent writes text:name
 * every time, the other attributes only when set, then the text.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class NamedExpression extends ElementBase {

	public String name;
	public String formula;
	public String numFormat;
	public byte numLetterSync;
	public String refName;
	public String text;

	/**
	 * Sets only numLetterSync to its unset marker before parsing; the other fields start null.
	 */
	public NamedExpression(XmlReader reader) {
		numLetterSync = -1;
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		String tagName = reader.name();

		while (reader.moveToNextAttribute()) {
			boolean processed = false;
			if ("xmlns".equals(reader.getPrefix())) {
				continue;
			}

			// Table entries carry prefixes, so a bare local name such as "formula" finds no case,
			// and the second lookup by resolved prefixed name does the matching.
			switch (NAME_ATTRS.indexOf(reader.localName())) {
				case 0:
					name = reader.value();
					processed = true;
					break;
				case 1:
					formula = reader.value();
					processed = true;
					break;
				case 2:
					numFormat = reader.value();
					processed = true;
					break;
				case 3:
					numLetterSync = parseBoolean(reader.value());
					processed = true;
					break;
				case 4:
					refName = reader.value();
					processed = true;
					break;
				default:
					break;
			}

			if (!processed) {
				switch (NAME_ATTRS.indexOf(resolvePrefixedName(reader))) {
					case 0:
						name = reader.value();
						break;
					case 1:
						formula = reader.value();
						break;
					case 2:
						numFormat = reader.value();
						break;
					case 3:
						numLetterSync = parseBoolean(reader.value());
						break;
					case 4:
						refName = reader.value();
						break;
					default:
						break;
				}
			}
		}

		reader.moveToElement();

		if (reader.isEmptyElement()) {
			return;
		}

		// after a skip the reader already stands on the next node
		boolean skipped = false;
		// The loop ends at a type-15 node named like the opening tag, or when read returns false.
		while ((skipped && !reader.isEof() || reader.read()) && (reader.nodeType() != 15 || !StringUtils.equalsNullSafe(reader.name(), tagName))) {
			switch (reader.nodeType()) {
				case 1:
					NAME_ATTRS.indexOf(reader.name());
					reader.skip();
					skipped = true;
					break;
				case 3:
				case 13:
				case 14:
					// Values of type 3, 13 and 14 nodes are joined in order, so a value split
					// across nodes, e.g. "A1" then "+B1", ends up as "A1+B1".
					text = StringUtils.concatNonNull(text, reader.value());
					skipped = false;
					break;
				default:
					skipped = false;
					break;
			}
		}
	}

	@Override
	public void writeContent(String namespace, OoxmlRelationshipWriter writer, String name) {
		writer.writeStartElement(namespace, name, null);
		writer.writeAttribute("text:name", this.name);
		if (formula != null) {
			writer.writeAttribute("text:formula", formula);
		}
		if (numFormat != null) {
			writer.writeAttribute("style:num-format", numFormat);
		}
		// -1 means the attribute was absent; 1 writes "true" and any other code writes "false".
		if (numLetterSync != -1) {
			writer.writeAttribute("style:num-letter-sync", numLetterSync == 1 ? "true" : "false");
		}
		if (refName != null) {
			writer.writeAttribute("text:ref-name", refName);
		}
		if (text != null) {
			writer.writeString(text);
		}
		writer.writeEndElement(false);
	}

	public NamedExpression() {
		initialize();
	}

	public static final AttributeNames NAME_ATTRS = new AttributeNames(
			"text:name",
			"text:formula",
			"style:num-format",
			"style:num-letter-sync",
			"text:ref-name"
	);

	@Override
	public void initHandlers() {
	}

	@Override
	public void setDefaults() {
		this.numLetterSync = (byte) -1;
	}

	@Override
	public void initDefaults() {

	}
}
