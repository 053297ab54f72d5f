/*
 * Holds a list of points read from "pt" children and writes exactly the first two back. Reading
 * appends each pt, in document order, to the list that setDefaults creates empty. initDefaults
 * instead seeds two blank points. writeContent needs at least two entries in the list.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class Points extends ElementBase {
    public static final AttributeNames attributeNames;
    /**
     * Grows by one for each pt child read; only indexes 0 and 1 are ever written.
     */
    public ResizableArray<PointParser> points;
    
    static {
        attributeNames = new AttributeNames("pt");
    }
    
    public Points(final XmlReader reader) {
        this.setDefaults();
        this.readContent(reader);
    }
    
    @Override
    public void writeContent(final String namespace, final OoxmlRelationshipWriter writer, final String s) {
        writer.writeStartElement(namespace, s, null);
        // Fails if fewer than two points exist, for example when only one pt child was read.
        // Entries past the second are not written.
        this.firstPoint().writeContent("a", writer, "pt");
        this.secondPoint().writeContent("a", writer, "pt");
        writer.endElement(false);
    }
    
    public Points() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
        this.points = new ResizableArray<PointParser>();
    }
    
    @Override
    public void readContent(final XmlReader reader) {
        final String name = reader.getLocalName();
        if (reader.isEmpty()) {
            return;
        }
        // after skip() the reader already stands on the next node
        boolean skipped = false;
        while (skipped && !reader.isAtEnd() || reader.hasMore()) {
            skipped = false;
            final int nodeType = reader.getNodeType();
            if (nodeType == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), name)) {
                break;
            }
            if (nodeType != 1) {
                continue;
            }
            switch (Points.attributeNames.indexOf(reader.getLocalName())) {
                case 0: {
                    // Points are appended in document order, so the first pt read becomes
                    // firstPoint.
                    this.points.appendItem(new PointParser(reader));
                    break;
                }
                default: {
                    reader.skip();
                    skipped = true;
                    break;
                }
            }
        }
    }
    
    @Override
    public void initDefaults() {
        // Seeds two default points so that firstPoint and secondPoint have entries to return.
        this.points.appendItem(new PointParser());
        this.points.appendItem(new PointParser());
    }
    
    @Override
    public void initHandlers() {
    }
    
    public final PointParser firstPoint() {
        return this.points.getAt(0);
    }
    
    public final PointParser secondPoint() {
        return this.points.getAt(1);
    }
}
