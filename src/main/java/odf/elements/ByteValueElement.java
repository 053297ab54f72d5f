/*
 * Reads and writes an element whose single "val" attribute names a side. The side is stored as a
 * byte position from SideNames.sides, with -1 meaning no value. Reading records the attribute and
 * then skips every child element. Writing emits "val" only when a value is set.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ByteValueElement extends ElementBase {
    public static final AttributeNames valNames;
    /**
     * Position that SideNames.sides.indexOf gives for the "val" text, or -1 when unset.
     * writeContent subtracts baseIndex to turn it back into a name.
     */
    public byte value;
    
    static {
        valNames = new AttributeNames("val");
    }
    
    public ByteValueElement(final XmlReader reader) {
        // Set before reading so that an element without "val" stays unset.
        this.value = -1;
        this.readContent(reader);
    }
    
    @Override
    public void readContent(final XmlReader reader) {
        final String name = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            boolean handled = false;
            // The attribute is matched first by local name. Only when that fails is the
            // prefix-resolved name tried below, so either spelling fills value.
            if (ByteValueElement.valNames.indexOf(reader.getAttributeLocalName()) == 0) {
                final String text = reader.readString();
                // The int index is narrowed to a byte, so table positions must fit in a byte for
                // the name lookup in writeContent to round-trip.
                this.value = (byte)SideNames.sides.indexOf(text);
                handled = true;
            }
            if (handled) {
                continue;
            }
            if (ByteValueElement.valNames.indexOf(this.resolvePrefixedName(reader)) != 0) {
                continue;
            }
            final String prefixedText = reader.readString();
            this.value = (byte)SideNames.sides.indexOf(prefixedText);
        }
        reader.moveToContent();
        if (reader.isEmpty()) {
            return;
        }
        // after skip() the reader already stands on the next node
        boolean skipped = false;
        // A type-15 node with the opening element's name ends reading. Every type-1 node is
        // skipped because no child name is handled, and the skipped flag keeps the loop going on
        // isAtEnd alone instead of calling hasMore.
        while (skipped && !reader.isAtEnd() || reader.hasMore()) {
            skipped = false;
            final int nodeType = reader.getNodeType();
            if (nodeType == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), name)) {
                break;
            }
            if (nodeType != 1) {
                continue;
            }
            switch (ByteValueElement.valNames.indexOf(reader.getLocalName())) {
                default: {
                    reader.skip();
                    skipped = true;
                    break;
                }
            }
        }
    }
    
    @Override
    public void writeContent(final String namespace, final OoxmlRelationshipWriter writer, final String s) {
        writer.writeStartElement(namespace, s, null);
        // -1 marks an absent value, so no val attribute is written. For example, a value equal to
        // baseIndex writes names[0].
        if (this.value != -1) {
            writer.writeAttribute("val", SideNames.sides.names[this.value - SideNames.sides.baseIndex]);
        }
        writer.endElement(false);
    }
    
    public ByteValueElement() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
        this.value = -1;
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
    }
}
