/*
 * Wraps a single required point, read from a pt child and written back as a:pt inside the element.
 * Unlike the other elements, the reading constructor runs no defaults step, so points stays null
 * unless the input has a pt child. Any other child is skipped.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class PointListElement2 extends ElementBase {
    public PointParser points; // required

    public PointListElement2(XmlReader reader) {
        readContent(reader);
    }

    public PointListElement2() {
        initialize();
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void initDefaults() {
        points = new PointParser();

    }

    @Override
    public void initHandlers() {

    }

    public static final AttributeNames attributeNames = new AttributeNames(
        "pt"
    );

    @Override
    public void readContent(XmlReader reader) {
        String startingTagName = reader.getLocalName();

        // No attributes are read, so the reader is still on the element for this emptiness test.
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
                switch (attributeNames.indexOf(reader.getLocalName())) {

                    case 0:
                        // A repeated pt child replaces the earlier one, so only the last point is
                        // kept.
                        points = new PointParser(reader);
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

        // points is dereferenced without a null check, so it must be set before writing.
        points.writeContent("a", writer, "pt");

        writer.writeEnd(false);
    }
}
