package app.layout;

import app.codec2.XmlWriter;

/**
 * Writes the built page layout as XML for Document.saveInternal when the fixed-page save options
 * carry a layout stream: one element per region part, named by its part kind, with its size (in
 * thousandths of a point) and the parts it holds nested inside.
 */
public final class RegionWriter {
    public Layer root;
    public XmlWriter writer;

    public RegionWriter(Layer root) {
        this.root = root;
    }

    /** The element name of a part: the kind of layout part it is. */
    public static String typeName(LayoutPart2 part) {
        return part.getClass().getSimpleName();
    }

    /** Writes region and, nested, the parts it holds; a null region writes nothing. */
    public final void writeRegions(LayoutPart2 region) throws Exception {
        if (region == null) {
            return;
        }
        this.writer.startElement(typeName(region));
        this.writer.writeAttributeValue("width", Integer.toString(region.getWidth()));
        this.writer.writeAttributeValue("height", Integer.toString(region.getHeight()));
        if (region instanceof LayoutPart) {
            for (LayoutPart2 child = ((LayoutPart) region).firstChild; child != null; child = child.getNextPart()) {
                writeRegions(child);
            }
        }
        this.writer.endElement(false);
    }
}
