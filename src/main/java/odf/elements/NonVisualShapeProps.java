/*
 * Holds the two child parts of a non-visual shape property block, a cNvPr part read as
 * NonVisualDrawingProps and a cNvSpPr part read as ShapeNonVisualProps, and hands them out through
 * getShapeStyle and getShapeBounds. readContent reads no attributes; it builds each known child
 * from the reader and skips any other child element. writeContent writes both children in fixed
 * order under the dsp prefix.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class NonVisualShapeProps extends ShapeContainer {
    public static final AttributeNames NAMES;
    public NonVisualDrawingProps drawingProps;
    public ShapeNonVisualProps shapeLocks;
    
    public NonVisualShapeProps(final XmlReader reader) {
        this.readContent(reader);
    }
    
    @Override
    public void writeContent(final String ns, final OoxmlRelationshipWriter writer, final String tag) {
        writer.writeStartElement(ns, tag, null);
        // Both children are written unconditionally, so drawingProps and shapeLocks must be
        // non-null here; the ns argument applies only to the outer tag, while the children always
        // use dsp.
        this.drawingProps.writeContent("dsp", writer, "cNvPr");
        this.shapeLocks.writeContent("dsp", writer, "cNvSpPr");
        writer.writeEndElement(false);
    }
    
    @Override
    public void setDefaults() {
    }
    
    @Override
    public void readContent(final XmlReader reader) {
        final String startName = reader.getLocalName();
        // No attribute walk comes first, so the reader must still be on the start element when
        // readContent is called.
        if (reader.isEmptyElement()) {
            return;
        }
        // true right after skip(), which already moved the reader on
        boolean found = false;
    readLoop:
        while ((found && !reader.isEof()) || reader.read()) {
            // node type 15 is an end element, 1 a start element
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), startName)) {
                return;
            }
            if (reader.getNodeType() != 1) {
                found = false;
                continue;
            }
            final String nodeName = reader.getLocalName();
            final int handlerId = NonVisualShapeProps.NAMES.indexOf(nodeName);
            // A known child hands the reader to its own constructor to read itself; found stays
            // false so the next read() moves on from where that child stopped. A repeated child
            // replaces the one read before it.
            switch (handlerId) {
                case 1: {
                    this.shapeLocks = new ShapeNonVisualProps(reader);
                    found = false;
                    continue;
                }
                case 0: {
                    this.drawingProps = new NonVisualDrawingProps(reader);
                    found = false;
                    continue;
                }
                default: {
                    found = true;
                    reader.skip();
                    continue readLoop;
                }
            }
        }
    }
    
    public NonVisualShapeProps() {
        this.initialize();
    }
    
    @Override
    public void initDefaults() {
        // Gives both parts fresh instances so writeContent has something to write for an object
        // not built from XML.
        this.drawingProps = new NonVisualDrawingProps();
        this.shapeLocks = new ShapeNonVisualProps();
    }
    
    @Override
    public void initHandlers() {
    }
    
    @Override
    public NonVisualDrawingProps getShapeStyle() {
        return this.drawingProps;
    }
    
    @Override
    public ShapeNonVisualProps getShapeBounds() {
        return this.shapeLocks;
    }
    
    static {
        NAMES = new AttributeNames(new String[] { "cNvPr", "cNvSpPr" });
    }
}
