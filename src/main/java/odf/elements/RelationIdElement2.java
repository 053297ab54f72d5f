/*
 * Carries a single r:id relationship attribute. Reading accepts r:id under its raw name or after
 * resolvePrefixedName, ignores namespace declarations and skips every child element. Writing emits
 * an element holding only that id and, when needed, a declaration of the r namespace.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class RelationIdElement2
        extends ElementBase {
    public static final AttributeNames RELATION_ID_ATTRIBUTE = new AttributeNames(new String[] {"r:id"});
    /**
     * Stays null when the attribute is missing.
     */
    public String id;

    public RelationIdElement2(XmlReader reader) {
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getElementName();
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributePrefix()))
                continue;
            boolean handled = false;
            if (RELATION_ID_ATTRIBUTE.indexOf(reader.getAttributeName()) == 0) {
                this.id = reader.getValue();
                handled = true;
            }
            if (handled)
                continue;
            if (RELATION_ID_ATTRIBUTE.indexOf(resolvePrefixedName(reader)) == 0)
                this.id = reader.getValue();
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
            // The switch has no cases, so every child element reaches skipElement and the
            // element's content is never kept.
            switch (RELATION_ID_ATTRIBUTE.indexOf(reader.getElementName())) {
            }
            reader.skipElement();
            skipped = true;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
        writer.writeStart(prefix, localName, null);
        // When the writer's strictToTransitional lookup for the relationships namespace URI
        // returns null, the element declares xmlns:r itself, so the r prefix on the following
        // attribute is bound.
        if (writer.strictToTransitional("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
            writer.writeMappedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        writer.writeAttribute("r:id", this.id);
        writer.endElement(false);
    }

    public RelationIdElement2() {
        initialize();
    }

    @Override
    public void setDefaults() {}

    @Override
    public void initDefaults() {}

    @Override
    public void initHandlers() {}

    public static abstract class RelationIdElementBase
            extends MemberInfoBase {}
}
