/*
 * Imports a text-box element into a drawing shape. Its attributes are read one by one: min-height
 * and min-width are converted to points and stored on the shape, and the other known text-box
 * attributes raise unsupported warnings. The element's content is then imported, and the shape is
 * appended to its parent.
 */
package app.layout;

import app.codec2.AttributeReader;
import app.codec2.NameTable;

public final class TextBoxProcessor
{
    public static final NameTable textBoxProperties;
    
    public static void process(final OdfDocumentImporter importer, final ParentNode parent, final DrawingShape shape) throws Exception {
        // NaN marks a size as absent. Because NaN <= 0 is false, an absent size neither removes
        // nor overrides the shape's own attribute.
        double minHeight = 0.0 / 0.0;
        double minWidth = 0.0 / 0.0;
        importer.currentTag = null;
        if (importer.hasEncryptedEntries) {
            // When the importer has encrypted entries, attributes 129 to 132 default to 0 wherever
            // the shape has no value of its own.
            for (int j = 129; j <= 132; ++j) {
                if (shape.attributes.getOwnValue(j) == null) {
                    shape.attributes.setAttribute(j, 0);
                }
            }
        }
        final AttributeReader xmlReader = importer.xmlReader;
        while (xmlReader.hasNext()) {
            // Table indices follow the name order: 0 is min-height, 1 is min-width, and 2 to 6 are
            // the remaining names.
            switch (TextBoxProcessor.textBoxProperties.indexOf(xmlReader.getName())) {
                case 0: {
                    minHeight = LengthUnits.toPoints(xmlReader.getValue());
                    break;
                }
                case 1: {
                    minWidth = LengthUnits.toPoints(xmlReader.getValue());
                    break;
                }
                case 2:
                case 3:
                case 4:
                case 5:
                case 6: {
                    importer.warnUnsupported(256, false, "text-box");
                    break;
                }
                default: {
                    importer.warnUnexpected("text-box", xmlReader.getName());
                    break;
                }
            }
        }
        final AttributeSet4 attributes = shape.attributes;
        if (minHeight <= 0.0) {
            attributes.removeAttribute(4132);
        }
        if (minWidth <= 0.0) {
            attributes.removeAttribute(4131);
        }
        // A given height or width is stored only if the shape has none of its own. A non-positive
        // value was just removed, so it is always stored.
        if (attributes.getOwnValue(4132) == null && !Double.isNaN(minHeight)) {
            attributes.setAttribute(4132, minHeight);
            // Storing a height also sets attribute 190 to true; a width has no such companion.
            attributes.setAttribute(190, true);
        }
        if (attributes.getOwnValue(4131) == null && !Double.isNaN(minWidth)) {
            attributes.setAttribute(4131, minWidth);
        }
        ConnectorUtil.importUntilEnd(importer, "text-box", shape);
        importer.appendShape(parent, shape);
    }
    
    static {
        textBoxProperties = new NameTable("min-height", "min-width", "chain-next-name", "corner-radius", "max-height", "max-width", "id");
    }
}
