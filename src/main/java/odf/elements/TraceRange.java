/*
 * Reads four optional string attributes, xml:id, traceDataRef, from and to, keeping each value as
 * written. It writes back only those that are non-null. Child elements are skipped whole, so a
 * write does not reproduce them.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TraceRange extends ElementBase {
    /**
     * Only attribute names are listed, so the child switch never matches and every child is
     * skipped.
     */
    public static final AttributeNames ATTRS = new AttributeNames("xml:id", "traceDataRef", "from", "to");

    /**
     * Each field is null when its attribute was absent; writeContent uses that null to leave the
     * attribute out.
     */
    public String xmlId;
    public String traceDataRef;
    public String from;
    public String to;
    
    /**
     * Calls none of the setup methods, which are all empty here.
     */
    public TraceRange(XmlReader reader) {
        readContent(reader);
    }

    public TraceRange() {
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

    @Override
    public void readContent(XmlReader reader) {
        // Saved so the child loop can stop at this element's end tag.
        String rootName = reader.getLocalName();
        while (reader.hasNextAttribute()) {
            if ("xmlns".equals(reader.getAttributePrefix()))
                continue;

            boolean done = false;
            
            // The bare local name is tried first; a repeated attribute overwrites the earlier
            // value.
            switch (ATTRS.indexOf(reader.getAttributeLocalName())) {
            case 0: {
                String attrValue = reader.getAttributeValue();
                xmlId = attrValue;
                done = true;
                break;
            }
            case 1: {
                String attrValue = reader.getAttributeValue();
                traceDataRef = attrValue;
                done = true;
                break;
            }
            case 2: {
                String attrValue = reader.getAttributeValue();
                from = attrValue;
                done = true;
                break;
            }
            case 3: {
                String attrValue = reader.getAttributeValue();
                to = attrValue;
                done = true;
                break;
            }
            }
            
            if (!done) {
                // Fallback on the name from resolvePrefixedName, which lets the prefixed entry
                // xml:id match; anything still unmatched is dropped.
                switch (ATTRS.indexOf(resolvePrefixedName(reader))) {
                case 0: {
                    String attrValue = reader.getAttributeValue();
                    xmlId = attrValue;
                    break;
                }
                case 1: {
                    String attrValue = reader.getAttributeValue();
                    traceDataRef = attrValue;
                    break;
                }
                case 2: {
                    String attrValue = reader.getAttributeValue();
                    from = attrValue;
                    break;
                }
                case 3: {
                    String attrValue = reader.getAttributeValue();
                    to = attrValue;
                    break;
                }
                }
            }
        }
        
        // Closes the attribute pass before the self-closing check and the child walk.
        reader.finishStartTag();
        if (reader.isEmptyElement()) return;

        // true only right after an unknown child element was skipped
        boolean empty = false;
        // needsAdvance decides whether the reader must move after a skip, since the skip may
        // already have left it on the next node.
        while (empty && !reader.needsAdvance() || reader.moveNext()) {
            empty = false;
            // node type 15: end element, 1: start element
            if (reader.getNodeType() == 15 &&
                StringUtils.equalsNullSafe(reader.getLocalName(), rootName))
                break;
            if (reader.getNodeType() != 1) continue;

            switch (ATTRS.indexOf(reader.getLocalName())) {
            default: {
                reader.skipElement();
                empty = true;
                break;
            }
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        
        // Attributes go out in this fixed order, whatever their order on input.
        if (xmlId != null) writer.writeAttribute("xml:id", xmlId);
        if (traceDataRef != null) writer.writeAttribute("traceDataRef", traceDataRef);
        if (from != null) writer.writeAttribute("from", from);
        if (to != null) writer.writeAttribute("to", to);
        
        writer.endElement(false);
    }

    /**
     * Declares no members of its own.
     */
    public abstract static class Reader2 extends MemberInfoBase {
    }
}
