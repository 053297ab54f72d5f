/*
 * Reads and writes an element whose only data is an "m:val" attribute, stored as a code from the
 * TextPositionValues2 table. Child elements are all skipped, so after reading only the attribute
 * remains.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class MathValueElement4 extends ElementBase {

    /**
     * Code for the attribute value; 0 when the attribute is absent or its text is not in the
     * table.
     */
    public int value;

    @Override
    public void setDefaults() {
        value = 0;
    }

    @Override
    public void readContent(XmlReader r) {
        String nsElementBase = r.getLocalName();

        {
            while (r.moveToNextAttribute())
            {
                boolean skipReading = false;

                if ("xmlns".equals(r.getAttributeName()))
                    continue;

                // Attributes are matched by local name first and by resolvePrefixedName only if
                // that failed.
                if (!skipReading && VAL_NAMES.indexOf(r.getAttributeLocalName()) == 0)
                {
                    skipReading = true;

                    String s = r.getAttributeValue();
                    // containsName guards indexOf, so an unknown string gives 0 rather than
                    // whatever indexOf returns for a miss.
                    value = TextPositionValues2.VALUES.containsName(s) ? TextPositionValues2.VALUES.indexOf(s) : 0;
                }

                if (!skipReading && VAL_NAMES.indexOf(resolvePrefixedName(r)) == 0)
                {
                    skipReading = true;
                    String s = r.getAttributeValue();
                    value = TextPositionValues2.VALUES.containsName(s) ? TextPositionValues2.VALUES.indexOf(s) : 0;
                }
            }

            // Returns the reader to the element before the empty test and child loop.
            r.moveToElement();
        }

        if (r.isEmptyElement()) return;

        while (true)
        {
            boolean skipCurrentRead = false;
            // node type 1 is an element, 15 an end element
            while(((skipCurrentRead && !r.isEof()) || r.read()) 
                && (r.getNodeType() != 15 || !StringUtils.equalsNullSafe(r.getLocalName(), nsElementBase)))
            {
                skipCurrentRead = false;

                if (r.getNodeType() != 1)
                    continue;

                // No case matches a child, so every child is skipped and skipCurrentRead keeps the
                // loop on the node the skip left behind.
                switch (VAL_NAMES.indexOf(r.getLocalName()))
                {
                default:
                    r.skip();
                    skipCurrentRead = true;
                    break;
                }
            }
        
            // end of while loop
            break;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter w, String tagName) {
        w.writeStartElement(prefix, tagName, null);

        {
            // The attribute is always written, and the table name is found by subtracting
            // baseIndex from value to get an array index. If baseIndex were 1, value 2 would give
            // names[1].
            w.writeAttribute("m:val", TextPositionValues2.VALUES.names[value - TextPositionValues2.VALUES.baseIndex]);
        }

        // end of writing children
        w.endElement(false);
    }

    @Override
    public void initDefaults() {
    }

    public MathValueElement4() {
        initialize();
    }

    /**
     * Sets value directly and reads without calling setDefaults or initHandlers.
     */
    public MathValueElement4(XmlReader r) {
        value = 0;
        readContent(r);
    }

    @Override
    public void initHandlers() {
    }

    public static abstract class MathValueBase extends MemberInfoBase {
    }

    public static final AttributeNames VAL_NAMES = new AttributeNames("m:val");
}
