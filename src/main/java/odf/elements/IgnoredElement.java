/*
 * Consumes an element and everything inside it without keeping any data, and writes back an empty
 * element with the caller's prefix and name.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class IgnoredElement extends ElementBase {
    public static final AttributeNames ignoredNames = new AttributeNames(
            "");

    /**
     * Parsing only consumes input; there are no fields, so no defaults need setting.
     */
    public IgnoredElement(XmlReader input) {
        readContent(input);
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter output, String localName) {
        // Writes an empty element with no attributes, since nothing was kept from the input.
        output.writeStartElement(prefix, localName, null);
        boolean t_IsXsiNil = false;
        output.writeEndElement(t_IsXsiNil);
    }

    public IgnoredElement() {
        initialize();
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void readContent(XmlReader input) {
        boolean t_TempBool;
        String t_ElementLocalName = input.getName();
        // Unlike the other readers in this package, emptiness is checked on the current node
        // without moving to content first, and attributes are never visited.
        boolean t_IsEmptyInstance = input.isEmptyElement();
        if (!t_IsEmptyInstance) {
            // after a skipped element the reader already stands on the next node
            boolean t_NeedMoveToContent = false;
            // Every child is skipped whole; the loop stops at a type-15 node named like this
            // element or when the reader has no further node.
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
                    String t_EndName = input.getName();
                    t_TempBool = StringUtils.equalsNullSafe(t_EndName, t_ElementLocalName);
                    if (t_TempBool) {
                        break;
                    } else {
                        continue;
                    }
                }
                if (input.getNodeType() == 1) {
                    ignoredNames.indexOf((input.getName()));
                    // skipElement leaves the reader on the next node, so the flag stops the next
                    // pass from calling moveNext first.
                    input.skipElement();
                    t_NeedMoveToContent = true;
                }
            }
        }
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
