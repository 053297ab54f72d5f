/*
 * Reads and writes an element whose only data is a relationship id attribute; every child element
 * is skipped on read. writeContent declares the r prefix itself when the writer's
 * strictToTransitional lookup for the relationships namespace returns null, then writes r:id.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class RelationIdRef extends ElementBase {
    /**
     * A one-entry table, so index 0 is the only match and every other name is ignored.
     */
    public static final AttributeNames RELATION_ID_ATTR = new AttributeNames("r:id");

    /**
     * Null until an r:id attribute is read.
     */
    public String relationId;

    public RelationIdRef(XmlReader input) {
        readContent(input);
    }

    @Override
    public void readContent(XmlReader input) {
        int t_Loc;
        String str;
        String t_ElementLocalName = input.getName();
        while (input.hasNextAttribute()) {
            boolean t_IsKnown = false;

            // Namespace declarations are skipped, so an xmlns:r declaration never reaches the
            // lookup.
            if (!"xmlns".equals(input.getAttributePrefix())) {
                t_Loc = RELATION_ID_ATTR.indexOf((input.getAttributeLocalName()));
                switch (t_Loc) {
                    case 0:
                        relationId = input.getAttributeValue();
                        t_IsKnown = true;
                        break;
                }
                // The local name is tried first; on a miss the prefix-resolved name, such as
                // "r:id", is tried.
                if (!t_IsKnown) {
                    String t_QualifiedName = resolvePrefixedName(input);
                    t_Loc = RELATION_ID_ATTR.indexOf(t_QualifiedName);
                    switch (t_Loc) {
                        case 0:
                            relationId = input.getAttributeValue();
                            break;
                    }
                }
            }
        }
        input.moveToContent();
        boolean t_TempBool;
        // An empty element skips the child loop entirely.
        if (!input.isEmptyElement()) {
            // after a skipped element the reader already stands on the next node
            boolean t_NeedMoveToContent = false;
            while (true) {
                if (t_NeedMoveToContent) {
                    t_TempBool = !input.isEof();
                } else {
                    t_TempBool = false;
                }
                t_NeedMoveToContent = false;
                if (!t_TempBool) {
                    t_TempBool = input.moveNext();
                    if (!t_TempBool) {
                        break;
                    }
                }
                if (input.getNodeType() == 15) {
                    str = input.getName();
                    t_TempBool = StringUtils.equalsNullSafe(str, t_ElementLocalName);
                    if (t_TempBool) {
                        break;
                    } else {
                        continue;
                    }
                }
                // Children carry no data for this element and are skipped whole; the flag then
                // keeps the next pass from calling moveNext first.
                if (input.getNodeType() == 1) {
                    RELATION_ID_ATTR.indexOf((input.getName()));
                    input.skipElement();
                    t_NeedMoveToContent = true;
                }
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter output, String localName) {
        output.writeStartElement(prefix, localName, null);
        // When this lookup returns null, an xmlns:r declaration for the relationships namespace is
        // written on this element, so the r prefix used by the r:id attribute is bound.
        Object defaultNamespace = output.strictToTransitional("http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        if (defaultNamespace == null)
        {
            output.writeMappedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        String t_Str2 = relationId;
        output.writeAttribute("r:id", t_Str2);
        boolean t_IsXsiNil2 = false;
        output.writeEndElement(t_IsXsiNil2);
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

    public static abstract class RelationIdRefBase extends MemberInfoBase {
    }
}
