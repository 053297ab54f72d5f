/*
 * Reads and writes an element whose single val attribute names a marker style, keeping it as the
 * number MarkerTypeConstants.markerStyles gives that name. readContent converts the name to that
 * number and ignores child elements. writeContent turns the number back into a name through the
 * same table.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import javax.xml.XMLConstants;

public class EnumValueElement3 extends ElementBase {

    public static final AttributeNames VAL_ATTR = new AttributeNames(
            /*0*/ "val"
    );
    /**
     * An index produced by markerStyles, or 0 when val is absent or its text is not in the table;
     * writeContent subtracts baseIndex to get an array slot, so it must stay within the table's
     * index range.
     */
    public int value;

    public EnumValueElement3(XmlReader r) {
        value = 0;
        readContent(r);
    }

    @Override
    public void readContent(XmlReader r) {
        String rootTag = r.getLocalName();

        while (r.hasNextAttribute()) {
            if (XMLConstants.XMLNS_ATTRIBUTE.equals(r.getAttributePrefix())) {
                continue;
            }
            boolean found = false;
            // Both lookups below apply the same name-to-number rule; a later val overwrites an
            // earlier one.
            switch (VAL_ATTR.indexOf(r.getAttributeLocalName())) {
                case 0 -> {
                    String s = r.getAttributeValue();
                    value = MarkerTypeConstants.markerStyles.containsName(s)
                            ? MarkerTypeConstants.markerStyles.indexOf(s) : 0;
                    found = true;
                }
            }
            if (!found) {
                switch (VAL_ATTR.indexOf(resolvePrefixedName(r))) {
                    case 0 -> {
                        String s = r.getAttributeValue();
                        value = MarkerTypeConstants.markerStyles.containsName(s)
                                ? MarkerTypeConstants.markerStyles.indexOf(s) : 0;
                    }
                }
            }
        }

        r.moveToElement();
        if (r.isEmptyElement()) {
            return;
        }

        // set after an unknown child was skipped
        boolean stop = false;
        while ((stop && !r.isChildEnd()) ||
                r.hasNext()) {
            // 15: end tag of this element
            if (r.getEventType() == 15 &&
                    StringUtils.equalsNullSafe(r.getLocalName(), rootTag)) {
                break;
            }
            stop = false;
            // 1: start tag of a child element
            if (r.getEventType() == 1) {
                // VAL_ATTR lists no child tags, so every child element is skipped and stop is set.
                switch (VAL_ATTR.indexOf(r.getLocalName())) {
                    default -> {
                        r.skipElement();
                        stop = true;
                    }
                }
            }
        }
    }

    @Override
    public void writeContent(String ns, OoxmlRelationshipWriter sw, String name) {
        sw.startElement(ns, name, null);
        // Example: with a baseIndex of 1 and a value of 3, names[2] is written.
        sw.writeAttribute("val", MarkerTypeConstants.
                markerStyles.names[value - MarkerTypeConstants.markerStyles.baseIndex]);

        sw.endElement(false);
    }

    public EnumValueElement3() {
        initialize();
    }

    @Override
    public void setDefaults() {
        value = 0;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
