/*
 * Reads and writes an element whose only content is the boolean thruBlk attribute. Child elements
 * are skipped on reading and none are written.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ThruBlockParser extends ElementBase {

    public boolean thruBlk;
    public final static AttributeNames THRU_BLK_NAME = new AttributeNames("thruBlk");

    public ThruBlockParser() {
        super();
        initialize();
    }

    public ThruBlockParser(XmlReader r) {
        super();
        // False is the starting value, so a missing attribute reads as false.
        thruBlk = false;
        readContent(r);
    }

    @Override
    public void setDefaults() {
        thruBlk = false;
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
            if ("xmlns".equals(name)) continue;

            boolean read = false;
            // The attribute is matched by local name or, if that fails, by the name from
            // resolvePrefixedName. XmlValues.parseBoolean parses its text.
            switch (THRU_BLK_NAME.indexOf(r.getAttributeLocalName())) {
                case 0: {
                    read = true;
                    thruBlk = XmlValues.parseBoolean(r.getAttributeValue());
                    break;
                }
            }

            if (read) continue;

            switch (THRU_BLK_NAME.indexOf(resolvePrefixedName(r))) {
                case 0: {
                    thruBlk = XmlValues.parseBoolean(r.getAttributeValue());
                    break;
                }
            }
        }

        r.moveToElement();

        if (r.isEmptyElement()) return;

        boolean read = false;
        while ((read && !r.isFinished()) || r.moveNext()) {
            read = false;

            // 15 = end element, 1 = element
            if (r.getNodeType() == 15 && StringUtils.equalsNullSafe(r.getLocalName(), elementName)) break;

            // Child elements carry nothing here: each one is skipped, and read keeps the next pass
            // from calling moveNext past the node skipElement left.
            if (r.getNodeType() != 1) continue;

            switch (THRU_BLK_NAME.indexOf(r.getLocalName())) {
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

        // Only true is written, as "1". False matches the default and is left out.
        if (thruBlk)
            w.writeAttribute("thruBlk", thruBlk ? "1" : "0");

        w.writeEnd(false);
    }
}
