/*
 * Reads and writes an element whose only data is the quartileMethod attribute, stored as an index
 * into RangeBounds.rangeBoundNames. readContent resolves the attribute first by local name and
 * then by prefixed name, skips every child element, and stops at the matching end tag.
 * writeContent writes the attribute back only when the index is not 0.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.media.chunks.NameTable2;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class QuartileMethodElement extends ElementBase {
    public static final AttributeNames attributeName;
    /**
     * 0 means unset. Names missing from RangeBounds.rangeBoundNames also fall back to 0, so an
     * unrecognised value is dropped on write.
     */
    public int method;

    public QuartileMethodElement(XmlReader reader) {
        method = 0;
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        boolean parsed;
        String endElement = reader.getElementName();
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributePrefix())) {
                continue;
            }
            parsed = false;
            // attributeName has one entry, so only case 0 can match. When the local name misses,
            // the switch below retries with the name from resolvePrefixedName.
            int attr = attributeName.indexOf(reader.getAttributeLocalName());
            switch (attr) {
                case 0:
                    String quartileMethod = reader.getValue();
                    if (RangeBounds.rangeBoundNames.containsName(quartileMethod)) {
                        method = RangeBounds.rangeBoundNames.indexOf(quartileMethod);
                    } else {
                        method = 0;
                    }
                    parsed = true;
                    break;
            }
            if (!parsed) {
                switch (attributeName.indexOf(resolvePrefixedName(reader))) {
                    case 0:
                        String quartileMethod = reader.getValue();
                        if (RangeBounds.rangeBoundNames.containsName(quartileMethod)) {
                            method = RangeBounds.rangeBoundNames.indexOf(quartileMethod);
                        } else {
                            method = 0;
                        }
                        continue;
                }
            }
        }
        reader.finishStartTag();
        if (reader.isEmptyElement()) {
            return;
        }
        parsed = false;
        // read child nodes up to the matching end tag; parsed marks a just skipped child element
        while (((parsed && !reader.isEof()) || reader.advance()) && (reader.nodeType() != 15 || !StringUtils.equalsNullSafe(reader.getElementName(), endElement))) {
            parsed = false;
            if (reader.nodeType() == 1) {
                // The table holds only the attribute name, so every child element falls to default
                // and is skipped. The parsed flag then stops the loop from advancing past the node
                // after it.
                int elementIndex = attributeName.indexOf(reader.getElementName());
                switch (elementIndex) {
                    default:
                        reader.skipElement();
                        parsed = true;
                        break;

                }
            }
        }
    }

    @Override
    public void writeContent(String ns, OoxmlRelationshipWriter writer, String elementName) {
        writer.startElement(ns, elementName, null);
        if (method != 0) {
            NameTable2 rangeBounds = RangeBounds.rangeBoundNames;
            // The stored index is turned back into text by subtracting the table's baseIndex; for
            // example, with a baseIndex of 1, method 2 writes names[1].
            writer.writeAttribute("quartileMethod", rangeBounds.names[method - rangeBounds.baseIndex]);
        }
        writer.endElement(false);
    }

    public QuartileMethodElement() {
        initialize();
    }

    public abstract static class QuartileMethodHandler extends MemberInfoBase {
    }

    @Override
    public void setDefaults() {
        method = 0;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    static {
        String[] names = new String[1];
        String[] arr = names;
        arr[0] = "quartileMethod";
        attributeName = new AttributeNames(names);
    }
}
