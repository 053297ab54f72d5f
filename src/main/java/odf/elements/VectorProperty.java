package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * Holds the single vt:vector (a VariantVector) read from a "vector" child; it is always written back under the fixed "vt"
 * prefix and "vector" name.
 */
public class VectorProperty extends ElementBase {
    public static final AttributeNames VECTOR_NAME = new AttributeNames("vector");

    public VariantVector content;

    public VectorProperty(XmlReader xmlReader) {
        readContent(xmlReader);
    }

    @Override
    public void writeContent(String namespacePrefix, OoxmlRelationshipWriter writer, String elementName) {
        writer.writeStartElement(namespacePrefix, elementName, null);
        // content must be set before writing; the reader constructor leaves it null when no
        // "vector" child appears.
        content.writeContent("vt", writer, "vector");
        writer.closeElement(false);
    }

    public VectorProperty() {
        initialize();
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void readContent(XmlReader xmlReader) {
        String elementName = xmlReader.getElementName();
        if (xmlReader.isEmptyElement()) return;
        // After a skipped child the end-tag check comes first; otherwise only the next event is read
        boolean consumedEvent = false;
        while ((consumedEvent && !xmlReader.isEof()) || xmlReader.read()) {
            if ((xmlReader.getEventType() == 15) && StringUtils.equalsNullSafe(xmlReader.getElementName(), elementName)) {
                return;
            }
            consumedEvent = false;
            if (xmlReader.getEventType() != 1) continue;
            // If several "vector" children occur, each replaces the one before, so only the final
            // one is kept.
            if (VECTOR_NAME.indexOf(xmlReader.getElementName()) == 0) {
                this.content = new VariantVector(xmlReader);
                continue;
            }
            // Any other child element is skipped whole.
            xmlReader.skip();
            consumedEvent = true;
        }
    }

    @Override
    public void initDefaults() {
        this.content = new VariantVector();
    }

    public static abstract class Handler2 extends MemberInfoBase {
    }

    @Override
    public void initHandlers() {
    }
}
