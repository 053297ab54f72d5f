/*
 * Reads and writes one element whose only data is an optional val attribute holding a
 * ProtectionScope keyword. The reader constructor sets the default code, then readContent scans
 * the attributes, returns to the element and skips over any children. writeContent emits val only
 * when the code differs from that default.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class AreaValueElement extends ElementBase {
    
    /**
     * Code of the keyword "area"; it is the starting value and also the value for which val is
     * left out on write.
     */
    public static final int areaCode = ProtectionScope.parseScope("area");

    public int area;

    public static final AttributeNames valAttr = new AttributeNames("val");

    public AreaValueElement() {
        initialize();
    }

    @Override
    public void setDefaults() {
        area = areaCode;
    }

    public AreaValueElement(XmlReader reader) {
        area = areaCode;
        readContent(reader);
    }

    @Override
    public void initHandlers() {
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void readContent(XmlReader reader) {
        String name = reader.getLocalName();
        // Namespace declarations are passed over; val is matched first by local name, then by the
        // name that resolvePrefixedName builds.
        while (reader.moveToNextAttribute()) {
            boolean isMatched = "xmlns".equals(reader.getPrefix());
            if (isMatched) continue;
            isMatched = false;
            if (valAttr.indexOf(reader.getLocalName()) == 0) {
                area = ProtectionScope.parseScope(reader.getValue());
                isMatched = true;
            }
            if (isMatched) continue;
            if (valAttr.indexOf(resolvePrefixedName(reader)) != 0) continue;
            area = ProtectionScope.parseScope(reader.getValue());
        }
        // Steps back from the last attribute to the element, so that isEmptyElement describes the
        // element itself.
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }
        // true once skip() has already moved the reader to the next node
        boolean isMatched = false;
        // Consumes child nodes until a type-15 node with this element's local name; every child
        // element is skipped, so none of its content is kept.
        while ((isMatched && !reader.isEOF() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), name))) {
            if (reader.getNodeType() != 1) {
                isMatched = false;
                continue;
            }
            valAttr.indexOf(reader.getLocalName());
            reader.skip();
            isMatched = true;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter w, String ns) {
        w.writeStartElement(prefix, ns, null);
        // Example: after reading val="area", area equals areaCode and the written element has no
        // val attribute.
        if (area != areaCode) {
            w.writeAttribute("val", ProtectionScope.values.names[area - ProtectionScope.values.baseIndex]);
        }
        w.writeEndElement(false);
    }

    public static abstract class AreaValueFactory extends MemberInfoBase {
    }

}
