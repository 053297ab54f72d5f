/*
 * Stores one integer mode, decoded from a val attribute through BreakModeParser, and writes it
 * back only when it differs from the default. Reading ignores namespace declarations and skips
 * every child element.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ValElement3
        extends ElementBase {
    /**
     * The index of the "zero" key; it serves both as the value for a missing attribute and as the
     * value that suppresses val on write.
     */
    public static final int DEFAULT_VALUE = BreakModeParser.toBreakIndex("zero");

    public static final AttributeNames VAL_ATTRIBUTE = new AttributeNames(new String[] {"val"});
    public int value;

    public ValElement3(XmlReader reader) {
        // The default is set before reading, so an element without val keeps it.
        this.value = DEFAULT_VALUE;
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getElementName();
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributePrefix()))
                continue;
            boolean handled = false;
            if (VAL_ATTRIBUTE.indexOf(reader.getAttributeName()) == 0) {
                // toBreakIndex maps the attribute text to an index. An explicit val equal to the
                // default is read in, but writing it back drops the attribute.
                this.value = BreakModeParser.toBreakIndex(reader.getValue());
                handled = true;
            }
            if (handled)
                continue;
            if (VAL_ATTRIBUTE.indexOf(resolvePrefixedName(reader)) == 0)
                this.value = BreakModeParser.toBreakIndex(reader.getValue());
        }
        reader.moveToContent();
        if (reader.isEmptyElement())
            return;
        boolean skipped = false;
        // after skipElement the reader already stands on the next node
        while (skipped && !reader.isAtEnd() || reader.hasNextNode()) {
            if (reader.getNodeType() == 15 &&
                    StringUtils.equalsNullSafe(reader.getElementName(), elementName))
                break;
            skipped = false;
            if (reader.getNodeType() != 1)
                continue;
            // There are no cases, so every child element is skipped.
            switch (VAL_ATTRIBUTE.indexOf(reader.getElementName())) {
            }
            reader.skipElement();
            skipped = true;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
        writer.writeStart(prefix, localName, null);
        if (this.value != DEFAULT_VALUE) {
            int i = this.value;
            NameTable2 breakKeys = BreakModeParser.BREAK_KEYS;
            // The index is turned back into a name by subtracting BREAK_KEYS.baseIndex before
            // indexing names.
            writer.writeAttribute("val", breakKeys.names[i - breakKeys.baseIndex]);
        }
        writer.endElement(false);
    }

    public ValElement3() {
        initialize();
    }

    @Override
    public void setDefaults() {
        this.value = DEFAULT_VALUE;
    }

    @Override
    public void initDefaults() {}

    @Override
    public void initHandlers() {}

    public static abstract class ValElementBase
            extends MemberInfoBase {}
}
