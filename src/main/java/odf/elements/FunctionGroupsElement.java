/*
 * Reads and writes an element that carries one numeric attribute, builtInGroupCount, and at most
 * one functionGroup child, which NameAttributeElement parses. A single AttributeNames table serves
 * both lookups: index 0 is matched against child element names and index 1 against attribute
 * names. On output the count is written only when it is not 16, and the child is written inline
 * under the ssml prefix with only its name attribute.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class FunctionGroupsElement extends ElementBase {
    public NameAttributeElement functionGroup;
    /**
     * The initializer sets this to 16, the same value setDefaults assigns. The reader constructor
     * relies on it, because that constructor does not call setDefaults.
     */
    public long builtInGroupCount = 16;

    public static final AttributeNames FUNCTION_GROUP_ATTRIBUTES = new AttributeNames("functionGroup", "builtInGroupCount");

    public abstract static class FunctionGroupBase extends MemberInfoBase {
    }

    public FunctionGroupsElement(XmlReader reader) {
        readContent(reader);
    }

    @Override
    public void setDefaults() {
        builtInGroupCount = 16;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    @Override
    public void readContent(XmlReader reader) {
        boolean skip;
        String sourceElement = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            skip = false;
            switch (FUNCTION_GROUP_ATTRIBUTES.indexOf(reader.getQualifiedName())) {
                case 1:
                    // The parsed int is masked into an unsigned 32-bit long, so "-1" becomes
                    // 4294967295 instead of a negative count.
                    builtInGroupCount = XmlValues.parseInt(reader.getValue()) & 0xffffffffL;
                    skip = true;
                break;
            }
            if (skip)
                continue;
            switch (FUNCTION_GROUP_ATTRIBUTES.indexOf(this.resolvePrefixedName(reader))) {
                case 1:
                    builtInGroupCount = XmlValues.parseInt(reader.getValue()) & 0xffffffffL;
                break;
            }
        }
        reader.moveToElement();
        if (reader.isEmptyElement())
            return;
        // after skip() the reader already stands on the next node, so it is only read again at the end of input
        boolean skipped = false;
        while ((skipped && !reader.isEof()) || reader.read()) {
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), sourceElement))
                break;
            skipped = false;
            if (reader.getNodeType() != 1)
                continue;
            switch (FUNCTION_GROUP_ATTRIBUTES.indexOf(reader.getLocalName())) {
                case 0:
                    // The child reads from the shared reader. continue leaves skipped false, so
                    // the next iteration calls read() to move on. A second functionGroup child
                    // replaces the first.
                    functionGroup = new NameAttributeElement(reader);
                continue;
            }
            reader.skip();
            skipped = true;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Example: "16" is read as 16 and omitted here, while "20" is written back as "20".
        if ((0xffffffffL & builtInGroupCount) != 16)
            writer.writeAttribute("builtInGroupCount", XmlValues.formatLong(builtInGroupCount));
        if (this.functionGroup != null) {
            NameAttributeElement group = this.functionGroup;
            writer.writeStartElement("ssml", "functionGroup", null);
            if (group.name != null)
                writer.writeAttribute("name", group.name);
            writer.writeEndElement(false);
        }
        writer.writeEndElement(false);
    }
}
