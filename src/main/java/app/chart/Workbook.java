/*
 * Holds a spreadsheet workbook: a sheet collection in sheets, document state in workbookState, and
 * the entry points that save, convert, recalculate and tear the model down. Saving runs save, then
 * openFile, which turns the file extension into a format code and a SaveOptions subtype. PDF
 * options go to PdfWorkbookSaver; every other format opens a FileStream and runs applyHandler.
 * applyHandler refreshes chart caches, renumbers sheets and calls setCompatLevel, which may
 * rewrite all stored formula bytes through writeContents and walkTree, and then lets the writer
 * from ParseNodeBase write the stream. Recalculation is lazy: markModified sets formulasDirty, and
 * refreshIfDirty runs refreshFormulas only while that flag is set. dispose nulls sheets and reset
 * replaces it, so the methods that forward to sheets throw NullPointerException after dispose.
 */
package app.chart;

import app.encoding.CodePageEncoding;
import app.chart.common.BuildInfo;
import app.chart.common.util.CommonUtil;
import f.g.a.mc.draw.ByteUtil;
import app.text.Disposable;
import app.chart.StringUtil;
import java.io.File;
import app.io2.FileStream;
import app.io2.Path2;
import app.io2.ByteStream;
import app.codec2.ByteBuffer2;
import java.util.ArrayList;
import java.util.Iterator;

public class Workbook implements Disposable
{
    public LookupTables drawingData;
  /**
   * Byte table that getInfoText turns into text by XOR-ing each byte with 0x4B and decoding the
   * result with the default code page; nothing else here reads it.
   */
  public static byte[] encodedData = {(byte) 14,(byte) 61,(byte) 42,(byte) 39,(byte) 62,(byte) 42,(byte) 63,(byte) 34,(byte) 36,(byte) 37,(byte) 107,(byte) 4,(byte) 37,(byte) 39,(byte) 50,(byte) 101,(byte) 107,(byte) 8,(byte) 57,(byte) 46,(byte) 42,(byte) 63,(byte) 46,(byte) 47,(byte) 107,(byte) 60,(byte) 34,(byte) 63,(byte) 35,(byte) 107,(byte) 111,(byte) 48,(byte) 27,(byte) 54,(byte) 101,(byte) 8,(byte) 36,(byte) 59,(byte) 50,(byte) 57,(byte) 34,(byte) 44,(byte) 35,(byte) 63,(byte) 107,(byte) 121,(byte) 123,(byte) 123,(byte) 120,(byte) 107,(byte) 102,(byte) 107,(byte) 121,(byte) 123,(byte) 122,(byte) 125,(byte) 107,(byte) 10,(byte) 56,(byte) 59,(byte) 36,(byte) 56,(byte) 46,(byte) 107,(byte) 27,(byte) 63,(byte) 50,(byte) 107,(byte) 7,(byte) 63,(byte) 47,(byte) 101};
  /**
   * Document-level state read and changed by the methods below: the formulasDirty flag, the colour
   * store, signature flags, the caching switch and the date system; reset replaces it and dispose
   * nulls it.
   */
  public DocumentModel workbookState;
  /**
   * Owns the worksheets and the shared tables walked by writeContents and walkTree (groupList,
   * rowCollection, protectionHelper, storage, revisionLogs); many accessors below only forward to
   * it.
   */
  public WorksheetCollection sheets;
  public boolean readOnly;
  public SharedStringTable sharedStrings;
  /**
   * Package parts and relationships; removeSignatures deletes signature entries from it, dispose
   * disposes it, and reset drops it.
   */
  public AccountStatus contentTypes = null;
  /**
   * Path last loaded from or saved to, and the source of getDirectory; openFile replaces it for
   * most output codes, and an empty string means no path.
   */
  public String currentPath = "";
  public ColorPalette3 calcOptions = null;
  public ItemCollection2 signatureSet;
  /** The XML maps read with the workbook (XmlMapReader). */
  public java.util.ArrayList<XmlMap> xmlMaps = new java.util.ArrayList<XmlMap>();
  public PrintSettings printSettings;
  public boolean loadComplete = false;
  /**
   * Compatibility level, 6 at construction; openFile passes it to getFormatCode, and applyHandler
   * replaces it through setCompatLevel with the level resolved for the output format.
   */
  public int compatLevel = 6;
  /**
   * Formula engine mode resolved from compatLevel; 1 makes isEngineMode true and createWriter
   * return CellRefReader, and a switch between 0 and 1 under setCompatLevel with recalc converts
   * every stored formula.
   */
  public int engineMode = 1;
  public DefinedNameCollection definedNames;
  public ExternalLinkCollection externalLinks;
  /**
   * Set at the end of dispose so that a second call returns at once instead of touching the nulled
   * fields.
   */
  public boolean disposed = false;
  public OutlineNode styleSheet;
  public WorkbookCache cache;
  public String fileName;
  /** The format code of the file the workbook was loaded from (52 for a BIFF template). */
  public int fileFormat;
  /** See isMergeStrict. */
  public boolean mergeStrict;
  
  /**
   * Builds an empty workbook at compatibility level 6 with an empty sheet collection; the loading
   * constructor further down takes a different path.
   */
  public Workbook()
  {
    compatLevel = 6;
    // The engine mode is resolved with autoRenameTables false, the same call setCompatLevel makes
    // with the caller's flag.
    engineMode = FileFormatUtil.resolveEngineMode(compatLevel, engineMode, false);
    workbookState = new DocumentModel(this);
    sheets = new WorksheetCollection(this, false);
    calcOptions = new ColorPalette3(true);
  }
  
  public TableStyleCollection getDataHelper()
  {
    // Forwards to the sheet collection, like most getters here, so it throws once dispose has set
    // sheets to null.
    return sheets.getDataHelper();
  }

  /** The workbook's custom views. */
  public ItemList25 getBookViews()
  {
    return sheets.getExtraInfo();
  }

  public WorkbookOptions getSheetOptions()
  {
    return sheets.getOptions();
  }
  
  /** Saves the workbook to the file, in the format its extension names (see openFile). */
  public void save(String fileName) throws Exception
  {
    // openFile writes the workbook to the given name; it does not read anything.
    openFile(fileName);
  }

  /**
   * Takes a numeric format code from the extension, builds the matching SaveOptions, makes any
   * options-specific adjustment, and then writes. The PDF options class ends the call inside the
   * saver; every other options class goes through applyHandler on a FileStream.
   */
  public void openFile(String name) throws Exception
  {
    // The format code depends on both the extension and compatLevel. An extension that yields none
    // of the listed codes falls to the default branch and is written as text with code 6.
    int fileFormat = FileFormatUtil.getFormatCode(Path2.getExtension(name), compatLevel);
    SaveOptions handler;
    // Stays null unless the PDF branch runs without allSheets, in which case it holds the active
    // sheet's name.
    String st = null;
    switch (fileFormat)
    {
    case 1: 
      handler = new SpreadsheetSaveOptions(1, null);
      break;
    case 28: 
      handler = XlsbSaveOptions.create(null);
      break;
    case 30: 
      handler = new OdsSaveOptions(null);
      break;
    case 5: 
    // Codes 5 and 52 share XlsSaveOptions; a name ending in .xlt is marked as a template further
    // down.
    case 52: 
      handler = new XlsSaveOptions(null);
      break;
    case 14: 
    case 55: 
    {
      HtmlSaveOptions htmlHandler = new HtmlSaveOptions(14, null);
      // Codes 14 and 55 share one HTML options class, and alternateFormat tells the 55 variant
      // apart.
      htmlHandler.alternateFormat = (55 == fileFormat);
      handler = htmlHandler;
      break;
    }
    case 57: 
      handler = new MarkdownSaveOptions();
      break;
    case 20: 
      handler = new JsonSaveOptions();
      break;
    case 21: 
      handler = new XmlSaveOptions(21);
      break;
    case 59: 
    {
      HtmlSaveOptions htmlHandler = new HtmlSaveOptions(59, null);
      handler = htmlHandler;
      // Code 59 also uses HtmlSaveOptions, but sets export mode 0 and turns on exportAll.
      htmlHandler.exportMode = 0;
      htmlHandler.exportAll = true;
      break;
    }
    case 60: 
      handler = new HtmlSaveOptions(60, null);
      break;
    case 6: 
    case 7: 
    case 8: 
    case 9: 
    case 10: 
      // Codes 6 to 10 each pass their own code to TxtSaveOptions, which the text check below reads
      // back from count.
      handler = new TxtSaveOptions(fileFormat, null);
      break;
    case 11: 
      handler = new SpreadsheetSaveOptions(11, null);
      break;
    case 12: 
      handler = new PdfSaveOptions(null);
      break;
    case 13: 
      handler = new XpsSaveOptions(null);
      break;
    case 15: 
      handler = new XlsxSaveOptions(null);
      break;
    case 16: 
      handler = new SpreadsheetMLSaveOptions(null);
      break;
    case 17: 
      // Code 17 uses the two-argument PdfSaveOptions constructor; like code 12, it is then handed
      // to PdfWorkbookSaver below.
      handler = new PdfSaveOptions(null, true);
      break;
    default: 
      handler = new TxtSaveOptions(6, null);
      break;
    }
    // When the options ask for it, the parent directory of name is created with mkdirs if it does
    // not yet exist, so the FileStream below can create the file.
    if (handler.createDirectory) {
      String tmp = Path2.getDirectoryName(name);
      if (!new File(tmp).exists()) {
        new File(tmp).mkdirs();
      }
    }
    if ((handler instanceof TxtSaveOptions))
    {
      // count holds the text code the options were built with. Only a code outside 6 to 10 is
      // replaced, and then only by a code in that range taken from the extension.
      switch (handler.count)
      {
      case 6: 
      case 7: 
      case 8: 
      case 9: 
      case 10: 
        break;
      default: 
        int fileType;
        switch (fileType = FileFormatUtil.getTextFormatCode(Path2.getExtension(name)))
        {
        case 6: 
        case 7: 
        case 8: 
        case 9: 
        case 10: 
          handler.count = fileType;
        }
        break;
      }
    } else if ((handler instanceof XlsSaveOptions))
    {
      // String.equals is case-sensitive, so only the exact lowercase ".xlt" marks the output as a
      // template.
      if (".xlt".equals(Path2.getExtension(name)))
      {
        XlsSaveOptions t = (XlsSaveOptions)handler;
        t.isTemplate = true;
      }
    } else if ((handler instanceof PdfSaveOptions))
    {
      // HTML output (codes 12 and 17) is written entirely by PdfWorkbookSaver and returns early.
      // currentPath is not updated and no stream is opened here. Without allSheets, only the
      // active sheet's name is passed.
      PdfSaveOptions u = (PdfSaveOptions)handler;
      if (!u.allSheets)
      {
        WorksheetCollection ws = sheets;
        Worksheet activeSheet = ws.getSheet(ws.getActiveIndex());
        st = activeSheet.name;
      }
      new PdfWorkbookSaver(this, name, st, u).save();
      return;
    }
    // handler.count holds the options' format code here. For 13 and 20 to 22 currentPath keeps its
    // old value; for any other code, a non-empty name becomes the path that getDirectory uses.
    int type = handler.count;
    switch (type)
    {
    case 13: 
      break;
    case 20: 
    case 21: 
    case 22: 
      break;
    default: 
      if (!StringUtil.isNullOrEmpty(name)) {
        currentPath = name;
      }
      break;
    }
    // The stream is closed in the finally block even when applyHandler throws; the catch only
    // rethrows the same exception.
    FileStream stream = new FileStream(name, 2);
    try
    {
      applyHandler(stream, handler);
    }
    catch (Exception e)
    {
      throw e;
    }
    finally
    {
      stream.close();
    }
  }
  
  @Override
  public void dispose()
  {
    if (disposed) {
      return;
    }
    cache = null;
    externalLinks = null;
    styleSheet = null;
    sharedStrings = null;
    currentPath = null;
    definedNames = null;
    fileName = null;
    if (workbookState != null) {
      workbookState.dispose();
    }
    workbookState = null;
    if (contentTypes != null) {
      contentTypes.dispose();
    }
    contentTypes = null;
    calcOptions = null;
    WorksheetCollection ws = sheets;
    int count = ws.getCount();
    // Walking from the last index down means each remove(count) takes the last element, so no
    // remaining index shifts while the loop runs. Each sheet is removed before it is disposed.
    while (--count >= 0)
    {
      Worksheet sheet = (Worksheet) ws.items.get(count);
      ws.items.remove(count);
      sheet.dispose();
    }
    ws.defaultStyle = null;
    ws.styleSheet = null;
    ws.storage = null;
    ws.sharedStrings = null;
    ws.protectionHelper = null;
    ws.nameCollection = null;
    ws.revisionLogs = null;
    // Setting ws.workbook to null cuts the collection's back-reference to this workbook before
    // sheets itself is dropped.
    ws.workbook = null;
    ws.externalConnections = null;
    ws.layoutHelper = null;
    ws.builtInProperties = null;
    ws.groupList = null;
    ws.chartHost = null;
    sheets = null;
    signatureSet = null;
    // Clears whatever render context the shared holder keeps, so nothing from this workbook stays
    // reachable through it.
    RenderContextHolder.contextHolder.set(null);
    // Set last, so a dispose that throws partway through can be run again.
    disposed = true;
  }
  
  public CellStyleCollection getCellStyles()
  {
    return sheets.getCellStyles();
  }
  
  public void refreshFormulas(CellCalculator fmlaEvalState)
  {
    // Sets mode 1 on the calculator before any sheet is bound; refreshIfDirty builds it with the
    // same value.
    fmlaEvalState.mode = 1;
    // Walking downward means remove(j) never touches entries not yet visited. Slots may be null
    // below highWater.
    for (int i = sheets.getCount() - 1; i > -1; i--)
    {
      WorksheetCells sheet = sheets.getSheet(i).cells;
      // The calculator works on the sheet whose formulas it calculates.
      fmlaEvalState.bindSheet(sheet.workbook);
      IndexedItemPool rows = sheet.rowTable;
      // A row table with no entries is skipped without scanning its slots.
      if (rows.size >= 1)
      {
        WorksheetCells provider = sheet;
        // Scans slots highWater-1 down to 0. For example, with highWater 5 the slots 4, 3, 2, 1
        // and 0 are read, and null slots are skipped.
        for (int j = rows.highWater - 1; j > -1; j--)
        {
          ByteValue row = rows.items[j];
          if ((row != null) && (row.getState() == 0))
          {
            Cell7 cell = provider.getCell(row.row, row.col);
            // The identity test (==) requires the cell to still hold this very entry object. A
            // cell that was cleared or given a new formula since the entry was stored makes the
            // entry stale, and the else branch removes it. Entries in a state other than 0 are
            // neither evaluated nor removed.
            if ((cell != null) && (cell.value.value == row) && 
              (row.getState() == 0)) {
              row.applyTo(fmlaEvalState);
            } else {
              rows.remove(j);
            }
          }
        }
      }
    }
    // The flag is cleared only after every sheet is done, so an exception during evaluation leaves
    // it set and the next refreshIfDirty tries again.
    workbookState.formulasDirty = false;
  }
  
  public final void writeContents(FormulaTokenReader dest, FormulaParser3 fmlaEvalState)
    throws Exception
  {
    // Convert stored external name formulas to the target token layout
    for (DefinedName cs : (Iterable<DefinedName>) sheets.groupList) {
      ArrayList names = cs.entries;
      if ((names != null) && (names.size() > 0)) {
        for (NameEntry csm : (ArrayList<NameEntry>) cs.entries)
        {
          CellRecordHolder obj = csm.record;
          byte[] d = obj.data;
          if ((d != null) && (d.length > 2))
          {
            byte[] b;
            int count;
            // Legacy reading: the length is a 4-byte int at offset 0, and the result keeps bytes 0
            // and 1 followed by the len bytes that start at offset 4. Example: d.length 10 and len
            // 6 give an 8-byte array of d[0], d[1], d[4] to d[9]. A negative length, or one past
            // the array, leaves the record unchanged.
            if (fmlaEvalState.legacy)
            {
              if (d.length < 4) {
                continue;
              }
              int len = ByteUtil.toInt(d, 0);
              if ((len < 0) || (len > d.length - 4)) {
                continue;
              }
              count = len + 2;
              b = new byte[count];
              b[0] = d[0];
              b[1] = d[1];
              System.arraycopy(d, 4, b, 2, count - 2);
            }
            else
            {
              // Other mode: the length is an unsigned 2-byte value at offset 0, and the result is
              // bytes 0 and 1, two zero bytes, then len bytes from offset 2. Example: d.length 7
              // and len 5 give a 9-byte array with d[2] to d[6] at positions 4 to 8.
              int len = ByteUtil.readShort(d, 0) & 0xFFFF;
              if (len > d.length - 2) {
                continue;
              }
              count = len + 4;
              b = new byte[count];
              b[0] = d[0];
              b[1] = d[1];
              System.arraycopy(d, 2, b, 4, count - 4);
            }
            // The converted bytes replace the record's data in place, so running this step twice
            // would read the new layout with the other length rule.
            obj.data = b;
          }
        }
      }
    }
    // For each hyperlink with a non-empty address and an oleLink, builds a fixed-size reference
    // formula that points at a name entry for the address target.
    for (Worksheet localsheet : (Iterable<Worksheet>) sheets)
    {
      ItemList15 hyperLinkColl = localsheet.hyperlinks;
      if ((hyperLinkColl != null) && (hyperLinkColl.getCount() > 0))
      {
        nextLink:
        for (Hyperlink hyperLink : (ItemList15<Hyperlink>) hyperLinkColl)
        {
          if (!StringUtil.isNullOrEmpty(hyperLink.address))
          {
            HyperlinkFormula oleLink = hyperLink.oleLink;
            if (oleLink != null)
            {
              WorksheetCollection targerWorksheets = sheets;
              String name = hyperLink.address;
              ArrayList tokens = oleLink.tokens;
              if ((tokens != null) && (tokens.size() > 0)) {
                for (int count = 0; count < oleLink.tokens.size(); count++) {
                  // If any stored token begins with byte 4, the link is left as it is, and the
                  // labelled continue goes on to the next hyperlink.
                  if (((byte[]) oleLink.tokens.get(count))[0] == 4) {
                    continue nextLink;
                  }
                }
              }
              // The address is split at its last '!'. For "Book!Total", the text before it
              // ("Book") is parsed as a sheet reference and "Total" is the name. Without a '!',
              // the whole address is the name, the book is this one, and the scope id is -1.
              int lastIndex = name.lastIndexOf('!');
              int startRow = targerWorksheets.selfBookIndex;
              int column;
              int selID;
              String str_v = name;
              if (lastIndex == -1)
              {
                // With no sheet part, the reference index is found or added in formulaTable for
                // this book with both arguments 65534.
                column = targerWorksheets.formulaTable.findOrAdd(startRow, 65534, 65534, true);
                selID = -1;
              }
              else
              {
                String str_v2 = name.substring(0, 0 + lastIndex);
                str_v = name.substring(lastIndex + 1);
                // The three returned elements are kept as the reference index, the book index
                // compared against selfBookIndex below, and the sheet id used as the name's
                // scope.
                int[] idx = ReferenceUtil.parseSheetReference(targerWorksheets, str_v2, true);
                column = idx[0];
                startRow = idx[1];
                selID = idx[2];
              }
              int index;
              // For another book, the name is looked up in that book's entries ignoring case and
              // appended if missing; index is its position in the list.
              if (startRow != targerWorksheets.selfBookIndex)
              {
                DefinedName externalSheet = targerWorksheets.groupList.getStyle(startRow);
                index = -1;
                for (int j = 0; j < externalSheet.entries.size(); j++)
                {
                  String linkValue = ((NameEntry) externalSheet.entries.get(j)).record.label;
                  if (StringUtil.areEqual(linkValue.toUpperCase(), str_v.toUpperCase()))
                  {
                    index = j;
                    break;
                  }
                }
                if (index == -1)
                {
                  NameEntry extName = new NameEntry(externalSheet);
                  extName.record.label = str_v;
                  ByteUtil.addItem(externalSheet.entries, extName);
                  index = externalSheet.entries.size() - 1;
                }
              }
              else
              {
                // In this book, the name is added to rowCollection with the parsed scope, given
                // kind 1, and bit 0x8 of its record count is set.
                index = targerWorksheets.rowCollection.addName(selID, str_v);
                DefinedName2 definedName = targerWorksheets.rowCollection.get(index);
                definedName.setKind(1);
                definedName.record.count |= 0x8;
              }
              // A new copy of the byte template is made for each link. Only two byte pairs change:
              // offsets 11 and 12 get the first two bytes of the reference index, and offsets 13
              // and 14 get the name index plus one.
              byte[] b = {4, 0, 14, 0, 7, 0, 0, 0, 0, 0, 57, 0, 0, 0, 0, 0, 0, 0};
              byte[] sheetIndexVals = ByteUtil.toBytes(column);
              System.arraycopy(sheetIndexVals, 0, b, 11, 2);
              sheetIndexVals = ByteUtil.toBytes(index + 1);
              System.arraycopy(sheetIndexVals, 0, b, 13, 2);
              oleLink.formula = b;
            }
          }
        }
      }
      // In legacy mode only, each table column with a nonzero totals setting is given compiled
      // SUBTOTAL tokens in encodedLabel, and its setting becomes 9.
      if (fmlaEvalState.legacy)
      {
        ItemList15 hlColl = localsheet.tables;
        if ((hlColl != null) && (hlColl.getCount() > 0))
        {
          FormulaParser3 innerFmlaState = null;
          
          Iterator tableIterator = hlColl.iterator();
          while (tableIterator.hasNext()) {
            CellSpan link = (CellSpan) tableIterator.next();
            for (TextSegment linkVal : (Iterable<TextSegment>) link.view) {
              if (linkVal.totalsCalculation != 0)
              {
                if (innerFmlaState == null)
                {
                  // One parser per sheet is created lazily on the first totals column, bound to
                  // the sheet and set for array references; later columns on the same sheet reuse
                  // it.
                  innerFmlaState = new FormulaParser3(this, 0, false, compatLevel, false);
                  innerFmlaState.worksheet = localsheet;
                  innerFmlaState.setArrayRef();
                }
                innerFmlaState.value = linkVal;
                linkVal.applyLeft(innerFmlaState);
                StringBuilder hlnkStr = new StringBuilder();
                hlnkStr.append("=subtotal(");
                int funcNum = linkVal.totalsCalculation;
                
                // Map the totals calculation to the SUBTOTAL function number
                switch (funcNum)
                {
                case 1: 
                  funcNum = 101; 
                  break;
                case 2: 
                  funcNum = 103; 
                  break;
                case 3: 
                  funcNum = 102; 
                  break;
                case 4: 
                  funcNum = 104; 
                  break;
                case 5: 
                  funcNum = 105; 
                  break;
                case 7: 
                  funcNum = 107; 
                  break;
                case 8: 
                  funcNum = 110; 
                  break;
                case 6: 
                default: 
                  funcNum = 109;
                }
                hlnkStr.append(funcNum).append(',');
                hlnkStr.append('[');
                // Quotes are doubled first, so the quote marks then put before #, [, ] and @ are
                // not doubled again. Example: totals setting 2 on a column named Q#1 gives
                // "=subtotal(103,[Q'#1])".
                String linkStr = StringUtil.replace(linkVal.name, "'", "''");
                linkStr = StringUtil.replace(linkStr, "#", "'#");
                linkStr = StringUtil.replace(linkStr, "[", "'[");
                linkStr = StringUtil.replace(linkStr, "]", "']");
                linkStr = StringUtil.replace(linkStr, "@", "'@");
                hlnkStr.append(linkStr).append(']').append(')');
                linkVal.encodedLabel = innerFmlaState.compileText(ByteUtil.builderToString(hlnkStr));
                
                linkVal.totalsCalculation = 9;
              }
            }
          }
        }
      }
    }
    // The ReaderHandler and CodeTransform wrap the parser and dest; walkTree pushes every formula
    // byte array through walkerState and stores back the bytes it rewrites.
    ReaderHandler tw = new ReaderHandler(fmlaEvalState, dest);
    
    CodeTransform walkerState = new CodeTransform(dest, fmlaEvalState, tw);
    walkTree(walkerState);
    // Revision formulas are converted only when a log exists. The parser is reset into convert
    // mode and dest is flagged converted before the log is read.
    if (hasRevisionLog())
    {
      fmlaEvalState.reset();
      fmlaEvalState.convertMode = true;
      dest.converted = true;
      WorksheetCollection ws = sheets;
      // The log is built only if none is held yet and the workbook is shared or reports a log. A
      // log already in memory skips parsing and is converted as it is.
      if ((ws.workbook.workbookState.isShared() || ws.workbook.hasRevisionLog()) && (ws.revisionLogs == null))
      {
        RevisionLogCollection rlh = ws.revisionLogs = new RevisionLogCollection(ws.workbook);
        DocumentFile storage = ws.storage;
        if (storage != null)
        {
          ByteBuffer2 xlsData = (ByteBuffer2) storage.entries.get("Revision Log");
          if (xlsData != null)
          {
            ConfigTree entries = ws.storage.entries;
            // The raw "Revision Log" and "User Names" entries are removed from storage once the
            // log is read into memory, so both exist only as objects from then on.
            int entryIndex = entries.indexOfKey("Revision Log");
            if (entryIndex >= 0) {
              entries.removeAt(entryIndex);
            }
            ConfigTree userEntries = ws.storage.entries;
            int userIndex = userEntries.indexOfKey("User Names");
            if (userIndex >= 0) {
              userEntries.removeAt(userIndex);
            }
            // A stream of two bytes or fewer holds no records and is not parsed.
            if (xlsData.getLength() > 2L)
            {
              RevisionLogReader rlHandler = new RevisionLogReader(new StorageStreamReader(xlsData), ws);
              // Reads one 2-byte record type at a time until type 10. Cases that build an object
              // read the record body through readRecordData and decode it at fixed offsets; types
              // listed as skipped read a 2-byte length and skip that many bytes.
              while ((rlHandler.recordType = rlHandler.input.readUInt16(rlHandler.buffer)) != 10) {
                switch (rlHandler.recordType)
                {
                case 28: 
                {
                  RevisionCollection revisions = rlHandler.currentHeader.revisions;
                  CommentRevision uFormatChange = new CommentRevision(revisions);
                  rlHandler.readRecordData();
                  uFormatChange.revisionId = RevisionRecordParser.parseHeader(rlHandler.data, 0).revisionId;
                  // Bit 0x2 of byte 14 sets action 0 and bit 0x1 sets action 1; the test for 0x1
                  // runs second, so it wins when both bits are set.
                  if ((rlHandler.data[14] & 0xFF & 0x2) != 0) {
                    uFormatChange.action = 0;
                  }
                  if ((rlHandler.data[14] & 0xFF & 0x1) != 0) {
                    uFormatChange.action = 1;
                  }
                  uFormatChange.row = ByteUtil.toShort(rlHandler.data, 16);
                  uFormatChange.column = ByteUtil.toShort(rlHandler.data, 18);
                  uFormatChange.visible = ((rlHandler.data[20] & 0xFF & 0x2) != 0);
                  uFormatChange.complete = ((rlHandler.data[20] & 0xFF & 0x80) != 0);
                  uFormatChange.deleted = ((rlHandler.data[21] & 0xFF & 0x1) != 0);
                  uFormatChange.guid = RevisionLogReader.readGuid(rlHandler.data, 22);
                  uFormatChange.textLength = ByteUtil.toInt(rlHandler.data, 38);
                  // textEnd is the int at offset 42 plus textLength. For example, 100 and 12 give
                  // 112.
                  uFormatChange.textEnd = (ByteUtil.toInt(rlHandler.data, 42) + uFormatChange.textLength);
                  uFormatChange.author = AreaRenderer.readString(rlHandler.data, 46);
                  revisions.add(uFormatChange);
                  break;
                }
                // Types 315 and 330 are decoded by the reader's own readInsertDelete and readMove
                // and attached to the current header.
                case 315: 
                  rlHandler.currentHeader.revisions.add(rlHandler.readInsertDelete());
                  break;
                case 336: 
                  rlHandler.recordLength = rlHandler.input.readUInt16(rlHandler.buffer);
                  rlHandler.input.skip(rlHandler.recordLength & 0xFFFF);
                  // Types 336 and 334 only skip their body and set inGroup. The next 311 or 320
                  // record then takes the records that follow into its own child list, up to its
                  // closing type.
                  rlHandler.inGroup = true;
                  break;
                case 428: 
                {
                  RevisionCollection revisions = rlHandler.currentHeader.revisions;
                  TabRevision log = new TabRevision(revisions);
                  rlHandler.readRecordData();
                  int actionType = RevisionRecordParser.parseHeader(rlHandler.data, 0).actionType;
                  // Header action type 44 gives action 1; any other type gives 0.
                  if (actionType == 44)
                  {
                    log.action = 1;
                  }
                  else
                  {
                    log.action = 0;
                  }
                  log.tabGuid = RevisionLogReader.readGuid(rlHandler.data, 14);
                  revisions.add(log);
                  break;
                }
                case 2056: 
                {
                  RevisionCollection revisions = rlHandler.currentHeader.revisions;
                  HeaderRevision custHeading = new HeaderRevision(revisions);
                  rlHandler.readRecordData();
                  int offset = 12;
                  // The layout depends on formatVersion from the type 406 record. Version 12 reads
                  // a range at 4 and the header at 12; any other version reads a Unicode string at
                  // 4 and the header at 20. So count sits at offset 26 or 34.
                  if (12 == rlHandler.log.formatVersion)
                  {
                    custHeading.value = RevisionLogReader.readRange(rlHandler.data, 4);
                  }
                  else
                  {
                    custHeading.value = BinaryStringUtil.readUnicodeString(rlHandler.data, 4);
                    offset = 20;
                  }
                  RevisionRecordHeader u = RevisionRecordParser.parseHeader(rlHandler.data, offset);
                  custHeading.revisionId = u.revisionId;
                  custHeading.sheetIndex = u.sheetIndex;
                  custHeading.count = ByteUtil.toInt(rlHandler.data, offset + 14);
                  revisions.add(custHeading);
                  break;
                }
                case 311: 
                {
                  RevisionCollection revisions = rlHandler.currentHeader.revisions;
                  InsertDeleteRevision customRL = new InsertDeleteRevision(revisions);
                  rlHandler.readRecordData();
                  RevisionRecordHeader u = RevisionRecordParser.parseHeader(rlHandler.data, 0);
                  customRL.sheetIndex = u.sheetIndex;
                  customRL.accepted = u.accepted;
                  customRL.undone = u.undone;
                  customRL.revisionId = u.revisionId;
                  // Header action types 3, 2, 1 and 0 map to actions 2, 3, 4 and 5; any other type
                  // leaves the action at its constructed value.
                  switch (u.actionType)
                  {
                  case 3: 
                    customRL.action = 2;
                    break;
                  case 2: 
                    customRL.action = 3;
                    break;
                  case 1: 
                    customRL.action = 4;
                    break;
                  case 0: 
                    customRL.action = 5;
                  }
                  customRL.endOfList = ((rlHandler.data[14] & 0xFF & 0x1) != 0);
                  customRL.range = RevisionLogReader.readRange(rlHandler.data, 16);
                  int count = ByteUtil.toInt(rlHandler.data, 24);
                  int offset = 28;
                  // count child revisions follow from offset 28. readRevision moves the offset
                  // forward through the one-element array di, so each child starts where the
                  // previous one ended.
                  for (int i = 0; i < count; i++)
                  {
                    int[] di = new int[1];
                    di[0] = offset;
                    customRL.getRevisions().add(rlHandler.readRevision(di));
                    offset = di[0];
                  }
                  if (rlHandler.inGroup) {
                    groupLoop:
                    while (true) {
                      // Inside a group, types 315 and 330 become child revisions of this record.
                      // Type 337 closes the group by skipping its body and clearing inGroup, and
                      // any other type is skipped.
                      rlHandler.recordType = rlHandler.input.readUInt16(rlHandler.buffer);
                      switch (rlHandler.recordType)
                      {
                      case 315: 
                        customRL.getRevisions().add(rlHandler.readInsertDelete());
                        break;
                      case 330: 
                        customRL.getRevisions().add(rlHandler.readMove());
                        break;
                      case 337: 
                        rlHandler.inGroup = false;
                        rlHandler.recordLength = rlHandler.input.readUInt16(rlHandler.buffer);
                        rlHandler.input.skip(rlHandler.recordLength & 0xFFFF);
                        break groupLoop;
                      default: 
                        rlHandler.recordLength = rlHandler.input.readUInt16(rlHandler.buffer);
                        rlHandler.input.skip(rlHandler.recordLength & 0xFFFF);
                      }
                    }
                  }
                  revisions.add(customRL);
                  break;
                }
                case 312: 
                {
                  rlHandler.readRecordData();
                  // Each type 312 record starts a new header, appends it to the log, and makes it
                  // current, so the revision records that follow attach to it. The parsed header
                  // itself is not kept.
                  RevisionHeader rlHeader = rlHandler.currentHeader = new RevisionHeader(rlHandler.log);
                  ItemList15 logs = rlHandler.log;
                  ByteUtil.addItem(logs.items, rlHeader);
                  RevisionRecordParser.parseHeader(rlHandler.data, 0);
                  RevisionHeaderInfo info = rlHandler.currentHeader.info;
                  info.guid = RevisionLogReader.readGuid(rlHandler.data, 14);
                  info.tabCount = ByteUtil.toShort(rlHandler.data, 30);
                  info.userName = AreaRenderer.readString(rlHandler.data, 32);
                  info.date = DateReader.readDate(rlHandler.data, 148);
                  info.revisionNumber = ByteUtil.toShort(rlHandler.data, 156);
                  break;
                }
                case 317: 
                {
                  rlHandler.readRecordData();
                  RevisionHeaderInfo rlData = rlHandler.currentHeader.info;
                  // One 2-byte id is read for each two bytes of record length. For example, a
                  // length of 6 gives three ids read from offsets 0, 2 and 4.
                  rlData.tabIds = new int[(rlHandler.recordLength & 0xFFFF) / 2];
                  for (int j = 0, max = rlHandler.recordLength & 0xFFFF; j < max; j += 2) {
                    rlData.tabIds[(j / 2)] = ByteUtil.toShort(rlHandler.data, j);
                  }
                  break;
                }
                case 318: 
                {
                  RevisionCollection revisions = rlHandler.currentHeader.revisions;
                  RenameSheetRevision uRangeInsDel = new RenameSheetRevision(revisions);
                  rlHandler.readRecordData();
                  RevisionRecordHeader u = RevisionRecordParser.parseHeader(rlHandler.data, 0);
                  uRangeInsDel.sheetIndex = u.sheetIndex;
                  uRangeInsDel.accepted = u.accepted;
                  uRangeInsDel.undone = u.undone;
                  uRangeInsDel.revisionId = u.revisionId;
                  uRangeInsDel.oldName = AreaRenderer.readString(rlHandler.data, 14);
                  // The old name is read at offset 14 and the new name at the fixed offset 271,
                  // whatever length the old name has.
                  uRangeInsDel.newName = AreaRenderer.readString(rlHandler.data, 271);
                  revisions.add(uRangeInsDel);
                  break;
                }
                case 330: 
                  rlHandler.currentHeader.revisions.add(rlHandler.readMove());
                  break;
                case 331: 
                {
                  RevisionCollection revisions = rlHandler.currentHeader.revisions;
                  MoveRevision schema = new MoveRevision(revisions);
                  rlHandler.readRecordData();
                  schema.revisionId = RevisionRecordParser.parseHeader(rlHandler.data, 0).revisionId;
                  schema.range = RevisionLogReader.readRange(rlHandler.data, 14);
                  schema.firstIndex = ByteUtil.toShort(rlHandler.data, 22);
                  schema.lastIndex = ByteUtil.toShort(rlHandler.data, 24);
                  revisions.add(schema);
                  break;
                }
                case 333: 
                {
                  RevisionCollection revisions = rlHandler.currentHeader.revisions;
                  NoteRevision vLabel = new NoteRevision(revisions);
                  rlHandler.readRecordData();
                  RevisionRecordHeader u = RevisionRecordParser.parseHeader(rlHandler.data, 0);
                  vLabel.sheetIndex = u.sheetIndex;
                  vLabel.accepted = u.accepted;
                  vLabel.undone = u.undone;
                  vLabel.revisionId = u.revisionId;
                  vLabel.valueLength = (ByteUtil.readShort(rlHandler.data, 14) & 0xFFFF);
                  vLabel.value = AreaRenderer.readString(rlHandler.data, 18);
                  revisions.add(vLabel);
                  break;
                }
                case 334: 
                  rlHandler.recordLength = rlHandler.input.readUInt16(rlHandler.buffer);
                  rlHandler.input.skip(rlHandler.recordLength & 0xFFFF);
                  rlHandler.inGroup = true;
                  break;
                case 320: 
                {
                  RevisionCollection revisions = rlHandler.currentHeader.revisions;
                  FormatRevision custFormatChange = new FormatRevision(revisions);
                  rlHandler.readRecordData();
                  // The header fields are copied onto the revision by applyTo. Children start at
                  // offset 36, and a group opened earlier is closed here by type 335 instead of
                  // 337.
                  RevisionRecordParser.parseHeader(rlHandler.data, 0).applyTo(custFormatChange);
                  custFormatChange.sourceRange = RevisionLogReader.readRange(rlHandler.data, 14);
                  custFormatChange.targetRange = RevisionLogReader.readRange(rlHandler.data, 22);
                  custFormatChange.options = ByteUtil.toShort(rlHandler.data, 30);
                  int count = ByteUtil.toInt(rlHandler.data, 32);
                  int offset = 36;
                  for (int i = 0; i < count; i++)
                  {
                    int[] di = new int[1];
                    di[0] = offset;
                    custFormatChange.getRevisions().add(rlHandler.readRevision(di));
                    offset = di[0];
                  }
                  if (rlHandler.inGroup) {
                    groupLoop:
                    while (true) {
                      rlHandler.recordType = rlHandler.input.readUInt16(rlHandler.buffer);
                      switch (rlHandler.recordType)
                      {
                      case 315: 
                        custFormatChange.getRevisions().add(rlHandler.readInsertDelete());
                        break;
                      case 330: 
                        custFormatChange.getRevisions().add(rlHandler.readMove());
                        break;
                      case 335: 
                        rlHandler.inGroup = false;
                        rlHandler.recordLength = rlHandler.input.readUInt16(rlHandler.buffer);
                        rlHandler.input.skip(rlHandler.recordLength & 0xFFFF);
                        break groupLoop;
                      default: 
                        rlHandler.recordLength = rlHandler.input.readUInt16(rlHandler.buffer);
                        rlHandler.input.skip(rlHandler.recordLength & 0xFFFF);
                      }
                    }
                  }
                  revisions.add(custFormatChange);
                  break;
                }
                case 404: 
                  rlHandler.readRecordData();
                  rlHandler.log.shared = (rlHandler.data[0] != 0);
                  rlHandler.log.timestamp = ByteUtil.toDouble(rlHandler.data, 4);
                  rlHandler.log.user = AreaRenderer.readString(rlHandler.data, 12);
                  break;
                case 405: 
                  rlHandler.readRecordData();
                  rlHandler.log.userIndex = ByteUtil.toInt(rlHandler.data, 0);
                  rlHandler.log.userName = AreaRenderer.readString(rlHandler.data, 4);
                  break;
                case 406: 
                  rlHandler.readRecordData();
                  rlHandler.log.version = ByteUtil.toShort(rlHandler.data, 0);
                  rlHandler.log.trackChanges = ((rlHandler.data[4] & 0xFF & 0x1) != 0);
                  rlHandler.log.highlightOnScreen = ((rlHandler.data[4] & 0xFF & 0x2) != 0);
                  rlHandler.log.highlightOnPrint = ((rlHandler.data[4] & 0xFF & 0x4) != 0);
                  rlHandler.log.showChanges = ((rlHandler.data[4] & 0xFF & 0x8) != 0);
                  rlHandler.log.listOnSheet = ((rlHandler.data[4] & 0xFF & 0x10) != 0);
                  rlHandler.log.guid = RevisionLogReader.readGuid(rlHandler.data, 6);
                  rlHandler.log.lastGuid = RevisionLogReader.readGuid(rlHandler.data, 22);
                  rlHandler.log.historyDays = ByteUtil.toInt(rlHandler.data, 38);
                  // formatVersion is stored on the log and later picks which layout type 2056
                  // records are read with.
                  rlHandler.log.formatVersion = ByteUtil.toInt(rlHandler.data, 42);
                  // highlightOnPrint is assigned again from byte 46, where a clear bit 0x1 gives
                  // true; this second value is the one kept.
                  rlHandler.log.highlightOnPrint = ((rlHandler.data[46] & 0xFF & 0x1) == 0);
                  rlHandler.log.autoUpdate = ((rlHandler.data[46] & 0xFF & 0x2) != 0);
                  rlHandler.log.lastRevisionNumber = ByteUtil.toShort(rlHandler.data, 48);
                  break;
                case 338: 
                {
                  RevisionCollection revisions = rlHandler.currentHeader.revisions;
                  SimpleRevision uSxnum = new SimpleRevision(revisions);
                  rlHandler.readRecordData();
                  RevisionRecordHeader u = RevisionRecordParser.parseHeader(rlHandler.data, 0);
                  uSxnum.sheetIndex = u.sheetIndex;
                  uSxnum.accepted = u.accepted;
                  uSxnum.undone = u.undone;
                  uSxnum.revisionId = u.revisionId;
                  revisions.add(uSxnum);
                  break;
                }
                case 339: 
                {
                  RevisionCollection revisions = rlHandler.currentHeader.revisions;
                  CellRevision frmla = new CellRevision(revisions);
                  rlHandler.readRecordData();
                  RevisionRecordHeader u = RevisionRecordParser.parseHeader(rlHandler.data, 0);
                  frmla.sheetIndex = u.sheetIndex;
                  frmla.accepted = u.accepted;
                  frmla.undone = u.undone;
                  // The name string starts at 34, or at 31 when the flag byte at 30 is 0.
                  int currOffset = 34;
                  frmla.isNewValue = (34 == u.actionType);
                  frmla.row = ByteUtil.toShort(rlHandler.data, 14);
                  frmla.valueChanged = ((rlHandler.data[16] & 0xFF & 0x1) != 0);
                  frmla.formatChanged = ((rlHandler.data[16] & 0xFF & 0x2) != 0);
                  short offset = ByteUtil.toShort(rlHandler.data, 18);
                  byte tmpByte = rlHandler.data[20];
                  frmla.oldIsArray = ((rlHandler.data[20] & 0xFF & 0x2) != 0);
                  frmla.oldValueType = ((byte)((rlHandler.data[20] & 0xFF) >> 2));
                  frmla.oldFlags = rlHandler.data[21];
                  // fontFamily and dxfType are the old and new flag words. Bits 0x2, 0x4, 0x8 and
                  // 0x10 in each say whether a file name, sheet name, range name and text string
                  // follow that formula, in that order.
                  short fontFamily = ByteUtil.toShort(rlHandler.data, 22);
                  frmla.oldHasExtra = ((fontFamily & 0x1) != 0);
                  short dvLength = ByteUtil.toShort(rlHandler.data, 24);
                  tmpByte = rlHandler.data[26];
                  frmla.newIsArray = ((rlHandler.data[26] & 0xFF & 0x2) != 0);
                  frmla.newValueType = ((byte)((rlHandler.data[26] & 0xFF) >> 2));
                  frmla.newFlags = rlHandler.data[27];
                  short dxfType = ByteUtil.toShort(rlHandler.data, 28);
                  frmla.newHasExtra = ((dxfType & 0x1) != 0);
                  if ((frmla.nameFlag = rlHandler.data[30]) == 0) {
                    currOffset = 31;
                  }
                  int[] idx = new int[1];
                  idx[0] = currOffset;
                  frmla.cellName = BinaryStringUtil.readStringAt(rlHandler.data, idx);
                  currOffset = idx[0];
                  if (offset > 0) {
                    frmla.oldFormula = rlHandler.readFormula(rlHandler.data, currOffset, offset);
                  }
                  // After each formula, the offset moves by the returned array's length minus 2.
                  // For example, a 10-byte formula array moves it by 8. A missing formula moves it
                  // by nothing.
                  int decDataLength = (frmla.oldFormula != null) ? frmla.oldFormula.length - 2 : 0;
                  currOffset += decDataLength;
                  idx[0] = currOffset;
                  if ((fontFamily & 0x2) != 0) {
                    frmla.oldFileName = BinaryStringUtil.readStringAt(rlHandler.data, idx);
                  }
                  if ((fontFamily & 0x4) != 0) {
                    frmla.oldSheetName = BinaryStringUtil.readStringAt(rlHandler.data, idx);
                  }
                  if ((fontFamily & 0x8) != 0) {
                    frmla.oldRangeName = BinaryStringUtil.readStringAt(rlHandler.data, idx);
                  }
                  if ((fontFamily & 0x10) != 0) {
                    frmla.oldText = BinaryStringUtil.readStringAt(rlHandler.data, idx);
                  }
                  currOffset = idx[0];
                  if (dvLength > 0) {
                    frmla.newFormula = rlHandler.readFormula(rlHandler.data, currOffset, dvLength);
                  }
                  decDataLength = (frmla.newFormula != null) ? frmla.newFormula.length - 2 : 0;
                  currOffset += decDataLength;
                  idx[0] = currOffset;
                  if ((dxfType & 0x2) != 0) {
                    frmla.newFileName = BinaryStringUtil.readStringAt(rlHandler.data, idx);
                  }
                  if ((dxfType & 0x4) != 0) {
                    frmla.newSheetName = BinaryStringUtil.readStringAt(rlHandler.data, idx);
                  }
                  if ((dxfType & 0x8) != 0) {
                    frmla.newRangeName = BinaryStringUtil.readStringAt(rlHandler.data, idx);
                  }
                  if ((dxfType & 0x10) != 0) {
                    frmla.newText = BinaryStringUtil.readStringAt(rlHandler.data, idx);
                  }
                  currOffset = idx[0];
                  revisions.add(frmla);
                  break;
                }
                default: 
                  // Unknown record types are skipped by their 2-byte length, so new types do not
                  // stop the parse.
                  rlHandler.recordLength = rlHandler.input.readUInt16(rlHandler.buffer);
                  rlHandler.input.skip(rlHandler.recordLength & 0xFFFF);
                }
              }
            }
          }
          ws.storage.entries.get("Revision Log");
        }
        else
        {
          rlh.initialize();
        }
      }
      // Every header's revisions are passed to the same walker, so revision formulas are converted
      // like the sheet formulas.
      for (RevisionHeader rh : (Iterable<RevisionHeader>) ws.revisionLogs) {
        rh.revisions.accept(walkerState);
      }
    }
  }
  
  /**
   * Passes stored formula bytes to walker. writeBytes returning true means the walker made new
   * bytes, which are read with getBytes and stored back. isEmpty after a step ends the current
   * loop or the whole walk, and supports(n) lets a walker skip whole groups. Workbook-level names
   * and protection items come first, then each sheet.
   */
  public void walkTree(BinarySource walker)
  {
    // The names of the external books (sheets.groupList entries of kind 0) carry formulas.
    StyleTable3 externalLinksColl = sheets.groupList;
    if (externalLinksColl != null)
    {
      for (int b = 0; b < externalLinksColl.getCount(); b++)
      {
        DefinedName eLink = externalLinksColl.getStyle(b);
        ArrayList links = eLink.entries;
        if ((links != null) && (links.size() > 0))
        {
          for (NameEntry link : (Iterable<NameEntry>) eLink.entries)
          {
            // External name bytes are walked with no supports check, and a stop request ends the
            // walk at once.
            if (eLink.isExternal())
            {
              Object nd = link.record.data;
              if (nd != null)
              {
                if (walker.writeBytes(link, (byte[]) nd, 0, -1)) {
                  link.record.data = walker.getBytes();
                }
                if (walker.isEmpty()) {
                  return;
                }
              }
            }
          }
        }
      }
    }
    DefinedNameCollection nrColl = sheets.rowCollection;
    // Defined names are walked only for group 2, and only records longer than two bytes.
    if ((nrColl.getCount() > 0) && (walker.supports(2))) {
      int count = nrColl.getCount();
      for (int i = 0; i < count; i++)
      {
        CellRecordHolder obj = nrColl.get(i).record;
        byte[] d = obj.data;
        if ((d != null) && (d.length > 2))
        {
          if (walker.writeBytes(obj, d, 0, -1)) {
            obj.data = walker.getBytes();
          }
          if (walker.isEmpty()) {
            return;
          }
        }
      }
    }
    ItemList15 dsCollColl = sheets.protectionHelper;
    // For group 11, settings of type 1 relocate themselves, and type 4 relocates each rule's
    // buffer in turn, stopping at the first stop request.
    if ((dsCollColl != null) && (dsCollColl.getCount() > 0) && (walker.supports(11))) {
      Iterator iterator = sheets.protectionHelper.iterator();
      while (iterator.hasNext())
      {
        AbstractRecord seriesPt = (AbstractRecord) iterator.next();
        if (seriesPt.settings.type() == 1)
        {
          ((ExternalReference) seriesPt.settings).relocate(walker);
        }
        else if (seriesPt.settings.type() == 4)
        {
          CompositeTransform rt = (CompositeTransform) seriesPt.settings;
          for (int i = 0; i < rt.rules.length; i++)
          {
            rt.rules[i].buffer.relocate(walker);
            if (walker.isEmpty()) {
              break;
            }
          }
        }
        if (walker.isEmpty()) {
          return;
        }
      }
    }
    // Per sheet the order is chart, drawing objects, formula cells, validations, conditional
    // formats, tables, sparkline groups. A stop request ends the whole walk at the next check.
    for (Worksheet curSheet : (Iterable<Worksheet>) sheets)
    {
      // The sheet is bound before any of its groups, so the walker's owner knows which sheet the
      // following bytes belong to.
      walker.bind(curSheet);
      // A sheet of type 2 that has series only has its first chart visited, then continue skips
      // the sheet's other groups. If group 3 is not supported, the sheet falls through to the
      // normal groups.
      if ((curSheet.sheetType == 2) && (curSheet.seriesList.getCount() > 0) && (walker.supports(3)))
      {
        ((Chart) curSheet.seriesList.get(0)).visitElements(walker);
        if (walker.isEmpty()) {
          return;
        }
        continue;
      }
      ItemList15 chartColl = curSheet.drawingObjects;
      if ((chartColl != null) && (chartColl.getCount() > 0) && (walker.supports(4)))
      {
        curSheet.getDrawingObjects().visitObjects(walker);
        if (walker.isEmpty()) {
          return;
        }
      }
      IndexedItemPool rowColl = curSheet.cells.rowTable;
      if ((rowColl.size > 0) && (walker.supports(1)))
      {
        // The owner is cast to FormulaParser3, so a walker that supports group 1 must own a
        // FormulaParser3 or none. Each cell's row and column are set on it before its bytes are
        // walked.
        FormulaParser3 fmlaEvalState = (FormulaParser3) walker.getOwner();
        boolean fmlaCalcState = fmlaEvalState != null;
        for (int i = rowColl.highWater - 1; i > -1; i--)
        {
          ByteValue row = rowColl.items[i];
          // Unlike refreshFormulas, this picks entries whose state is not 0. Shared and array
          // formulas also pass their extra bytes through readBytes, and inArray is true only for
          // the array bytes.
          if ((row != null) && (row.getState() != 0))
          {
            if (fmlaCalcState)
            {
              fmlaEvalState.row = row.row;
              fmlaEvalState.col = row.col;
            }
            if (walker.writeBytes(row, row.data, 0, -1)) {
              row.data = walker.getBytes();
            }
            if (walker.isEmpty()) {
              // These breaks only leave the row scan; the check after the loop then ends the walk.
              break;
            }
            if (row.isShared())
            {
              if (walker.readBytes(row.getExtraState().bytes, 0, -1)) {
                row.getExtraState().bytes = walker.getBytes();
              }
              if (walker.isEmpty()) {
                break;
              }
            }
            else if (row.isArray())
            {
              if (fmlaCalcState) {
                fmlaEvalState.inArray = true;
              }
              if (walker.readBytes(row.getExtraState().bytes, 0, -1)) {
                row.getExtraState().bytes = walker.getBytes();
              }
              if (fmlaCalcState) {
                fmlaEvalState.inArray = false;
              }
              if (walker.isEmpty()) {
                break;
              }
            }
          }
        }
        if (walker.isEmpty()) {
          return;
        }
      }
      ItemList15 sharedFmlaCol = curSheet.shapes;
      if ((sharedFmlaCol.getCount() > 0) && (walker.supports(7)))
      {
        MathNode fmlaEvalState = walker.getOwner();
        boolean fmlaCalcState = fmlaEvalState != null;
        for (FormulaCell sharedFmla : (ItemList15<FormulaCell>) sharedFmlaCol)
        {
          if (fmlaCalcState) {
            // When there is an owner, each formula cell writes its first range into it before its
            // tokens are walked; the alternate tokens go through readBytes.
            sharedFmla.writeFirstRange(fmlaEvalState);
          }
          byte[] fmla = sharedFmla.tokens;
          if (fmla != null)
          {
            if (walker.writeBytes(sharedFmla, fmla, 0, -1)) {
              sharedFmla.tokens = walker.getBytes();
            }
            if (walker.isEmpty()) {
              break;
            }
          }
          fmla = sharedFmla.alternateTokens;
          if ((fmla != null) && 
            (walker.readBytes(fmla, 0, -1))) {
            sharedFmla.alternateTokens = walker.getBytes();
          }
        }
        if (walker.isEmpty()) {
          return;
        }
      }
      ItemList15 CFColl = curSheet.conditionalFormats;
      if ((CFColl != null) && (CFColl.getCount() > 0) && (walker.supports(6)))
      {
        MathNode calcInfo = walker.getOwner();
        boolean fmlaCalcState = calcInfo != null;
        conditionLoop:
        for (ConditionalFormatRules cf : (ItemList15<ConditionalFormatRules>) CFColl)
        {
          if (fmlaCalcState) {
            // The owner takes each rule set's top-left cell before the rules are walked, then each
            // rule walks formula1, formula2 and its type-specific values.
            cf.fillTopLeft(calcInfo);
          }
          for (Iterator ruleIterator = cf.rules.iterator(); ruleIterator.hasNext();)
          {
            FormatCondition curRule = (FormatCondition) ruleIterator.next();
            
            byte[] cfRuleDataArray = curRule.formula1;
            if (cfRuleDataArray != null)
            {
              if (walker.writeBytes(curRule, cfRuleDataArray, 0, -1)) {
                curRule.formula1 = walker.getBytes();
              }
              if (walker.isEmpty()) {
                break conditionLoop;
              }
            }
            byte[] dxfDataArray = curRule.formula2;
            if (dxfDataArray != null)
            {
              if (walker.writeBytes(curRule, dxfDataArray, 0, -1)) {
                curRule.formula2 = walker.getBytes();
              }
              if (walker.isEmpty()) {
                break conditionLoop;
              }
            }
            switch (curRule.type)
            {
            case 2: 
              // The instanceof checks turn a value of another class into null, so a rule whose
              // value does not match its type walks only its two formulas.
              ConnectionChannels icc = curRule.value instanceof ConnectionChannels ? (ConnectionChannels) curRule.value : null;
              if (icc != null)
              {
                if (icc.reliableChannel != null)
                {
                  icc.reliableChannel.transform(walker);
                  if (walker.isEmpty()) {
                    break conditionLoop;
                  }
                }
                if (icc.activeChannel != null)
                {
                  icc.activeChannel.transform(walker);
                  if (walker.isEmpty()) {
                    break conditionLoop;
                  }
                }
                if (icc.unreliableChannel != null) {
                  icc.unreliableChannel.transform(walker);
                }
              }
              break;
            case 3: 
              DocumentSettings2 dataBar = curRule.value instanceof DocumentSettings2 ? (DocumentSettings2) curRule.value : null;
              if (dataBar != null)
              {
                if (dataBar.labelValue != null)
                {
                  dataBar.labelValue.transform(walker);
                  if (walker.isEmpty()) {
                    break conditionLoop;
                  }
                }
                if (dataBar.titleValue != null) {
                  dataBar.titleValue.transform(walker);
                }
              }
              break;
            case 4: 
              PatternController altInfo = curRule.value instanceof PatternController ? (PatternController) curRule.value : null;
              if (altInfo != null) {
                for (Iterator pointIterator = altInfo.queue.iterator(); pointIterator.hasNext();)
                {
                  ((CellValue3) pointIterator.next()).transform(walker);
                  if (walker.isEmpty()) {
                    break;
                  }
                }
              }
              break;
            }
            if (walker.isEmpty()) {
              break conditionLoop;
            }
          }
        }
        if (walker.isEmpty()) {
          return;
        }
      }
      ItemList15 hlColl = curSheet.tables;
      if ((hlColl != null) && (hlColl.getCount() > 0) && (walker.supports(12)))
      {
        Iterator tableIterator = hlColl.iterator();
        while (tableIterator.hasNext())
        {
          CellSpan link = (CellSpan) tableIterator.next();
          for (TextSegment hRun : (Iterable<TextSegment>) link.view) {
            // encodedLabel holds the totals formula, such as the SUBTOTAL tokens writeContents
            // compiles; the calculated formula in encodedText goes through readBytes.
            byte[] totalsFormula = hRun.encodedLabel;
            if (totalsFormula != null)
            {
              if (walker.writeBytes(hRun, totalsFormula, 0, -1)) {
                hRun.encodedLabel = walker.getBytes();
              }
              if (walker.isEmpty()) {
                break;
              }
            }
            byte[] calculatedFormula = hRun.encodedText;
            if ((calculatedFormula != null) && (walker.readBytes(calculatedFormula, 0, -1))) {
              hRun.encodedText = walker.getBytes();
            }
          }
          if (walker.isEmpty()) {
            break;
          }
        }
        if (walker.isEmpty()) {
          return;
        }
      }
      ItemList15 valColl = curSheet.formatStyles;
      if ((valColl != null) && (valColl.getCount() > 0) && (walker.supports(10)))
      {
        // For group 10, each style's text bytes and then each criterion's formula are walked; a
        // stop request inside the criteria leaves both loops.
        filterLoop:
        for (FormatStyle colValColl : (ItemList15<FormatStyle>) valColl)
        {
          byte[] cfRuleDataArray = colValColl.textBytes;
          if (cfRuleDataArray != null)
          {
            if (walker.writeBytes(colValColl, cfRuleDataArray, 0, -1)) {
              colValColl.textBytes = walker.getBytes();
            }
            if (walker.isEmpty()) {
              break;
            }
          }
          for (Iterator criterionIterator = colValColl.listener.iterator(); criterionIterator.hasNext();)
          {
            CellContent valObj = (CellContent) criterionIterator.next();
            byte[] dxfDataArray = valObj.formula;
            if (dxfDataArray != null)
            {
              if (walker.writeBytes(valObj, dxfDataArray, 0, -1)) {
                valObj.formula = walker.getBytes();
              }
              if (walker.isEmpty()) {
                break filterLoop;
              }
            }
          }
        }
        if (walker.isEmpty()) {
          return;
        }
      }
    }
  }
  
  /**
   * Always stores the new level and mode. Stored formulas are converted only when recalc is set
   * and the mode flips between 0 and 1; any other change only updates engineMode.
   */
  public void setCompatLevel(int iVal, boolean autoRenameTables, boolean recalc)
    throws Exception
  {
    compatLevel = iVal;
    int newEngineMode = FileFormatUtil.resolveEngineMode(iVal, engineMode, autoRenameTables);
    if (recalc)
    {
      int oldEngineMode = engineMode;
      // Convert stored formulas when the engine mode changes
      if (newEngineMode != oldEngineMode)
      {
        if (oldEngineMode == 0)
        {
          if (newEngineMode == 1)
          {
            // 0 to 1 writes through FormulaTokenReader2 with the parser's last argument false; 1
            // to 0 uses CellRefReader with that argument true.
            FormulaTokenReader2 writer = new FormulaTokenReader2();
            FormulaParser3 fmlaEvalState = new FormulaParser3(this, 0, false, compatLevel, false);
            writeContents(writer, fmlaEvalState);
          }
        }
        else if ((oldEngineMode == 1) && 
          (newEngineMode == 0))
        {
          CellRefReader writer = new CellRefReader();
          FormulaParser3 fmlaEvalState = new FormulaParser3(this, 0, false, compatLevel, true);
          writeContents(writer, fmlaEvalState);
        }
      }
    }
    // engineMode is assigned after the conversion, so isEngineMode still reports the old mode
    // while writeContents runs.
    engineMode = newEngineMode;
  }
  
  public boolean hasExternalLinks()
  {
    WorksheetCollection ws = sheets;
    // A workbook has external links when chartHost is set or any sheet has type 3; in every other
    // case the result is false.
    if (ws.chartHost != null) {
      return true;
    }
    for (Worksheet sheet : (Iterable<Worksheet>) ws) {
      if (sheet.sheetType == 3) {
        return true;
      }
    }
    if ((sheets.storage != null) && 
      (sheets.isEncrypted())) {
      int flags = sheets.protectionFlags & 0xFF & 0x2;
    }
    return false;
  }
  
  public void clearCellCaches()
  {
    // Only when caching is on, each sheet's row table drops its listener.
    if (workbookState.cachingEnabled) {
      for (Worksheet sheet : (Iterable<Worksheet>) sheets) {
        sheet.cells.rowTable.listener = null;
      }
    }
  }
  
  /**
   * Prepares the model for the writer and writes it to s. Steps: store compatLevel on the options,
   * optionally rebuild chart caches, number the sheets 0 to n-1, switch to the level the output
   * needs (converting formulas if the engine mode flips), write, and reset the workbook if
   * clearData asks for it.
   */
  public void applyHandler(ByteStream s, SaveOptions handler)
    throws Exception
  {
    if ((handler != null) && ((handler instanceof TxtSaveOptions)))
    {
      TxtSaveOptions textHandler = (TxtSaveOptions)handler;
    }
    handler.compatibility = compatLevel;
    // Rebuild the cached category and value strings of the charts
    if (handler.refreshChartCache)
    {
      for (int j = 0; j < sheets.getCount(); j++)
      {
        Worksheet curSheet = (Worksheet) sheets.get(j);
        for (int k = 0; k < curSheet.seriesList.getCount(); k++)
        {
          Chart chart_v = (Chart) curSheet.seriesList.get(k);
          // Charts that use cached data only have their caches cleared. The others get category
          // and value strings rebuilt from their formulas.
          if (!chart_v.usesCachedData())
          {
            // If any series has a multi-level category formula, every series' categories are read
            // with the multi-level flag, so all series share one shape.
            boolean hasCatPerSeries = false;
            for (int i = 0; i < chart_v.seriesFormat.getCount(); i++)
            {
              Formula curCat = chart_v.seriesFormat.get(i).categoryFormula;
              if ((curCat != null) && (curCat.isMultiLevel()))
              {
                hasCatPerSeries = true;
                break;
              }
            }
            for (int i = 0; i < chart_v.seriesFormat.getCount(); i++)
            {
              ChartSeries curSeries = chart_v.seriesFormat.get(i);
              Formula categories = curSeries.categoryFormula;
              if ((categories != null) && (categories.tokens != null) && (categories.tokens.length > 0))
              {
                int[] sampleCnt = {1};
                boolean[] nd = {false};
                ArrayList all = categories.getValues(hasCatPerSeries, false, sampleCnt, nd);
                int sampleCount = sampleCnt[0];
                boolean isReversed = nd[0];
                ArrayList strList2 = new ArrayList<>();
                if ((all != null) && (all.size() != 0))
                {
                  // With one sample, each category gives one string, and empty or blank values
                  // become "". When plotVisibleOnly is set, disabled values are left out.
                  if (sampleCount == 1)
                  {
                    for (int idx = 0; idx < all.size(); idx++)
                    {
                      TypedValue2 curVal = (TypedValue2)all.get(idx);
                      if ((!chart_v.plotVisibleOnly()) || (curVal.enabled))
                      {
                        strList2.add(!curVal.isEmpty && !"".equals(curVal.getText()) ? curVal.getText() : "");
                      }
                    }
                  }
                  else
                  {
                    int dim0 = all.size();
                    int dim1 = ((ArrayList)all.get(0)).size();
                    ArrayList buffer = new ArrayList<>(dim1);
                    for (int c = 0; c < dim1; c++)
                    {
                      buffer.add(new StringBuilder());
                    }
                    // Levels are joined per column from the last level to the first with newlines.
                    // For [["A","B"],["x","y"]], the columns become "x\nA" and "y\nB". Trailing
                    // newlines from empty levels are then trimmed, and this path does not filter
                    // disabled values.
                    int last = dim0 - 1;
                    for (int idx = last; idx >= 0; idx--)
                    {
                      ArrayList arrayList3 = (ArrayList)all.get(idx);
                      for (int c = 0; c < arrayList3.size(); c++)
                      {
                        TypedValue2 tmpVal = (TypedValue2)arrayList3.get(c);
                        String sVal;
                        if (!tmpVal.isEmpty && !"".equals(tmpVal.getText())) {
                          sVal = tmpVal.getText();
                        } else {
                          sVal = "";
                        }
                        StringBuilder builder = (StringBuilder)buffer.get(c);
                        if (idx != last) {
                          builder.append('\n').append(sVal);
                        } else {
                          builder.append(sVal);
                        }
                      }
                    }
                    for (int c = 0; c < dim1; c++)
                    {
                      StringBuilder builder = (StringBuilder)buffer.get(c);
                      while ((builder.length() > 0) && (builder.charAt(builder.length() - 1) == '\n')) {
                        builder.delete(builder.length() - 1, builder.length() - 1 + 1);
                      }
                      strList2.add(ByteUtil.builderToString(builder));
                    }
                  }
                }
                // An empty string list stores null instead of an empty cache.
                if (strList2.size() == 0) {
                  categories.cache = null;
                } else {
                  categories.cache = strList2;
                }
              }
              Formula values = curSeries.valueFormula;
              if ((values != null) && (values.tokens != null) && (values.tokens.length > 0))
              {
                boolean[] nd = {false};
                ArrayList cKvalues = values.collect(true, false, nd, true);
                boolean isReversed = nd[0];
                ArrayList strList2 = new ArrayList<>();
                if (cKvalues.size() != 0)
                {
                  for (int c = 0; c < cKvalues.size(); c++)
                  {
                    TypedValue2 curVal = (TypedValue2)cKvalues.get(c);
                    if ((!chart_v.plotVisibleOnly()) || (curVal.enabled))
                    {
                      // Booleans become "1" or "0" and types 1 and 4 are formatted as numbers;
                      // null values and any other type become "0". For example, true gives "1" and
                      // a text value gives "0".
                      String sVal = "0";
                      Object value = curVal.value;
                      if (((curVal.valueType == 4) || (curVal.valueType == 1) || (curVal.valueType == 0)) && 
                        (value != null)) {
                        if (curVal.valueType == 0) {
                          sVal = ((Boolean) value) ? "1" : "0";
                        } else if ((curVal.valueType == 1) || (curVal.valueType == 4)) {
                          sVal = NumberFormatter.format((Double) value);
                        }
                      }
                      strList2.add(sVal);
                    }
                  }
                }
                if (strList2.size() == 0) {
                  values.cache = null;
                } else {
                  values.cache = strList2;
                }
              }
            }
          }
          else
          {
            chart_v.clearCache();
          }
        }
      }
    }
    for (int i = 0; i < sheets.getCount(); i++) {
      // Sheet index fields are renumbered to match collection order before the writer runs.
      sheets.getSheet(i).index = i;
    }
    int enum_ver = FileFormatUtil.resolveCompatLevel(handler.count, compatLevel);
    // recalc is passed as true, so output that needs the other engine mode converts every stored
    // formula first. autoRenameTables comes only from XlsxSaveOptions.
    setCompatLevel(enum_ver, (handler instanceof XlsxSaveOptions) ? ((XlsxSaveOptions)handler).autoRenameTables : false, true);
    try
    {
      PackageSink writer = ParseNodeBase.create(this, enum_ver, handler);
      try
      {
        writer.write(s);
      }
      finally
      {
        // The writer is closed even if write throws, and reset runs only after a write that
        // succeeded.
        writer.close();
      }
      if (handler.clearData) {
        reset();
      }
    }
    finally
    {
      // When the license level is not 0, s is cast to FileStream, so any other ByteStream fails
      // with ClassCastException here.
      if (License.getLevel() != 0) {
        CommonUtil.checkOutput(((FileStream) s).path);
      }
    }
  }
  
  public void setPropertyValue(Color2 newClr, int index)
  {
    // Accepts palette positions 0 to 55 and stores them in slots 8 to 63.
    if ((index < 0) || (index > 55)) {
      throw new IllegalArgumentException("Index is out of range.");
    }
    ColorPalette2 palette = workbookState.store;
    index += 8;
    // The colour is packed with red in the low byte, green in the next and blue in the third.
    // Example: red 0x12, green 0x34, blue 0x56 gives 0x563412.
    int color = (newClr.getGreen() & 0xFF) << 8;
    color += (newClr.getBlue() & 0xFF) << 16;
    color += (newClr.getRed() & 0xFF);
    palette.setColor(index, color);
  }
  
  public boolean hasRevisionLog()
    throws Exception
  {
    WorksheetCollection ws = sheets;
    ItemList15 rlhColl = ws.revisionLogs;
    // When logs are in memory, the result is true only if some header has at least one revision; a
    // list of empty headers gives false without checking storage.
    if ((rlhColl != null) && (rlhColl.getCount() > 0))
    {
      for (RevisionHeader rlh : (Iterable<RevisionHeader>) rlhColl)
      {
        RevisionCollection rl = rlh.revisions;
        if ((rl != null) && (rl.getCount() > 0)) {
          return true;
        }
      }
      return false;
    }
    DocumentFile storage = ws.storage;
    if (storage != null)
    {
      // Without logs in memory, the result is whether storage still holds the raw "Revision Log"
      // entry that writeContents would parse.
      return storage.entries.indexOfKey("Revision Log") >= 0;
    }
    // Reached only when storage is null, so the result here is false.
    return (workbookState.revisionLogEnabled) && (storage != null) && (storage.entries.get("Revision Log") != null);
  }
  
  public String getDirectory()
  {
    // Returns the part of currentPath before its file name. If getFileName gives "book.xlsx" for
    // "/data/book.xlsx", the result is "/data/". A null or empty path, or a path with no directory
    // part, gives null.
    if ((currentPath == null) || ("".equals(currentPath))) {
      return null;
    }
    String pathName = Path2.getFileName(currentPath);
    if (pathName.length() == currentPath.length()) {
      return null;
    }
    return currentPath.substring(0, 0 + (currentPath.length() - pathName.length()));
  }
  
  public void removeSignatures()
  {
    // Acts only when signatures were read. Package entries are removed only when workbookState
    // says signatures are present; the signature is marked invalid with state 2 either way.
    if ((signatureSet != null) && (signatureSet.items.size() > 0))
    {
      if (workbookState.hasSignatures)
      {
        AccountStatus ctMgr = contentTypes;
        if (ctMgr != null)
        {
          // Matching parts and relationships are collected first and removed afterwards, so the
          // forward index loops never see a list that shrinks under them.
          ArrayList signatureConts = new ArrayList<>();
          for (int i = 0; i < ctMgr.parts.size(); i++)
          {
            CustomPartRef cont = (CustomPartRef)ctMgr.parts.get(i);
            // Only the two digital-signature content types are removed; other parts stay.
            if (("application/vnd.openxmlformats-package.digital-signature-origin".equals(cont.contentType)) || ("application/vnd.openxmlformats-package.digital-signature-xmlsignature+xml".equals(cont.contentType)))
            {
              signatureConts.add(cont);signatureConts.size();
            }
          }
          for (Object cont : signatureConts)
          {
            ctMgr.parts.remove(cont);
          }
          signatureConts.clear();
          for (int i = 0; i < ctMgr.relationships.size(); i++)
          {
            ResourceEntry rel = (ResourceEntry)ctMgr.relationships.get(i);
            if ("http://schemas.openxmlformats.org/package/2006/relationships/digital-signature/origin".equals(rel.path))
            {
              signatureConts.add(rel);signatureConts.size();
            }
          }
          for (Object rel : signatureConts)
          {
            ctMgr.relationships.remove(rel);
          }
          workbookState.hasSignatures = false;
        }
        DocumentFile wbPart = sheets.storage;
        if (wbPart != null)
        {
          ConfigTree parts = wbPart.entries;
          // The "_signatures" and "_xmlsignatures" storage entries are dropped, so the written
          // file carries no old signature data.
          int sigParts = parts.indexOfKey("_signatures");
          if (sigParts >= 0) {
            parts.removeAt(sigParts);
          }
          ConfigTree xmlSignatureParts = wbPart.entries;
          int xmlSigParts = xmlSignatureParts.indexOfKey("_xmlsignatures");
          if (xmlSigParts >= 0) {
            xmlSignatureParts.removeAt(xmlSigParts);
          }
        }
        workbookState.hasSignatures = false;
      }
      workbookState.setSignatureValid(false);
      workbookState.signatureState = 2;
    }
  }
  
  public boolean[] getFlags()
  {
    boolean trial = workbookState.trialMode;
    // The first flag is true exactly when the license level is 0; the second is always false.
    return new boolean[] { License.getLevel() == 0, false };
  }
  
  public String getInfoText()
  {
    boolean trial = workbookState.trialMode;
    // Text is built only at license level 0; any other level returns null.
    if (License.getLevel() == 0)
    {
      byte[] encData = encodedData;
      byte[] tempData = new byte[encData.length];
      for (int i = 0; i < encData.length; i++) {
        tempData[i] = ((byte)(0x4B ^ encData[i] & 0xFF));
      }
      String infoText = CodePageEncoding.getDefault().getString(tempData);
      // The "${P}" placeholder becomes the product name. A fixed year literal is replaced with the
      // first four characters of the release date when the text does not already contain that
      // year.
      infoText = StringUtil.replace(infoText, "${P}", BuildInfo.product);
      String curYear = BuildInfo.releaseDate;
      curYear = curYear.substring(0, 4);
      if ((infoText.indexOf(curYear) < 0) && (infoText.indexOf("2016") > -1)) {
        infoText = StringUtil.replace(infoText, "2016", curYear);
      }
      return infoText;
    }
    return null;
  }
  
  /**
   * Loads a workbook from a file. The path is recorded and a sheet collection is built with its
   * flag true before SpreadsheetLoader fills this object from the stream. The stream is closed
   * even when loading throws.
   */
  public Workbook(String fileName)
    throws Exception
  {
    CellStyle pwdHandler = new CellStyle();
    currentPath = fileName;
    sheets = new WorksheetCollection(this, true);
    FileStream xlsData = new FileStream(-2, fileName, 3, 1);
    try
    {
      new SpreadsheetLoader(this).load(fileName, xlsData, pwdHandler);
    }
    finally
    {
      xlsData.close();
    }
  }
  
  public ExternalLinkCollection getExternalLinks()
  {
    // Created on first use and then kept. dispose nulls it, so a later call builds a new one.
    if (externalLinks == null) {
      externalLinks = new ExternalLinkCollection(this);
    }
    return externalLinks;
  }
  
  public RangeSelection getNamedRanges()
  {
    return sheets.getNamedRanges();
  }
  
  /**
   * Replaces the sheets and document state with fresh empty ones and forgets the path and package
   * parts. compatLevel, engineMode, sharedStrings and the other fields keep their values.
   * applyHandler calls it after a save when clearData is set.
   */
  public void reset()
  {
    currentPath = "";
    sheets.clear();
    sheets = null;
    workbookState = new DocumentModel(this);
    sheets = new WorksheetCollection(this, false);
    contentTypes = null;
  }
  
  /** Whether the compatibility level is 6 or 8, the two levels the pivot layout treats alike. */
  public boolean isCompatMode()
  {
    return compatLevel == 6 || compatLevel == 8;
  }

  public int getCompatLevel()
  {
    return compatLevel;
  }
  
  /** The workbook's colour palette. */
  public ColorPalette2 getWorkbookConfig()
  {
    return workbookState.store;
  }

  /** The built-in document properties (getBuiltInProperties under the readers' name). */
  public DocumentProperties getPropertyStore()
  {
    return sheets.getPropertyStore();
  }

  /** The custom document properties. */
  public PropertyStore getLayoutHelper()
  {
    return sheets.getLayoutHelper();
  }

  /** The built-in document properties. */
  public DocumentProperties getBuiltInProperties()
  {
    return sheets.getPropertyStore();
  }

  public DocumentModel getWorkbookState()
  {
    return workbookState;
  }
  
  public WorksheetCollection getSheets()
  {
    return sheets;
  }

  /** The number of sheets. */
  public int getCount()
  {
    return sheets.getCount();
  }

  /** The sheets in order. */
  public Iterator iterator()
  {
    return sheets.iterator();
  }

  public Worksheet getSheet(int index)
  {
    return sheets.getSheet(index);
  }

  /**
   * Same as getSheet.
   */
  public Worksheet getSheetAt(int index)
  {
    return getSheet(index);
  }
  
  public FormulaTokenReader createWriter()
  {
    // Engine mode 1 gives CellRefReader, and any other mode gives FormulaTokenReader2.
    if (engineMode == 1) {
      return new CellRefReader();
    }
    return new FormulaTokenReader2();
  }
  
  public void closeBuffers()
  {
    // Dirty formulas are recalculated before the row table listeners are dropped.
    refreshIfDirty(false);
    clearCellCaches();
  }
  
  public RangeSelection createSelection()
  {
    RangeSelection selection = new RangeSelection(sheets);
    // The selection is built over the sheet collection and initialized with it and the argument
    // 15.
    selection.initialize(sheets, 15);
    return selection;
  }
  
  /**
   * Whether overlapping merged areas are cut down on save (the later area dropped) rather than
   * joined into their bounding area; off unless a caller sets mergeStrict.
   */
  public boolean isMergeStrict()
  {
    return mergeStrict;
  }

  public boolean isEngineMode()
  {
    return engineMode == 1;
  }

  /** Whether the workbook follows the Excel 2007 (Open XML) model: isEngineMode under the callers' names. */
  public boolean isXlsxFormat()
  {
    return isEngineMode();
  }

  /** Whether formulas are stored with a 4-byte length (the extended layout of engine mode 1). */
  public boolean isLargeFormulaFormat()
  {
    return isEngineMode();
  }

  public boolean isOpenXml()
  {
    return isEngineMode();
  }

  /** Whether the workbook may be changed (it is not opened read-only). */
  public boolean isWritable()
  {
    return !readOnly;
  }
  
  /** Cells changed: the formulas are recalculated on the next refreshIfDirty. */
  public void markModified()
  {
    workbookState.formulasDirty = true;
  }

  public void refreshIfDirty(boolean retainFmlaCaches)
  {
    // Nothing happens unless formulas are marked dirty.
    if (!workbookState.formulasDirty) {
      return;
    }
    // The calculator evaluates every formula still marked for calculation (state 0).
    CellCalculator fmlaEvalState = new CellCalculator(this, 1, new EngineSettings());
    refreshFormulas(fmlaEvalState);
  }

  /** Before a save: formulas marked dirty are recalculated, so the cached values written are current. */
  public void prepare()
  {
    refreshIfDirty(false);
  }

  /** Before pages are laid out: formulas marked dirty are recalculated, so pages show current values. */
  public void prepareForRendering()
  {
    refreshIfDirty(false);
  }

  public void setSharedStrings(SharedStringTable sharedStrings) {
    this.sharedStrings = sharedStrings;
  }

  /** True when the workbook counts dates from 1904 (the DATE1904 setting). */
  public boolean usesDate1904() {
    return workbookState.engine.dateSystem;
  }

  /** The calculation chain (CellCalculator.createChain): the formulas in the order they are calculated. */
  public java.util.ArrayList<ByteValue> calculationChain;

  public void setCalculationChain(java.util.ArrayList<ByteValue> chain)
  {
    // The list is stored as passed, so later changes the caller makes to it are visible here.
    this.calculationChain = chain;
  }
}
