/*
 * Reads a part whose root element is userShapes and turns each anchor child into a shape stamped
 * with two packed extents. readUserShapes walks the anchors through the reader's currentReader and
 * dispatches on positions in ELEMENT_NAMES. readExtent reads one extent element and packs its x
 * and y floats into a long with FontUtils.packPoint. openPart must run before the loop and
 * popReader after it, since every read goes through the reader's current state.
 */
package app.layout;

import app.codec2.FontUtils;
import app.codec2.NameTable;
import app.codec2.NumberFormats;

public final class AnchorParser extends XmlReaderBase {
    /**
     * The switches match on positions in this table, so reordering or inserting names shifts every
     * case: 0 from, 1 to, 2 ext, 3 to 7 the shape kinds, 8 to 11 the coordinate children, 12
     * absSizeAnchor, 13 relSizeAnchor.
     */
    public static final NameTable ELEMENT_NAMES = new NameTable("from", "to", "ext", "cxnSp", "sp", "grpSp", "pic", "graphicFrame", "x", "cx", "y", "cy", "absSizeAnchor", "relSizeAnchor");
    public DocxContext node;

    public AnchorParser(DocxContext node) {
        this.node = node;
    }

    public static void readUserShapes(DocxContext reader, String partName) throws Exception {
        reader.openPart(partName);
        AnchorParser parser = new AnchorParser(reader);
        while (reader.currentReader.isAt("userShapes", 0)) {
            String anchorName = parser.node.currentReader.readName();
            ShapeNode shape = null;
            // Both extents stay 0 when the anchor has no matching child, and a later child of the
            // same kind overwrites an earlier one.
            long from = 0;
            long to = 0;
            while (parser.node.currentReader.isInside(anchorName)) {
                switch (ELEMENT_NAMES.indexOf(parser.node.currentReader.readName())) {
                    case 0:
                        from = parser.readExtent();
                        break;
                    case 1:
                    // A to element and an ext element both fill the second extent.
                    case 2:
                        to = parser.readExtent();
                        break;
                    case 3:
                    case 4:
                        shape = ShapeParser.parseShape(parser.node);
                        break;
                    case 5:
                        shape = GroupShapeReader.readGroupOrTree(parser.node);
                        break;
                    case 6:
                        shape = PictureReader.readPicture(parser.node);
                        break;
                    case 7:
                        // A graphic frame is reported and builds no shape, so shape keeps whatever
                        // an earlier child set.
                        XmlReaderBase.reportUnsupportedTag(parser.node.currentReader);
                        break;
                    default:
                        XmlReaderBase.reportUnexpectedTag(parser.node.currentReader);
                        parser.node.currentReader.reportUnsupported();
                        break;
                }
            }
            if (shape != null) {
                // A shape that is none and not an orphan is removed rather than stamped with the
                // extents.
                if (!shape.isNone() || shape.isOrphan()) {
                    shape.cacheStamp = from;
                    shape.cacheStampAlt = to;
                    // absSizeAnchor gets sort index 0 and any other anchor name gets 1, so
                    // relSizeAnchor gives 1.
                    shape.sortIndex = ELEMENT_NAMES.indexOf(anchorName) == 12 ? 0 : 1;
                } else {
                    shape.remove();
                }
            }
        }
        reader.popReader();
    }

    public final long readExtent() {
        String elementName = this.node.currentReader.readName();
        // The cx and cy attributes supply defaults, 0 when absent. An x or cx child then replaces
        // x, and a y or cy child replaces y, so <ext cx="2" cy="3"/> with no children packs (2,
        // 3).
        float x = (float) this.node.currentReader.readAttributeDouble("cx", 0.0);
        float y = (float) this.node.currentReader.readAttributeDouble("cy", 0.0);
        while (true) {
            if (this.node.currentReader.isInside(elementName)) {
                switch (ELEMENT_NAMES.indexOf(this.node.currentReader.readName())) {
                    case 8:
                    case 9:
                        x = (float) NumberFormats.parseDoubleSafe(this.node.currentReader.readValue());
                        break;
                    case 10:
                    case 11:
                        y = (float) NumberFormats.parseDoubleSafe(this.node.currentReader.readValue());
                        break;
                    default:
                        XmlReaderBase.reportUnexpectedTag(this.node.currentReader);
                        this.node.currentReader.reportUnsupported();
                        break;
                }
            } else {
                // Returns once the reader has left the extent element.
                return FontUtils.packPoint(x, y);
            }
        }
    }
}
