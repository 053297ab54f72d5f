/*
 * Reads a spreadsheet package into an in-memory workbook model and resolves textual cell addresses
 * against it. loadPackage fills, in this order, the shared strings, the number and cell formats,
 * the sheets and defined names, the workbook settings, the document properties and the remaining
 * parts. One read context carries each worksheet from the sheet pass to the final relationship
 * pass. The address methods split a reference into sheet and range, replace defined names with
 * their addresses and turn ranges into zero-based cell areas, which collectCells walks to gather
 * cells. resolveRanges substitutes a generated address, using a column letter shared by all
 * instances, and writeTo serializes the model back to a package.
 */
package app.chart2;

import app.collections2.ObjectIterator;
import app.collections2.KeyValuePair;
import app.collections2.ResizableArray;
import blob.cache.BlobManager;
import blob.cache.BlobOptions;
import odf.elements.CellStyleXfsElement;
import odf.elements.CellXf;
import odf.elements.CellXfsElement;
import odf.elements.DefinedNameProperty;
import odf.elements.DefinedNames;
import odf.elements.NumFmtsParser;
import odf.elements.NumberFormat4;
import odf.elements.RecoveryOptions;
import odf.elements.SeriesCollection;
import odf.elements.SharedStringItem;
import odf.elements.SheetEntry;
import odf.elements.StyleSheet;
import odf.elements.Workbook;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.wmf.math.ValueConverter;
import app.contenttype.ContentPart;
import app.contenttype.DigitalSignatureOriginType;
import app.contenttype.OpcPackage2;
import app.contenttype.PackageRelationship;
import app.contenttype.RelationshipCollection;
import app.contenttype.RelationshipsPart;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.resources.ResourceLoader;
import app.zip.PackageSerializer;
import app.text.Disposable;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;
import app.helpers.Calculations;
import com.aspose.slides.PptxException;
import com.aspose.slides.PptxReadException;
import com.aspose.slides.internal.licensing.do_;

/**
 * Workbook context.
 */
public class WorkbookLoader implements Marker9, ParentProvider
{
  /**
   * Collects cells by sheet.
   *
   * @param contents Data that describe cell contents.
   * @param skipHiddenCells Specifies whether or not to skip hidden cells.
   */
  public final LabelCollection groupCellsBySheet(String contents, boolean skipHiddenCells)
  {
    // The result holds the cells twice: once as a flat list in address order, and once grouped in
    // itemsByKey by each cell's reference string, where a repeated reference appends to the same
    // list in the order found.
    LabelCollection gcbs = new LabelCollection(this);

    // Passing false for searchDrawings means a range on a sheet that does not exist adds no cells
    // instead of creating that sheet.
    ResizableArray<StyledCell> cells = this.collectCells(contents, skipHiddenCells, false);
    gcbs.items.addRange(cells);

    ResizableArray.Enumerator<StyledCell> enumerator = cells.getEnumerator();
    try
    {
      while (enumerator.hasNext())
      {
        StyledCell cell = enumerator.next();
        String reference = cell.reference;
        if (!gcbs.itemsByKey.containsKey(reference))
        {
          gcbs.itemsByKey.put(reference, new ResizableArray<>());
        }
        gcbs.itemsByKey.get(reference).appendItem(cell);
      }
    }
    finally
    {
      ObjectConverter.isInstance(enumerator, Disposable.class);
    }
    return gcbs;
  }

  /**
   * Loads workbook data.
   *
   * @param stream Stream with workbook data.
   * @param options Options for blob manager.
   * @param password Sink handed to the package reader and the read context.
   */
  public final void loadPackage(ByteStream stream, BlobManager options, NoOpSink password)
  {
    // A zero-length stream skips both the copy and the rewind and goes straight to reading its
    // first byte.
    if (stream.length() != 0)
    {
      // The first byte is peeked and then stepped back over below, so input that cannot seek is
      // first copied into memory.
      if (!stream.canSeek())
      {
        byte[] buffer = new byte[4096];
        MemoryStream memoryStream = new MemoryStream(0);
        // Chunks of up to 4096 bytes are copied until read returns 0. The rewound memory copy then
        // replaces the caller's stream for the rest of the load.
        while (true)
        {
          int count = stream.read(buffer, 0, buffer.length);
          if (count == 0)
          {
            break;
          }
          memoryStream.write(buffer, 0, count);
        }
        memoryStream.seek(0, 0);
        stream = memoryStream;
      }
      else
      {
        stream.seek((long)0, 0);
      }
    }

    byte firstByte = (byte)stream.readByte();
    // The relative seek of -1 moves back over the byte just read, so the package reader starts at
    // the same position.
    stream.seek((long)-1, 1);
    // 0x50 is ASCII 'P', the first byte of a ZIP signature. For any other first byte nothing is
    // read, and the sheet collection and shared string table keep their previous values.
    if (firstByte == 0x50) // file is .xlsx format?
    {
      this.sheetCollection = new SheetCollection(this);
      this.sharedStrings = new SharedStringTable(this);

      ShapeEntryFactory reader = new ShapeEntryFactory();

      /*
       * Read package.
       */
      OpcPackage2 package2 = new OpcPackage2(stream, new InterruptionTokenCheck(password));
      // This one context is handed to every part reader below. Its namedParts map is what links
      // the sheet pass to the relationship pass at the end.
      reader.context = new PresentationContext(this, options, password);
      reader.part = package2.workbookPart;
      // The workbook part's content type is mapped to an id, with 0 as the default.
      this.activeTabIndex = SpreadsheetContentTypes.getIdOrDefault(reader.part.contentType.contentType(), 0);

      /*
       * Drop digital signature relationships.
       */
      if (package2.relationships.findArrayByName(DigitalSignatureOriginType.RELATIONSHIP_TYPE).length > 0)
      {
        RelationshipCollection packageRelationships = package2.relationships;
        // Each relationship of the signature type is removed by its id while the collection's lock
        // is held. The removed count is added to reuseCount, and lastRelationship is reset to null
        // after the lock is released.
        synchronized (packageRelationships.lock)
        {
          ResizableArray signatureRelationships = packageRelationships.findByName(DigitalSignatureOriginType.RELATIONSHIP_TYPE);
          ResizableArray.Enumerator enumerator = signatureRelationships.getEnumerator();
          try
          {
            while (enumerator.hasNext())
            {
              PackageRelationship relationship = (PackageRelationship)enumerator.next();
              packageRelationships.relationships.removeKey(relationship.relId);
            }
          }
          finally
          {
            Disposable.class.isInstance(enumerator);
          }
          packageRelationships.reuseCount += signatureRelationships.size;
        }
        packageRelationships.lastRelationship = null;
      }

      /*
       * Read shared string table.
       */
      ContentPart part7 = package2.sharedStringsPart;
      // Shared strings are appended in document order, so list positions follow the order of items
      // in the part, and the table's extension list is kept as well.
      if (part7 != null)
      {
        ChartSeries2 part5 = new ChartSeries2(part7, reader.context);
        part5.beginRead();
        while (part5.parsedTree.hasNextNode())
        {
          // Only nodes of type 1 whose local name is "sst" are converted; the loop passes over
          // every other node.
          if (part5.parsedTree.getNodeType() == 1)
          {
            if (part5.parsedTree.getLocalName().equals("sst"))
            {
              odf.elements.SharedStringTable sharedStringTable =
                  new odf.elements.SharedStringTable(part5.parsedTree);
              for (SharedStringItem sharedStringItem : sharedStringTable.items.toArray(new SharedStringItem[0]))
              {
                SharedStringTable sharedStringTable2 = this.sharedStrings;
                sharedStringTable2.strings.appendItem(sharedStringItem);
                int count = sharedStringTable2.strings.size;
              }
              this.sharedStrings.extension = sharedStringTable.extLst;
            }
          }
        }
        part5.endRead();
      }

      /*
       * Read styles.
       */
      ContentPart part8 = package2.stylesPart;
      // styleSheet and namedStyles are assigned only when a styleSheet element is found, so a
      // package without a styles part leaves them as they were.
      if (part8 != null)
      {
        ShapeWrapper3 part6 = new ShapeWrapper3(part8, reader.context);
        part6.beginRead();
        while (part6.parsedTree.hasNextNode())
        {
          if (part6.parsedTree.getNodeType() == 1)
          {
            if ("styleSheet".equals(part6.parsedTree.getLocalName()))
            {
              StyleSheet styleSheet = new StyleSheet(part6.parsedTree);

              this.styleSheet = new EntryCollection2(this);

              NumFmtsParser numFmtsParser = styleSheet.numFmts;
              if (numFmtsParser != null)
              {
                // Each numFmt becomes a pair, with the format code as its name and numFmtId as its
                // id.
                for (NumberFormat4 numberFormat : numFmtsParser.formats.toArray(new NumberFormat4[0]))
                {
                  ShapeKey numberFormat2 = new ShapeKey();
                  numberFormat2.name = numberFormat.formatCode;
                  numberFormat2.id = numberFormat.numFmtId;
                  this.styleSheet.items.appendItem(numberFormat2);
                }
              }

              this.namedStyles = new ElementList5(this);
              CellXfsElement cellXfsElement = styleSheet.cellXfs;
              if (cellXfsElement != null)
              {
                // A record is appended for every entry, and a null entry gets a default record, so
                // list positions match the cellXfs positions one to one.
                for (CellXf cellXf : cellXfsElement.xfs.toArray(new CellXf[0]))
                {
                  Animation animation = new Animation();
                  if (cellXf != null)
                  {
                    animation.stateA = cellXf.applyAlignment;
                    animation.stateB = cellXf.applyBorder;
                    animation.stateC = cellXf.applyFill;
                    animation.stateD = cellXf.applyFont;
                    animation.stateE = cellXf.applyNumberFormat;
                    animation.stateF = cellXf.applyProtection;
                    animation.startTime = cellXf.borderId;
                    animation.endTime = cellXf.xfId;
                    animation.duration = cellXf.fontId;
                    animation.elapsed = cellXf.numFmtId;
                    animation.paused = cellXf.quotePrefix;
                    animation.looping = cellXf.pivotButton;
                    animation.seekPosition = cellXf.fillId;
                    animation.clip = cellXf.alignment;
                    animation.track = cellXf.protection;
                    animation.timeline = cellXf.extLst;
                  }
                  this.namedStyles.items.appendItem(animation);
                  this.namedStyles.items.indexOf(animation);
                }
              }

              // The remaining style sheet groups (borders, cell style formats, cell styles,
              // colors, dxfs, fills, fonts, table styles and extensions) are kept on
              // bookProperties as parsed elements.
              ShapeStyles books = this.bookProperties;
              books.fillFormat = styleSheet.borders;
              books.textFormat = styleSheet.cellStyleXfs;
              books.shadow = styleSheet.cellStyles;
              books.scene3d = styleSheet.colors;
              books.glow = styleSheet.dxfs;
              books.lineFormat = styleSheet.fills;
              books.effectStyle = styleSheet.fonts;
              books.softEdge = styleSheet.tableStyles;
              books.shape3d = styleSheet.extLst;

              // When the styles part lists no cell formats, one default record is added so that
              // index 0 exists. A cellStyleXfs group with one created entry is also supplied if
              // the style sheet had none.
              if (this.namedStyles.items.size == 0)
              {
                Animation animation2 = new Animation();
                this.namedStyles.items.appendItem(animation2);
                this.namedStyles.items.indexOf(animation2);

                if (books.textFormat == null)
                {
                  CellStyleXfsElement cellStyleXfsElement = new CellStyleXfsElement();
                  cellStyleXfsElement.xfAdder.create();
                  cellStyleXfsElement.count = 1;
                  books.textFormat = cellStyleXfsElement;
                }
              }
            }
          }
        }
        part6.endRead();
      }

      /*
       * Read sheets.
       */
      ShapeWrapper3 xmlStream = new ShapeWrapper3(package2.workbookPart, reader.context);
      // The workbook part is read inside a try block so that endRead runs even when a sheet fails
      // to load.
      xmlStream.beginRead();
      try
      {
      while (xmlStream.parsedTree.hasNextNode())
      {
        if (xmlStream.parsedTree.getNodeType() == 1)
        {
          if ("workbook".equals(xmlStream.parsedTree.getLocalName()))
          {
            Workbook workbook = new Workbook(xmlStream.parsedTree);

            DefinedNames definedNames = workbook.definedNames;
            // Defined names are registered in document order before any sheet is read, and
            // lookupDefinedName later returns the first entry for a name.
            if (definedNames != null)
            {
              for (DefinedNameProperty definedName : definedNames.definedNames.toArray(new DefinedNameProperty[0]))
              {
                this.addDefinedName(definedName.name, definedName.text);
              }
            }

            RelationshipCollection relationships = xmlStream.readContext().relationships;
            // Each sheet's part is found through its relationship id (the reader opens the part's
            // own stream). The worksheet is then stored
            // in the context under the part name, and the relationship pass at the end looks it up
            // by that name.
            for (SheetEntry sheet : workbook.sheets.sheets.toArray(new SheetEntry[0]))
            {
              ContentPart part9 = relationships.getById(sheet.relationId).markUsedAndResolve();

              WorksheetPart worksheetPart = new WorksheetPart(part9, xmlStream.readContext());
              try
              {
                // Sheets are added in the order of the workbook's sheets list. sheetId is stored
                // as sequence and the sheet name as selector, which is the field findOrCreateSheet
                // compares names against.
                WorksheetPart2 worksheet = this.sheetCollection.addSheet();
                worksheet.sequence = sheet.sheetId;
                worksheet.selector = sheet.name;
                worksheetPart.readWorksheet(worksheet);
                xmlStream.readContext().namedParts.put(part9.name, worksheet);
              }
              finally
              {
                // The worksheet part is disposed even when reading it throws.
                worksheetPart.dispose();
              }
            }

            // Workbook-level elements are stored as parsed. fileRecoveryPrs is copied into an
            // array, and fileVersion is stored under appProperties.
            ShapeContainer3 container = this.workbookSettings;
            container.bookViews = workbook.bookViews;
            container.calcPr = workbook.calcPr;
            container.customWorkbookViews = workbook.customWorkbookViews;
            container.definedNames = workbook.definedNames;
            container.externalReferences = workbook.externalReferences;
            container.fileRecoveryPrs = workbook.fileRecoveryPrs.toArray(new RecoveryOptions[0]);
            container.fileSharing = workbook.fileSharing;
            container.appProperties = workbook.fileVersion;
            container.functionGroups = workbook.functionGroups;
            container.oleSize = workbook.oleSize;
            container.pivotCaches = workbook.pivotCaches;
            container.smartTagTypes = workbook.smartTagTypes;
            container.smartTagPr = workbook.smartTagPr;
            container.webPublishObjects = workbook.webPublishObjects;
            container.webPublishing = workbook.webPublishing;
            container.extLst = workbook.extLst;
            container.workbookPr = workbook.workbookPr;
            container.workbookProtection = workbook.workbookProtection;
          }
        }
      }

      }
      finally
      {
        xmlStream.endRead();
      }

      /*
       * Read calc chain.
       */
      ContentPart part10 = package2.calcChainPart;
      if (part10 != null)
      {
        ContentView part5 = new ContentView(part10, reader.context);
        part5.beginRead();
        while (part5.parsedTree.hasNextNode())
        {
          if (part5.parsedTree.getNodeType() == 1)
          {
            if (part5.parsedTree.getLocalName().equals("calcChain"))
            {
              new SeriesCollection(part5.parsedTree);
            }
          }
        }
        part5.endRead();
      }

      /*
       * Read document metadata.
       */
      ContentPart part11 = package2.corePropertiesPart;
      // Core, extended and custom properties are read in that order, and all three write into the
      // same documentProperties object.
      if (part11 != null)
      {
        CorePropertiesHandler metadataReader = new CorePropertiesHandler(part11, reader.context);
        metadataReader.readCoreProperties(this.workbookSettings.documentProperties);
      }

      ContentPart part12 = package2.appPropertiesPart;
      if (part12 != null)
      {
        AppPropertiesSerializer metadataReader = new AppPropertiesSerializer(part12, reader.context);
        metadataReader.readProperties(this.workbookSettings.documentProperties);
      }

      ContentPart part13 = package2.customPropertiesPart;
      if (part13 != null)
      {
        CustomPropertiesHandler metadataReader = new CustomPropertiesHandler(part13, reader.context);
        metadataReader.readCustomProperties(this.workbookSettings.documentProperties);
      }

      PresentationContext fileContext = reader.context;

      ShapeContainer3 shapeContainer = this.workbookSettings;
      // Every part that is not yet marked ready and is not a relationships part is stored in
      // workbookSettings.parts and then marked ready. Each is stored with its name, bytes, content
      // type, relationships and relationship type URI, which is an empty string when the type has
      // none.
      for (ContentPart part : package2.getAllParts())
      {
        if (!part.ready && !ObjectConverter.isInstanceOfType(part.contentType, RelationshipsPart.class))
        {
          shapeContainer.parts.add(
              part.name,
              part.getBytes(),
              part.contentType.contentType(),
              part.contentType.relationshipType() != null ? part.contentType.relationshipType().uri : "",
              part.relationships);
          part.ready = true;
        }
      }

      // Internal relationships of the workbook part go to the container's own relationship list.
      for (PackageRelationship packageRelationship : package2.workbookPart.relationships.getInternalRelationships())
      {
        ShapeEntryFactory.addShapeEntry(shapeContainer, shapeContainer.relationships, packageRelationship);
      }
      // The parts are copied into a separate list first. Each part found in namedParts under its
      // name, which means each worksheet read above, then has its internal relationships added to
      // that sheet's pendingChanges.
      ResizableArray list = new ResizableArray<>();
      for (ContentPart contentPart : package2.parts.toArray(new ContentPart[0]))
      {
        list.appendItem(contentPart);
      }

      ResizableArray.Enumerator enumerator = list.getEnumerator();
      try
      {
        while (enumerator.hasNext())
        {
          ContentPart part = (ContentPart)enumerator.next();
          WorksheetPart2 namedWorksheet = (WorksheetPart2)fileContext.namedParts.get(part.name);
          // Parts that were not read as worksheets in the sheet pass have no entry in namedParts
          // and are skipped.
          if (namedWorksheet == null)
          {
            continue;
          }
          StyleDefaults cellRangeBase = namedWorksheet.cellRefs;
          for (PackageRelationship packageRelationship : part.relationships.getInternalRelationships())
          {
            ShapeEntryFactory.addShapeEntry(shapeContainer, cellRangeBase.pendingChanges, packageRelationship);
          }
        }
      }
      finally
      {
        Disposable.class.isInstance(enumerator);
      }
    }
  }

  /**
   * Checks that every sheet referenced by the address exists, following defined names.
   *
   * @param address Data that describe cell reference(s).
   */
  public final boolean sheetsExist(String address)
  {
    // Address parts are split on commas and semicolons. A part without a sheet prefix is not
    // checked and does not make the result false.
    for (String part : StringUtils.splitByChars(address, new char[] { ',', ';' }, (short)1))
    {
      String[] sheetName = new String[] { null };
      String[] range = new String[] { null };
      boolean hasSheet = WorkbookLoader.splitSheetReference(part, sheetName, range);
      String name = sheetName[0];
      String reference = range[0];
      if (hasSheet)
      {
        // When the range text is a defined name, the answer for the whole address is the recursive
        // check of that name's address, and later parts are not examined.
        String definedName = this.lookupDefinedName(reference);
        if (!StringUtils.isNullOrEmpty(definedName))
        {
          return this.sheetsExist(definedName);
        }
        // Example: "Sheet1!A1;Other!B2" returns false as soon as findSheet finds no sheet for
        // "Other".
        if (this.sheetCollection.findSheet(name) == null)
        {
          return false;
        }
      }
    }
    // An address whose parts all pass, or that yields no parts, gives true.
    return true;
  }

  public final WorksheetPart2 findOrCreateSheet(String name)
  {
    ObjectIterator<WorksheetPart2> enumerator = this.sheetCollection.getEnumerator();
    WorksheetPart2 worksheet = null;
    try
    {
      // The iterator is cast to ResizableArray.Enumerator, so the sheet collection must hand out
      // that type or a ClassCastException is thrown.
      ResizableArray.Enumerator<WorksheetPart2> items = (ResizableArray.Enumerator<WorksheetPart2>)enumerator;
      while (items.hasNext())
      {
        WorksheetPart2 candidate = items.next();
        // The first sheet whose selector equals the name wins.
        if (StringUtils.equalsNullSafe(candidate.selector, name))
        {
          worksheet = candidate;
          break;
        }
      }
    }
    finally
    {
      if (ObjectConverter.isInstance(enumerator, Disposable.class))
      {
        enumerator.dispose();
      }
    }

    // A missing sheet is appended with the name as its selector, so a second call with the same
    // name finds it instead of adding another.
    if (worksheet == null)
    {
      worksheet = this.sheetCollection.addSheet();
      worksheet.selector = name;
    }
    return worksheet;
  }

  /**
   * address is a one-element in/out array. When the ranges are judged unusable, address[0] is
   * replaced by a generated reference, and the caller sees the new text.
   */
  public final ResizableArray<CellArea> resolveRanges(long size, String[] address)
  {
    String[] parts = StringUtils.splitByChars(address[0], new char[] { ',', ';' }, (short)1);
    ResizableArray list = new ResizableArray();
    boolean completed = false;
    for (int index = 0; index < parts.length; index++)
    {
      // Only a part containing ':' that repeats an earlier part marks the address as unusable;
      // repeated single cells are not checked.
      if (StringUtils.indexOf(parts[index], ":") >= 0)
      {
        if (list.containsItem(parts[index]))
        {
          completed = true;
          break;
        }
      }
      list.appendItem(parts[index]);
    }

    ResizableArray<CellArea> ranges = this.parseRanges(address[0]);
    String[] startSheet = new String[] { null };
    String[] startAddress = new String[] { null };
    // Only the range text after the sheet prefix is used below, and it is empty when the address
    // has no sheet prefix.
    WorkbookLoader.splitSheetReference(address[0], startSheet, startAddress);

    String startName = startSheet[0];
    String startReference = startAddress[0];
    int capacity = 0;
    ResizableArray.Enumerator<CellArea> enumerator = ranges.getEnumerator();
    try
    {
      while (enumerator.hasNext())
      {
        CellArea cellArea = enumerator.next();
        // capacity adds up the larger of the column span and row span of each range. Example:
        // ranges with spans 1 by 3 and 2 by 2 give 3 + 2 = 5.
        capacity += ValueConverter.maxInt(cellArea.getColumnSpan(), cellArea.getRowSpan());
      }
    }
    finally
    {
      Disposable.class.isInstance(enumerator);
    }
    // The mask compares size as an unsigned 32-bit value. The address is replaced when a range
    // part repeats, when nothing parses, or when capacity is below size.
    if (completed || ranges.size == 0 || capacity < (size & 0xffffffffL))
    {
      // Example: with repairCount 'A' and size 5, the new address is "Repared!$A$1:$A$5", a single
      // column holding size rows, which is then parsed in place of the old ranges.
      address[0] = StringUtils.concatStrings("Repared", "!", StringUtils.concatObjects("$", WorkbookLoader.repairCount, "$1:$",
          WorkbookLoader.repairCount, "$", ShapeRenderUtil.formatInt64Invariant(size)));
      ranges = this.parseRanges(address[0]);
      // The old range text becomes a defined name for the generated address, so later lookups of
      // that text resolve to it. Without a sheet prefix, nothing is registered.
      if (!StringUtils.isNullOrEmpty(startReference))
      {
        this.addDefinedName(startReference, address[0]);
      }
      // The static letter advances after each repair in any instance, so the next repair uses the
      // next column, for example 'A' and then 'B'.
      WorkbookLoader.repairCount++;
    }
    return ranges;
  }

  /**
   * Tries to find cells with specified cell reference.
   *
   * @param address Data that describe cell reference(s).
   * @param skipHiddenCells Specifies whether or not to skip hidden cells.
   * @param searchDrawings Whether a sheet that is not found is created.
   */
  public final ResizableArray<StyledCell> collectCells(String address, boolean skipHiddenCells, boolean searchDrawings)
  {
    // Ranges are walked in order, and each range row by row with columns inner, so cells come back
    // row-major within each range. A range on an absent sheet adds nothing unless searchDrawings
    // creates that sheet.
    ResizableArray<StyledCell> cells = new ResizableArray<>();

    ResizableArray<CellArea> ranges = this.parseRanges(address);
    ResizableArray.Enumerator<CellArea> enumerator = ranges.getEnumerator();
    try
    {
      while (enumerator.hasNext())
      {
        CellArea cellArea = enumerator.next();
        WorksheetPart2 worksheet;
        if (searchDrawings)
        {
          worksheet = this.findOrCreateSheet(cellArea.sheetName);
        }
        else
        {
          worksheet = this.sheetCollection.findSheet(cellArea.sheetName);
        }

        if (worksheet != null)
        {
          // Bounds are inclusive and zero-based, as produced by parseRanges.
          for (int j = cellArea.firstRow; j <= cellArea.lastRow; j++)
          {
            for (int k = cellArea.firstColumn; k <= cellArea.lastColumn; k++)
            {
              StyledCell row = worksheet.cellQueue.getCell(j, k);
              // A cell is kept when it is visible or when hidden cells are not being skipped.
              if (!row.isHidden() || !skipHiddenCells)
              {
                cells.appendItem(row);
              }
            }
          }
        }
      }
    }
    finally
    {
      if (Disposable.class.isInstance(enumerator))
      {
        enumerator.dispose();
      }
    }
    return cells;
  }

  public final void addDefinedName(String name, String address)
  {
    // Null or empty names are ignored. A repeated name is appended again, and lookupDefinedName
    // returns the earliest entry.
    if (!StringUtils.isNullOrEmpty(name))
    {
      KeyValuePair<String, String> element = new KeyValuePair<>(name, address);
      this.definedNames.appendItem(element.copyValue());
    }
  }

  /**
   * Each part separated by commas or semicolons becomes one zero-based CellArea. Parts without a
   * sheet prefix, error values and parts whose cell references do not parse are dropped. Example:
   * "Sheet1!B2:C4" gives sheet Sheet1, columns 1 to 2 and rows 1 to 3.
   */
  public final ResizableArray<CellArea> parseRanges(String address)
  {
    ResizableArray<CellArea> cellAreas = new ResizableArray<>();
    String[] parts = StringUtils.splitByChars(address, new char[] { ',', ';' }, (short)1);
    for (int index = 0; index < parts.length; index++)
    {
      int startRow = 0;
      int startColumn = 0;
      int endRow = 0;
      int endColumn = 0;
      String part = parts[index];

      String[] check = new String[] { null };
      String[] startAddress = new String[] { null };
      // status starts true when the part has no sheet prefix, and later it also marks a failed
      // range parse.
      boolean status = !WorkbookLoader.splitSheetReference(part, check, startAddress);
      String startName = check[0];
      String startReference = startAddress[0];
      // error values such as "#REF!" are skipped
      if (!status && (startReference.length() <= 0 || startReference.charAt(0) != '#' || Calculations.charFromEnd(startReference, 1) != '!'))
      {
        // A defined name ends the loop: its address is parsed on its own and returned, so areas
        // from the other parts of this address are not included.
        String definedName = this.lookupDefinedName(startReference);
        if (!StringUtils.isNullOrEmpty(definedName))
        {
          return this.parseRanges(definedName);
        }

        String[] set = StringUtils.splitByChars(startReference, new char[] { ':' }, (short)1);
        boolean success = false;
        // For "B2:C4" the two sides are parsed separately, and if either side fails the area is
        // not added.
        if (set.length > 1)
        {
          int[] startColumn1 = new int[] { 0 };
          int[] startRow1 = new int[] { 0 };
          int[] endColumn1 = new int[] { 0 };
          int[] endRow1 = new int[] { 0 };
          if (!WorkbookLoader.parseCellReference(set[0], startColumn1, startRow1)
              || !WorkbookLoader.parseCellReference(set[1], endColumn1, endRow1))
          {
            status = true;
          }

          startColumn = startColumn1[0];
          startRow = startRow1[0];
          endColumn = endColumn1[0];
          endRow = endRow1[0];
          success = !status;
        }
        else
        {
          // A single cell such as "B2" becomes an area whose start and end are both column 1, row
          // 1.
          int[] startColumn1 = new int[] { 0 };
          int[] startRow1 = new int[] { 0 };
          if (WorkbookLoader.parseCellReference(startReference, startColumn1, startRow1))
          {
            startColumn = startColumn1[0];
            startRow = startRow1[0];
            endColumn = startColumn1[0];
            endRow = startRow1[0];
            success = true;
          }
        }

        if (success)
        {
          // The constructor arguments are in the order sheet, first column, last column, first
          // row, last row.
          CellArea cellArea = new CellArea(startName, startColumn, endColumn, startRow, endRow);
          cellAreas.appendItem(cellArea);
        }
      }
    }
    return cellAreas;
  }

  public final String lookupDefinedName(String name)
  {
    // A linear search over the name/address pairs in insertion order: the first matching key wins,
    // and null means there is no such name.
    ResizableArray.Enumerator<KeyValuePair<String, String>> enumerator = this.definedNames.getEnumerator();
    try
    {
      while (enumerator.hasNext())
      {
        KeyValuePair<String, String> definedName = enumerator.next();
        if (StringUtils.equalsNullSafe(definedName.key, name))
        {
          return definedName.value;
        }
      }
    }
    finally
    {
      if (ObjectConverter.isInstance(enumerator, Disposable.class))
      {
        enumerator.dispose();
      }
    }
    return null;
  }

  /**
   * Writes workbook to given stream.
   *
   * @param stream Output stream.
   */
  public final void writeTo(ByteStream stream)
  {
    PackageSerializer layoutUtility = new PackageSerializer();
    try
    {
      // XlsxWriter fills the serializer from this workbook, and only then are the bytes written to
      // the stream.
      new XlsxWriter().writeWorkbookToZipFile(this, layoutUtility);
      layoutUtility.write(stream);
    }
    finally
    {
      // The serializer is disposed even when building or writing fails.
      layoutUtility.dispose();
    }
  }

  /**
   * Represents parent.
   */
  public ExternalDataSource host;

  /**
   * Represents the shared string table.
   */
  public SharedStringTable sharedStrings;

  /**
   * Number formats read from the style sheet.
   */
  public EntryCollection2 styleSheet;

  /**
   * Cell formats read from the style sheet.
   */
  public ElementList5 namedStyles;

  /**
   * Identifier derived from the content type of the workbook part.
   */
  public int activeTabIndex;

  /**
   * Created in both constructors with this loader passed in.
   */
  public SubsystemHolder sheetReader;

  public boolean modified;

  /**
   * Represents the sheets of the workbook.
   */
  public SheetCollection sheetCollection;

  public NamedValueStore relations;

  /**
   * Name/address pairs in insertion order, filled from the workbook part and by resolveRanges.
   * parseRanges and sheetsExist substitute names through them.
   */
  public final ResizableArray<KeyValuePair<String, String>> definedNames;

  /**
   * Holds the style sheet groups copied in loadPackage's styles step.
   */
  public final ShapeStyles bookProperties;

  /**
   * Receives the workbook-level elements, the document properties, the parts not yet marked ready
   * and the workbook's relationships during loadPackage.
   */
  public final ShapeContainer3 workbookSettings;

  /**
   * Creates a workbook from the built-in template.
   *
   * @param parent Parent context.
   */
  public WorkbookLoader(ExternalDataSource parent)
  {
    // The final collections are created before loadPackage runs, because loading writes into them.
    this.definedNames = new ResizableArray();
    this.bookProperties = new ShapeStyles();
    this.workbookSettings = new ShapeContainer3();
    this.host = parent;
    this.sheetReader = new SubsystemHolder(this);
    // The default workbook comes from the bundled "template.xlsx" resource. A missing resource
    // throws PptxException, and the resource stream is disposed either way.
    ByteStream word1 = ResourceLoader.openDefaultResource("template.xlsx");
    try
    {
      if (word1 == null)
      {
        throw new PptxException("Aspose.Slides.dll is broken.");
      }
      // The template is read with default blob options and the shared no-op sink.
      this.loadPackage(word1, new BlobManager(BlobOptions.DEFAULT), NoOpSink.INSTANCE);
    }
    finally
    {
      if (word1 != null)
      {
        word1.dispose();
      }
    }
  }

  /**
   * Reads a workbook from the given stream.
   *
   * @param parent Parent context.
   * @param stream Stream with spreadsheet data.
   * @param options Options for blob manager.
   * @param password Sink handed to the package reader and the read context.
   */
  public WorkbookLoader(ExternalDataSource parent, ByteStream stream, BlobManager options, NoOpSink password)
  {
    // The same final collections are prepared here before loading writes into them.
    this.definedNames = new ResizableArray();
    this.bookProperties = new ShapeStyles();
    this.workbookSettings = new ShapeContainer3();
    this.host = parent;
    this.sheetReader = new SubsystemHolder(this);
    try
    {
      // A do_ thrown while loading is rethrown as PptxReadException with it as the cause; other
      // exceptions pass through unchanged.
      this.loadPackage(stream, options, password);
    }
    catch (do_ abortException)
    {
      throw new PptxReadException("Workbook reading aborted.", abortException);
    }
  }

  /**
   * Column letter used for the next repaired range.
   */
  public static char repairCount = 'A';

  public static final AttributeNames VML_CONTENT_TYPE = new AttributeNames("application/vnd.openxmlformats-officedocument.vmlDrawing");

  public static void expandBounds(Indexed2 cell, int[] minColumn, int[] minRow, int[] maxColumn, int[] maxRow)
  {
    // Widens single-element min/max arrays to include the cell, using getCount as the column and
    // getLevel as the row; a null cell changes nothing. Minimums only decrease and maximums only
    // increase, so the caller's starting values bound the result.
    if (cell == null)
    {
      return;
    }

    if (cell.getCount() < minColumn[0])
    {
      minColumn[0] = cell.getCount();
    }
    if (cell.getLevel() < minRow[0])
    {
      minRow[0] = cell.getLevel();
    }
    if (cell.getCount() > maxColumn[0])
    {
      maxColumn[0] = cell.getCount();
    }
    if (cell.getLevel() > maxRow[0])
    {
      maxRow[0] = cell.getLevel();
    }
  }

  /**
   * Parses a cell reference such as "B12" into a zero-based column and row.
   *
   * @param reference Cell reference.
   * @param column Parsed column number.
   * @param row Parsed row number.
   */
  public static boolean parseCellReference(String reference, int[] column, int[] row)
  {
    boolean valid = true;
    reference = StringUtils.trim(reference);
    // The trailing run of digits is the row text. Everything before it, with '$' and spaces
    // trimmed from both ends and upper-cased, is the column name. Example: "$b$12" gives column
    // name "B" and row text "12".
    int length = reference.length() - 1;
    while (length >= 0 && ShapeRenderUtil.isDigit(reference.charAt(length)))
    {
      length--;
    }

    int index = length + 1;
    String columnName = StringUtils.substring(reference, 0, index);
    columnName = StringUtils.trimChars(columnName, '$', ' ');
    columnName = StringUtils.toUpper(columnName);

    String rowNumber = Calculations.substringAfterLength(reference, index, reference, index);
    int count = 0;
    // Letters are read as a base-26 number with A = 1, so "B" gives 2 and "AA" gives 1*26 + 1 =
    // 27. One is then subtracted to make it zero-based, so "AA" is column 26.
    for (int n = 0; n < columnName.length(); n++)
    {
      int count3 = columnName.charAt(n) - 0x41;
      count += ObjectConverter.toInt32((count3 + 1) * ValueConverter.powerOrNaN(26.0, columnName.length() - n - 1), 14);
    }

    column[0] = count - 1;

    int rowNum = 0;
    if (rowNumber.length() > 0)
    {
      int startIndex = 0;
      boolean negative = false;
      if (rowNumber.charAt(0) == '-')
      {
        negative = true;
        startIndex = 1;
      }

      int index2 = startIndex;
      // Row digits are accumulated in decimal, so "12" gives 12, which is stored as 11.
      while (index2 < rowNumber.length())
      {
        char ch = rowNumber.charAt(index2);
        if (ch >= '0' && ch <= '9')
        {
          ch -= '0';
          rowNum *= 10;
          rowNum += ch;
        }
        else
        {
          rowNum = 0;
          break;
        }
        index2++;
      }

      if (negative)
      {
        rowNum *= -1;
      }
    }

    row[0] = rowNum - 1;
    // The result is false only when the column name or the row text is empty. The outputs are
    // still written, with -1 for an empty part.
    if ("".equals(columnName) || "".equals(rowNumber))
    {
      valid = false;
    }
    return valid;
  }

  /**
   * Splits address to sheet and range/defined name.
   *
   * @param address Reference address.
   * @param sheetName Sheet name.
   * @param range Range.
   */
  public static boolean splitSheetReference(String address, String[] sheetName, String[] range)
  {
    String work = StringUtils.EMPTY;
    // Parentheses are removed everywhere, and the first bracketed block, such as "[1]" in
    // "[1]Sheet1!A1", is cut out before splitting.
    address = StringUtils.replace(address, ")", work);
    address = StringUtils.replace(address, "(", StringUtils.EMPTY);

    int indexStart = StringUtils.indexOfChar(address, '[');
    int indexEnd = StringUtils.indexOfChar(address, ']');
    if (indexStart > -1 && indexEnd > indexStart)
    {
      address = StringUtils.remove(address, indexStart, indexEnd - indexStart + 1);
    }

    int index;
    // For a quoted name the split point is just after the last quote. An address whose only quote
    // is its first character fails with empty outputs.
    if (address.length() > 2 && address.charAt(0) == '\'')
    {
      index = StringUtils.lastIndexOfChar(address, '\'');
      index++;
      if (index == 1)
      {
        sheetName[0] = StringUtils.EMPTY;
        range[0] = StringUtils.EMPTY;
        return false;
      }
    }
    else
    {
      // An unquoted address splits at the first '!'. An address without '!', or one starting with
      // it, returns false with empty sheet and range.
      index = StringUtils.indexOfChar(address, '!');
    }

    if (index > 0)
    {
      sheetName[0] = StringUtils.substring(address, 0, index);
      // Surrounding quotes are stripped, so "'My Sheet'!A1" gives sheet "My Sheet" and range "A1".
      if (sheetName[0].length() > 2 && sheetName[0].charAt(0) == '\''
          && sheetName[0].charAt(sheetName[0].length() - 1) == '\'')
      {
        String sheetName2 = sheetName[0];
        sheetName[0] = Calculations.substringAfterLength(sheetName[0], 2, sheetName2, 1);
      }
      index++;
      // The range is everything after the separator character.
      range[0] = Calculations.substringAfterLength(address, index, address, index);
      return true;
    }
    sheetName[0] = StringUtils.EMPTY;
    range[0] = StringUtils.EMPTY;
    return false;
  }

  /**
   * Gets the parent.
   */
  @Override
  public final ParentProvider getParent()
  {
    // host is typed as ExternalDataSource, which must itself be a ParentProvider for this return
    // to compile.
    return this.host;
  }

}
