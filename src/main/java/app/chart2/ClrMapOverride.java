/*
 * Reads a clrMapOvr element from an XML reader by walking its nodes until it reaches the end node
 * named like the element it started on. Nodes of event type 1 named clrMapOvr go to the base
 * ColorMappingOverrideElement reader. Other nodes of that type are skipped whole, and nodes of any
 * other event type are not handled.
 */
package app.chart2;

import app.registry.AttributeNames;
import app.text.StringUtils;
import odf.elements.ColorMappingOverrideElement;
import xml.namespace.writer.XmlReader;

public class ClrMapOverride extends ColorMappingOverrideElement {
    public static final AttributeNames CLR_MAP_OVR_TAG = new AttributeNames("clrMapOvr");

    public ClrMapOverride(XmlReader reader) {
        this.initHandlers();
        this.readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();
        // An element that is already at its end is not read.
        if (!reader.isEndElement()) {
            // After a skip the reader already stands on the next node.
            boolean skipped = false;

            while((skipped && !reader.hasMoreAttributes() || reader.hasNext()) && (reader.getEventType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
                skipped = false;
                if (reader.getEventType() != 1) {
                    continue;
                }

                if (CLR_MAP_OVR_TAG.lookup(reader.getLocalName()) == 0) {
                    super.readContent(reader);
                    continue;
                }

                reader.skip();
                skipped = true;
            }
        }
    }
}
