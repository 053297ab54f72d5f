/*
 * Holds a guide-bound position: six optional string attributes, a reference guide plus a minimum
 * and maximum for each of the X and Y axes, and one "pos" child parsed into a PointParser.
 * readContent fills the attributes, first by raw name and then by resolvePrefixedName, then scans
 * the children for "pos" and skips everything else. writeContent writes each attribute only when
 * it is non-null, the X group before the Y group, then the point. Attributes are stored as read,
 * with no numeric parsing.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.text.StringUtils;
import app.media.chunks.OoxmlRelationshipWriter;
import xml.namespace.writer.XmlReader;

public class GuidePosition extends ElementBase {
    /**
     * Index 0 is the child element "pos"; indices 1 to 6 are the attributes, in the order
     * writeContent emits them.
     */
    public static final AttributeNames posNames = new AttributeNames(
        "pos"
        ,"gdRefX"
        ,"minX"
        ,"maxX"
        ,"gdRefY"
        ,"minY"
        ,"maxY"
    );
    //ELEMENT PointParser
    public PointParser position;
    //ATTRIBUTE gdRefX
    //PROPERTY String
    public String gdRefX;
    //ATTRIBUTE minX
    //PROPERTY String
    public String minX;
    //ATTRIBUTE maxX
    //PROPERTY String
    public String maxX;
    //ATTRIBUTE gdRefY
    //PROPERTY String
    public String gdRefY;
    //ATTRIBUTE minY
    //PROPERTY String
    public String minY;
    //ATTRIBUTE maxY
    //PROPERTY String
    public String maxY;

    /**
     * Unlike the no-argument constructor, this leaves position null until a "pos" child is read,
     * and writeContent then omits the point.
     */
    public GuidePosition(final XmlReader xmlReader) {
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
            // No case 0 is listed, so an attribute named "pos" is ignored rather than taken as the
            // point.
            switch (GuidePosition.posNames.indexOf(xmlReader.getName())) {
                case 6: {
                    this.maxY = xmlReader.getValue();
                    b = true;
                    break;
                }
                case 5: {
                    this.minY = xmlReader.getValue();
                    b = true;
                    break;
                }
                case 4: {
                    this.gdRefY = xmlReader.getValue();
                    b = true;
                    break;
                }
                case 3: {
                    this.maxX = xmlReader.getValue();
                    b = true;
                    break;
                }
                case 2: {
                    this.minX = xmlReader.getValue();
                    b = true;
                    break;
                }
                case 1: {
                    this.gdRefX = xmlReader.getValue();
                    b = true;
                    break;
                }
            }
            if (b) {
                continue;
            }
            // Tried only when the raw name matched no attribute; the name returned by
            // resolvePrefixedName is checked against the same indices.
            String s = resolvePrefixedName(xmlReader);
            switch (GuidePosition.posNames.indexOf(s)) {
                case 6: {
                    this.maxY = xmlReader.getValue();
                    break;
                }
                case 5: {
                    this.minY = xmlReader.getValue();
                    break;
                }
                case 4: {
                    this.gdRefY = xmlReader.getValue();
                    break;
                }
                case 3: {
                    this.maxX = xmlReader.getValue();
                    break;
                }
                case 2: {
                    this.minX = xmlReader.getValue();
                    break;
                }
                case 1: {
                    this.gdRefX = xmlReader.getValue();
                    break;
                }
            }
        }
        // Moves back from the last attribute to the element so the empty check reads the element
        // itself; a self-closing element ends the read with no point.
        xmlReader.moveToElement();
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // after a skip the reader already stands on the next node, so no read is needed
        boolean b2 = false;
        while ((b2 && !xmlReader.isEof()) || xmlReader.read()) {
            // node type 15 is an end element, 1 is an element
            if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getLocalName(), elementName)) {
                break;
            }
            if (xmlReader.getNodeType() != 1) {
                b2 = false;
                continue;
            }
            // A second "pos" child replaces the first, so the last one read is kept.
            if (GuidePosition.posNames.indexOf(xmlReader.getLocalName()) == 0) {
                this.position = new PointParser(xmlReader);
                b2 = false;
            }
            else {
                xmlReader.skip();
                b2 = true;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        if (this.gdRefX != null) {
            writer.writeAttribute("gdRefX", this.gdRefX);
        }
        if (this.minX != null) {
            writer.writeAttribute("minX", this.minX);
        }
        if (this.maxX != null) {
            writer.writeAttribute("maxX", this.maxX);
        }
        if (this.gdRefY != null) {
            writer.writeAttribute("gdRefY", this.gdRefY);
        }
        if (this.minY != null) {
            writer.writeAttribute("minY", this.minY);
        }
        if (this.maxY != null) {
            writer.writeAttribute("maxY", this.maxY);
        }
        // The point goes after all attributes, under the fixed prefix "a" whatever prefix the
        // guide itself uses.
        if (this.position != null) {
            this.position.writeContent("a", writer, "pos");
        }
        writer.writeEndElement(false);
    }

    public GuidePosition() {
        initialize();
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void initDefaults() {
        // Gives a guide built without XML an empty point, so writeContent emits a "pos" child for
        // it.
        this.position = new PointParser();
    }

    @Override
    public void initHandlers() {
    }
}
