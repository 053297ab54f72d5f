/*
 * Imports a drawing rect element into a DrawingShape: it reads the attributes, then the child
 * elements, drops a lone empty paragraph and appends the shape to the container.
 */
package app.layout;

import app.codec2.AttributeReader;
import app.codec2.NameTable;
import app.codec2.StringUtils2;

public final class RectRenderer {
	public static final NameTable CORNER_RADIUS_ATTRS = new NameTable("corner-radius", "rx", "ry");

    /**
     * Imports a rect element into a new DrawingShape appended as the container's last child.
     */
    public static void render(OdfDocumentImporter context, ParentNode container, ChartDefaults2 field) throws Exception {
        // Set for the whole import and cleared only after the shape is appended.
        context.hasEncryptedEntries = true;
        DrawingShape tmp = new DrawingShape(context.importContext);

        if (field != null) {
            field.copyTo(tmp.attributes, null);
        }

        // Attribute values read from the element collect here, starting from 0x103B set to 1, and
        // are copied onto the shape at the end, after field's values.
        DefaultProperties2 defaults = new DefaultProperties2();
        defaults.set(0x103B, 1);
        context.styleName = null;
        
        AttributeReader xmlReader = context.xmlReader; 
        while (xmlReader.moveToNextAttribute()) {
            if (!context.readShapeAttribute(context, defaults, "rect")) {
                // corner-radius, rx and ry (indices 0 to 2) only raise an unsupported warning; any
                // other name the shape reader does not take raises an unexpected-attribute
                // warning.
                switch (RectRenderer.CORNER_RADIUS_ATTRS.indexOf(xmlReader.getLocalName())) {
                    case 0:
                    case 1:
                    case 2:
                        context.warnUnsupported(256, false, "rect");
                        break;
                    default:
                        context.warnUnexpected("rect", xmlReader.getLocalName());
                        break;
                }
            }
        }

        FrameExport.applyGraphicAttributes(context, tmp.attributes);
        xmlReader = context.xmlReader;
        while (xmlReader.moveToNextChild("rect", 7)) {
            // Each child goes first to shape text, then desc and title; an image child is written
            // as object data under its prefixed name, and another child with an ignored local name
            // raises a warning.
            if (!OdfDocumentImporter.importShapeText(context, tmp) && !context.readDescTitle(defaults)) {
                AttributeReader current = context.xmlReader;
                String name = current.getLocalName();
                String prefix = current.getPrefix();
                boolean handled;
                if ("image".equals(name)) {
                    ObjectPartWriter.writeObjectData(context, tmp, StringUtils2.format("{0}:{1}", prefix, name), true);
                    handled = true;
                } else {
                    handled = false;
                }
                if (!handled && OdfDocumentImporter.isIgnoredAttribute(xmlReader.getLocalName())) {
                    context.warnUnsupported(1, true, "rect");
                }
            }
        }

        NodeList4 paragraphs;
        // A shape whose only child is a paragraph with no children ends up with no child nodes.
        if ((paragraphs = tmp.getChildNodes()).getCount() == 1) {
            Object first = paragraphs.getNodeAt(0);
            Paragraph paragraph;
            if ((paragraph = (first instanceof Paragraph) ?
                    (Paragraph)first : null) != null && !paragraph.hasChildren()) {
                tmp.getChildNodes().clear();
            }
        }

        defaults.copyTo(tmp.attributes, null);
        container.insertChild(tmp, container.lastChild, true);
        context.hasEncryptedEntries = false;
    }


}
