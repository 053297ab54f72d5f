/*
 * Reads and writes an element whose only data is a "w:val" attribute, stored as a code from the
 * CALENDAR_TYPES table. Unknown or missing values become 0, and writeContent leaves the attribute
 * out when the code is 0. Child elements are all skipped.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class WValElement extends ElementBase {

    /**
     * 0 means no calendar type; the reader constructor relies on this initializer because it does
     * not call setDefaults.
     */
    public int value = 0;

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

                // The attribute is matched against W_VAL_NAME, first by local name and then, only
                // if that failed, by resolvePrefixedName.
                if (!skipReading && W_VAL_NAME.indexOf(r.getAttributeLocalName()) == 0)
                {
                    skipReading = true;

                    String s = r.getAttributeValue();
                    // containsName guards indexOf, so a name not in the table gives 0 and is
                    // dropped on write.
                    value = CalendarTypes.CALENDAR_TYPES.containsName(s) ? CalendarTypes.CALENDAR_TYPES.indexOf(s) : 0;
                }

                if (!skipReading && W_VAL_NAME.indexOf(resolvePrefixedName(r)) == 0)
                {
                    skipReading = true;
                    String s = r.getAttributeValue();
                    value = CalendarTypes.CALENDAR_TYPES.containsName(s) ? CalendarTypes.CALENDAR_TYPES.indexOf(s) : 0;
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

                // No case matches a child, so each one is skipped and skipCurrentRead keeps the
                // loop on the node the skip left behind.
                switch (W_VAL_NAME.indexOf(r.getLocalName()))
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
            // The code is turned back into a name by subtracting baseIndex; for example, with
            // baseIndex 1 a code of 3 reads names[2].
            if (value != 0)
                w.writeAttribute("w:val", CalendarTypes.CALENDAR_TYPES.names[value - CalendarTypes.CALENDAR_TYPES.baseIndex]);
        }

        // end of writing children
        w.endElement(false);
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    public static final AttributeNames W_VAL_NAME = new AttributeNames("w_Val");

    /**
     * Reads straight away without setDefaults or initHandlers.
     */
    public WValElement(XmlReader r) {
        readContent(r);
    }
}
