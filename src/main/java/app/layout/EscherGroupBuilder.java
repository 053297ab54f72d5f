/*
 * Converts between shape nodes and OfficeArt container records in both directions. buildTree walks
 * a shape tree: a node for which isNone holds becomes a 61443 group container whose first child is
 * its own shape container, followed by one container per child; buildSpRecord fills each shape
 * container with bounds, a flagged shape record, property tables and anchor records. toShape
 * reverses this, recursing through group containers and using applyRecords to copy each
 * container's records onto a new node. Both directions share context.writer as a CountingRecord of
 * drawing records matched by shape id, so it must be set before buildSpRecord meets a shape that
 * has attribute 4156.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ChartXmlWriter;
import app.codec2.FieldOps2;

/* Converts shapes to OfficeArt (escher) records and back.
*/
public final class EscherGroupBuilder
{
    /**
     * Shared with the property writer and parser; its writer collects drawing records and its
     * errors target receives warnings.
     */
    public ReaderContext context;

    public EscherPropertyWriter propertyWriter;
    public ShapePropertyParser propertyParser;

    public EscherGroupBuilder(ReaderContext context)
    {
        this.context = context;

        propertyWriter = new EscherPropertyWriter(context);
        propertyParser = new ShapePropertyParser(context);
    }

    //build shape header:
    public final ExtensionAccessor buildSpRecord(ShapeNode root, int d) throws java.lang.Exception
    {
        ExtensionAccessor spContainer = new ExtensionAccessor();
        
        //if has child shapes:
        if (root.isNone())
        {
            // Group nodes get a bounds record first, holding getScaleLong and getLocalSize;
            // applyRecords reads these back as local offset and local size.
            final ObjectBounds objectBounds = new ObjectBounds();
            objectBounds.left = root.getScaleLong();
            objectBounds.right = root.getLocalSize();

            ByteUtil.addItem(spContainer.children.items, objectBounds);
        }


        ShapeRecord2 shapeRecord = new ShapeRecord2();
        shapeRecord.shapeId = root.getSpanIndex();

        // Node type maps to the record instance: -1 becomes 0, -2 and 201 become 75, and anything
        // else is used as is. On reading, applyRecords restores -1 when flag 1 is set, -2 when
        // flag 16 is set, and the instance otherwise.
        switch (root.getType())
        {
            case -1:
                shapeRecord.header.instance = 0;
                break;
            case -2:
            case 201:
                shapeRecord.header.instance = 75;
                break;
            default:
                shapeRecord.header.instance = root.getType();
                break;
        }

        boolean boolVar = root.isNone();
        // Bits 1 and 2048 come from isNone and its negation, so exactly one of them is on.
        shapeRecord.shapeFlags = FieldOps2.setFlag(shapeRecord.shapeFlags, 1, boolVar);

        // The d argument drives bit 1024 (d is 0) and bit 2 (d is 2); d 3 instead selects a
        // different anchor further down.
        shapeRecord.shapeFlags = FieldOps2.setFlag(shapeRecord.shapeFlags, 1024, d == 0);
        shapeRecord.shapeFlags = FieldOps2.setFlag(shapeRecord.shapeFlags, 2, d == 2);

        boolVar = root.isNotAutoSized();
        shapeRecord.shapeFlags = FieldOps2.setFlag(shapeRecord.shapeFlags, 256, boolVar);

        boolVar = root.isPlaceholder() && !root.isTopLevel();
        shapeRecord.shapeFlags = FieldOps2.setFlag(shapeRecord.shapeFlags, 16, boolVar);

        boolVar = !root.isNone();
        shapeRecord.shapeFlags = FieldOps2.setFlag(shapeRecord.shapeFlags, 2048, boolVar);
        boolVar = true;
        shapeRecord.shapeFlags = FieldOps2.setFlag(shapeRecord.shapeFlags, 512, boolVar);

        // Depth 0 to 3 is stored in the two bits 64 and 128, both set for 3, and applyRecords
        // decodes the same pair back into setRotation; any other depth throws.
        switch (root.getDepth())
        {
            case 0:
                shapeRecord.setFlagBit64(false);
                shapeRecord.setFlagBit128(false);
                break;
            case 1:
                shapeRecord.setFlagBit64(true);
                shapeRecord.setFlagBit128(false);
                break;
            case 2:
                shapeRecord.setFlagBit64(false);
                shapeRecord.setFlagBit128(true);
                break;
            case 3:
                shapeRecord.setFlagBit64(true);
                shapeRecord.setFlagBit128(true);
                break;
            default:
                throw new IllegalStateException("Unknown flip type.");
        }

        ByteUtil.addItem(spContainer.children.items, shapeRecord);

        OfficeArtPropertyReader opt = new OfficeArtPropertyReader(false);
        OfficeArtPropertyReader complex = new OfficeArtPropertyReader(true);

        // Fills both property tables in one call, the second built with true; each table is added
        // to the container only if it received entries.
        propertyWriter.writeProperties(root, opt.collector, complex.collector, shapeRecord.hasFlagBit1024());


        if (opt.collector.entries.count > 0)
        {
            ByteUtil.addItem(spContainer.children.items, opt);
        }

        if (complex.collector.entries.count > 0)
        {
            ByteUtil.addItem(spContainer.children.items, complex);
        }

        // With d 3 the only anchor is an int record holding Integer.MIN_VALUE. Otherwise, when
        // hasFlagBit1024 is false, bit 2 gives a coordinates record and its absence gives an int
        // record left at 0; an integer record of 1 then always follows.
        if (d == 3)
        {
            EscherIntRecord attributes = new EscherIntRecord();
            attributes.value = Integer.MIN_VALUE;
            ByteUtil.addItem(spContainer.children.items, attributes);
        }
        else
        {
            if (!shapeRecord.hasFlagBit1024())
            {
                if ((shapeRecord.shapeFlags & 2) != 0)
                {
                    ShapeOffsets coordsRecord = new ShapeOffsets();
                    Bounds bounds = Bounds.fromShape(root);
                    // Width and height go into the right and bottom fields, truncated to int;
                    // applyRecords passes all four back in the same order to
                    // Bounds.setRotatedBounds.
                    coordsRecord.left = (int)bounds.left;
                    coordsRecord.top = (int)bounds.top;
                    coordsRecord.right = (int)bounds.width;
                    coordsRecord.bottom = (int)bounds.height;
                    ByteUtil.addItem(spContainer.children.items, coordsRecord);
                }
                else
                {
                    EscherIntRecord attributes = new EscherIntRecord();
                    ByteUtil.addItem(spContainer.children.items, attributes);
                }
            }

            IntegerRecord attributes = new IntegerRecord();
            attributes.value = 1;
            ByteUtil.addItem(spContainer.children.items, attributes);

            // Attribute 128 adds one more record, and only when it is non-zero.
            if ((int)root.getAttribute(128) != 0)
            {
                IntRecord intRecord = new IntRecord();
                intRecord.value = (int)root.getAttribute(128);
                ByteUtil.addItem(spContainer.children.items, intRecord);
            }
        }
        // Attribute 4156 does not go into the shape container: it becomes a drawing record in the
        // writer's list, numbered one past the list's current count, so the first such record gets
        // 1.
        ShapeBounds4 shapeBounds = ((ShapeBounds4)root.attributes.get(4156));
        if (shapeBounds != null)
        {
            int shapeId = root.getSpanIndex();
            CountingRecord drawingRecordHolder = ((CountingRecord)(context.writer));
            int recordIndex = drawingRecordHolder.getChildCount() + 1;
            DrawingRecord record = new DrawingRecord(recordIndex, shapeId, shapeBounds);
            ByteUtil.addItem(drawingRecordHolder.children.items, record);
        }
        return spContainer;
    }

    /**
     * Dispatches on record type: for 61443, child 0 is the group's own shape container and each
     * later child is converted recursively and appended; 61444 is a single shape container. Any
     * other type throws.
     */
    public final ShapeNode toShape(Box v) throws java.lang.Exception
    {
        switch (v.header.type)
        {
            case 61443:
                ChartRecord spgrContainer = (ChartRecord)v;
                GroupShape groupShape = new GroupShape(context.context);
                ExtensionAccessor spContainer = (ExtensionAccessor)spgrContainer.getChild(0);
                applyRecords(spContainer, groupShape);
                for (int index = 1; index < spgrContainer.getChildCount(); index++)
                {
                    groupShape.appendChildUnchecked(toShape(spgrContainer.getChild(index)));
                }
                return groupShape;
            case 61444:
                return buildGroupShape((ExtensionAccessor)v);
            default:
                throw new IllegalStateException("Unknown escher record type in a group container.");
        }
    }

    public final ChildContainer buildTree(ShapeNode root, int d) throws java.lang.Exception
    {
        if (root.isNone())
        {
            // The cast requires every node for which isNone holds to be a GroupShape.
            GroupShape groupShape = (GroupShape)root;
            ChartRecord spgrContainer = new ChartRecord();
            ChildContainer container = buildSpRecord(groupShape, d);
            ByteUtil.addItem(spgrContainer.children.items, container);
            for (Node2 child = groupShape.firstChild; child != null; child = child.nextSibling)
            {
                // Children are always built with d 2, so they get bit 2 and take the coordinates
                // anchor when hasFlagBit1024 is false.
                ChildContainer container2 = buildTree((ShapeNode)child, 2);
                ByteUtil.addItem(spgrContainer.children.items, container2);
            }
            return spgrContainer;
        }
        return buildSpRecord(root, d);
    }
    
    /**
     * After applying the container's records, it searches the writer's drawing records for the
     * first whose originY equals attribute 4124 and turns it back into attribute 4156. With no
     * writer or no match, the shape comes back without that attribute.
     */
    public final DrawingShape buildGroupShape(ExtensionAccessor extensionAccessor) throws java.lang.Exception
    {
        DrawingShape groupShape = new DrawingShape(context.context);
        applyRecords(extensionAccessor, groupShape);
        int shapeId = (int)groupShape.attributes.get(4124);
        if (context.writer != null)
        {
            CountingRecord drawingRecordHolder = ((CountingRecord)(context.writer));
            ShapeBounds4 shapeBounds = null;
            int index = 0;
            while (true)
            {
                if (index >= drawingRecordHolder.getChildCount())
                {
                    break;
                }
                Box record = drawingRecordHolder.children.get(index);
                if ((record instanceof DrawingRecord) && ((DrawingRecord)record).originY == shapeId)
                {
                    DrawingRecord drawingRecord = (DrawingRecord)record;
                    shapeBounds = new ShapeBounds4(drawingRecord.width, drawingRecord.height, drawingRecord.stretch, drawingRecord.offset);
                    break;
                }
                index++;
            }
            if (shapeBounds != null)
            {
            	groupShape.attributes.set(4156, shapeBounds);
            }
            return groupShape;
        }
        return groupShape;
    }

    /**
     * Records apply in container order, so a later record of the same type overwrites an earlier
     * one; null children are reported to context.errors and skipped, and unknown types are
     * ignored. The 61455 offsets record is held until the loop ends, so Bounds.setRotatedBounds
     * always runs after the rotation is set, whatever order the records arrive in.
     */
    public final void applyRecords(ExtensionAccessor spContainer, ShapeNode shape) throws java.lang.Exception
    {
        ShapeOffsets offsets = null;
        for (int index = 0; index < spContainer.getChildCount(); index++)
        {
            Box v = spContainer.getChild(index);
            if (v == null)
            {
                ChartXmlWriter.reportMessage(context.errors, 16777216, 10, "Invalid OfficeArt record found, ignored.");
            }
            else
            {
                switch (v.header.type)
                {
                    case 61449:
                        ObjectBounds record = (ObjectBounds)v;
                        shape.setLocalOffset(record.left);
                        shape.setLocalSizeInternal(record.right);
                        continue;
                    case 61450:
                        ShapeRecord2 shapeRecord = (ShapeRecord2)v;
                        shape.setSpanIndex(shapeRecord.shapeId);
                        // Flag 1 wins over flag 16; the record instance is used only when both are
                        // clear.
                        if ((shapeRecord.shapeFlags & 1) != 0)
                        {
                            shape.setFlagDirty(-1);
                        }
                        else if ((shapeRecord.shapeFlags & 16) != 0)
                        {
                            shape.setFlagDirty(-2);
                        }
                        else
                        {
                            shape.setFlagDirty(shapeRecord.header.instance);
                        }
                        int rotation = 0;
                        if ((shapeRecord.shapeFlags & 64) != 0 && (shapeRecord.shapeFlags & 128) != 0)
                        {
                        	rotation = 3;
                        }
                        else if ((shapeRecord.shapeFlags & 64) != 0)
                        {
                        	rotation = 1;
                        }
                        else if ((shapeRecord.shapeFlags & 128) != 0)
                        {
                        	rotation = 2;
                        }
                        else
                        {
                            rotation = 0;
                        }
                        shape.setRotation(rotation);
                        continue;
                    case 61455:
                        offsets = (ShapeOffsets)v;
                        continue;
                    case 61451:
                    case 61730:
                        // Both property table types go to the same parser, together with the
                        // container's extension.
                        propertyParser.parseProperties(((OfficeArtPropertyReader)v).collector, shape, spContainer.getExtension());
                        continue;
                    default:
                        continue;
                }
            }
        }
        if (offsets != null)
        {
            Bounds.setRotatedBounds(shape, offsets.left, offsets.top, offsets.right, offsets.bottom);
        }
    }
}
