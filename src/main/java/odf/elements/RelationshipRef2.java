/*
 * Reads an element that carries a single r:id relationship id and writes it back with that id.
 * Child elements are skipped and not stored. When writing, a declaration binding prefix r to the
 * relationships namespace is added if the writer's strict-to-transitional lookup returns null for
 * that namespace, so the r:id attribute has a declared prefix.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import app.registry.AttributeNames;
import xml.namespace.writer.XmlReader;

public class RelationshipRef2 extends ElementBase
{
    public static final AttributeNames relIdAttr;
    public String relId;
    
    public RelationshipRef2(final XmlReader cntx) {
        this.readContent(cntx);
    }
    
    @Override
    public void readContent(final XmlReader cntx) {
        final String tagName = cntx.name();
        while (cntx.moveToNextAttribute()) {
            if ("xmlns".equals(cntx.attributePrefix())) {
                continue;
            }
            boolean involvedInError = false;
            // The table holds only the prefixed form r:id, so an attribute whose local name is id
            // takes no case here and can match only in the second lookup below.
            switch (RelationshipRef2.relIdAttr.indexOf(cntx.attributeLocalName())) {
                case 0: {
                    this.relId = cntx.attributeValue();
                    involvedInError = true;
                    break;
                }
            }
            if (!involvedInError) {
                switch (RelationshipRef2.relIdAttr.indexOf(resolvePrefixedName(cntx))) {
                    case 0: {
                        this.relId = cntx.attributeValue();
                        involvedInError = true;
                        break;
                    }
                }
            }
        }
        cntx.moveToContent();
        if (cntx.isEmptyElement()) {
            return;
        }
        // Walks the children up to the end tag (node type 15); after a skip the reader has already moved on
        nextNode:
        while (true) {
            boolean skipped = false;
            while ((skipped && !cntx.isDone() || cntx.hasMore()) && (cntx.nodeType() != 15 || !StringUtils.equalsNullSafe(cntx.name(), tagName))) {
                if (cntx.nodeType() != 1) {
                    continue nextNode;
                }
                // The lookup result is unused, so every child goes to skip.
                RelationshipRef2.relIdAttr.indexOf(cntx.name());
                cntx.skip();
                skipped = true;
            }
            return;
        }
    }
    
    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter wrt, final String name) {
        wrt.writeStartElement(prefix, name, null);
        // The r declaration goes on this element only when the writer reports no mapping for the
        // relationships namespace.
        if (wrt.strictToTransitional("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            wrt.writeMappedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        wrt.writeAttribute("r:id", this.relId);
        wrt.writeEndElement(false);
    }
    
    public RelationshipRef2() {
        this.initialize();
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
    
    /**
     * Empty abstract nested type extending MemberInfoBase; it declares no members of its own.
     */
    public abstract static class RefContext extends MemberInfoBase
    {
    }
    
    static {
        relIdAttr = new AttributeNames("r:id");
    }
}
