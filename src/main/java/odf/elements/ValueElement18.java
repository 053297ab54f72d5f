/*
 * Reads and writes an element whose only content is the attribute at position 0 of ATTR_NAMES,
 * written out as "w:val". Reading tries the plain attribute name, then the prefixed form, and
 * skips every child subtree. Writing requires the value to be set.
 */
package odf.elements;

import app.logging.DebugLog;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ValueElement18 extends ElementBase {
	public static final AttributeNames ATTR_NAMES = new AttributeNames("w_Val");

	/**
	 * Null until it is read or set, and stays null when the attribute is absent from the input.
	 */
	public String value;

	/**
	 * No setDefaults call comes first, so a missing attribute leaves value at null.
	 */
	public ValueElement18(XmlReader reader) {
        this.readContent(reader);
    }

	@Override
	public void readContent(XmlReader reader) {
        String localName;
        boolean parsed;
        String elemName = reader.getLocalName();

        while (reader.moveToNextAttribute()) {
            localName = reader.getPrefix();

            if ("xmlns".equals(localName)) {
                continue;
            }

            parsed = false;

            localName = reader.getName();

            // Only one name exists, so any match must be at index 0.
            boolean found = (ATTR_NAMES.indexOf(localName) == 0);
            if (found) {
                this.value = reader.getValue();
                parsed = true;
            }

            // Fall back to the prefixed form of the attribute name.
            if (!parsed) {
                // Runs only when the plain name missed; if this lookup misses too, value is left
                // untouched.
                localName = resolvePrefixedName(reader);

                if (ATTR_NAMES.indexOf(localName) == 0) {
                    this.value = reader.getValue();
                }
            }
        }

        reader.moveToElement();

        // With no children the method is done once the attribute is stored.
        if (reader.isEmptyElement()) return;

        // After a skip the reader already stands on the next node.
        boolean skipped = false;

        // Node type 15 is an end element, 1 a start element; child elements are skipped.
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elemName))) {
            if (reader.getNodeType() != 1) {
                skipped = false;
                continue;
            }

            localName = reader.getLocalName();

            ATTR_NAMES.indexOf(localName);

            // Children carry nothing this element keeps, so each subtree is dropped and absent on
            // write.
            reader.skip();
            skipped = true;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String tag) {
        String writeValue;
        writer.writeStartElement(prefix, tag, null);

        String value = this.value;
        boolean valid = (value != null);

        // Checks that value is set, with a message naming the property; an element read without
        // the attribute reaches this check with null.
        DebugLog.checkWithMessage(valid, "Required property \"W_Val\" is uninitialized.");

        writeValue = this.value;

        // The "w:" prefix is written as part of the attribute name, independent of the prefix
        // passed for the element.
        writer.writeAttribute("w:val", writeValue);

        writer.writeEndElement(false);
    }

    public ValueElement18() {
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
}
