/*
 * Reads and writes a color scale made of up to three optional colors: min, mid and max. Each color
 * is parsed by SolidColorFillProperties from the child element with that local name. The element
 * has no attributes of its own. readContent walks the children until a type-15 node bearing the
 * root's local name, and writeContent emits each color present under the "cx" prefix in min, mid,
 * max order.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class ColorScaleElement extends ElementBase {
    public SolidColorFillProperties minColor;
    public SolidColorFillProperties midColor;
    public SolidColorFillProperties maxColor;
    public static final AttributeNames COLOR_ATTRIBUTES = new AttributeNames("minColor",
            "midColor",
            "maxColor");
    
    /**
     * setDefaults is not called, so a color with no matching child stays null and writeContent
     * leaves it out.
     */
    public ColorScaleElement(XmlReader reader) {
        readContent(reader);
    }
    
    @Override
    public void writeContent(String tag, final OoxmlRelationshipWriter writer, String localName) {
        writer.startElement(tag, localName, null);
        if (minColor != null) {
            minColor.writeContent("cx", writer, "minColor");
        }
        if (midColor != null) {
            midColor.writeContent("cx", writer, "midColor");
        }
        if (maxColor != null) {
            maxColor.writeContent("cx", writer, "maxColor");
        }
        writer.endElement(false);
    }
    
    @Override
    public void setDefaults() {
    }
    
    @Override
    public void readContent(XmlReader reader) {
        String rootName = reader.getLocalName();
        if (reader.isEmptyElement()) {
            return;
        }
        boolean secondRead = false;
        // after a skip the reader already stands on the next node, so it only reads on at the end of input
        while ((secondRead && !reader.isEnd()) || reader.hasMoreNodes()) {
            secondRead = false;
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), rootName)) {
                return;
            }
            if (reader.getNodeType() != 1) {
                continue;
            }
            // The child parser gets the reader positioned on the child. A repeated child replaces
            // the earlier one, so the last min, mid or max wins.
            switch (COLOR_ATTRIBUTES.indexOf(reader.getLocalName())) {
                case 0:
                    minColor = new SolidColorFillProperties(reader);
                    continue;
                case 1:
                    midColor = new SolidColorFillProperties(reader);
                    continue;
                case 2:
                    maxColor = new SolidColorFillProperties(reader);
                    continue;
                default:
                    // Unknown children are skipped whole, which already moves the reader to the
                    // next node.
                    reader.skip();
                    secondRead = true;
            }
        }
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
    }
}
