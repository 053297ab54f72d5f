/*
 * Drawing object tied to a ColumnFormat. copyInto rebuilds that format inside this object's sheet
 * from another RecordClone. It first copies the drawing state and the format's fields. It then
 * resolves the key, copying a table style across workbooks when the target lacks it. Next it finds
 * or copies a matching SheetConverter in the target workbook's name collection. Only then does it
 * link the new format to the converter's styles, to this object and to this sheet's row
 * collection, so an exception in the converter step leaves a copied table style in the target's
 * connection list but registers no format.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.util.ArrayList;

public class RecordClone extends DrawingObject
{
  /**
   * Replaced by copyInto with the newly built format.
   */
  public ColumnFormat columnFormat;
  
  public RecordClone(DrawingContainer paramDrawingObjects, ColumnFormat paramColumnFormat)
  {
    super(paramDrawingObjects, 31, 4095, paramDrawingObjects);
    this.columnFormat = paramColumnFormat;
  }
  
  public void copyInto(RecordClone paramRecordClone, SheetMapper paramChartPoint) throws Exception
  {
    // Base drawing fields come from the source first; the same mapper is passed on to each nested
    // copyFrom below.
    super.copyFrom(paramRecordClone, paramChartPoint);
    // The new format belongs to this object's sheet, so every owner-based lookup on
    // localColumnFormat below reaches the target workbook.
    ColumnFormat localColumnFormat = new ColumnFormat(this.container.sheet.getRowCollection(), this);
    ColumnFormat sourceFormat = paramRecordClone.columnFormat;
    // Reference-typed fields among these plain assignments are shared with the source format, not
    // duplicated.
    localColumnFormat.gid = sourceFormat.gid;
    localColumnFormat.name = sourceFormat.name;
    localColumnFormat.alias = sourceFormat.alias;
    localColumnFormat.guid = sourceFormat.guid;
    localColumnFormat.width = sourceFormat.width;
    localColumnFormat.precision = sourceFormat.precision;
    localColumnFormat.visible = sourceFormat.visible;
    localColumnFormat.sortable = sourceFormat.sortable;
    localColumnFormat.index = sourceFormat.index;
    localColumnFormat.order = sourceFormat.order;
    localColumnFormat.group = sourceFormat.group;
    localColumnFormat.start = sourceFormat.start;
    localColumnFormat.span = sourceFormat.span;
    localColumnFormat.spacing = sourceFormat.spacing;
    localColumnFormat.ratio = sourceFormat.ratio;
    localColumnFormat.tolerance = sourceFormat.tolerance;
    localColumnFormat.label = sourceFormat.label;
    localColumnFormat.style = sourceFormat.style;
    // Only a non-null key text of kind 14 is resolved through resolveItem to a TableStyle; every
    // other key is assigned from the source as is.
    int i = SheetFactory.getKind(sourceFormat.keyText());
    String localString = sourceFormat.keyText();
    // Stays null; it is the names argument used when the record has no settings codec.
    String[] arrayOfString = null;
    if ((localString != null) && (i == 14))
    {
      WorksheetCollection sourceWorkbook = sourceFormat.owner.owner.workbook;
      WorksheetCollection targetWorkbook = localColumnFormat.owner.owner.workbook;
      // the key exists only in the source workbook, so it is copied over
      if ((sourceWorkbook.getDataHelper().findByName(sourceFormat.resolveItem().name) != null) && (targetWorkbook.getDataHelper().findByName(sourceFormat.resolveItem().name) == null))
      {
        // The new entry is built against the target's data and connection helpers. After its
        // elements are copied, it is appended to the target's connection list.
        TableStyle localPreferredWidth = new TableStyle(targetWorkbook.getDataHelper(), sourceFormat.resolveItem().name, targetWorkbook.getConnectionHelper());
        localColumnFormat.key = localPreferredWidth;
        TableStyle sourceWidth = sourceFormat.resolveItem();
        // Elements are copied into the new style first; each non-null slicer element is then
        // copied into the same slot, and null slots stay empty.
        localPreferredWidth.elements.copyFrom(sourceWidth.elements, paramChartPoint);
        for (int slot = 0; slot < sourceWidth.slicerElements.length; slot++)
        {
          if (sourceWidth.slicerElements[slot] != null)
          {
            TableStyleElement element = new TableStyleElement(targetWorkbook);
            element.copyFrom(sourceWidth.slicerElements[slot], paramChartPoint);
            localPreferredWidth.putElement(slot, element);
          }
        }
        ItemList15 localItemList15 = targetWorkbook.getConnectionHelper();
        ByteUtil.add(localItemList15.items, (TableStyle)localColumnFormat.key);
      }
      else
      {
        // Otherwise the name is kept, and resolveItem looks it up in the target workbook.
        localColumnFormat.key = localString;
      }
    }
    else
    {
      localColumnFormat.key = sourceFormat.key;
    }
    // The target workbook's name collection holds converters; if it is null, throw null raises a
    // NullPointerException.
    ItemList13 localItemList13 = localColumnFormat.owner.owner.workbook.getNameCollection();
    SheetConverter localSheetConverter = sourceFormat.formatter;
    Worksheet localWorksheet = sourceFormat.owner.owner;
    if (localItemList13 == null) {
      throw null;
    }
    // In the same workbook the source converter is shared as is; otherwise a match is looked up by
    // script record, and failing that a deep copy is made.
    WorksheetCollection converterWorkbook = localSheetConverter.context.owner;
    if (converterWorkbook != localItemList13.owner)
    {
      // reuse a matching converter of the target workbook, else copy this one there
      AbstractRecord localWorkbook2 = converterWorkbook.getProtectionHelper().getById(localSheetConverter.lastModified);
      // n is the index in the target's protection helper of a script with the same type and
      // rendered names, or -1, which also covers any exception along the way.
      int n;
      try
      {
        // The renderer is reset before codec.names uses it to render the names compared by
        // indexOf.
        FormulaRenderer localFormulaRenderer = new FormulaRenderer(localItemList13.owner.workbook, 0);
        localFormulaRenderer.reset();
        ScriptList localScriptList = localItemList13.owner.getProtectionHelper();
        byte k = localWorkbook2.getType();
        Codec localCodec = ((ValueListModel)localWorkbook2).settings;
        n = localScriptList.indexOf(k, localCodec != null ? localCodec.names(localFormulaRenderer) : arrayOfString);
      }
      catch (Exception localException)
      {
        n = -1;
      }
      int index = -1;
      if (n != -1)
      {
        AbstractRecord match = localItemList13.owner.getProtectionHelper().getScript(n);
        ItemList13 ownerNames = localItemList13.owner.getNameCollection();
        int count = ownerNames.getCount();
        for (int i3 = 0; i3 < count; i3++) {
          // lastModified is read as unsigned 32 bits before comparing with streamId, so a negative
          // int can still match a large stream id.
          if ((ownerNames.getItem(i3).lastModified & 0xffffffffL) == match.streamId)
          {
            index = i3;
            break;
          }
        }
      }
      if (index != -1)
      {
        // Reuse the existing target converter at the matching index.
        localSheetConverter = localItemList13.getItem(index);
      }
      else
      {
        // Deep copy: scalar fields are assigned, while items, entries, sink and formats get fresh
        // element objects.
        SheetConverter copy = new SheetConverter(localItemList13);
        copy.nodeGuid = localSheetConverter.nodeGuid;
        copy.parentGuid = localSheetConverter.parentGuid;
        copy.sheetName = localSheetConverter.sheetName;
        copy.label = localSheetConverter.label;
        copy.rowGuid = localSheetConverter.rowGuid;
        copy.useCache = localSheetConverter.useCache;
        copy.colGuid = localSheetConverter.colGuid;
        copy.ignoreHidden = localSheetConverter.ignoreHidden;
        copy.sheetIndex = localSheetConverter.sheetIndex;
        copy.headerRow = localSheetConverter.headerRow;
        copy.kind = localSheetConverter.kind;
        copy.lastModified = localSheetConverter.lastModified;
        copy.state = localSheetConverter.state;
        copy.enabled = localSheetConverter.enabled;
        copy.depth = localSheetConverter.depth;
        copy.active = localSheetConverter.active;
        copy.description = localSheetConverter.description;
        copy.key = localSheetConverter.key;
        ArrayList localArrayList = localSheetConverter.items;
        int i3;
        // A null or empty source list leaves the copy's list as its constructor set it; a new list
        // is made only when there is something to copy.
        if (localArrayList == null) {
          i3 = 0;
        } else {
          i3 = localArrayList.size();
        }
        if (i3 > 0) {
          copy.items = new ArrayList();
        }
        for (int i8 = 0; i8 < i3; i8++)
        {
          // Each ConverterRecord is created with 0 and then filled by copyFrom from the source
          // record.
          ConverterRecord localBaseRecord = new ConverterRecord(0);
          localBaseRecord.copyFrom((ConverterRecord)localSheetConverter.items.get(i8));
          ByteUtil.add(copy.items, localBaseRecord);
        }
        localArrayList = localSheetConverter.entries;
        if (localArrayList == null) {
          i3 = 0;
        } else {
          i3 = localArrayList.size();
        }
        if (i3 > 0) {
          copy.entries = new ArrayList();
        }
        for (int i8 = 0; i8 < i3; i8++)
        {
          ConverterRecord localBaseRecord = new ConverterRecord(0);
          localBaseRecord.copyFrom((ConverterRecord)localSheetConverter.entries.get(i8));
          ByteUtil.add(copy.entries, localBaseRecord);
        }
        CellCollection localCellCollection = localSheetConverter.sink;
        if (localCellCollection == null) {
          i3 = 0;
        } else {
          i3 = localCellCollection.getCount();
        }
        if (i3 > 0) {
          copy.sink = new CellCollection(copy);
        }
        for (int i8 = 0; i8 < i3; i8++)
        {
          FieldText localFieldText = new FieldText(copy.sink);
          FieldText sourceText = localSheetConverter.sink.getItem(i8);
          // Only active, flagged and position are carried into each new FieldText.
          localFieldText.active = sourceText.active;
          localFieldText.flagged = sourceText.flagged;
          localFieldText.position = sourceText.position;
          ItemList15 sinkList = copy.sink;
          ByteUtil.add(sinkList.items, localFieldText);
        }
        ItemList15 localFormats = localSheetConverter.formats;
        if (localFormats == null) {
          i3 = 0;
        } else {
          i3 = localFormats.getCount();
        }
        if (i3 > 0) {
          copy.formats = new SheetFormatter(copy);
        }
        for (int i8 = 0; i8 < i3; i8++)
        {
          CellSelector localCellSelector = new CellSelector(copy.formats);
          CellSelector sourceSelector = localSheetConverter.formats.getItem(i8);
          localCellSelector.selectedIndex = sourceSelector.selectedIndex;
          localCellSelector.targetName = sourceSelector.targetName;
          localCellSelector.found = sourceSelector.found;
          ItemList15 formatList = copy.formats;
          ByteUtil.add(formatList.items, localCellSelector);
        }
        // The copy is added to the target name collection before it replaces the source converter
        // for this format.
        ByteUtil.add(localItemList13.items, copy);
        localSheetConverter = copy;
      }
    }
    // Link the format to its converter, then register it in the converter's styles and in this
    // sheet's row collection.
    localColumnFormat.formatter = localSheetConverter;
    ItemList15 localStyles = localSheetConverter.getStyles();
    ByteUtil.add(localStyles.items, localColumnFormat);
    this.columnFormat = localColumnFormat;
    ItemList15 localRows = this.container.sheet.getRowCollection();
    ByteUtil.add(localRows.items, localColumnFormat);
  }
}
