/*
 * Reads and writes an element that holds a list of geolocation query results. The XmlReader
 * constructor resets the list and then walks the child nodes: each start element whose name is in
 * geoLocationElement becomes a GeoLocationContainer, and every other start element is skipped
 * whole. writeContent emits the wrapper element with every collected result inside it, in reading
 * order.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class GeoLocationResults extends ElementBase {

    /* class constants */
    public final static AttributeNames geoLocationElement =
            new AttributeNames("geoLocationQueryResult");
    /* instance variables */
    public ResizableArray<GeoLocationContainer> results;

    /**
     * Construct element from an <code>XmlReader</code>.
     */
    public GeoLocationResults(XmlReader reader) {
        super();
        // setDefaults must run first, so that results exists before readContent appends to it.
        setDefaults();
        readContent(reader);
    }

    @Override
    public void writeContent(String namespacePrefix,
            OoxmlRelationshipWriter output, String elementName) {
        output.startElement(namespacePrefix, elementName, null);
        for (GeoLocationContainer result : results) {
            // Each result is written under the fixed cx prefix and element name, whatever prefix
            // and name this wrapper was given.
            result.writeContent("cx", output, "geoLocationQueryResult");
        }
        output.endElement(false);
    }

    @Override
    public void setDefaults() {
        results = new ResizableArray<GeoLocationContainer>();
    }

    @Override
    public void readContent(XmlReader reader) {
        final String elementName = reader.getLocalName();
        if (reader.isEmptyElement())
            return;
        // after a skip the reader only advances when it asks for a read
        boolean skipped = false;
        // Once a skip has happened, the reader already sits on the following node, so hasNext is
        // only called when needsRead asks for it. The loop ends at the end tag (node type 15)
        // whose local name matches the one captured on entry, or when the reader runs out.
        while (((skipped && !reader.needsRead()) || reader.hasNext())
                 && !(reader.getNodeType() == 15 // end element
                       && StringUtils.equalsNullSafe(
                                         reader.getLocalName(), elementName))) {
            skipped = false;
            if (reader.getNodeType() == 1) { // start element
                // indexOf returning 0 means the child's name is the single entry in
                // geoLocationElement.
                if (geoLocationElement.indexOf(reader.getLocalName()) == 0) {
                    GeoLocationContainer result =
                            new GeoLocationContainer(reader);
                    results.appendItem(result);
                } else {
                    reader.skip();
                    // The flag stops the next loop test from calling hasNext, which would
                    // otherwise move past the node that skip landed on.
                    skipped = true;
                }
            } // start element
        } // while reader has element
    } // readContent

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
