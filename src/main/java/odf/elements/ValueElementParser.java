/*
 * Reads and writes an element with a single val attribute, stored as the integer code that
 * ValueTypeParser gives the value's name. Child elements are skipped.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ValueElementParser extends ElementBase {

    /**
     * The code for "std". It is both the starting value and the one value writeContent leaves out.
     */
    public static final int DefaultValue = ValueTypeParser.parseValue("std");
    public static final AttributeNames VALUE_NAMES = new AttributeNames("val");

    public int value;

    public ValueElementParser() {
        super();
        initialize();
    }

    public ValueElementParser(XmlReader r) {
        super();
        value = DefaultValue;
        readContent(r);
    }

    @Override
    public void setDefaults() {
        value = DefaultValue;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    @Override
    public void readContent(XmlReader r) {
        String elementName = r.getLocalName();
        while (r.moveToNextAttribute()) {
            String name = r.getAttributeName();
            if ("xmlns".equals(name))
                continue;

            boolean read = false;
            switch (VALUE_NAMES.indexOf(r.getAttributeLocalName())) {
                case 0: {
                    read = true;
                    // The attribute text becomes its integer code. Matching falls back to
                    // resolvePrefixedName when the local name does not match.
                    value = ValueTypeParser.parseValue(r.getAttributeValue());
                    break;
                }
            }

            if (read)
                continue;

            switch (VALUE_NAMES.indexOf(resolvePrefixedName(r))) {
                case 0: {
                    value = ValueTypeParser.parseValue(r.getAttributeValue());
                    break;
                }
            }
        }

        r.moveToElement();

        if (r.isEmptyElement())
            return;

        boolean read = false;
        while ((read && !r.isFinished()) || r.moveNext()) {
            read = false;

            // 15 = end element, 1 = element
            if (r.getNodeType() == 15 && StringUtils.equalsNullSafe(r.getLocalName(), elementName))
                break;

            if (r.getNodeType() != 1)
                continue;

            // No child element is known, so each one is skipped, and read keeps moveNext from
            // passing over the node that follows.
            switch (VALUE_NAMES.indexOf(r.getLocalName())) {
                default:
                    r.skipElement();
                    read = true;
                    continue;
            }
        }
    }

    @Override
    public void writeContent(String p, OoxmlRelationshipWriter w, String e) {
        w.writeStart(p, e, null);

        // A non-default code is turned back into its name through typeValues: the code minus
        // baseIndex is its slot in names. For example, a code equal to baseIndex writes names[0].
        if (value != DefaultValue) {
            NameTable2 table = ValueTypeParser.typeValues;
            w.writeAttribute("val", table.names[value - table.baseIndex]);
        }

        w.writeEnd(false);
    }

    public abstract static class ValueParserBase extends MemberInfoBase {
    }
}
