/*
 * Wraps a single blip child. The reader constructor first puts an empty BlipData in place through
 * initDefaults, and readContent replaces it if a blip child is present. writeContent always writes
 * that child under prefix a, and other children are skipped.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class BlipElement extends ElementBase {

    public static final AttributeNames NAMES = new AttributeNames(
            "blip");

    public BlipData blip;

    public BlipElement(XmlReader xmlReader) {
        initDefaults();
        readContent(xmlReader);
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter wr, String name) {
        wr.writeStart(prefix, name, null);

        blip.writeContent("a", wr, "blip");

        wr.writeEndElement(false);
    }

    public BlipElement() {
        initialize();
    }

    @Override
    public void setDefaults() {
    }

    /**
     * No attribute loop runs here, so the empty-element test is made directly on the starting
     * node.
     */
    @Override
    public void readContent(XmlReader xmlReader) {
        String localName = xmlReader.currentName();

        if (xmlReader.isEmptyElement()) {
            return;
        }

        // after a skip the reader already stands on the next node
        boolean resolved = false;
        while ((resolved && !xmlReader.isAtEnd()) || xmlReader.hasNext()) {
            if (xmlReader.nodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.currentName(), localName)) {
                break;
            }

            resolved = false;
            if (xmlReader.nodeType() != 1) {
                continue;
            }

            // Only the first NAMES entry is recognised; a second blip child replaces the first.
            if (NAMES.indexOf(xmlReader.currentName()) == 0) {
                blip = new BlipData(xmlReader);
                continue;
            }

            xmlReader.skip();
            resolved = true;
        }
    }

    /**
     * Ensures writeContent has a blip to write even when the source element had none.
     */
    @Override
    public void initDefaults() {
        blip = new BlipData();
    }

    @Override
    public void initHandlers() {
    }
}
