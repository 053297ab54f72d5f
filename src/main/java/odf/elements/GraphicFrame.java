/*
 * Holds a graphic frame with two attributes, macro and fPublished, and three child parts: the
 * non-visual properties, the transform and the graphic data. Attributes and child elements are
 * looked up in one name table, with indices 0 to 2 for children and 3 and 4 for attributes, so a
 * child element named like an attribute is skipped. The reader constructor fills fields from XML
 * while initDefaults supplies empty children. writeContent writes all three children back, so each
 * must be set before writing. The three getters expose the children through overrides of the base
 * class getters.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.text.StringUtils;
import app.media.chunks.OoxmlRelationshipWriter;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class GraphicFrame extends ChartSeriesHolder {
    public static final AttributeNames frameNames = new AttributeNames(
        "nvGraphicFramePr"
        ,"xfrm"
        ,"graphic"
        ,"macro"
        ,"fPublished"
    );
    //ELEMENT NonVisualGraphicFrameProperties
    public NonVisualGraphicFrameProperties nvFramePr;
    //ELEMENT TransformParser
    public TransformParser transform;
    //ELEMENT GraphicDataElement
    public GraphicDataElement graphic;
    //ATTRIBUTE macro
    //PROPERTY String
    public String macro;
    //ATTRIBUTE fPublished
    //PROPERTY boolean
    public boolean published;

    public GraphicFrame(final XmlReader xmlReader) {
        // Set before reading so a frame without the fPublished attribute reads as false.
        this.published = false;
        readContent(xmlReader);
    }

    @Override
    public void readContent(final XmlReader xmlReader) {
        final String elementName = xmlReader.getLocalName();
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getPrefix())) {
                continue;
            }
            boolean b = false;
            // Matches the qualified name as written; the resolved name below is tried only when
            // this finds neither attribute.
            switch (GraphicFrame.frameNames.indexOf(xmlReader.getName())) {
                case 4: {
                    this.published = XmlValues.parseBoolean(xmlReader.getValue());
                    b = true;
                    break;
                }
                case 3: {
                    this.macro = xmlReader.getValue();
                    b = true;
                    break;
                }
            }
            if (b) {
                continue;
            }
            String s = resolvePrefixedName(xmlReader);
            switch (GraphicFrame.frameNames.indexOf(s)) {
                case 4: {
                    this.published = XmlValues.parseBoolean(xmlReader.getValue());
                    break;
                }
                case 3: {
                    this.macro = xmlReader.getValue();
                    break;
                }
            }
        }
        xmlReader.moveToElement();
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // after a skip the reader already stands on the next node, so no read is needed
        boolean b2 = false;
        // Loops until the end tag with this element's local name, or until the reader runs out; a
        // repeated child replaces the earlier one.
        while ((b2 && !xmlReader.isEof()) || xmlReader.read()) {
            // node type 15 is an end element, 1 is an element
            if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getLocalName(), elementName)) {
                break;
            }
            if (xmlReader.getNodeType() != 1) {
                b2 = false;
                continue;
            }
            switch (GraphicFrame.frameNames.indexOf(xmlReader.getLocalName())) {
                default: {
                    xmlReader.skip();
                    b2 = true;
                    continue;
                }
                case 2: {
                    this.graphic = new GraphicDataElement(xmlReader);
                    b2 = false;
                    continue;
                }
                case 1: {
                    this.transform = new TransformParser(xmlReader);
                    b2 = false;
                    continue;
                }
                case 0: {
                    this.nvFramePr = new NonVisualGraphicFrameProperties(xmlReader);
                    b2 = false;
                    continue;
                }
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        if (this.macro != null) {
            writer.writeAttribute("macro", this.macro);
        }
        // fPublished is written only when true, so a false value round-trips as an absent
        // attribute, which reads back as false.
        if (this.published) {
            writer.writeAttribute("fPublished", (this.published ? "1" : "0"));
        }

        // Children are written in the order non-visual properties, transform, graphic, each with
        // its own fixed prefix; a null child here makes the call throw NullPointerException.
        this.nvFramePr.writeContent("cdr", writer, "nvGraphicFramePr");
        this.transform.writeContent("cdr", writer, "xfrm");
        this.graphic.writeContent("a", writer, "graphic");

        writer.writeEndElement(false);
    }

    public GraphicFrame() {
        initialize();
    }

    @Override
    public void setDefaults() {
        this.published = false;
    }

    @Override
    public void initDefaults() {
        this.nvFramePr = new NonVisualGraphicFrameProperties();
        this.transform = new TransformParser();
        this.graphic = new GraphicDataElement();
    }

    @Override
    public void initHandlers() {
    }

    /**
     * Exposes the non-visual properties under the base class getter; the two getters below
     * likewise return the transform and the graphic data.
     */
    @Override
    public ContentNodeBase getTableStyle() {
        return this.nvFramePr;
    }

    @Override
    public TransformParser getCellStyle() {
        return this.transform;
    }

    @Override
    public GraphicDataElement getParagraphStyle() {
        return this.graphic;
    }
}
