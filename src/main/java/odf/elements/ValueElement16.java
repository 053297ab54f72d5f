/*
 * Reads and writes an element whose only content is a required w:val string attribute. readContent
 * skips every child element.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.logging.DebugLog;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ValueElement16 extends ElementBase {

	public static final AttributeNames ATTRIBUTES = new AttributeNames("w_Val");

	public String value;

	/**
	 * No defaults are set here; value stays null unless a matching attribute is read.
	 */
	public ValueElement16(XmlReader reader) {
		readContent(reader);
	}

	public ValueElement16() {
		initialize();
	}

	@Override
	public void readContent(final XmlReader reader) {
		String elementName = reader.getLocalName();

		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getAttributeName())) {
				continue;
			}

			boolean isPropagated = false;

			switch (ATTRIBUTES.indexOf(reader.getLocalName())) {
			case 0:
				this.value = reader.getAttributeValue();
				isPropagated = true;
				break;
			}

			if (isPropagated == false) {
				// Retries the lookup with the name from resolvePrefixedName when the local name is
				// not in the table.
				switch (ATTRIBUTES.indexOf(resolvePrefixedName(reader))) {
				case 0:
					this.value = reader.getAttributeValue();
					break;
				}
			}
		}

		reader.finishAttributes();

		if (reader.isEmptyElement()) {
			return;
		}

		boolean isPropagated = false;

		while (true) {
			// after a skip the reader already stands on the next node unless
			// it reached the end
			if (((isPropagated == false) || (reader.atEnd() == true))
				&& (reader.moveNext() == false)) {
				break;
			}

			isPropagated = false;

			if (reader.getNodeType() == 15) { // end element
				if (StringUtils.equalsNullSafe(reader.getLocalName(), elementName)) {
					break;
				}
			} else {
				switch (reader.getNodeType()) {
				case 1: // element
					// The table has no child names, so every child element is skipped whole.
					switch (ATTRIBUTES.indexOf(reader.getLocalName())) {
					}

					reader.skip();
					isPropagated = true;
				}
			}
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer,
		String localName) {
		writer.writeStartElement(prefix, localName, null);

		// value must be set before writing, because w:val is written unconditionally.
		DebugLog.checkWithMessage((this.value != null),
			"Required property \"W_Val\" is uninitialized.");

		writer.writeAttribute("w:val", this.value);

		writer.writeEndElement(false);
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

}
