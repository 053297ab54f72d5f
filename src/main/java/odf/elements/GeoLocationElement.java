/*
 * Reads a wrapper element whose only recognised child is geoLocation, parsed into a GeoLocation2,
 * and writes it back under the prefix cx. Any other child element is skipped whole, and no
 * attributes are read.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.text.StringUtils;
import app.media.chunks.OoxmlRelationshipWriter;
import xml.namespace.writer.XmlReader;

public class GeoLocationElement extends ElementBase {
    public static final AttributeNames GEO_LOCATION_NAME;
    /**
     * Null when no geoLocation child was read; if several appear, the last one wins.
     */
    public GeoLocation2 location;

    /**
     * There is no setDefaults call, so location simply starts null.
     */
    public GeoLocationElement(final XmlReader xmlReader) {
        this.readContent(xmlReader);
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void readContent(final XmlReader xmlReader) {
        // The start element's local name, used to recognise its own end node (type 15) and stop.
        final String name = xmlReader.getLocalName();
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // after skip() the reader is only advanced again once it is at its end
        boolean b = false;
        while ((b && !xmlReader.isEnd()) || xmlReader.hasMore()) {
            if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getLocalName(), name)) {
                break;
            }
            if (xmlReader.getNodeType() == 1) {
                if (GeoLocationElement.GEO_LOCATION_NAME.indexOf(xmlReader.getLocalName()) == 0) {
                    this.location = new GeoLocation2(xmlReader);
                    b = false;
                }
                else {
                    xmlReader.skip();
                    b = true;
                }
            }
            else {
                b = false;
            }
        }
    }

    @Override
    public void writeContent(final String s, final OoxmlRelationshipWriter ooxmlRelationshipWriter, final String s2) {
        ooxmlRelationshipWriter.startElement(s, s2, null);
        // If location is null, an empty wrapper element is written.
        if (this.location != null) {
            this.location.writeContent("cx", ooxmlRelationshipWriter, "geoLocation");
        }
        ooxmlRelationshipWriter.endElement(false);
    }

    static {
        GEO_LOCATION_NAME = new AttributeNames("geoLocation");
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
