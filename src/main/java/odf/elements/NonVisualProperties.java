/*
 * Parses a group of non-visual children into three typed fields and writes them back as p:cNvPr,
 * p:cNvGrpSpPr and p:nvPr in that fixed order, whatever order they came in. Children are matched
 * by local name; anything else is skipped with its subtree.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * Holds the three non-visual children cNvPr, cNvGrpSpPr and nvPr, which the ContainerElement2
 * getters return.
 */
public class NonVisualProperties extends ContainerElement2
{
    public static final AttributeNames attributeNames;
    public NonVisualDrawingProps nonVisualDrawingProps;
    public GroupShapeLocks nonVisualGroupProps;
    public MediaNvPropsElement applicationProps;
    
    /**
     * Reads only; no defaults are set first, so a child absent from the input leaves its field
     * null.
     */
    public NonVisualProperties(final XmlReader xmlReader) {
        this.readContent(xmlReader);
    }
    
    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter ooxmlRelationshipWriter, final String localName) {
        // The start tag uses the caller's prefix and name; the three children always use p.
        ooxmlRelationshipWriter.writeStartElement(prefix, localName, null);
        this.nonVisualDrawingProps.writeContent("p", ooxmlRelationshipWriter, "cNvPr");
        this.nonVisualGroupProps.writeContent("p", ooxmlRelationshipWriter, "cNvGrpSpPr");
        this.applicationProps.writeContent("p", ooxmlRelationshipWriter, "nvPr");
        ooxmlRelationshipWriter.writeEndElement(false);
    }
    
    public NonVisualProperties() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
    }
    
    @Override
    public void readContent(final XmlReader xmlReader) {
        final String elementName = xmlReader.getLocalName();
        if (xmlReader.isEmptyElement()) {
            return;
        }
        outer:
        while (true) {
            // after a skip the reader already stands on the next node
            boolean skipped = false;
            // Stops at the closing type-15 node named like this element or at end of input.
            while ((skipped && !xmlReader.isEof() || xmlReader.read())
                    && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), elementName))) {
                if (xmlReader.getNodeType() != 1) {
                    continue outer;
                }
                // A repeated child replaces the one read before it.
                switch (NonVisualProperties.attributeNames.indexOf(xmlReader.getLocalName())) {
                    case 0: {
                        this.nonVisualDrawingProps = new NonVisualDrawingProps(xmlReader);
                        continue outer;
                    }
                    case 1: {
                        this.nonVisualGroupProps = new GroupShapeLocks(xmlReader);
                        continue outer;
                    }
                    case 2: {
                        this.applicationProps = new MediaNvPropsElement(xmlReader);
                        continue outer;
                    }
                    // The flag makes the next test look at the node the skip stopped on instead of
                    // reading past it.
                    default: {
                        xmlReader.skip();
                        skipped = true;
                        continue;
                    }
                }
            }
            return;
        }
    }
    
    @Override
    public void initDefaults() {
        // Fills all three fields, so writeContent has an object for each child.
        this.nonVisualDrawingProps = new NonVisualDrawingProps();
        this.nonVisualGroupProps = new GroupShapeLocks();
        this.applicationProps = new MediaNvPropsElement();
    }
    
    @Override
    public void initHandlers() {
    }
    
    /**
     * Each of the three getters returns its field as read or as set by initDefaults, which may be
     * null.
     */
    @Override
    public NonVisualDrawingProps getChildContext() {
        return this.nonVisualDrawingProps;
    }
    
    @Override
    public GroupShapeLocks getStyleContext() {
        return this.nonVisualGroupProps;
    }
    
    @Override
    public MediaNvPropsElement getNamedStyles() {
        return this.applicationProps;
    }
    
    static {
        attributeNames = new AttributeNames("cNvPr", "cNvGrpSpPr", "nvPr");
    }
}
