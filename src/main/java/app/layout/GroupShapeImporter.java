package app.layout;

import app.codec2.AttributeReader;
import app.codec2.FloatRect;
import app.codec2.FontUtils;

/** Imports an OpenDocument draw:g element as a group shape. */
public final class GroupShapeImporter {
    private GroupShapeImporter() {
    }

    /**
     * Reads a draw:g into a new GroupShape appended as the container's last child. The drawing
     * elements inside are imported into the group as RectRenderer and the frame reader import
     * them into a paragraph. Their positions are in the coordinates of the group's anchor, so the
     * group takes the box they cover as its bounds and as its own coordinate space, which leaves
     * the children where they are. A group without drawings is dropped.
     */
    public static void importGroup(OdfDocumentImporter importer, ParentNode container, ChartDefaults2 inherited) throws Exception {
        GroupShape group = new GroupShape(importer.importContext);
        if (inherited != null) {
            inherited.copyTo(group.attributes, null);
        }

        DefaultProperties2 defaults = new DefaultProperties2();
        importer.styleName = null;
        AttributeReader xmlReader = importer.xmlReader;
        while (xmlReader.moveToNextAttribute()) {
            if (!importer.readShapeAttribute(importer, defaults, "g")) {
                importer.warnUnexpected("g", xmlReader.getLocalName());
            }
        }
        FrameExport.applyGraphicAttributes(importer, group.attributes);

        xmlReader = importer.xmlReader;
        while (xmlReader.moveToNextChild("g", 7)) {
            if (!importer.readDescTitle(defaults)
                    && !OdfDocumentImporter.importDrawingElement(importer, group, inherited, null, "g")) {
                importer.warnUnsupported(1, true, "g");
                xmlReader.skip();
            }
        }
        defaults.copyTo(group.attributes, null);

        if (!group.hasChildren()) {
            return;
        }
        float left = Float.MAX_VALUE;
        float top = Float.MAX_VALUE;
        float right = -Float.MAX_VALUE;
        float bottom = -Float.MAX_VALUE;
        for (Node2 child = group.firstChild; child != null; child = child.nextSibling) {
            if (!(child instanceof ShapeNode)) {
                continue;
            }
            FloatRect bounds = ((ShapeNode) child).getBounds();
            left = Math.min(left, bounds.x);
            top = Math.min(top, bounds.y);
            right = Math.max(right, bounds.x + bounds.width);
            bottom = Math.max(bottom, bounds.y + bounds.height);
        }
        if (left > right || top > bottom) {
            return;
        }
        group.setBounds(new FloatRect(left, top, right - left, bottom - top));
        group.setLocalOffset(FontUtils.packInts(Math.round(left), Math.round(top)));
        group.setLocalSizeInternal(FontUtils.packInts(Math.max(1, Math.round(right - left)), Math.max(1, Math.round(bottom - top))));
        container.insertChild(group, container.lastChild, true);
    }
}
