/*
 * Reads a wrapper element and collects each geoDataEntityQueryResult child as a DataWriter, in
 * document order, while skipping any other child element. writeContent writes the list back inside
 * the wrapper, each entry with the prefix cx and the name geoDataEntityQueryResult.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class GeoQueryResultElement extends ElementBase {
    public static final AttributeNames GEO_QUERY_RESULT_NAME;
    /**
     * Empty when the element is empty or has no matching children.
     */
    public ResizableArray<DataWriter> results;

    public GeoQueryResultElement(final XmlReader xmlReader) {
        // setDefaults must run first, because readContent appends to results.
        this.setDefaults();
        this.readContent(xmlReader);
    }

    @Override
    public void setDefaults() {
        this.results = new ResizableArray<DataWriter>();
    }

    @Override
    public void readContent(final XmlReader xmlReader) {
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
                // Each match is parsed by DataWriter from the current reader position; duplicates
                // are all kept.
                if (GeoQueryResultElement.GEO_QUERY_RESULT_NAME.indexOf(xmlReader.getLocalName()) == 0) {
                    this.results.appendItem(new DataWriter(xmlReader));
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
        // Entries are written in the order they were read.
        final ResizableArray.ListEnumerator<DataWriter> enumerator = this.results.iterator();
        try {
            while (enumerator.hasNext()) {
                enumerator.next().writeContent("cx", ooxmlRelationshipWriter, "geoDataEntityQueryResult");
            }
        }
        finally {
            Callback.class.isInstance(enumerator);
        }
        ooxmlRelationshipWriter.endElement(false);
    }

    static {
        GEO_QUERY_RESULT_NAME = new AttributeNames("geoDataEntityQueryResult");
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
