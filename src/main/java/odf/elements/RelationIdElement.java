/*
 * Holds a single relationship id read from the "r:id" attribute. All other attributes and every
 * child element are ignored. writeContent writes the id back and declares the relationships
 * namespace under prefix r whenever the writer does not already have it mapped.
 */
package odf.elements;

import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class RelationIdElement extends ElementBase {
    public static abstract class RelationIdNodeBase extends MemberInfoBase {
    }
    
    public String relationId;
    /**
     * The key keeps its prefix. It matches either through the bare local name or through the key
     * resolvePrefixedName builds.
     */
    public static final AttributeNames RELATION_ATTRIBUTE = new AttributeNames("r:id");
    
    public RelationIdElement() {
        initialize();
    }
    
    @Override
    public void setDefaults() {
    }
    
    /**
     * No defaults are set, so relationId stays null when the attribute is missing.
     */
    public RelationIdElement(XmlReader reader) {
        readContent(reader);
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
    }
    
    @Override
    public void readContent(XmlReader reader) {
        // The qualified name is kept so the closing node can be matched by name below.
        String rootName = reader.getName();
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributePrefix())) {
                continue;
            }
            boolean handled = false;
            String localName = reader.getAttributeLocalName();
            if (RELATION_ATTRIBUTE.indexOf(localName) == 0) {
                relationId = reader.getAttributeValue();
                handled = true;
            }
            if (!handled) {
                localName = resolvePrefixedName(reader);
                if (RELATION_ATTRIBUTE.indexOf(localName) == 0) {
                    relationId = reader.getAttributeValue();
                }
            }
        }
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }
        boolean secondRead = false;
        // after a skip the reader already stands on the next node, so it only reads on at the end of input
        while ((secondRead && !reader.isEnd()) || reader.hasMoreNodes()) {
            secondRead = false;
            // A type-15 node with the same qualified name ends this element's content.
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getName(), rootName)) {
                return;
            }
            if (reader.getNodeType() != 1) {
                continue;
            }
            RELATION_ATTRIBUTE.indexOf(reader.getName());
            reader.skip();
            secondRead = true;
        }
    }
    
    @Override
    public void writeContent(String tag, final OoxmlRelationshipWriter writer, String localName) {
        writer.startElement(tag, localName, null);
        // The r prefix must resolve for the attribute below, so it is declared here unless it is
        // already in scope.
        if (writer.lookupNamespace("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            writer.writeMappedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        writer.writeAttribute("r:id", relationId);
        writer.endElement(false);
    }
}
