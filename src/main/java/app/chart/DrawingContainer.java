/*
 * Manages the drawing objects of one worksheet or chart as an ordered list: it creates them from
 * record types, copies them between containers, finds and shifts their row references, and removes
 * them. Each object added here goes through registerObject or assignIdAndImage, which
 * pre-increment nextId for a shape id when the object has none, advance the idAllocator range by
 * one and add the object to items. Depending on type, objects are also added to sheet-level lists
 * for charts, text boxes, pictures, hyperlinks, type-6 objects and columns, in most cases only
 * when the owner is not a Chart. Image entries in the allocator table are referred to by 1-based
 * numbers, and removeRow, shiftRows, hasObjectAtRow, matchesRow and shiftRowOf keep those numbers
 * in step when an entry is dropped. visitObjects passes property records and payload bytes to a
 * visitor that may read or replace them.
 */
package app.chart;

import com.aspose.cells.CellsException;

import f.g.a.mc.draw.ByteUtil;
import app.io2.ByteStream;

import java.util.ArrayList;

/**
 * Keeps DrawingObject instances in the inherited items list, together with the shape-id counter
 * and the allocator that each new object draws from.
 */
public class DrawingContainer extends ItemList15
{
    /**
     * Chart or Worksheet, tested with instanceof: a Chart owner stops most additions to the
     * sheet's lists, and only a Worksheet owner makes removeObject clean those lists.
     */
    public Object owner;
    public WorksheetCollection workbook;
    public Worksheet sheet;
    /**
     * Holds this container's slot in the lazy holder's buffer; its range is shifted by one for
     * each new shape id, and its table's entry list stores images whose 1-based numbers objects
     * refer to.
     */
    public RecordWriter2 idAllocator;
    public byte[] imageData;
    public ArrayList extraRecords = null;
    /**
     * Last shape id handed out; registerObject and assignIdAndImage pre-increment it, so the first
     * new object gets 1, and registerRow and standalone cross-workbook copies only ever raise it.
     */
    public int nextId;
    /** The anchored charts and controls of the sheet (WorksheetCells' column delete). */
    public DrawingHost host;

    public DrawingContainer(WorksheetCollection workbook, Worksheet sheet, LazyModelHolder lazyHolder, Object owner, int existingIndex)
    {
        this.imageData = null;
        this.owner = owner;
        this.workbook = workbook;
        this.sheet = sheet;
        this.host = new DrawingHost(sheet);
        // -1 means there is no slot yet, so a new one is appended to the holder's buffer; any
        // other value reuses that existing slot.
        if (existingIndex == -1)
        {
            RecordBuffer2 buffer = lazyHolder.helper;
            // The incremented buffer size becomes the slot number, kept to its low 16 bits both in
            // the pair and for the writer; e.g. size 0x10001 gives slot 1.
            ++buffer.size;
            IntPair2 pair = new IntPair2();
            pair.firstIndex = (buffer.size & 0xFFFF);
            pair.secondIndex = 1;
            ByteUtil.add(buffer.cells, pair);
            // stats.first is read from the buffer's next offset only after the pair has been
            // added, and the writer receives one less than that value.
            buffer.stats.first = buffer.nextOffset();
            IntTriple2 stats = buffer.stats;
            stats.third = 1;
            stats.second = 1;
            this.idAllocator = new RecordWriter2(this, lazyHolder, buffer.size & 0xFFFF, stats.first - 1);
        }
        else
        {
            this.idAllocator = new RecordWriter2(this, lazyHolder, existingIndex);
        }
        // Shape ids restart at zero for a new container, so the first registered object receives
        // 1.
        this.nextId = 0;
    }

    /**
     * Builds the object for a record's drawing type, or returns null when the flags do not allow
     * it. Most types need bit 0x200 (isEmptyFlags); type 5 needs bit 0x100, type 8 needs 0x8000000
     * and type 24 needs 0x10000000, each tested on its own. Example: drawType 0 with flags 0x200
     * gives a GroupObject, while drawType 5 with the same flags returns null because bit 0x100 is
     * clear.
     */
    public DrawingObject createObject(int drawType, int objType, int flags)
    {
        DrawingObject obj = null;
        switch (drawType)
        {
            case 0:
                if (isEmptyFlags(flags)) return null;
                obj = new GroupObject(this);
                break;
            case 1:
                if (isEmptyFlags(flags)) return null;
                obj = new ColumnStyleSet(this);
                break;
            case 2:
                if (isEmptyFlags(flags)) return null;
                obj = new Layer2(this);
                break;
            case 3:
                if (isEmptyFlags(flags)) return null;
                obj = new BoundedCache(this);
                break;
            case 4:
                if (isEmptyFlags(flags)) return null;
                obj = new Layer4(this);
                break;
            case 5:
            {
                if ((flags & 0x100) == 0) return null;
                Chart chartShape = new Chart(this.sheet);
                // The chart's helper is the drawing object kept in this container; the Chart
                // itself is what goes into the sheet's chart list.
                obj = chartShape.chartHelper;
                // Only a container whose owner is not a Chart adds the new chart to the sheet's
                // list.
                if (!(owner instanceof Chart))
                {
                    ByteUtil.add(this.sheet.seriesList.items, chartShape);
                }
                break;
            }
            case 6:
            {
                if (isEmptyFlags(flags)) return null;
                obj = new Layer6(this);
                if (!(owner instanceof Chart))
                {
                    ItemList15 list = this.sheet.getSparklines();
                    ByteUtil.add(list.items, obj);
                    list.getCount();
                }
                break;
            }
            case 7:
                if (isEmptyFlags(flags)) return null;
                obj = new Button(this);
                break;
            case 8:
            {
                if ((flags & 0x8000000) == 0) return null;
                obj = new CellHost(this);
                if (!(owner instanceof Chart))
                {
                    ItemList15 list = this.sheet.getTextBoxes();
                    ByteUtil.add(list.items, obj);
                    list.getCount();
                }
                break;
            }
            case 11:
            {
                if (isEmptyFlags(flags)) return null;
                obj = new FormulaCell2(this);
                if (!(owner instanceof Chart))
                {
                    ByteUtil.add(this.sheet.getPictures().items, obj);
                }
                break;
            }
            case 12:
                if (isEmptyFlags(flags)) return null;
                obj = new ChunkedRecord(this);
                break;
            case 14:
                if (isEmptyFlags(flags)) return null;
                obj = new DataStream(this);
                break;
            case 15:
                if (isEmptyFlags(flags)) return null;
                obj = new DrawingObject(this, 15, 4095, this);
                break;
            case 16:
                if (isEmptyFlags(flags)) return null;
                obj = new ScrollableView(this);
                break;
            case 17:
                if (isEmptyFlags(flags)) return null;
                obj = new ScrollBarModel(this);
                break;
            case 18:
                if (isEmptyFlags(flags)) return null;
                obj = new ListBoxModel(this);
                break;
            case 19:
                if (isEmptyFlags(flags)) return null;
                obj = new GroupBox(this);
                break;
            case 20:
                if (isEmptyFlags(flags)) return null;
                obj = new IndexCell(this);
                break;
            case 24:
            {
                if ((flags & 0x10000000) == 0) return null;
                FontTable fontTable = new FontTable(this);
                obj = fontTable;
                // Type 24 objects take the next workbook-wide object id by pre-incrementing
                // maxRows (7 gives 8) and join the hyperlinks list whatever the owner is.
                fontTable.objectId = ++this.workbook.maxRows;
                ByteUtil.add(this.sheet.getHyperlinks().items, fontTable);
                break;
            }
            // Unlisted drawing types fall back to objType: 3, 19, 20 and 1 reuse the classes of
            // drawing types 3, 4, 1 and 2, and any other objType becomes a ReceiveChannel that
            // carries it.
            default:
                if (isEmptyFlags(flags)) return null;
                switch (objType)
                {
                    case 3:
                        obj = new BoundedCache(this);
                        break;
                    case 19:
                        obj = new Layer4(this);
                        break;
                    case 20:
                        obj = new ColumnStyleSet(this);
                        break;
                    case 1:
                        obj = new Layer2(this);
                        break;
                    default:
                        obj = new ReceiveChannel(this, objType);
                }
                break;
        }

        // Each new object starts with no frame, text or anchor data before registerObject gives it
        // a shape id (if it has none) and adds it to items.
        obj.frameData = null;
        obj.textContent = null;
        obj.clientAnchor = null;
        this.registerObject(obj);
        return obj;
    }

    // Only flag bit 0x200 survives both masks.
    public static boolean isEmptyFlags(int flags)
    {
        // Gives true when bit 0x200 is clear; e.g. flags 0x300 give false and 0x18000100 give
        // true, because bits 0x100, 0x8000000 and 0x10000000 are masked out and tested in
        // createObject instead.
        return (flags & 0x18000300 & 0xE7FFFEFF) == 0;
    }

    /**
     * Creates in this container a copy of the same concrete type as source, registers it and fills
     * it through copyFrom with mapper; copies of types 5, 6, 8, 11, 24 and 25 also join this
     * sheet's lists, in most cases only when the owner is not a Chart. Groups copy their children
     * recursively, passing the new group as parentGroup, so each child is attached through
     * addChild at the end of its own call.
     */
    public DrawingObject copyObject(DrawingObject source, GroupObject parentGroup, SheetMapper mapper) throws Exception
    {
        DrawingObject objCopy;
        switch (source.getType())
        {
            case 0:
            {
                GroupObject groupSource = (GroupObject) source;
                GroupObject groupCopy = new GroupObject(this);
                objCopy = groupCopy;
                // The group is registered before its children are copied, so it comes ahead of
                // them in items.
                this.registerObject(groupCopy);
                groupCopy.copyFrom(groupSource, mapper);
                DrawingObject[] children = groupSource.getChildArray();
                if (children == null || children.length == 0)
                {
                    // A source with no children leaves the copy's child list null, not empty.
                    groupCopy.children = null;
                }
                else
                {
                    for (DrawingObject child : children)
                    {
                        this.copyObject(child, groupCopy, mapper);
                    }
                }
                break;
            }
            case 1:
            {
                ColumnStyleSet columnSource = (ColumnStyleSet) source;
                ColumnStyleSet graphicFrame = new ColumnStyleSet(this);
                objCopy = graphicFrame;
                graphicFrame.copyFrom(columnSource, mapper);
                this.registerObject(objCopy);
                break;
            }
            case 2:
            {
                Layer2 sourceGraphicFrame2 = (Layer2) source;
                Layer2 targetGraphicFrame = new Layer2(this);
                objCopy = targetGraphicFrame;
                targetGraphicFrame.copyFrom(sourceGraphicFrame2, mapper);
                this.registerObject(objCopy);
                break;
            }
            case 3:
            {
                BoundedCache cellSourceGraphicFrame = (BoundedCache) source;
                BoundedCache newGraphicFrame = new BoundedCache(this);
                objCopy = newGraphicFrame;
                objCopy.copyFrom(cellSourceGraphicFrame, mapper);
                this.registerObject(objCopy);
                break;
            }
            case 4:
            {
                Layer4 columnSourceGraphicFrame2 = (Layer4) source;
                Layer4 targetFrame = new Layer4(this);
                objCopy = targetFrame;
                objCopy.copyFrom(columnSourceGraphicFrame2, mapper);
                this.registerObject(objCopy);
                break;
            }
            case 5:
            {
                Worksheet ws = this.sheet;
                Chart chartShape = new Chart(ws);
                // The new Chart's helper receives the copied state and is what gets registered and
                // returned, while the Chart goes into the sheet's chart list.
                chartShape.chartHelper.copyFrom((ShapeNode) source, mapper);
                objCopy = chartShape.chartHelper;
                this.registerObject(objCopy);
                if (!(owner instanceof Chart))
                {
                    ItemList15 rows = this.workbook.getSheet(this.sheet.index).seriesList;
                    ByteUtil.add(rows.items, chartShape);
                }
                break;
            }
            case 6:
            {
                Layer6 sparklineSource = (Layer6) source;
                Layer6 sparklineGroup = new Layer6(this);
                objCopy = sparklineGroup;
                this.registerObject(objCopy);
                objCopy.copyFrom(sparklineSource, mapper);
                if (!(owner instanceof Chart))
                {
                    ItemList15 range = this.workbook.getSheet(this.sheet.index).getSparklines();
                    ByteUtil.add(range.items, sparklineGroup);
                    range.getCount();
                }
                break;
            }
            case 7:
            {
                Button plotAreaSource = (Button) source;
                Button newPlotArea = new Button(this);
                objCopy = newPlotArea;
                this.registerObject(objCopy);
                newPlotArea.copyFrom(plotAreaSource, mapper);
                break;
            }
            case 8:
            {
                CellHost sourceTextBox = (CellHost) source;
                CellHost newGroup = new CellHost(this);
                objCopy = newGroup;
                this.registerObject(objCopy);
                newGroup.copyState(sourceTextBox, mapper);
                if (!(owner instanceof Chart))
                {
                    ItemList15 textBoxes = this.workbook.getSheet(this.sheet.index).getTextBoxes();
                    ByteUtil.add(textBoxes.items, newGroup);
                    textBoxes.getCount();
                }
                break;
            }
            case 9:
            {
                WideSubRecord cellImageCriteria = (WideSubRecord) source;
                WideSubRecord cellSpecialEffectsCriteria = new WideSubRecord(this);
                objCopy = cellSpecialEffectsCriteria;
                objCopy.copyFrom(cellImageCriteria, mapper);
                this.registerObject(objCopy);
                break;
            }
            case 10:
            case 13:
            case 15:
            case 21:
            case 22:
            case 23:
            case 27:
            case 28:
            case 29:
            // Listed and unlisted remaining types alike become a plain DrawingObject with the
            // source's type code, filled through copyFrom.
            default:
            {
                objCopy = new DrawingObject(this, source.getType(), 0xFFF, this);
                objCopy.copyFrom(source, mapper);
                this.registerObject(objCopy);
                break;
            }
            case 11:
            {
                FormulaCell2 formulaCellSource = (FormulaCell2) source;
                FormulaCell2 formulaCellPrev = new FormulaCell2(this);
                objCopy = formulaCellPrev;
                this.registerObject(objCopy);
                formulaCellPrev.copyFrom(formulaCellSource, mapper);
                if (!(owner instanceof Chart))
                {
                    ByteUtil.add(this.workbook.getSheet(this.sheet.index).getPictures().items, formulaCellPrev);
                }
                break;
            }
            case 12:
            {
                ChunkedRecord chunkedSource = (ChunkedRecord) source;
                ChunkedRecord newChunkedRecord = new ChunkedRecord(this);
                objCopy = newChunkedRecord;
                this.registerObject(objCopy);
                newChunkedRecord.copyFrom(chunkedSource, mapper);
                break;
            }
            case 14:
            {
                DataStream streamSource = (DataStream) source;
                DataStream dataStream = new DataStream(this);
                objCopy = dataStream;
                this.registerObject(objCopy);
                objCopy.copyFrom(streamSource, mapper);
                break;
            }
            case 16:
            {
                ScrollableView destScrollArea = (ScrollableView) source;
                ScrollableView scrollView = new ScrollableView(this);
                objCopy = scrollView;
                this.registerObject(objCopy);
                scrollView.copyFrom(destScrollArea, mapper);
                break;
            }
            case 17:
            {
                ScrollBarModel destScrollBar = (ScrollBarModel) source;
                ScrollBarModel scrollBarModel = new ScrollBarModel(this);
                objCopy = scrollBarModel;
                this.registerObject(objCopy);
                scrollBarModel.copyFrom(destScrollBar, mapper);
                break;
            }
            case 18:
            {
                ListBoxModel destListBox = (ListBoxModel) source;
                ListBoxModel listBoxModel = new ListBoxModel(this);
                objCopy = listBoxModel;
                this.registerObject(objCopy);
                listBoxModel.copyFrom(destListBox, mapper);
                break;
            }
            case 19:
            {
                // The source is not cast here; copyFrom receives it as a plain DrawingObject.
                DrawingObject destTextField = source;
                DrawingObject copiedTextField = new GroupBox(this);
                objCopy = copiedTextField;
                this.registerObject(objCopy);
                copiedTextField.copyFrom(destTextField, mapper);
                break;
            }
            case 20:
            {
                IndexCell indexCellSource = (IndexCell) source;
                IndexCell indexCellCopy = new IndexCell(this);
                objCopy = indexCellCopy;
                this.registerObject(objCopy);
                indexCellCopy.copyFrom(indexCellSource, mapper);
                break;
            }
            case 24:
            {
                FontTable metaData = (FontTable) source;
                FontTable fontTable = new FontTable(this);
                objCopy = fontTable;
                fontTable.copyFrom(metaData, mapper);
                this.registerObject(objCopy);
                if (!(owner instanceof Chart))
                {
                    ItemList15 links = this.workbook.getSheet(this.sheet.index).getHyperlinks();
                    ByteUtil.add(links.items, fontTable);
                }
                break;
            }
            case 25:
            {
                DocumentStream sourceDataScope = (DocumentStream) source;
                ChartContext context = sourceDataScope.context;
                Book book = this.sheet.columns;
                // The copy gets a new ChartContext on this sheet's columns at the source context's
                // size and level; the context's scope is what is registered and returned, and the
                // context joins the columns unless the owner is a Chart.
                int position = context.size;
                short columnStart = context.level;
                ChartContext newDataScope = new ChartContext(book, position, columnStart);
                newDataScope.scope.copyFrom(sourceDataScope, mapper);
                objCopy = newDataScope.scope;
                this.registerObject(objCopy);
                if (!(owner instanceof Chart))
                {
                    this.workbook.getSheet(this.sheet.index).columns.registerColumn(newDataScope);
                }
                break;
            }
            case 30:
            {
                ReceiveChannel zoomSource = (ReceiveChannel) source;
                ReceiveChannel zoomCopy = new ReceiveChannel(this);
                objCopy = zoomCopy;
                objCopy.copyFrom(zoomSource, mapper);
                this.registerObject(objCopy);
                break;
            }
            case 31:
            {
                RecordClone shapeOfSource = (RecordClone) source;
                RecordClone cloneShape = new RecordClone(this, null);
                objCopy = cloneShape;
                this.registerObject(objCopy);
                cloneShape.copyFrom(shapeOfSource, mapper);
                break;
            }
            // Type 32 is not copied: null comes back before the cross-workbook steps and before
            // any link to parentGroup is made.
            case 32:
                return null;
            case 33:
            {
                DiagramImageRelsLoader relsSource = (DiagramImageRelsLoader) source;
                DiagramImageRelsLoader relsCopy = new DiagramImageRelsLoader(this);
                objCopy = relsCopy;
                this.registerObject(objCopy);
                relsCopy.copyFrom(relsSource, mapper);
                break;
            }
            case 34:
            {
                CustomLineCapContent lineSource = (CustomLineCapContent) source;
                CustomLineCapContent lineCopy = new CustomLineCapContent(this);
                objCopy = lineCopy;
                this.registerObject(objCopy);
                lineCopy.copyFrom(lineSource, mapper);
                break;
            }
        }

        // When copying between workbooks with a mapper that is not standalone, the copy's fill
        // style records are dropped if it has properties.
        if (this.workbook != source.container.workbook && objCopy.properties != null && !mapper.isStandalone())
        {
            objCopy.properties.fillStyles = null;
        }

        // Between workbooks, a standalone mapper keeps the source's shape id in place of the one
        // registerObject gave, and nextId is raised to it; e.g. source id 40 with nextId 12 sets
        // the copy's id and nextId to 40.
        if (this.workbook != source.container.workbook && mapper.isStandalone())
        {
            int sourceId = source.shapeIndex;
            if (sourceId != objCopy.shapeIndex)
            {
                objCopy.shapeIndex = sourceId;
                if (this.nextId < sourceId)
                {
                    this.nextId = sourceId;
                }
            }
        }

        // The parent link is made last, once the copy is registered and filled.
        if (parentGroup != null)
        {
            parentGroup.addChild(objCopy);
        }
        return objCopy;
    }

    /**
     * Walks the objects in order and offers each byte block to the visitor: chart elements, the
     * property record, its fill style records and the raw, alternate and extra payloads. A true
     * visitor.isEmpty() ends the whole walk, and tag-9 fill records and the three payloads are
     * replaced by visitor.getBytes() when the visitor's call returns true.
     */
    public void visitObjects(BinarySource visitor)
    {
        if (this.getCount() < 1) return;
        for (DrawingObject obj : (Iterable<DrawingObject>) this)
        {
            // A chart goes to its own elements only when the visitor supports 3; otherwise it is
            // handled like any other object in the else branch.
            if (obj.getType() == 5 && visitor.supports(3))
            {
                ShapeNode shapeObject = (ShapeNode) obj;
                shapeObject.sheet.visitElements(visitor);
                if (visitor.isEmpty()) break;
                visitor.supports(4);
            }
            else
            {
                StateSnapshot props = obj.properties;
                if (props != null)
                {
                    byte[] rawData = props.data;
                    if (rawData != null)
                    {
                        // The low four bits of byte 10 choose the count passed with offset 10: 15
                        // when they equal 3, otherwise 17; e.g. byte 0x23 gives 15 and 0x25 gives
                        // 17.
                        int optionVal1 = rawData[10] & 0xFF & 0b1111;
                        int bytesToSkip = optionVal1 == 3 ? 15 : 17;
                        visitor.readBytes(rawData, 10, bytesToSkip);
                        if (visitor.isEmpty()) break;
                    }
                    if (props.fillStyles != null && props.fillStyles.size() >= 1)
                    {
                        // Fill style records are visited from last to first and told apart by
                        // their first byte; only tags 4 and 9 are offered to the visitor.
                        for (int i = props.fillStyles.size() - 1; i > -1; --i)
                        {
                            byte[] recordData = (byte[]) props.fillStyles.get(i);
                            if (recordData[0] == 4)
                            {
                                int optionVal = (recordData[10] & 0xFF) & 0xF;
                                int skipBytes = optionVal == 3 ? 15 : 17;
                                visitor.readBytes(recordData, 10, skipBytes);
                                if (visitor.isEmpty()) break;
                            }
                            else if (recordData[0] == 9)
                            {
                                // A tag-9 record is offered only when the unsigned count at offset
                                // 4 is at least 1; its blip entry starts at offset 12 and its size
                                // is the unsigned short at offset 6.
                                int schemeCount = ByteUtil.readShort(recordData, 4) & 0xFFFF;
                                if (schemeCount >= 1)
                                {
                                    int blipEntrySize = ByteUtil.readShort(recordData, 6) & 0xFFFF;
                                    int headerOffset = 12;
                                    // Replace the blip bytes after the header and store the new length at offset 6.
                                    if (visitor.readBytes(recordData, headerOffset, headerOffset + blipEntrySize))
                                    {
                                        byte[] newBlipData = visitor.getBytes();
                                        // Example: a 40-byte record with a 20-byte entry and 10
                                        // new bytes gives 30 bytes: header 0..11 with 10 written
                                        // at offset 6, new bytes at 12..21, and the old tail
                                        // 32..39 moved to 22..29.
                                        byte[] mergedData = new byte[(recordData.length + newBlipData.length) - blipEntrySize];
                                        System.arraycopy(recordData, 0, mergedData, 0, headerOffset);
                                        CellsUtils.writeShort(mergedData, 6, (short) newBlipData.length);
                                        System.arraycopy(newBlipData, 0, mergedData, headerOffset, newBlipData.length);
                                        int remainingDataStart = headerOffset + blipEntrySize;
                                        // Bytes after the old entry follow the new one; when the
                                        // old entry ended the record, nothing more is copied.
                                        if (recordData.length > remainingDataStart)
                                        {
                                            System.arraycopy(recordData, remainingDataStart, mergedData, newBlipData.length + headerOffset, recordData.length - headerOffset - blipEntrySize);
                                        }
                                        // The merged record replaces the old one at the same index
                                        // of fillStyles.
                                        props.fillStyles.set(i, mergedData);
                                    }
                                    // This break leaves only the fill-style loop; the check after
                                    // that loop then ends the walk over objects.
                                    if (visitor.isEmpty()) break;
                                }
                            }
                        }
                    }
                    if (visitor.isEmpty()) break;
                }
                // The raw, alternate and extra payloads are each offered whole, from offset 0 at
                // full length, and swapped for getBytes() when writeBytes returns true.
                byte[] mainData = obj.rawData;
                if (mainData != null)
                {
                    if (visitor.writeBytes(obj, mainData, 0, mainData.length))
                    {
                        obj.rawData = visitor.getBytes();
                    }
                    if (visitor.isEmpty()) break;
                }
                byte[] secondaryData = obj.alternateData;
                if (secondaryData != null)
                {
                    if (visitor.writeBytes(obj, secondaryData, 0, secondaryData.length))
                    {
                        obj.alternateData = visitor.getBytes();
                    }
                    if (visitor.isEmpty()) break;
                }
                // No isEmpty check follows the extra payload, so the walk moves on to the next
                // object whatever the visitor's state.
                byte[] extraData = obj.extraBytes;
                if (extraData != null && visitor.writeBytes(obj, extraData, 0, extraData.length))
                {
                    obj.extraBytes = visitor.getBytes();
                }
            }
        }
    }

    /**
     * Adds a FontTable shape at the given cell, gives it the next workbook-wide object id and adds
     * it to the sheet's OLE object list; a Chart owner gets null. With image bytes the bytes are
     * stored, the returned 1-based number is set on the shape and the shape is positioned; without
     * bytes it only gets a shape id and is neither given an image nor positioned.
     */
    public FontTable addPicture(int topLeftRow, int topRowOffset,
            int topLeftCol, int leftColumnOffset,
            int width, int bottomLeftRow, byte[] imageBytes)
    {
        if (this.owner instanceof Chart) return null;
        Preconditions.checkCell(topLeftRow, topLeftCol);
        FontTable shape = new FontTable(this);
        if (imageBytes != null)
        {
            shape.setImageId(this.assignIdAndImage(shape, imageBytes));
            shape.drawContext.getSettings().setFlagValue(1);
            shape.setPosition(topLeftRow, topRowOffset, topLeftCol, leftColumnOffset, width, bottomLeftRow);
        }
        else
        {
            this.assignIdAndImage(shape, null);
        }
        // maxRows is pre-incremented here and in createObject's type-24 branch, so ids from both
        // paths come from the same counter; e.g. 7 gives 8.
        shape.objectId = ++this.workbook.maxRows;
        ByteUtil.add(this.sheet.getOleObjects().items, shape);
        return shape;
    }

    /**
     * Creates, positions and registers a new object for shapeType, always positioning before
     * registering. Types 11, 16 and 17 give null when the owner is a Chart, types 2, 3, 4 and 6 go
     * through the factories below, and unlisted types such as 5, 8 and 24 become a ReceiveChannel.
     */
    public DrawingObject createObjectOfType(int shapeType, int leftRow, int leftRowOffset, int leftCol, int leftColOffset, int rightRow, int rightRowOffset) throws Exception
    {
        switch (shapeType)
        {
            case 1:
            {
                ColumnStyleSet columnSet = new ColumnStyleSet(this);
                columnSet.setPosition(leftRow, leftRowOffset, leftCol, leftColOffset, rightRow, rightRowOffset);
                this.registerObject(columnSet);
                return columnSet;
            }
            case 2:
                return this.createLayer2(leftRow, leftRowOffset, leftCol, leftColOffset, rightRow, rightRowOffset);
            case 3:
                return this.createBoundedCache(leftRow, leftRowOffset, leftCol, leftColOffset, rightRow, rightRowOffset);
            case 4:
                return this.createLayer4(leftRow, leftRowOffset, leftCol, leftColOffset, rightRow, rightRowOffset);
            case 6:
                return this.addComment(leftRow, leftRowOffset, leftCol, leftColOffset, rightRow, rightRowOffset);
            case 7:
            {
                Button plotArea = new Button(this);
                plotArea.setPosition(leftRow, leftRowOffset, leftCol, leftColOffset, rightRow, rightRowOffset);
                this.registerObject(plotArea);
                return plotArea;
            }
            case 11:
            {
                // Among the types here, only type 11 joins the sheet's picture list.
                FormulaCell2 formulaCell = null;
                if (!(this.owner instanceof Chart))
                {
                    formulaCell = new FormulaCell2(this);
                    formulaCell.setPosition(leftRow, leftRowOffset, leftCol, leftColOffset, rightRow, rightRowOffset);
                    this.registerObject(formulaCell);
                    ByteUtil.add(this.sheet.getPictures().items, formulaCell);
                }
                return formulaCell;
            }
            case 12:
            {
                ChunkedRecord chunkedRecord = new ChunkedRecord(this);
                chunkedRecord.setPosition(leftRow, leftRowOffset, leftCol, leftColOffset, rightRow, rightRowOffset);
                this.registerObject(chunkedRecord);
                return chunkedRecord;
            }
            case 14:
            {
                DataStream dataStream = new DataStream(this);
                dataStream.setPosition(leftRow, leftRowOffset, leftCol, leftColOffset, rightRow, rightRowOffset);
                this.registerObject(dataStream);
                return dataStream;
            }
            case 16:
            {
                ScrollableView scrollArea = null;
                if (!(this.owner instanceof Chart))
                {
                    scrollArea = new ScrollableView(this);
                    scrollArea.setPosition(leftRow, leftRowOffset, leftCol, leftColOffset, rightRow, rightRowOffset);
                    this.registerObject(scrollArea);
                }
                return scrollArea;
            }
            case 17:
            {
                ScrollBarModel scrollBar = null;
                if (!(this.owner instanceof Chart))
                {
                    scrollBar = new ScrollBarModel(this);
                    scrollBar.setPosition(leftRow, leftRowOffset, leftCol, leftColOffset, rightRow, rightRowOffset);
                    this.registerObject(scrollBar);
                }
                return scrollBar;
            }
            case 18:
            {
                ListBoxModel listBox = new ListBoxModel(this);
                listBox.setPosition(leftRow, leftRowOffset, leftCol, leftColOffset, rightRow, rightRowOffset);
                this.registerObject(listBox);
                return listBox;
            }
            case 19:
            {
                DrawingObject textObject = new GroupBox(this);
                // Flag value 1 is set on the settings before the position, and the font and text
                // settings follow before registration.
                textObject.drawContext.getSettings().setFlagValue(1);
                textObject.setPosition(leftRow, leftRowOffset, leftCol, leftColOffset, rightRow, rightRowOffset);
                // New type-19 objects start with 8-point Tahoma, wrapped text (text flag 1) and flag value 1.
                textObject.getTextBody().getFontSettings().setSize(8);
                textObject.getTextBody().getFontSettings().setFontFamily("Tahoma");
                textObject.getTextBody().getTextFormat().setFlags(1, true);
                this.registerObject(textObject);
                return textObject;
            }
            case 20:
            {
                IndexCell indexCell = new IndexCell(this);
                indexCell.setPosition(leftRow, leftRowOffset, leftCol, leftColOffset, rightRow, rightRowOffset);
                this.registerObject(indexCell);
                return indexCell;
            }
            case 32:
            {
                DrawingObject selectionHolder = new SelectionHolder(this, -1);
                selectionHolder.setPosition(leftRow, leftRowOffset, leftCol, leftColOffset, rightRow, rightRowOffset);
                this.registerObject(selectionHolder);
                return selectionHolder;
            }
            default:
            {
                ReceiveChannel drawShape = new ReceiveChannel(this);
                drawShape.setPosition(leftRow, leftRowOffset, leftCol, leftColOffset, rightRow, rightRowOffset);
                this.registerObject(drawShape);
                return drawShape;
            }
        }
    }

    /**
     * Used for type 2; the object is positioned, registered and kept only in this container, with
     * no sheet list.
     */
    public Layer2 createLayer2(int leftRow, int leftRowOffset, int leftCol, int leftColOffset, int rightRow, int rightRowOffset)
    {
        Layer2 layer2 = new Layer2(this);
        layer2.setPosition(leftRow, leftRowOffset, leftCol, leftColOffset, rightRow, rightRowOffset);
        this.registerObject(layer2);
        return layer2;
    }

    /**
     * Used for type 3; like createLayer2, the object joins no sheet list.
     */
    public BoundedCache createBoundedCache(int leftRow, int leftRowOffset, int leftCol, int leftColOffset, int rightRow, int rightRowOffset)
    {
        BoundedCache cell = new BoundedCache(this);
        cell.setPosition(leftRow, leftRowOffset, leftCol, leftColOffset, rightRow, rightRowOffset);
        this.registerObject(cell);
        return cell;
    }

    /**
     * Used for type 4; like createLayer2, the object joins no sheet list.
     */
    public Layer4 createLayer4(int leftRow, int leftRowOffset, int leftCol, int leftColOffset, int rightRow, int rightRowOffset)
    {
        Layer4 shape = new Layer4(this);
        shape.setPosition(leftRow, leftRowOffset, leftCol, leftColOffset, rightRow, rightRowOffset);
        this.registerObject(shape);
        return shape;
    }

    /**
     * Creates a type-6 Layer6 at the anchor and registers it here in every case; unless the owner
     * is a Chart it is also added to the sheet's sparkline list.
     */
    public Layer6 addComment(int topLeftRow, int topRowOffset,
            int topLeftCol, int leftColumnOffset,
            int bottomLeftRow, int bottomLeftColumnOffset)
    {
        Layer6 leftCell = new Layer6(this);
        leftCell.setPosition(topLeftRow, topRowOffset, topLeftCol, leftColumnOffset, bottomLeftRow, bottomLeftColumnOffset);
        this.registerObject(leftCell);
        if (!(this.owner instanceof Chart))
        {
            ItemList15 leftColumn = this.sheet.getSparklines();
            ByteUtil.add(leftColumn.items, leftCell);
            leftColumn.getCount();
        }
        return leftCell;
    }

    /**
     * Copies from source the ungrouped objects with non-zero size that lie wholly in rows cloneRow
     * to cloneRow+movedCount-1, and moves their anchors down by endRow-cloneRow. Example: cloneRow
     * 10, movedCount 3 and endRow 20 give the band 10..12 and a shift of 10, so an object on rows
     * 11..12 is copied to 21..22. Type 25 scopes get new contexts instead of copied objects.
     */
    public void copyObjectsFrom(DrawingContainer source, int cloneRow, int endRow, int movedCount, SheetMapper mapper) throws Exception
    {
        // Copying a container onto itself with no shift has nothing to do.
        if (cloneRow == endRow && source == this) return;
        int newStart = cloneRow + movedCount;
        int newEnd = newStart - 1;
        int shift = endRow - cloneRow;
        // The count is read once, so objects this loop adds when source is this container are not
        // visited again.
        int originalCnt = source.getCount();
        for (int i = 0; i < originalCnt; ++i)
        {
            DrawingObject obj = source.getObject(i);
            // Objects with zero width or height are skipped, and so are group members, which
            // copyObject copies along with their group.
            if (obj.getWidth() < Double.MIN_VALUE || obj.getHeight() < Double.MIN_VALUE) continue;
            if (obj.isInGroup()) continue;
            if (obj.getType() == 25)
            {
                DocumentStream scope = (DocumentStream) obj;
                ChartContext ctx = scope.context;
                int targetCellIdx = ctx.size;
                // A scope whose context starts in the band gets a new context at the same offset
                // from endRow; e.g. size 11 with cloneRow 10 and endRow 20 gives 21. Cells are
                // copied with mapper, and sized, label and both bounds are carried over.
                if (targetCellIdx >= cloneRow && targetCellIdx < newStart)
                {
                    int newScopeSize = endRow + (targetCellIdx - cloneRow);
                    int scopeIndex = this.sheet.columns.addContext(newScopeSize, ctx.level);
                    ChartContext newCtx = this.sheet.columns.getContext(scopeIndex);
                    newCtx.getCells().copyCells(ctx.getCells(), mapper);
                    newCtx.sized = ctx.sized;
                    newCtx.label = ctx.label;
                    newCtx.scope.setBound(true, scope.getWidth());
                    newCtx.scope.setBound(false, scope.getHeight());
                }
                continue;
            }
            // Placement type 0 objects are never copied here.
            if (obj.getPlacementType() == 0)
            {
                continue;
            }
            int startRow = obj.getRightPixel();
            int endRowIdx = obj.getRightEdge();
            double[] shapeBegin = obj.getEndPoint();
            double beginPos = DrawingObject.computeY(obj, (int) shapeBegin[0], shapeBegin[1]);
            // A start position of exactly 256.0 moves the checked start row down by one, and an
            // end position of 0 moves the checked end row up by one; e.g. rows 9..13 with both
            // become 10..12 and fit the band 10..12.
            int adjustedStart = beginPos == 256.0 ? startRow + 1 : startRow;
            double[] objEndPt = obj.getBoundsEnd();
            double endPos = DrawingObject.computeY(obj, (int) objEndPt[0], objEndPt[1]);
            int adjustedEnd = endPos == 0 ? endRowIdx - 1 : endRowIdx;
            if (adjustedStart < cloneRow || adjustedEnd > newEnd) continue;
            DrawingObject newObj = this.copyObject(obj, null, mapper);
            int placement = newObj.getPlacementType();
            // Placement 2 shifts both topInset and bottomInset, and placement 1 shifts only
            // topInset before falling into the empty default; both start from the source's
            // unadjusted rows, not the adjusted ones tested above.
            switch (placement)
            {
                case 2:
                    newObj.drawContext.getAnchor().topInset = startRow + shift;
                    newObj.drawContext.getAnchor().bottomInset = endRowIdx + shift;
                    break;
                case 1:
                    newObj.drawContext.getAnchor().topInset = startRow + shift;
                default:
                    break;
            }
        }
    }

    /**
     * Gives obj the next shape id only when its shapeIndex is 0, shifts the allocator range by one
     * over its table and copies the range width into the object's modifier; an object that already
     * has an id keeps it. In both cases the object is added to items.
     */
    public void registerObject(DrawingObject obj)
    {
        if (obj.shapeIndex == 0)
        {
            int objIndex = ++this.nextId;
            obj.shapeIndex = objIndex;
            RecordWriter2 helper = this.idAllocator;
            helper.range.shift(helper.table, 1);
            obj.drawContext.modifier.width = helper.range.width;
        }
        ByteUtil.add(this.items, obj);
    }

    /**
     * For each object with text content, registers its anchor key with the workbook style sheet
     * when that text holds more than one type-1 node, then relinks the text body's items against
     * the workbook; charts resolve all their references against the same style sheet.
     */
    public void refreshLinks()
    {
        for (DrawingObject drawing : (Iterable<DrawingObject>) this)
        {
            ItemList15 textCells = drawing.textContent;
            if (textCells != null)
            {
                if (drawing.clientAnchor != null)
                {
                    int cellCount = 0;
                    for (Node cell : (ItemList15<Node>) textCells)
                    {
                        if (cell.getType() == 1)
                        {
                            ++cellCount;
                        }
                    }
                    // A single type-1 node is not enough: two register the anchor key, one does
                    // not.
                    if (cellCount > 1)
                    {
                        this.workbook.styleSheet.register(drawing.clientAnchor.getKey());
                    }
                }
                ItemSlotList.relinkItems(this.workbook.workbook, drawing.getTextBody(), 0);
            }
            if (drawing.getType() == 5)
            {
                ShapeNode shapeNode = (ShapeNode) drawing;
                shapeNode.sheet.resolveAll(this.workbook.styleSheet);
            }
        }
    }

    /**
     * Runs after allocator entry deletedRow-1 is removed and lowers the 1-based references above
     * it. Charts recurse into their own drawing container and shift indexes in axis settings, data
     * labels, trend lines and points; types 8, 24 and 30 first lower property 16644, and all other
     * objects go through shiftRowOf.
     */
    public void shiftRows(int deletedRow)
    {
        for (DrawingObject drawing : (Iterable<DrawingObject>) this)
        {
            int type = drawing.getType();
            if (type == 5)
            {
                ShapeNode nodeShape = (ShapeNode) drawing;
                Chart sc = nodeShape.sheet;
                DrawingContainer dc = sc.sheetRange;
                if (dc != null)
                {
                    dc.shiftRows(deletedRow);
                }

                sc.shiftSeriesIndex(deletedRow, sc.axisSettings);
                for (int i = 0; i < sc.seriesFormat.getCount(); ++i)
                {
                    ChartSeries series = sc.seriesFormat.getSeriesAt(i);
                    sc.shiftIndex(deletedRow, series.getDataLabels());
                    sc.shiftSeriesIndex(deletedRow, series.trendLines);
                    if (series.pointList != null)
                    {
                        for (CellState2 chartPoint : (ArrayList<CellState2>) series.getPoints().entries)
                        {
                            sc.shiftIndex(deletedRow, chartPoint.getOutputC());
                            sc.shiftSeriesIndex(deletedRow, chartPoint.cellText);
                        }
                    }
                }
            }
            else if (type != 8 && type != 24 && type != 30)
            {
                this.shiftRowOf(deletedRow, drawing);
            }
            else
            {
                int valueInAttrib = drawing.drawContext.getPropertyBag().getInt(16644, 0);
                if (valueInAttrib != 0)
                {
                    // Zero is left as it is; a value above deletedRow drops by one, e.g. 7 with
                    // deletedRow 5 becomes 6, while 5 itself stays.
                    if (valueInAttrib > deletedRow)
                    {
                        drawing.drawContext.getPropertyBag().setInt(16644, 0, --valueInAttrib);
                    }
                }
                this.shiftRowOf(deletedRow, drawing);
            }
        }
    }

    /**
     * Returns true as soon as any object refers to row, checking the same places shiftRows
     * updates; an empty container gives false.
     */
    public boolean hasObjectAtRow(int row)
    {
        boolean existsInRow = false;
        for (DrawingObject drawing : (Iterable<DrawingObject>) this)
        {
            // The flag is reset for each object, and the loop breaks at the first true, so a match
            // is never overwritten.
            existsInRow = false;
            int type = drawing.getType();
            if (type == 5)
            {
                ShapeNode nodeShape = (ShapeNode) drawing;
                Chart sc = nodeShape.sheet;
                DrawingContainer dc = sc.sheetRange;
                if ((dc != null && dc.hasObjectAtRow(row)) || sc.hasSeriesAt(row, sc.axisSettings))
                {
                    existsInRow = true;
                }
                else
                {
                    for (int i = 0; i < sc.seriesFormat.getCount(); ++i)
                    {
                        ChartSeries series = sc.seriesFormat.getSeriesAt(i);
                        if (sc.hasSeriesAtIndex(row, series.getDataLabels()) || sc.hasSeriesAt(row, series.trendLines))
                        {
                            existsInRow = true;
                            break;
                        }
                        if (series.pointList != null)
                        {
                            boolean foundInPoints = false;
                            for (CellState2 chartPoint : (ArrayList<CellState2>) series.getPoints().entries)
                            {
                                if (sc.hasSeriesAtIndex(row, chartPoint.getOutputC()) || sc.hasSeriesAt(row, chartPoint.cellText))
                                {
                                    foundInPoints = true;
                                    break;
                                }
                            }
                            if (foundInPoints)
                            {
                                existsInRow = true;
                                break;
                            }
                        }
                    }
                }
            }
            else if (type != 8 && type != 24 && type != 30)
            {
                existsInRow = this.matchesRow(row, drawing);
            }
            else
            {
                int valueInAttrib = drawing.drawContext.getPropertyBag().getInt(16644, 0);
                // A zero property never matches; a value equal to row matches, and if it does not,
                // the fill-based check in matchesRow still runs.
                if (valueInAttrib != 0 && valueInAttrib == row)
                {
                    existsInRow = true;
                }
                else
                {
                    existsInRow = this.matchesRow(row, drawing);
                }
            }
            if (existsInRow)
            {
                break;
            }
        }
        return existsInRow;
    }

    @Override
    public Object get(int index)
    {
        return ((DrawingObject) this.items.get(index));
    }

    /**
     * Drops allocator entry rowNumber-1 when no sheet's cell table still refers to rowNumber, then
     * lowers the higher references on every sheet; if some sheet still refers to it, the entry
     * stays and only has readUnsigned(-1) called on it. rowNumber 0 names no entry and does
     * nothing; e.g. removeRow(3) removes entry 2 and turns references 4 and 5 into 3 and 4.
     */
    public void removeRow(int rowNumber)
    {
        if (rowNumber == 0) return;
        boolean found = false;
        // The search stops at the first sheet whose non-empty cell table still refers to
        // rowNumber.
        for (int i = 0; i < this.workbook.getCount(); ++i)
        {
            Worksheet worksheet = this.workbook.getSheet(i);
            if (worksheet.getCellTable() != null && worksheet.getCellTable().getCount() > 0 && worksheet.getCellTable().hasObjectAtRow(rowNumber))
            {
                found = true;
                break;
            }
        }
        if (found)
        {
            ItemList15 entries = this.idAllocator.table.indexOfEntry();
            // Only an entry that lies inside the list is touched on this path.
            if (rowNumber - 1 >= 0 && rowNumber - 1 < entries.getCount())
            {
                BinaryStream cells = (BinaryStream) entries.items.get(rowNumber - 1);
                cells.readUnsigned(-1);
            }
        }
        else
        {
            // The entry is removed before the references are shifted, so the list and the
            // references use the same new numbering.
            this.idAllocator.table.indexOfEntry().items.remove(rowNumber - 1);
            for (int sheetIdx = 0; sheetIdx < this.workbook.getCount(); ++sheetIdx)
            {
                Worksheet worksheet = this.workbook.getSheet(sheetIdx);
                if (worksheet.getCellTable() != null && worksheet.getCellTable().getCount() > 0)
                {
                    // Only sheets whose cell table exists and is non-empty are shifted.
                    worksheet.getCellTable().shiftRows(rowNumber);
                }
            }
        }
    }

    /**
     * Removes only the first object whose shape id equals id; an unknown id does nothing. The loop
     * breaks right after removeObject, so iteration never continues over the changed list.
     */
    public void removeObjectById(int id)
    {
        for (DrawingObject drawing : (Iterable<DrawingObject>) this)
        {
            if (drawing.shapeIndex == id)
            {
                this.removeObject(drawing);
                break;
            }
        }
    }

    /**
     * Removes drawing along with what depends on it: first a group's children, then its place in
     * its parent's child list, index references in other objects' textData, its slot in items and
     * its sheet-level list when the owner is a Worksheet; finally, a parent group left with no
     * children is removed too.
     */
    public void removeObject(DrawingObject drawing)
    {
        if (drawing.isGroup())
        {
            DrawingObject[] children = ((GroupObject) drawing).getChildArray();
            if (children != null && children.length != 0)
            {
                for (DrawingObject child : children)
                {
                    this.removeObject(child);
                }
            }
        }
        if (drawing.isInGroup())
        {
            GroupObject parent = drawing.getParentGroup();
            if (parent.children != null)
            {
                for (int j = 0; j < parent.children.size(); ++j)
                {
                    if (parent.children.get(j) == drawing)
                    {
                        parent.children.remove(j);
                        break;
                    }
                }
            }
        }
        // The index is read before the removal below; other objects' textData indexes equal to it
        // become -1 and those above it drop by one, e.g. with index 3, startIdx 5 becomes 4 and
        // endIdx 3 becomes -1.
        int drawingIndex = drawing.indexInParent();
        for (DrawingObject shape : (Iterable<DrawingObject>) this)
        {
            TextData2 txBody = shape.textData;
            if (txBody != null)
            {
                if (txBody.startIdx == drawingIndex)
                {
                    txBody.startIdx = -1;
                }
                else if (txBody.startIdx > drawingIndex)
                {
                    --txBody.startIdx;
                }
                if (txBody.endIdx == drawingIndex)
                {
                    txBody.endIdx = -1;
                }
                else if (txBody.endIdx > drawingIndex)
                {
                    --txBody.endIdx;
                }
            }
        }
        this.items.remove(drawing);
        // Sheet-level lists are updated only when the owner is a Worksheet.
        if (this.owner instanceof Worksheet)
        {
            switch (drawing.getType())
            {
                case 5:
                {
                    ItemList15 rows = this.sheet.seriesList;
                    Chart sc = ((ShapeNode) drawing).sheet;
                    rows.items.remove(sc);
                    break;
                }
                case 6:
                {
                    ItemList15 sparklines = this.sheet.getSparklines();
                    Layer6 sparkLine = (Layer6) drawing;
                    sparklines.items.remove(sparkLine);
                    break;
                }
                case 8:
                {
                    CellHost textBox = (CellHost) drawing;
                    ItemList15 textBoxes = this.sheet.getTextBoxes();
                    textBoxes.items.remove(textBox);
                    // The text box is already out of items and the sheet's text box list when
                    // removeRow checks for remaining users of entry getCursor()-1.
                    this.removeRow(textBox.getCursor());
                    break;
                }
                case 11:
                {
                    ItemList15 pictures = this.sheet.getPictures();
                    FormulaCell2 pic = (FormulaCell2) drawing;
                    pictures.items.remove(pic);
                    break;
                }
                case 20:
                {
                    // A type-20 object lowers the allocator range's count by one and belongs to no
                    // sheet list.
                    --this.idAllocator.range.count;
                    break;
                }
                case 24:
                {
                    ItemList15 hyperlinks = this.sheet.getHyperlinks();
                    FontTable fontTable = (FontTable) drawing;
                    hyperlinks.items.remove(fontTable);
                    break;
                }
                case 25:
                {
                    ItemList15 columns = this.sheet.columns;
                    DocumentStream docStream = (DocumentStream) drawing;
                    ChartContext dataScope = docStream.context;
                    columns.items.remove(dataScope);
                    break;
                }
            }
        }

        // A group emptied by this removal is removed as well, which can go on upward through its
        // own parent.
        if (drawing.isInGroup())
        {
            GroupObject parent = drawing.getParentGroup();
            ArrayList itemList = parent.children;
            if (itemList == null || itemList.size() == 0)
            {
                this.removeObject(parent);
            }
        }
    }

    /**
     * True only when the object's frame has row properties of fill type 4 and its value record id
     * plus one equals rowNumber, e.g. recordId 2 matches row 3; objects without frameData or with
     * another fill type never match.
     */
    public boolean matchesRow(int rowNumber, DrawingObject object)
    {
        FormatContainer cellFormat = object.frameData;
        if (cellFormat != null)
        {
            FillFormat3 rowFormat = cellFormat.rowProps;
            if (rowFormat != null && rowFormat.getFillType() == 4)
            {
                if (object.getTextProperties().getValueRecord().recordId + 1 == rowNumber)
                {
                    return true;
                }
            }
        }
        return false;
    }

    public final void shiftRowOf(int deletedRow, DrawingObject drawing)
    {
        FormatContainer cellFormat = drawing.frameData;
        if (cellFormat != null)
        {
            FillFormat3 rowFormat = cellFormat.rowProps;
            if (rowFormat != null && rowFormat.getFillType() == 4)
            {
                PictureFill cell = drawing.getTextProperties().getValueRecord();
                // recordId -1 is left alone, and any record whose 1-based number is at or above
                // deletedRow moves down by one; e.g. with deletedRow 3, recordId 4 becomes 3 and 2
                // becomes 1, while 1 stays.
                if (cell.recordId != -1 && cell.recordId + 1 >= deletedRow)
                {
                    --cell.recordId;
                }
            }
        }
    }

    public DrawingObject getObject(int index)
    {
        return ((DrawingObject) this.items.get(index));
    }

    public void setNextId(int nextId)
    {
        // Keeps only the low 16 bits, so 0x10005 becomes 5 and the next registered object gets 6.
        this.nextId = 0xFFFF & nextId;
    }

    /**
     * Works like registerObject, and when the drawing has no id yet and imageBytes is given, it
     * also adds the bytes as an entry of the allocator table and returns that entry's 1-based
     * number (index 0 gives 1). It returns 0 when the drawing already had an id or no bytes were
     * given; the drawing is added to items in every case.
     */
    public int assignIdAndImage(DrawingObject drawing, byte[] imageBytes)
    {
        int imageId = 0;
        if (drawing.shapeIndex == 0)
        {
            int objIndex = ++this.nextId;
            drawing.shapeIndex = objIndex;
            RecordWriter2 idHelper = this.idAllocator;
            idHelper.range.shift(idHelper.table, 1);
            drawing.drawContext.modifier.width = idHelper.range.width;
            if (imageBytes != null)
            {
                imageId = idHelper.table.indexOfEntry().addEntry(imageBytes, null) + 1;
            }
        }
        ByteUtil.add(this.items, drawing);
        return imageId;
    }

    public CellHost addScaledPicture(int topLeftRow, int topLefColumn, ByteStream imageStream, int horizontalScale, int verticalScale)
    {
        // A zero or negative scale fails with CellsException code 6 before anything is created.
        if (horizontalScale <= 0 || verticalScale <= 0)
        {
            throw new CellsException(6, "Scale of image should be larger than 0.");
        }
        Preconditions.checkCell(topLeftRow, topLefColumn);
        CellHost shape = new CellHost(this);
        byte[] imageBytes = CellsUtils.readStreamBytes(imageStream, false);
        // The number from assignIdAndImage is stored on the shape with setData, and the shape's
        // current entry is then read for the base size.
        int imageId = this.assignIdAndImage(shape, imageBytes);
        shape.setData(imageId);
        BinaryStream imageRecord = shape.currentEntry();
        int width = 0, height = 0;
        if (imageRecord != null)
        {
            // The base size is scaled as a percentage and rounded half up: position 200 at 150
            // gives 300, and position 33 at 50 gives 16.5 + 0.5, so 17; with no entry the size
            // stays 0 by 0.
            width = (int) ((imageRecord.position * horizontalScale / 100.0f) + 0.5);
            height = (int) ((imageRecord.limit * verticalScale / 100.0f) + 0.5);
        }
        // The scaled height and width go in as the last two position arguments, with both offsets
        // 0.
        shape.setPosition(topLeftRow, 0, topLefColumn, 0, height, width);
        // The shape joins the sheet's text box list; unlike addPicture, no Chart-owner check is
        // made.
        ItemList15 commentsList = this.sheet.getTextBoxes();
        ByteUtil.add(commentsList.items, shape);
        commentsList.getCount();
        return shape;
    }
    /** Reserves an object id read from the file: nextId is raised to it so later ids do not collide (never lowered). */
    public void registerRow(int objectId)
    {
        if (this.nextId < objectId)
        {
            this.nextId = objectId;
        }
    }
}
