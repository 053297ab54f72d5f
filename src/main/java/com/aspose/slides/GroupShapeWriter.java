/*
 * Serializes a group shape into a table record and attaches collected child frames to their group
 * shapes. writeGroupShape fills the record's body insets, an optional rotation extension, shape
 * properties, text body, layout, options, geometry and effects, in that order, all from one
 * context. clearPlaceholder writes an entry's attributes and prepares it, then drops certain
 * placeholder kinds from its group shape. processChildShapes makes two passes over the export
 * context's entries: it first points each entry's content at the current slide and collects
 * qualifying child entries, then adds a frame built from each collected entry to its group shape,
 * checking for cancellation between entries.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import app.text.IDisposable;

import java.util.Iterator;

class GroupShapeWriter extends ShapeWriter {
    public static void writeGroupShape(ShapeContext gsContext) {
        GroupShape groupShape = app.registry.ObjectConverter.tryCast(gsContext.getSourceShape(), GroupShape.class);
        // When the source shape is not a GroupShape, the context's fallback shape is cast
        // directly, so a fallback of another type throws a ClassCastException here.
        if (groupShape == null)
            groupShape = (GroupShape)gsContext.getFallbackShape();
        com.aspose.slides.internal.records.TableRecord tableRecord = gsContext.getTableRecord();
        com.aspose.slides.internal.records.BodyProperties bodyProperties = tableRecord.getBodyProperties();
        // Each inset is the frame edge scaled by 12700 with the fraction dropped before int
        // conversion, so a left edge of 10.5 gives 133350.
        bodyProperties.setLeftInset(app.registry.ObjectConverter.castToInt(com.aspose.slides.ms.System.NumberUtils.truncate(groupShape.getFrame().getLeft() * 12700.0), 14));
        bodyProperties.setTopInset(app.registry.ObjectConverter.castToInt(com.aspose.slides.ms.System.NumberUtils.truncate(groupShape.getFrame().getTop() * 12700.0), 14));
        bodyProperties.setRightInset(app.registry.ObjectConverter.castToInt(com.aspose.slides.ms.System.NumberUtils.truncate(groupShape.getFrame().getRight() * 12700.0), 14));
        bodyProperties.setBottomInset(app.registry.ObjectConverter.castToInt(com.aspose.slides.ms.System.NumberUtils.truncate(groupShape.getFrame().getBottom() * 12700.0), 14));
        com.aspose.slides.internal.records.ShapeProperties shapeProperties = tableRecord.getShapeProperties();
        float rotation = groupShape.getFrame().getRotation();
        // Rotations within 1e-6 of zero add no extension entry. Example: 270 gives 180+270=450,
        // 450 mod 360=90, 90-180=-90, kept as the 32-bit pattern 0xFFFFFFA6 and shifted left 16 to
        // 0xFFA60000; every step masks to 32 bits, so negative intermediates wrap as unsigned
        // values.
        if (com.aspose.slides.ms.System.NumberUtils.abs(rotation) > 1.0E-6D) {
            // Rotation normalized to [-180, 180) and stored as 16.16 fixed point
            com.aspose.slides.internal.records.LongEntry rotationEntry = new com.aspose.slides.internal.records.LongEntry(4, false,
                    (((app.registry.ObjectConverter.toUInt32(Float.valueOf(180.0F + rotation), 13) & 0xFFFFFFFFL)
                    % 360L & 0xFFFFFFFFL) - 180L & 0xFFFFFFFFL) << 16 & 0xFFFFFFFFL);
            shapeProperties.getExtensions().add(rotationEntry);
        }
        writeShapeProperties(gsContext);
        writeTextBody(gsContext);
        LayoutWriter.applyLayout(gsContext);
        com.aspose.slides.internal.records.ShapeOptions options = tableRecord.getOptions();
        options.setUseBackground(true);
        // Top-level shapes are never marked grouped, whatever the shape reports; this flag then
        // picks preset geometry with frame-based bounds or custom geometry with shape-based
        // bounds.
        options.setGrouped((!gsContext.isTopLevel() && groupShape.isGrouped()));
        com.aspose.slides.internal.records.ShapeGeometry shapeGeometry = null;
        if (options.isGrouped()) {
            double bounds1, bounds2, bounds3, bounds4;
            // Near 90 and 270 degrees the bounds are stored with width and height swapped
            if ((rotation >= 45.0F && rotation < 135.0F) || (rotation >= 225.0F && rotation < 315.0F)) {
                // Example: X=100, width 200, height 100 gives (100-(200-100)/2)*12700 = 635000,
                // and Y=50 gives (50-(100-200)/2)*12700 = 1270000.
                bounds1 = (groupShape.getFrame().getX() - (groupShape.getFrame().getWidth() - groupShape.getFrame().getHeight()) / 2.0D) * 12700.0D;
                bounds2 = (groupShape.getFrame().getY() - (groupShape.getFrame().getHeight() - groupShape.getFrame().getWidth()) / 2.0D) * 12700.0D;
                bounds3 = groupShape.getFrame().getWidth() * 12700.0D;
                bounds4 = groupShape.getFrame().getHeight() * 12700.0D;
                // In this band the horizontal flip sets FlipX and the vertical flip sets Swapped;
                // the else branch feeds the two flips to the opposite setters.
                tableRecord.getOptions().setFlipX((groupShape.getFrame().getFlipHorizontal() == 1));
                tableRecord.getOptions().setSwapped((groupShape.getFrame().getFlipVertical() == 1));
            } else {
                bounds1 = groupShape.getFrame().getX() * 12700.0D;
                bounds2 = groupShape.getFrame().getY() * 12700.0D;
                bounds3 = groupShape.getFrame().getHeight() * 12700.0D;
                bounds4 = groupShape.getFrame().getWidth() * 12700.0D;
                tableRecord.getOptions().setFlipX((groupShape.getFrame().getFlipVertical() == 1));
                tableRecord.getOptions().setSwapped((groupShape.getFrame().getFlipHorizontal() == 1));
            }
            com.aspose.slides.internal.records.PresetGeometry presetGeometry = new com.aspose.slides.internal.records.PresetGeometry();
            shapeGeometry = presetGeometry;
            // Each bound is truncated toward zero and then converted to int, in the order the four
            // values were computed above.
            presetGeometry.setBounds(new app.drawing3.IntRectangle(app.registry.ObjectConverter.castToInt(Double.valueOf(com.aspose.slides.ms.System.NumberUtils.truncate(bounds1)), 14),
                    app.registry.ObjectConverter.castToInt(Double.valueOf(com.aspose.slides.ms.System.NumberUtils.truncate(bounds2)), 14),
                    app.registry.ObjectConverter.castToInt(Double.valueOf(com.aspose.slides.ms.System.NumberUtils.truncate(bounds3)), 14),
                    app.registry.ObjectConverter.castToInt(Double.valueOf(com.aspose.slides.ms.System.NumberUtils.truncate(bounds4)), 14)));
        } else {
            // Non-grouped shapes take position and size from the shape itself rather than its
            // frame, scaled by 8, while the flips still come from the frame.
            double bounds1, bounds2, bounds3, bounds4;
            if ((rotation >= 45.0F && rotation < 135.0F) || (rotation >= 225.0F && rotation < 315.0F)) {
                // Example: X=10, width 40, height 20 gives (20-40)/2 = -10, so (10+10)*8 = 160.
                bounds1 = (groupShape.getX() - (groupShape.getHeight() - groupShape.getWidth()) / 2.0F) * 8.0F;
                bounds2 = (groupShape.getY() - (groupShape.getWidth() - groupShape.getHeight()) / 2.0F) * 8.0F;
                bounds3 = groupShape.getHeight()  * 8.0F;
                bounds4 = groupShape.getWidth()  * 8.0F;
                tableRecord.getOptions().setFlipX((groupShape.getFrame().getFlipHorizontal() == 1));
                tableRecord.getOptions().setSwapped((groupShape.getFrame().getFlipVertical() == 1));
            } else {
                bounds1 = groupShape.getX() * 8.0F;
                bounds2 = groupShape.getY() * 8.0F;
                bounds3 = groupShape.getWidth()  * 8.0F;
                bounds4 = groupShape.getHeight()  * 8.0F;
                tableRecord.getOptions().setFlipX((groupShape.getFrame().getFlipVertical() == 1));
                tableRecord.getOptions().setSwapped((groupShape.getFrame().getFlipHorizontal() == 1));
            }
            com.aspose.slides.internal.records.CustomGeometry customGeometry = new com.aspose.slides.internal.records.CustomGeometry();
            shapeGeometry = customGeometry;
            customGeometry.setBounds(new app.drawing3.IntRectangle(app.registry.ObjectConverter.castToInt(Double.valueOf(com.aspose.slides.ms.System.NumberUtils.truncate(bounds1)), 14),
                    app.registry.ObjectConverter.castToInt(Double.valueOf(com.aspose.slides.ms.System.NumberUtils.truncate(bounds2)), 14),
                    app.registry.ObjectConverter.castToInt(Double.valueOf(com.aspose.slides.ms.System.NumberUtils.truncate(bounds3)), 14),
                    app.registry.ObjectConverter.castToInt(Double.valueOf(com.aspose.slides.ms.System.NumberUtils.truncate(bounds4)), 14)));
        }
        // Both branches create a geometry, so the record never receives null here; effects are
        // serialized after the geometry is set.
        tableRecord.setGeometry(shapeGeometry);
        EffectWriter.serializeEffect(gsContext);
    }

    /**
     * Attributes are written and the entry prepared while the placeholder is still attached, and
     * only then is it removed. Removal happens only for type 8 with index -1, or for types 4, 5
     * and 6; a missing placeholder or any other type leaves the shape unchanged.
     */
    static void clearPlaceholder(ShapeEntry entry) {
        GroupShape groupShape = ((ShapeNode)entry.getData()).getShape();
        writeAttributes(entry);
        EntryWriter.prepareEntry(entry);
        if (groupShape.getPlaceholder() != null && (groupShape.getPlaceholder().getType() == 8 && (int)groupShape.getPlaceholder().getIndex() == -1 || groupShape.getPlaceholder().getType() == 4 || groupShape.getPlaceholder().getType() == 5 || groupShape.getPlaceholder().getType() == 6))
            groupShape.removePlaceholder();
    }

    static void processChildShapes(ExportContext exportContext) {
        List<ShapeEntry> list = new List<ShapeEntry>();
        Iterator iterator = exportContext.getEntries().iterator();
        try {
            while (iterator.hasNext()) {
                ShapeEntry shapeEntry = (ShapeEntry)iterator.next();
                // The slide is set on every entry, excluded ones included, because this runs
                // before the inclusion check.
                shapeEntry.getParentPart().getContent().setSlide(exportContext.getContext().getSlide());
                if (!shapeEntry.isIncluded())
                    continue;
                // References are resolved only for included entries, and before the node type and
                // parent are checked.
                ShapeRefResolver.resolve(shapeEntry);
                ShapeNode shapeNode = app.registry.ObjectConverter.tryCast(shapeEntry.getData(), ShapeNode.class);
                if (shapeNode == null || shapeNode.getParent() == null)
                    continue;
                // Only kind 1 entries whose data is a ShapeNode with a parent are collected.
                if (shapeEntry.getKind() != 1)
                    continue;
                // Inserting at index 0 reverses the order: qualifying entries A, B, C are later
                // handled as C, B, A.
                list.insertItem(0, shapeEntry);
            }
        } finally {
            // The iterator is disposed even when resolving throws.
            if (app.registry.ObjectConverter.isInstance(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }
        // Every entry is resolved and collected before any child is added to a group shape.
        Iterator listIterator = list.iterator();
        try {
            while (listIterator.hasNext()) {
                ShapeEntry shapeEntry = (ShapeEntry)listIterator.next();
                // Cancellation is checked before each entry, so an interruption stops between
                // additions and leaves children already added in place.
                exportContext.getContext().getCancelToken().throwIfInterruptionRequested();
                // Entries whose shape is not a GroupShape are skipped without error.
                GroupShape groupShape = app.registry.ObjectConverter.tryCast(shapeEntry.getData().getEntryShape(), GroupShape.class);
                if (groupShape == null)
                    continue;
                // The child is a new frame built from the entry's frame data, including its extra
                // data.
                groupShape.addChild(ShapeFrameFactory.createWithExtra(shapeEntry.getFrameData()));
            }
        } finally {
            if (app.registry.ObjectConverter.isInstance(listIterator, IDisposable.class))
                ((IDisposable)listIterator).dispose();
        }
    }
}
