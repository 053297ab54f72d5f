/*
 * Reads and writes an element whose only data is the "v:ext" attribute, converted to and from an
 * integer through EditModeValues. A value of 0 means the attribute is absent: readContent leaves
 * it at 0 when the attribute is missing, and writeContent then omits it. Child elements are all
 * skipped.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class VExtElement extends ElementBase {

    /**
     * The field initializer gives 0, which matters because the reader constructor does not call
     * setDefaults.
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

                // Attributes are matched by local name first and by resolvePrefixedName only if
                // that failed.
                if (!skipReading && VEXT_NAME.indexOf(r.getAttributeLocalName()) == 0)
                {
                    skipReading = true;
                    // Any value EditModeValues.parseValue maps to 0 is later treated as absent and
                    // not written.
                    value = EditModeValues.parseValue(r.getAttributeValue());
                }

                if (!skipReading && VEXT_NAME.indexOf(resolvePrefixedName(r)) == 0)
                {
                    skipReading = true;
                    value = EditModeValues.parseValue(r.getAttributeValue());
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
                switch (VEXT_NAME.indexOf(r.getLocalName()))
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
            // Written only for a nonzero code, so a parsed value of 0 does not appear in the
            // output.
            if (value != 0)
            w.writeAttribute("v:ext", EditModeValues.getValueName(value));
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

    public static final AttributeNames VEXT_NAME = new AttributeNames("v:ext");

    /**
     * Reads straight away without setDefaults or initHandlers.
     */
    public VExtElement(XmlReader r) {
        readContent(r);
    }
}
