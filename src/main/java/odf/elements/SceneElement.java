/*
 * Holds at most one child, either an sp3d element or a flatTx element, stored with its name in a
 * StyleEntry. Reading walks the child nodes and lets each recognised child parse itself from the
 * shared reader. Writing re-emits the held child under the a prefix, or only an empty element when
 * none was read.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class SceneElement extends ElementBase {
    public static final AttributeNames CHILD_NAMES = new AttributeNames("sp3d", "flatTx");

    /**
     * Null until a child is read; setDefaults leaves it untouched.
     */
    public StyleEntry child;

    public SceneElement(XmlReader reader) {
        this.readContent(reader);
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
        writer.startElement(prefix, localName, null);
        // With no child, only the start and end of this element are written.
        if (this.child != null) {
            switch (CHILD_NAMES.indexOf(this.child.name)) {
                case 0:
                    Shape3DElement shape = (Shape3DElement) this.child.value;
                    shape.writeContent("a", writer, this.child.name);
                    break;
                case 1:
                    DepthOffset offset = (DepthOffset) this.child.value;
                    offset.writeContent("a", writer, this.child.name);
            }
        }

        writer.endElement(false);
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();
        // The element's attributes are not examined, and an empty element leaves child null.
        if (reader.isEmptyElement()) {
            return;
        }

        // Walk the child nodes until the end tag of this element
        nextNode:
        while (true) {
            for (boolean advanced = false;
                    (advanced && !reader.isEndElement() || reader.read())
                            && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName));
                    advanced = true) {
                if (reader.getNodeType() != 1) {
                    continue nextNode;
                }

                // Each match replaces child, so when several sp3d or flatTx children appear only
                // the last one read is kept.
                switch (CHILD_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        // The outer loop then reads the next node from wherever the child parser
                        // left the reader.
                        this.child = new StyleEntry("sp3d", new Shape3DElement(reader));
                        continue nextNode;
                    case 1:
                        this.child = new StyleEntry("flatTx", new DepthOffset(reader));
                        continue nextNode;
                    default:
                        // All other children are passed over with skip.
                        reader.skip();
                }
            }

            return;
        }
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
