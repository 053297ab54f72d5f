/*
 * Imports a caption shape. It creates a DrawingShape and seeds its attributes from the optional
 * layout defaults. The element's attributes are read into a separate offsets set, then its text
 * and desc/title children are read, and the shape is appended as the last child of context. The
 * caption point coordinates are converted from lengths in points and scaled by ratios between the
 * width and values held under other keys. importer.hasEncryptedEntries is true while this runs and
 * is set back to false only at the normal end, so an exception in between leaves it true.
 */
package app.layout;

import app.codec2.AttributeReader;
import app.codec2.NameTable;

public final class CaptionLayout
{
    public static final NameTable CAPTION_ATTRS;

    public static void layoutCaption(final OdfDocumentImporter importer, final ParentNode context, final ChartDefaults2 layout) throws Exception {
        importer.hasEncryptedEntries = true;
        final DrawingShape result = new DrawingShape(importer.importContext);
        final DefaultProperties2 attributes = new DefaultProperties2();
        if (layout != null) {
            layout.copyTo(attributes, null);
        }
        final DefaultProperties2 offsets = new DefaultProperties2();
        offsets.set(4155, 48);
        importer.styleName = null;
        final AttributeReader reader = importer.xmlReader;
        // width starts at 21600 and is replaced only when offsets already holds an int under 4126.
        int width = 21600;
        Object test = offsets.get(4126);
        if (test != null) {
            width = (int)test;
        }
        offsets.set(327, 0);
        // half is width / 2, e.g. 21600 gives 10800, and it is written under two keys before any
        // attribute is read.
        final int half = width / 2;
        offsets.set(328, half);
        offsets.set(330, half);
        // Each attribute is offered to readShapeAttribute first; only the ones it declines are
        // looked up in CAPTION_ATTRS.
        while (reader.moveToNextAttribute()) {
            if (!importer.readShapeAttribute(importer, offsets, "caption")) {
                switch (CaptionLayout.CAPTION_ATTRS.indexOf(reader.getLocalName())) {
                    case 0: {
                        // caption-point-x: nx is 21600, or the int under 4125, divided by the
                        // value under 4131. If 4131 holds 10800, nx is 2, so a length of 3 points
                        // stores 6 under 331 and 3 under 329.
                        test = offsets.get(4125);
                        double nx = (test != null) ? ((int)test) : 21600;
                        nx /= (double)offsets.get(4131);
                        final int value = (int)(LengthUnits.toPoints(reader.getValue()) * nx);
                        offsets.set(331, value);
                        offsets.set(329, value / 2);
                        continue;
                    }
                    case 1: {
                        // caption-point-y: ny is width divided by the value under 4132. With width
                        // 21600 and 4132 holding 21600, a length of 5 points stores 5 under 332.
                        final double ny = width / (double)offsets.get(4132);
                        final int value2 = (int)(LengthUnits.toPoints(reader.getValue()) * ny);
                        offsets.set(332, value2);
                        continue;
                    }
                    case 2: {
                        // Indices 2 through 17, caption-id through anchor-type, are recognised but
                        // only produce an unsupported warning; nothing is stored for them.
                        importer.warnUnsupported(256, false, "caption");
                        continue;
                    }
                    case 3: {
                        importer.warnUnsupported(256, false, "caption");
                        continue;
                    }
                    case 4: {
                        importer.warnUnsupported(256, false, "caption");
                        continue;
                    }
                    case 5: {
                        importer.warnUnsupported(256, false, "caption");
                        continue;
                    }
                    case 6: {
                        importer.warnUnsupported(256, false, "caption");
                        continue;
                    }
                    case 7: {
                        importer.warnUnsupported(256, false, "caption");
                        continue;
                    }
                    case 8: {
                        importer.warnUnsupported(256, false, "caption");
                        continue;
                    }
                    case 9: {
                        importer.warnUnsupported(256, false, "caption");
                        continue;
                    }
                    case 10: {
                        importer.warnUnsupported(256, false, "caption");
                        continue;
                    }
                    case 11: {
                        importer.warnUnsupported(256, false, "caption");
                        continue;
                    }
                    case 12: {
                        importer.warnUnsupported(256, false, "caption");
                        continue;
                    }
                    case 13: {
                        importer.warnUnsupported(256, false, "caption");
                        continue;
                    }
                    case 14: {
                        importer.warnUnsupported(256, false, "caption");
                        continue;
                    }
                    case 15: {
                        importer.warnUnsupported(256, false, "caption");
                        continue;
                    }
                    case 16: {
                        importer.warnUnsupported(256, false, "caption");
                        continue;
                    }
                    case 17: {
                        importer.warnUnsupported(256, false, "caption");
                        continue;
                    }
                    default: {
                        // Reached for names that are not in CAPTION_ATTRS.
                        importer.warnUnexpected("caption", reader.getLocalName());
                        continue;
                    }
                }
            }
        }
        // Graphic attributes go into attributes after the attribute loop, so they are separate
        // from the offsets set.
        FrameExport.applyGraphicAttributes(importer, attributes);
        final AttributeReader parser = importer.xmlReader;
        // Children go first to importShapeText and then to readDescTitle. A child that neither
        // consumes gets a warning only when isIgnoredAttribute returns true for its name.
        while (parser.readChild("caption", 0)) {
            if (!OdfDocumentImporter.importShapeText(importer, result)) {
                if (importer.readDescTitle(offsets)) {
                    continue;
                }
                if (!OdfDocumentImporter.isIgnoredAttribute(parser.getLocalName())) {
                    continue;
                }
                importer.warnUnsupported(1, true, "caption");
            }
        }
        attributes.set(190, Boolean.FALSE);
        result.attributes = attributes;
        // offsets is merged in last, after the graphic attributes and the flag under 190 have been
        // set.
        offsets.copyTo(attributes, null);
        // Inserting after context.lastChild makes the caption the last child of context.
        context.insertChild(result, context.lastChild, true);
        importer.hasEncryptedEntries = false;
    }

    static {
        // Each name's position in this table is the case number the attribute switch tests, so
        // reordering the names changes which attribute is scaled and which only warns.
        CAPTION_ATTRS = new NameTable("caption-point-x", "caption-point-y", "caption-id", "class-names", "corner-radius", "id", "layer", "name", "style-name", "text-style-name", "transform", "z-index", "end-cell-address", "end-x", "end-y", "table-background", "anchor-page-number", "anchor-type");
    }
}
