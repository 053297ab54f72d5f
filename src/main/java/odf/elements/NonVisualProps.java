/*
 * Holds two non-visual property children, cNvPr and cNvGrpSpPr, each parsed by its own class.
 * readContent reads no attributes, only these children. writeContent always writes both under the
 * dsp prefix, cNvPr first, whatever the input order was. getChildContext and getStyleContext hand
 * the same two objects to callers.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class NonVisualProps extends ContainerElement2
{
    public static final AttributeNames NV_ATTRS;
    public NonVisualDrawingProps drawingProps;
    public GroupShapeLocks groupProps;
    
    public NonVisualProps(final XmlReader xmlReader) {
        // Only reads, so the fields are set just for the children that are present; writeContent
        // needs both of them present in the input or built by initDefaults.
        this.readContent(xmlReader);
    }
    
    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter ooxmlRelationshipWriter, final String localName) {
        ooxmlRelationshipWriter.writeStartElement(prefix, localName, null);
        this.drawingProps.writeContent("dsp", ooxmlRelationshipWriter, "cNvPr");
        this.groupProps.writeContent("dsp", ooxmlRelationshipWriter, "cNvGrpSpPr");
        ooxmlRelationshipWriter.writeEndElement(false);
    }
    
    public NonVisualProps() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
    }
    
    @Override
    public void readContent(final XmlReader xmlReader) {
        final String elementName = xmlReader.getLocalName();
        // An empty element leaves both fields as they were.
        if (!xmlReader.isEmptyElement()) {
            // true after skip(), which already leaves the reader on the next node
            boolean onNextNode = false;
            while (onNextNode && !xmlReader.isEof() || xmlReader.read()) {
                // node type 15 is an end element, 1 an element
                if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getLocalName(), elementName)) {
                    return;
                }
                onNextNode = false;
                if (xmlReader.getNodeType() != 1) {
                    continue;
                }
                switch (NonVisualProps.NV_ATTRS.indexOf(xmlReader.getLocalName())) {
                    case 0: {
                        // A repeated cNvPr replaces the earlier object; break only leaves the
                        // switch, and with onNextNode false the loop reads the next node.
                        this.drawingProps = new NonVisualDrawingProps(xmlReader);
                        break;
                    }
                    case 1: {
                        this.groupProps = new GroupShapeLocks(xmlReader);
                        break;
                    }
                    default: {
                        // Other elements are skipped whole and are not written back.
                        xmlReader.skip();
                        onNextNode = true;
                        break;
                    }
                }
            }
        }
    }
    
    @Override
    public void initDefaults() {
        // Fresh default children, so that writeContent has both objects to write.
        this.drawingProps = new NonVisualDrawingProps();
        this.groupProps = new GroupShapeLocks();
    }
    
    @Override
    public void initHandlers() {
    }
    
    @Override
    public NonVisualDrawingProps getChildContext() {
        return this.drawingProps;
    }
    
    @Override
    public GroupShapeLocks getStyleContext() {
        return this.groupProps;
    }
    
    static {
        NV_ATTRS = new AttributeNames("cNvPr", "cNvGrpSpPr");
    }
}
