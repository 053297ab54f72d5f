/*
 * Collects the geoPolygon child elements, each parsed into a PolygonData, and writes them back in
 * the same order under the cx prefix. The list is created by setDefaults, which the reading
 * constructor calls before readContent so that children can be appended.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class GeoPolygonElement extends ElementBase {
    public static final AttributeNames GEO_POLYGON = new AttributeNames("geoPolygon");
    
    /**
     * Keeps document order: entries are appended during reading and enumerated when writing.
     */
    public ResizableArray<PolygonData> geoPolygons;
    
    public GeoPolygonElement(XmlReader xmlElementDataReader) {
        super();
        setDefaults();
        readContent(xmlElementDataReader);
    }
    
    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
        writer.startElement(prefix, localName, null);
        ResizableArray.ListEnumerator<PolygonData> listEnumerator = geoPolygons.iterator();
        try {
            // Each polygon writes itself in the loop's update clause, so the loop body is empty.
            for (; listEnumerator.hasNext(); listEnumerator.next().writeContent("cx", writer, "geoPolygon")) {
            }
        } finally {
            Callback.class.isInstance(listEnumerator);
        }
        writer.endElement(false);
    }
    
    @Override
    public void setDefaults() {
        geoPolygons = new ResizableArray<PolygonData>();
    }
    
    @Override
    public void readContent(XmlReader xmlElementDataReader) {
        String str = xmlElementDataReader.getElementName();
        // No attributes are read here. A self-closed element leaves the list empty, and
        // writeContent then emits an element with no children.
        if (xmlElementDataReader.isEmptyElement()) {
            return;
        }
        // set right after a skip: the reader then already stands on the next node unless it is done
        boolean bool = false;
        for (;;) {
            if ((!bool || xmlElementDataReader.isDone()) && !xmlElementDataReader.hasNext()) {
                break;
            }
            if (xmlElementDataReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlElementDataReader.getElementName(), str)) {
                break;
            }
            bool = false;
            if (xmlElementDataReader.getNodeType() != 1) {
                continue;
            }
            // Only geoPolygon children become list entries. Any other child is skipped, and the
            // flag is set so that the node the skip landed on is checked next.
            if (GEO_POLYGON.indexOf(xmlElementDataReader.getElementName()) == 0) {
                PolygonData polygonData = new PolygonData(xmlElementDataReader);
                geoPolygons.appendItem(polygonData);
            } else {
                xmlElementDataReader.skipElement();
                bool = true;
            }
        }
    }
    
    @Override
    public void initDefaults() {}
    
    @Override
    public void initHandlers() {}
}
