/*
 * Reads the children of a drawing element and returns the group built from its spTree child
 * through readGroupOrTree. Other children are reported as unsupported. With several spTree
 * children the last one wins, and null is returned when there is none or the current element is
 * not drawing.
 */
package app.layout;

import app.codec2.NameTable;


public final class SpTreeReader extends XmlReaderBase {
    public static final NameTable spTreeNames = new NameTable("spTree");

    public static GroupShape readSpTree(DocxContext docReader) throws Exception {
        FontDescriptor2 reader = docReader.currentReader;
        if ("drawing".equals(reader.getLocalName())) {
            GroupShape root = null;
            while (reader.readNextChild("drawing", 0)) {
                String name = reader.getLocalName();
                switch (SpTreeReader.spTreeNames.indexOf(name)) {
                    case 0: {
                        root = GroupShapeReader.readGroupOrTree(docReader);
                        break;
                    }
                    default: {
                        XmlReaderBase.reportUnsupportedTag(reader);
                    }
                }
            }
            return root;
        }
        return null;
    }
}
