/*
 * Holds the four border sides of a cell, each a Ratio read from the child elements l, t, r and b.
 * Attributes of the element itself are not read, and unknown children are skipped. Writing always
 * emits all four sides in the fixed order left, top, right, bottom under the a prefix, whatever
 * their order in the input.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class CellBorders2 extends ElementBase {
    public Ratio left;
    public Ratio top;
    public Ratio right;
    public Ratio bottom;

    /**
     * This constructor sets every side to its default before reading; a side missing from the input
     * keeps that default.
     */
    public CellBorders2(XmlReader reader) {
        initDefaults();
        readContent(reader);
    }

    public CellBorders2() {
        initialize();
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void initDefaults() {
        // Left cell border.
        left = new Ratio();

        // Top cell border.
        top = new Ratio();

        // Right cell border.
        right = new Ratio();

        // Bottom cell border.
        bottom = new Ratio();

    }

    @Override
    public void initHandlers() {

    }

    /**
     * The order fixes the switch indexes: l is 0, t is 1, r is 2 and b is 3.
     */
    public static final AttributeNames sideNames = new AttributeNames(
        "l",
        "t",
        "r",
        "b"
    );

    @Override
    public void readContent(XmlReader reader) {
        String startingTagName = reader.getLocalName();

        // With no attribute loop the reader never leaves the element node, so no moveToContent is
        // needed before this test; an empty element leaves all four sides at their defaults.
        if (reader.isEmptyElement()) {
            return;
        }

        // parse child elements; after a skip the reader already stands on the next node
        boolean skipped = false;
        while ((skipped && !reader.isDone()) || reader.hasNext()) {
            skipped = false;
            int element = reader.getNodeType();
            if (element == 15) {
                String currentTagName = reader.getLocalName();
                if (StringUtils.equalsNullSafe(currentTagName, startingTagName)) {
                    break;
                }
            } else if (element == 1) {
                // A repeated side tag replaces the earlier Ratio, so the last occurrence wins.
                switch (sideNames.indexOf(reader.getLocalName())) {

                    case 0:
                        left = new Ratio(reader);
                        break;

                    case 1:
                        top = new Ratio(reader);
                        break;

                    case 2:
                        right = new Ratio(reader);
                        break;

                    case 3:
                        bottom = new Ratio(reader);
                        break;

                    default:
                        reader.skip();
                        skipped = true;
                        break;
                }
            }
        }
    }

    @Override
    public void writeContent(String namespacePrefix, OoxmlRelationshipWriter writer, String tagName) {
        writer.writeStart(namespacePrefix, tagName, null);

        // Every side is dereferenced here, so all four must be non-null; the reading constructor
        // ensures this through initDefaults.
        left.writeContent("a", writer, "l");
        top.writeContent("a", writer, "t");
        right.writeContent("a", writer, "r");
        bottom.writeContent("a", writer, "b");

        writer.writeEnd(false);
    }
}
