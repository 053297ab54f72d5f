/*
 * Holds a 3D anchor point, a normal offset and an up offset, plus an optional extension list, read
 * from child elements and written back under the "a" prefix. The reader constructor parses
 * children by name and skips any child it does not recognise. writeContent writes anchor, norm and
 * up without null checks, so all three must be set before writing; initDefaults creates empty
 * instances of them.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class AnchorSet extends ElementBase
{
    public Point3D anchor;
    public ShapeOffset3D norm;
    public ShapeOffset3D up;
    public ExtensionList2 extLst;
    /**
     * Positions in this table are the case labels in readContent, so adding or reordering names
     * shifts which field a child fills.
     */
    public static final AttributeNames attributeNames = new AttributeNames("anchor", "norm", "up", "extLst");

    /**
     * Only readContent runs here, so anchor, norm and up stay null unless the XML holds those
     * children.
     */
    public AnchorSet(XmlReader reader) {
        readContent(reader);
    }

    public AnchorSet() {
        super();
        initialize();
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void readContent(XmlReader xmlReader) {
        // The element's own name is kept so the loop can tell its closing node from the closing
        // nodes of its children.
        String name = xmlReader.readName();
        // A self-closing element has no children, so every field keeps its prior value.
        if (xmlReader.isEmptyElement()) return;

        // after a skipped element the reader is not advanced again unless it is complete
        boolean advanced = false;
        while ((advanced && !xmlReader.isComplete()) || xmlReader.advance()) {
            advanced = false;
            // A node of type 15 carrying this element's name ends parsing; type 15 nodes with
            // other names fall through to the next check and are ignored.
            if (xmlReader.nodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.readName(), name))
                return;
            if (xmlReader.nodeType() != 1) continue;

            String childName = xmlReader.readName();
            // A name not in the table matches no case and reaches skipElement below.
            int childIndex = attributeNames.indexOf(childName);
            switch (childIndex) {
                case 0:  // anchor
                    anchor = new Point3D(xmlReader);
                    continue;
                case 1:  // norm
                    norm = new ShapeOffset3D(xmlReader);
                    continue;
                case 2:  // up
                    up = new ShapeOffset3D(xmlReader);
                    continue;
                case 3:  // extLst
                    extLst = new ExtensionList2(xmlReader);
                    continue;
            }
            // skipElement leaves the reader past the skipped child, which is why advanced is set
            // and the next advance is withheld.
            xmlReader.skipElement();
            advanced = true;
        }
    }

    @Override
    public void writeContent(String str, OoxmlRelationshipWriter relationshipWriter, String name) {
        relationshipWriter.writeStart(str, name, null);
        anchor.writeContent("a", relationshipWriter, "anchor");
        norm.writeContent("a", relationshipWriter, "norm");
        up.writeContent("a", relationshipWriter, "up");
        // Only extLst is optional on output; the other three children are always emitted.
        if (extLst != null)
            extLst.writeContent("a", relationshipWriter, "extLst");
        relationshipWriter.writeEndElement(false);
    }

    @Override
    public void initDefaults() {
        // These empty children let a new instance be written without parsing.
        anchor = new Point3D();
        norm = new ShapeOffset3D();
        up = new ShapeOffset3D();
    }

    @Override
    public void initHandlers() {
    }

    public static abstract class ExtensionBase extends MemberInfoBase {
    }
}
