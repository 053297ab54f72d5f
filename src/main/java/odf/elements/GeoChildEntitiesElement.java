/*
 * Collects any number of geoChildEntitiesQueryResult children as DataSink objects, in document
 * order, and writes them back as cx-prefixed elements of that name. The only constructor runs
 * setDefaults before reading, so the list exists before readContent appends to it. Other child
 * elements are skipped and not kept.
 */
package odf.elements;

import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.collections2.ResizableArray;

public class GeoChildEntitiesElement extends ElementBase {
    public ResizableArray<DataSink> children;
    public static final AttributeNames geoChildEntitiesKey = new AttributeNames("geoChildEntitiesQueryResult");

    public GeoChildEntitiesElement(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    @Override
    public void writeContent(String namespace, OoxmlRelationshipWriter writer, String name) {
        writer.startElement(namespace, name, null);
        // Entries are written in the order they were appended. An empty list yields the outer
        // element with no children.
        ResizableArray.ListEnumerator<DataSink> localEnumeration = this.children.iterator();

        try
        {
            while (localEnumeration.hasNext()) {
                DataSink localGeoEntitiesElement = localEnumeration.next();
                localGeoEntitiesElement.writeContent("cx", writer, "geoChildEntitiesQueryResult");
            }
        }
        finally {
            Callback.class.isInstance(localEnumeration);
        }

        writer.endElement(false);
    }

    @Override
    public void setDefaults() {
        // Replaces any existing list, so calling setDefaults after reading discards the collected
        // children.
        this.children = new ResizableArray();
    }

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();

        if (reader.isEmptyElement()) {
            return;
        }

        int i = 0;
        do {
            // after a skip the reader already stands on the next node
            if (!((i != 0 && !reader.isAtEnd()) || reader.hasNextChild())) {
                break;
            }
            if ((reader.getNodeType() == 15) && (StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
                break;
            }
            i = 0;

            if (reader.getNodeType() == 1) {
                int j = geoChildEntitiesKey.indexOf(reader.getLocalName());
                // Each match appends a new entry, so repeated children are all kept in order
                // rather than the last one replacing the others.
                boolean bool = j == 0;
                if (bool) {
                    DataSink geoentitieselement2 = new DataSink(reader);
                    this.children.appendItem(geoentitieselement2);
                    continue;
                }

                // Any other element name is skipped, and the flag makes the next pass test isAtEnd
                // instead of hasNextChild.
                reader.skipCurrent();
                i = 1;
                continue;
            }
        } while (true);
    }

    @Override
    public void initDefaults() {}

    @Override
    public void initHandlers() {}
}
