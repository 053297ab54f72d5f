/*
 * Keeps a workbook's sheets together with the book-wide tables they share: defined names
 * (rowCollection), the list of books (groupList) with the sheet-range references into them
 * (formulaTable), styles in styleStore, fonts in styleSheet and number-format strings in
 * sharedStrings. Adding and removing sheets keeps those references, the names' sheet offsets and
 * the cached name lookup in step. The active and first visible tab live in the workbook state's
 * first page. recalcFontMetrics turns the default font at font slot 0 into the digit width and
 * standard row height that sheets use. prepareSave validates and normalizes it all before saving.
 */
package app.chart;

import app.buffer.Platform;
import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.FontInfo;
import f.g.a.mc.draw.FontManager;
import app.chart.StringUtil;
import app.util.sortedmap.SortedArrayMap;
import com.aspose.cells.CellsException;
import globalization.CultureInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

public class WorksheetCollection extends ItemList {
    public ItemList15 externalConnections;
    public CellRect userData;
   /**
    * The owning workbook; its workbookState's first page holds the active and first visible tab
    * indexes that the tab methods read and write.
    */
   public Workbook workbook;
   /**
    * The book's defined names; each name's record.offset is 0 for a book-level name and the sheet
    * index plus one for a sheet-level name, which removeSheet and the name sort in prepareSave
    * rely on.
    */
   public DefinedNameCollection rowCollection;
   /**
    * Set to 1 by the constructor and to 0 by clear and by initialize when it makes no default
    * sheet.
    */
   public int visibleCount;
   /**
    * Position in groupList of the book entry for this workbook; initialize sets it to 0 when it
    * adds that entry, and addSheet and getNameIndex use it as the book index of formulaTable
    * references.
    */
   public int selfBookIndex;
   public CellRow sheetFormat;
   public FormulaParser5 drawingHelper;
   /**
    * The font list; slot 0 is the default font that recalcFontMetrics measures and setDefaultStyle
    * replaces.
    */
   public OutlineNode styleSheet;
   /**
    * StringRecord7 entries, each pairing a number-format string with its code; getStringIndex adds
    * to it, getStringAt and getStyleIndexOf(short) search it.
    */
   public ArrayList sharedStrings;
   /**
    * Always a StyleTable4 as built here, which initialize relies on when it casts; slot 15 holds
    * the default style and slot 0 the registered default format.
    */
   public TypeRegistry styleStore;
   public ShapeRegistry cellStore;
   public ShapeRegistry pendingStore;
   /**
    * The books that references point into, as DefinedName entries: the self book made by
    * initialize and an add-in book made by findOrCreateName.
    */
   public StyleTable3 groupList;
   /**
    * CellKey references, each a book index with a first and last sheet; removeSheet sets both to
    * 65535 when the only sheet is removed and leaves ranges whose bounds are 65534 or above
    * unshifted.
    */
   public EntryTable formulaTable;
   /** Named ranges read by a loader whose formulas are compiled once all sheets exist. */
   public LinkCollection links = new LinkCollection();
   public CellStyleList protectionPolicy;
   public ChartSourceInfo dirtyFlags;
   /**
    * Set by recalcFontMetrics to the rounded pixel width of the widest digit of the default font.
    */
   public int fontHeight;
   /**
    * 255.0 until recalcFontMetrics stores the default font's line height in twentieths of a point
    * here.
    */
   public double pixelScale;
   public int selectedIndex;
   public int maxRows;
   public int formatIndex;
   public HashMap sheetCache;
   /** The values the book keeps between calculations; a sheet's formula pool invalidates it when reset. */
   public WorkbookCache cache = new WorkbookCache();
   /** The book's differential formats (dxfs): the formats pivot and table styles refer to by index. */
   public ObjectList differentialStyles = new ObjectList(this);
   /**
    * Cleared by startCalculation.
    */
   public boolean recalcRequired;
   public String defaultTitle;
   /** The last number given to a table; a new table takes the next one and is named after it. */
   public int tableCounter;
   /** The highest feature id and format id the reader has met. */
   public int maxFeatureId;
   public int lastFormatIndex;
   public Object tag;

   /**
    * Builds every store empty and, unless skipInit is set, calls initialize with 65535 so that all
    * of its flag bits are on: the self book entry, the built-in styles, the font metrics and a
    * selected "Sheet1" are all made. With skipInit the caller must fill these in, for example
    * while loading.
    */
   public WorksheetCollection(Workbook workbook, boolean skipInit) {
      this.pixelScale = 255.0D;
      this.selectedIndex = 0;
      this.maxRows = 1024;
      this.formatIndex = 0;
      this.sheetCache = new HashMap();
      this.recalcRequired = false;
      this.defaultTitle = null;
      this.tag = null;
      this.workbook = workbook;
      this.rowCollection = new DefinedNameCollection(this);
      this.visibleCount = 1;
      this.sheetFormat = new CellRow(this);
      this.drawingHelper = new FormulaParser5(this);
      this.styleSheet = new OutlineNode();
      this.sharedStrings = new ArrayList();
      this.styleStore = new StyleTable4(this);
      this.cellStore = new ShapeRegistry(this);
      this.pendingStore = new ShapeRegistry(this);
      this.groupList = new StyleTable3();
      this.formulaTable = new EntryTable();
      this.protectionPolicy = new SharedStringTable();
      this.dirtyFlags = null;
      this.fontHeight = 7;
      this.pixelScale = 255.0D;
      // Skipping this leaves groupList, the style store and the sheet list empty and selfBookIndex
      // at 0.
      if (!skipInit) {
         this.initialize(65535);
      }

   }

   /**
    * Reads the first visible tab, which setActiveSheet, removeSheet and prepareSave adjust.
    */
   public int getFirstVisibleIndex() {
      return this.workbook.workbookState.getFirstPage().firstVisibleTab;
   }

   /**
    * Makes the sheet at index the active one, scrolls the tab strip and selects only that sheet;
    * an index outside 0 to count minus 1 leaves the active tab and tab strip alone but still
    * deselects every sheet.
    */
   public void setActiveSheet(int index) {
      if (index >= 0 && index < this.getCount()) {
         this.workbook.workbookState.getFirstPage().activeTab = index;   // set Active Index
         // The strip is scrolled so the active tab is about the sixth shown. Example: index 8 sets
         // the first visible tab to 3, then moves it on to the first visible sheet at 3 or later;
         // for an index below 5 the strip is not moved.
         int indexOffset = index - 5;
         if (indexOffset >= 0) {
            this.setFirstVisibleIndex(indexOffset);
            // When no sheet from the offset onward is visible, the first visible tab stays at the
            // offset.
            for (int i = this.getFirstVisibleIndex(); i < this.getCount(); ++i) {
               if (this.getSheet(i).isVisible()) {
                  this.setFirstVisibleIndex(i);
                  break;
               }
            }
         }
      }

      // sets selected sheet
      for (int i = 0; i < this.getCount(); ++i) {
         Worksheet sheet = this.getSheet(i);
         if (index != i) {
            sheet.setSelected(false);
         } else {
            sheet.setSelected(true);
         }
      }

   }

   public void setFirstVisibleIndex(int index) {
      this.workbook.workbookState.getFirstPage().firstVisibleTab = index;
   }

   /**
    * Makes Format the book's default cell format: it is copied into registered style 0, whose font
    * then becomes font slot 0, and a default style is stored at slot 15. A null Format does
    * nothing. Format and its font get this collection as owner, so the caller's object is adopted.
    */
   public void setDefaultStyle(TableStyleElement Format) {
      if (Format != null) {
         Format.owner = this;
         if (Format.getFont() != null) {
            Format.getFont().owner = this;
         }

         TableStyleElement defaultRegisteredFormat = this.styleStore.getStyle(0);
         defaultRegisteredFormat.copyFrom(Format, null);

         OutlineNode fonts = this.styleSheet;
         Style defaultFont = defaultRegisteredFormat.getFont();
         // The new default font must be in slot 0 before recalcFontMetrics runs at the end, since
         // that method measures slot 0.
         fonts.items.set(0, defaultFont);
         // Style 0 is marked as an unmodified root format with all usedFlags bits (4095) set.
         defaultRegisteredFormat.setModified(false);
         defaultRegisteredFormat.parentIndex = -1;
         defaultRegisteredFormat.usedFlags = 4095;
         this.defaultStyle = Format;
         // A built-in Format is kept as the default style itself; any other is copied, with
         // usedFlags 0 and marked modified, so the caller's object is not stored at slot 15.
         if (!Format.isBuiltIn()) {
            this.defaultStyle = new TableStyleElement(this);
            this.defaultStyle.copyFrom(Format, null);
            this.defaultStyle.usedFlags = 0;
            this.defaultStyle.setModified(true);
         }

         this.styleStore.setStyle(15, this.defaultStyle);
         this.recalcFontMetrics();
      }

   }

   public void setActiveIndex(int index) {
      this.workbook.workbookState.getFirstPage().activeTab = index;
   }

   @Override
   public Object get(int index)
   {
      // Casts the stored item, so every item in this list must be a Worksheet.
      return (Worksheet)this.items.get(index);
   }

   public int getActiveIndex() {
      return workbook.workbookState.getFirstPage().activeTab;
   }

   public void setDirty(boolean dirty) { this.flagged = dirty; }

   /**
    * The colour palette kept in the workbook state's store.
    */
   public ColorPalette2 getWorkbookConfig() {
      return this.workbook.workbookState.store;
   }

   public DataSourceInfo getDataSource() {
      return dataSource;
   }

   public DocumentFile storage;
   /** The shared workbook's revision log (null until read or made). */
   public RevisionLogCollection revisionLogs;
   public DocumentFile encryptedStorage;
   /** The protection flags of the book's file as a loader keeps them (0 when none are read). */
   public int protectionFlags;
   /** Shapes kept at book level rather than on a sheet (null while there are none). */
   public ItemList15 shapes;

   public int stringCount;
   public DataSourceInfo dataSource;
   public Object attachment;
   public String userName;
   public TableStyleElement defaultStyle;
   public ItemList13 nameCollection;
   public SlicerStyleProvider connectionHelper;
   public LazyModelHolder filterHelper;
   /** The book-wide printer settings blob; dropped after load when no sheet or chart sheet has its own. */
   public byte[] printerSettings;
   /** The bodies of the book's additional-info records (SXADDL, 0x0864) outside the pivot caches, kept as read. */
   public ArrayList extensionRecords = new ArrayList();
   public LazyModelHolder auxHelper;
   public ScriptList protectionHelper;
   public UDFSettings calcSettings;
   public TableStyleCollection dataHelper;
   public SheetElementList cellHelper;
   /** The custom document properties. */
   public PropertyStore layoutHelper;
   /** The built-in document properties. */
   public DocumentProperties builtInProperties;
   public PageSetup pageSetup;
   public PrintOptions printOptions;
   public ChildList worksheetSettings;
   public LayoutSource validationHelper;
   public PersonList ownerBook;
   public FrameState pageHelper;
   public VbaProject chartHost;
   public HashMap nameIndex;
   public boolean flagged;
   public String codeName;
   public byte flagBits;
   public ItemList25 extraInfo;
   /** The ODF settings (generator), created on first use. */
   public WorkbookOptions workbookOptions;

   /**
    * Created on first use and kept afterwards.
    */
   public PrintOptions getOptionsHelper()
   {
      if (this.printOptions == null)
      {
         this.printOptions = new PrintOptions();
      }

      return this.printOptions;
   }

   /**
    * The font of the default style in slot 15.
    */
   public Style getDefaultCell() {
      return this.styleStore.getStyle(15).getFont();
   }

   /**
    * Builds, on first call, a map from each sheet's upper-cased name to an int pair: the sheet
    * index and the formulaTable index of the self book's reference to that single sheet. The map
    * is cached until addSheet, addNamedSheet or removeSheet drop it; when two names differ only in
    * case, the later sheet's entry wins.
    */
   public HashMap getNameIndex() {
      if (this.nameIndex == null) {
         this.nameIndex = new HashMap();

         for (int index = 0; index < this.getCount(); ++index) {
            int[] entry = new int[]{index, this.formulaTable.indexOfCell(this.selfBookIndex, index)};
            this.nameIndex.put(this.getSheet(index).name.toUpperCase(), entry);
         }
      }

      return this.nameIndex;
   }

   public UDFSettings getCalcSettings() {
      if (this.calcSettings == null) {
         this.calcSettings = new UDFSettings();
      }

      return this.calcSettings;
   }

   /**
    * Bit 0 of flagBits.
    */
   public boolean hasFlag1() {
      return (this.flagBits & 255 & 1) != 0;
   }

   public void setFlag1(boolean enabled) {
      // Sets or clears bit 0; the mask 254 keeps the other bits.
      this.flagBits = (byte)(enabled ? this.flagBits | 1 : this.flagBits & 254);
   }

   /**
    * False while dirtyFlags was never created; unlike getDirtyFlags this does not create it.
    */
   public boolean hasDirtyFlags() {
      return this.dirtyFlags != null && (this.dirtyFlags.hidden || this.dirtyFlags.primary || this.dirtyFlags.locked);
   }

   public ChartSourceInfo getDirtyFlags() {
      if (this.dirtyFlags == null) {
         this.dirtyFlags = new ChartSourceInfo();
      }

      return this.dirtyFlags;
   }

   public ItemList13 getNameCollection() {
      if (this.nameCollection == null) {
         this.nameCollection = new ItemList13(this);
      }

      return this.nameCollection;
   }

   /**
    * Like hasDirtyFlags, but ignores the revision lock (locked); neither method creates the flags object.
    */
   public boolean hasPartialDirty() {
      return this.dirtyFlags != null && (this.dirtyFlags.hidden || this.dirtyFlags.primary);
   }

   public void setFlag2(boolean enabled) {
      // Sets or clears bit 1; the mask 253 keeps the other bits.
      this.flagBits = (byte)(enabled ? this.flagBits | 2 : this.flagBits & 253);
   }

   public SlicerStyleProvider getConnectionHelper() {
      if (this.connectionHelper == null) {
         this.connectionHelper = new SlicerStyleProvider(this);
      }

      return this.connectionHelper;
   }

   public LazyModelHolder getFilterHelper() {
      if (this.filterHelper == null) {
         // The filter helper and the aux helper are the same type, told apart by the kind given
         // here (0) and in getAuxHelper (1).
         this.filterHelper = new LazyModelHolder(this, 0);
      }

      return this.filterHelper;
   }

   public LazyModelHolder getAuxHelper() {
      if (this.auxHelper == null) {
         this.auxHelper = new LazyModelHolder(this, 1);
      }

      return this.auxHelper;
   }

   /**
    * Returns the default style, creating one initialized from style slot 15 when setDefaultStyle
    * has not supplied it.
    */
   public TableStyleElement getDefaultStyle() {
      if (this.defaultStyle == null) {
         this.defaultStyle = new TableStyleElement(this);
         this.defaultStyle.init(this, 15);
      }

      return this.defaultStyle;
   }

   /** The workbook's country code (as the COUNTRY record keeps it); 0 when none is set. */
   public int getLocale() {
      return this.workbook.workbookState.engine.index;
   }

   /**
    * Sets the workbook's country code and takes the number-format culture from it, as reading a
    * COUNTRY record does; 0 goes back to the default culture.
    */
   public void setLocale(int code) {
      Document engine = this.workbook.workbookState.engine;
      engine.index = code;
      // Code 0 takes the default culture and uses its LCID as fontRef; any other code is passed
      // through ByteUtil.decodeShort and the culture is looked up from that value.
      if (code == 0) {
         engine.fontName = CultureInfo.DEFAULT;
         engine.fontRef = (short) engine.fontName.getLcid();
      } else {
         engine.fontRef = ByteUtil.decodeShort(code);
         engine.fontName = CultureInfo.fromLocale(CellsUtils.getLocaleFromCode(engine.fontRef));
      }
      // Lets the engine pick up the new index, culture and fontRef together, so the three fields
      // are set first.
      engine.refresh();
   }

   /** The workbook protection (structure lock and password), made on first use. */
   public CellState getProtection() {
      // Kept in the workbook state, not in this collection.
      return this.workbook.workbookState.getTooltip();
   }

   public ScriptList getProtectionHelper() {
      if (this.protectionHelper == null) {
         this.protectionHelper = new ScriptList(this);
      }

      return this.protectionHelper;
   }

   /**
    * The constructor already makes pendingStore, so this only creates one if it was set to null.
    */
   public ShapeRegistry getPendingStore() {
      if (this.pendingStore == null) {
         this.pendingStore = new ShapeRegistry(this);
      }

      return this.pendingStore;
   }

   /**
    * Same object as getDataHelper, created on first use.
    */
   public TableStyleCollection getTableStyles() {
      return getDataHelper();
   }

   public TableStyleCollection getDataHelper() {
      if (this.dataHelper == null) {
         this.dataHelper = new TableStyleCollection(this);
      }

      return this.dataHelper;
   }

   /** The custom views (getExtraInfo under the readers' name). */
   public ItemList25 getBookViews() {
      return getExtraInfo();
   }

   public ItemList25 getExtraInfo() {
      if (this.extraInfo == null) {
         this.extraInfo = new ItemList25();
      }

      return this.extraInfo;
   }

   /**
    * Detaches the formula records of every defined name and of every name entry held by books
    * other than the self book; the self book's entries are left alone.
    */
   public void clearFormulaRefs() {
      for (int index = 0; index < this.rowCollection.getCount(); ++index) {
         this.rowCollection.getName(index).record.detach();
      }

      ItemList books = this.groupList;
      // groupList is made by the constructor, so null only occurs if it was replaced.
      if (books != null) {
         for (int index = books.getCount() - 1; index > -1; --index) {
            DefinedName book = this.groupList.getStyle(index);
            if (!book.isSelf()) {
               ArrayList entries = book.entries;

               for (int entry = entries.size() - 1; entry > -1; --entry) {
                  ((NameEntry)entries.get(entry)).record.detach();
               }
            }
         }
      }

   }

   /**
    * Stores the policy and registers it as listener on each present sheet's cell index and row
    * cache; sheets added later are not registered here.
    */
   public void setProtectionPolicy(CellStyleList policy) {
      this.protectionPolicy = policy;

      for (int index = this.getCount() - 1; index > -1; --index) {
         WorksheetCells sheet = ((Worksheet)this.items.get(index)).cells;
         sheet.cellIndex.setListener(policy);
         sheet.cellData.rowCache.onEvent(policy);
      }

   }

   /**
    * Asks the system property once; a null answer is not cached, so the next call asks again.
    */
   public String getUserName() {
      if (this.userName == null) {
         this.userName = Platform.getSystemProperty("user.name");
      }

      return this.userName;
   }

   /**
    * Applies the same flag byte to every row table of every sheet.
    */
   public void setAllStyleFlags(byte flags) {
      for (int index = this.getCount() - 1; index > -1; index--) {
         WorksheetCells sheet = ((Worksheet) items.get(index)).cells;
         sheet.rowTable.applyToAll(flags);
      }
   }

   /**
    * Appends a new sheet with a generated name and returns its index. Example: with 3 sheets the
    * new one is index 3 and formulaTable gets a self-book reference to sheets 3 to 3. The 65535
    * limit matches the 16-bit sheet numbers in formulaTable.
    */
   public int addSheet() {
      if (this.getCount() >= 65535) {
         throw new CellsException(10, "Too much worksheet objects.");
      } else {
         Worksheet worksheet = new Worksheet(this);
         worksheet.name = Preconditions.createName(this);
         ByteUtil.addItem(this.items, worksheet);
         int index = this.items.size() - 1;
         // Dropped because getNameIndex must be rebuilt to include the new sheet.
         this.nameIndex = null;
         int bookIndex = this.selfBookIndex;
         this.formulaTable.addEntry(bookIndex, index, index);
         return index;
      }
   }

   /**
    * Finds or adds an external name in the add-in book and returns {formulaTable index of that
    * book's reference, index of the name within the book}, or null when create is false and the
    * book or the name is missing. Name matching ignores case.
    */
   public int[] findOrCreateName(String name, boolean create) {
      StyleTable3 books = this.groupList;
      DefinedName book = null;
      int bookIndex = 0;
      int entryIndex;
      boolean found;

      // look for the add-in book that holds external names
      while (true) {
         int count = books.getCount();
         entryIndex = -1;
         if (bookIndex >= count) {
            found = false;
            bookIndex = -1;
            break;
         }

         book = books.getStyle(bookIndex);
         if (book.isAddIn()) {
            found = true;
            break;
         }

         ++bookIndex;
      }

      int refIndex;
      if (found) {
         // The book-level reference uses 65534 for both sheet bounds, which removeSheet never
         // shifts.
         refIndex = this.formulaTable.findOrAdd(bookIndex, 65534, 65534, true);

         int entry = 0;
         while (entry < book.entries.size()
               && !CellsUtils.compareIgnoreCase(((NameEntry)book.entries.get(entry)).record.label, name)) {
            ++entry;
         }

         if (entry < book.entries.size()) {
            entryIndex = entry;
         } else {
            // Here the add-in book exists but lacks the name; the book-level reference was already
            // looked up or added above.
            if (!create) {
               return null;
            }

            NameEntry newEntry = new NameEntry(book);
            newEntry.setName(name, false);
            ByteUtil.addItem(book.entries, newEntry);
            entryIndex = book.entries.size() - 1;
         }
      } else {
         if (!create) {
            return null;
         }

         // No add-in book yet: a new one is made with this name as its only entry, appended to
         // groupList, and given a book-level reference, so the name's entry index is 0.
         DefinedName newBook = new DefinedName();
         newBook.kind = 2;
         NameEntry newEntry = new NameEntry(newBook);
         newEntry.setName(name, false);
         ByteUtil.addItem(newBook.entries, newEntry);
         ItemList list = this.groupList;
         ByteUtil.addItem(list.items, newBook);
         list.getCount();
         // The new book's position is masked to 16 bits, matching the width formulaTable compares
         // with.
         refIndex = this.formulaTable.addEntry(this.groupList.getCount() - 1 & 0xffff, 65534, 65534);
         entryIndex = 0;
      }

      return new int[]{refIndex, entryIndex};
   }

   /**
    * setName runs after addSheet already cleared nameIndex, so it is cleared again to drop any map
    * built in between with the generated name.
    */
   public Worksheet addNamedSheet(String name) {
      int index = addSheet();
      getSheet(index).setName(name);
      nameIndex = null;
      return getSheet(index);
   }

   /**
    * Each bit of flags enables one step: 1 adds the self book at index 0, 16 the built-in styles,
    * 32 the font metrics, 2 a selected "Sheet1". The self book comes before the sheet because the
    * sheet's formulaTable reference uses selfBookIndex.
    */
   public void initialize(int flags) {
      if ((flags & 1) != 0) {
         DefinedName book = new DefinedName(1);
         ItemList list = this.groupList;
         ByteUtil.addItem(list.items, book);
         list.getCount();
         this.selfBookIndex = 0;
      }

      if ((flags & 16) != 0) {
         ((StyleTable4)this.styleStore).addBuiltInStyles();
      }

      if ((flags & 32) != 0) {
         this.recalcFontMetrics();
      }

      // Without bit 2 the book has no sheet, so visibleCount becomes 0.
      if ((flags & 2) != 0) {
         Worksheet sheet = new Worksheet(this, "Sheet1");
         sheet.setSelected(true);
         ByteUtil.addItem(this.items, sheet);
         // Reference to sheet 0 alone in the self book, the same shape addSheet adds.
         this.formulaTable.addEntry(this.selfBookIndex, 0, 0);
      } else {
         this.visibleCount = 0;
      }

   }

   /**
    * Only the sheet list and visibleCount change; formulaTable, defined names and nameIndex keep
    * their entries.
    */
   public void clear() {
      this.items.clear();
      this.visibleCount = 0;
   }

   /**
    * Before pages are laid out (the page renderer's constructor): the font metrics are brought in
    * line with the current default font, which may have changed since the book was loaded.
    */
   public void prepare() {
      this.recalcFontMetrics();
   }

   /** A calculation run over the sheets starts: the recalculation the book asked for is under way. */
   public void startCalculation() {
      this.recalcRequired = false;
   }

   /**
    * Measures the default font and stores the widest digit width in fontHeight and the line
    * height, in twentieths of a point, in pixelScale, then resets every sheet. A default font of
    * size 0 is rejected with CellsException 6; failures while measuring come out as
    * IllegalArgumentException.
    */
   public void recalcFontMetrics() {
      OutlineNode fonts = this.styleSheet;
      // default font
      Style font = fonts.getFont(0);
      if (font.getSize() == 0.0D) {
         throw new CellsException(6, "Default font size is 0.");
      } else {
         String fontName = font.getName();
         double fontSize = font.getSize();
         int fontStyle = font.getStyle();

         int[] metrics = new int[2];
         metrics[0] = 17;
         float floatSize = (float)fontSize;

         try {
            metrics[0] = FontInfo.measure(fontName, floatSize, "|", fontStyle).height;
         } catch (Exception e) {
            throw new IllegalArgumentException(e);
         }

         // Digit widths are measured at the size rounded up, so 10.5 is measured at 11.
         double ceilSize = Math.ceil(fontSize);
         float maxDigitWidth;

         try {
            int ceilFontSize = (int)ceilSize;
            FontInfo fontDigitInfo = ((FontManager) RenderContextHolder.defaultPainter()).getCache().getFont(fontName, fontStyle, false);
            maxDigitWidth = -1.0F;

            // widest of the digits '0'..'9'
            for (int digit = 0; digit < 10; ++digit) {
               float digitWidth = fontDigitInfo.charWidth((char)(digit + 48), ceilFontSize);
               if (digitWidth > maxDigitWidth) {
                  maxDigitWidth = digitWidth;
               }
            }
         } catch (Exception e) {
            throw new IllegalArgumentException(e);
         }

         // Adding 0.5 before the int cast rounds to nearest for these non-negative widths: 7.4
         // gives 7 and 7.5 gives 8.
         metrics[1] = (int)(maxDigitWidth + 0.5);
         this.fontHeight = metrics[1];
         // Pixels to points (times 72 over the dpi), then to twentieths of a point. Example: a 20
         // pixel line at 96 dpi gives 20 * 72 / 96 = 15 points, so pixelScale 300.
         this.pixelScale = metrics[0] * 72.0F / MathUtil.getDpi() * 20.0F;

         // Every sheet's cachedFormula is dropped. Sheets still on the standard height take the new
         // value, truncated to int.
         for (int i = 0; i < this.getCount(); ++i) {
            Worksheet sheet = this.getSheet(i);
            sheet.cachedFormula = null;
            if (sheet.cells.isGridlinesVisible()) {
               // Example: 300.0 is stored as 300.
               sheet.cells.defaultHeight = (int)this.pixelScale;
            }
         }

      }
   }

   /**
    * The first sheet whose name matches, ignoring case, in sheet order; null when none does.
    */
   public Worksheet findSheetByName(String name) {
      for (int index = 0; index < this.items.size(); ++index) {
         Worksheet sheet = (Worksheet)this.items.get(index);

         if (CellsUtils.compareIgnoreCase(sheet.name, name)) {
            return sheet;
         }
      }

      return null;
   }

   public Worksheet findSheet(String name) {
      return this.findSheetByName(name);
   }

   /**
    * Walks the sheets in order and returns the first whose uniqueId equals id, or null once the
    * iterator runs out.
    */
   public Worksheet findSheetById(int id) {
      Iterator iterator = this.iterator();

      Worksheet sheet;
      do {
         if (!iterator.hasNext()) {
            return null;
         }

         sheet = (Worksheet)iterator.next();
      } while (sheet.uniqueId != id);

      return sheet;
   }

   /**
    * Removes the sheet at index and repairs everything that points by sheet index: pivot tables,
    * defined names, formulaTable ranges, the VBA module, later sheets' index fields and the tab
    * indexes. nameIndex is dropped first so no lookup uses the old numbering.
    */
   public void removeSheet(int index) {
      this.nameIndex = null;
      if (index < this.getCount()) {
         ItemList19 shapes = ((Worksheet)this.items.get(index)).getPivotTables();

         // Pivot tables are removed last to first so the remaining indexes stay valid.
         for (int i = shapes.getCount() - 1; i >= 0; --i) {
            shapes.removeAt(i);
         }
      }

      // Drops entries of the name collection whose lastModified id no longer finds an item in the
      // protection helper; i is stepped back so the item that moves into the freed slot is checked
      // too.
      for (int i = 0; i < this.getNameCollection().getCount(); ++i) {
         SheetConverter entry = this.getNameCollection().getItem(i);
         if (this.getProtectionHelper().getById(entry.lastModified) == null) {
            this.getNameCollection().removeItem(entry);
            --i;
         }
      }

      ItemList books = this.groupList;
      int selfIndex;
      // Finds the self book in groupList; when none is marked self, index 0 is used.
      findSelf: {
         if (books != null && books.getCount() != 0) {
            for (selfIndex = 0; selfIndex < this.groupList.getCount(); ++selfIndex) {
               if (this.groupList.getStyle(selfIndex).isSelf()) {
                  break findSelf;
               }
            }
         }

         selfIndex = 0;
      }

      // The removed sheet's cells are emptied, which gives back the shared strings they hold.
      ((Worksheet)this.items.get(index)).cells.clear();
      DefinedNameCollection names = this.rowCollection;
      // Sheet-level names keep the sheet index plus one in record.offset, so the removed sheet's
      // names have offset position.
      int position = index + 1;
      HashMap removedNames = new HashMap();

      for (int i = 0; i < names.items.size(); ++i) {
         DefinedName2 definedName = names.items.get(i);
         CellRecordHolder holder = definedName.record;
         int sheetOffset = holder.offset;
         // A book-level name is marked for removal only when its cell lies in a book whose index
         // equals the removed sheet index.
         if (sheetOffset == 0) {
            CellItem item = definedName.toCell();
            if (item == null || item.cells.workbook.index != position - 1) {
               continue;
            }
         } else if (sheetOffset != position) {
            // Names on later sheets move down one. Example: removing index 2 gives position 3;
            // offset 5 becomes 4, offset 3 is marked, offset 1 is unchanged.
            if (sheetOffset > position) {
               sheetOffset--;
               holder.offset = sheetOffset;
            }
            continue;
         }

         // Marked names are handled after the sheet is gone; the value stored here is not read.
         removedNames.put(i, Boolean.FALSE);
      }

      // shift the sheet ranges of the references to this workbook
      EntryTable refs = this.formulaTable;

      for (int i = 0; i < refs.getCount(); ++i) {
         CellKey ref = refs.items.get(i);
         // Only references into the self book change. Example, removing sheet 2: range 2 to 2
         // becomes 65535 to 65535, 1 to 4 becomes 1 to 3, 3 to 5 becomes 2 to 4, 0 to 1 is
         // unchanged.
         if ((ref.bookIndex & 0xffff) == selfIndex) {
            int sheet = index & 0xffff;
            int first = ref.firstSheet;
            int last;
            shift: {
               if (sheet >= (first & 0xffff)) {
                  last = ref.lastSheet;
                  if (sheet <= (last & 0xffff)) {
                     // A reference to the removed sheet alone is marked as deleted with 65535 in
                     // both bounds.
                     if (first == last) {
                        ref.firstSheet = 65535;
                        ref.lastSheet = 65535;
                        continue;
                     }
                     break shift;
                  }
               }

               int newFirst = ref.firstSheet;
               int firstIndex = newFirst & 0xffff;
               if (sheet >= firstIndex) {
                  continue;
               }

               last = ref.lastSheet;
               int lastIndex = 0xffff & last;
               // Ranges whose bounds are 65534 or more are book-level and keep their values.
               if (sheet >= lastIndex || firstIndex >= 65534 || lastIndex >= 65534) {
                  continue;
               }

               newFirst--;
               ref.firstSheet = newFirst;
            }

            ref.lastSheet = last - 1;
         }
      }

      VbaProject project = this.chartHost;
      if (project != null) {
         if (project != null) {
            try {
               // The project is loaded before its modules are read; any failure to load is
               // ignored.
               project.ensureLoaded();
            } catch (Exception e) {
            }
         }

         ConnectionSource modules = this.chartHost.modules;
         Worksheet removed = (Worksheet)this.items.get(index);
         if (modules == null) {
            throw new NullPointerException();
         }

         String removedCodeName = removed.codeName;
         String moduleName;
         // The removed sheet has no code name. If no sheet has one, the module is taken to be
         // "Sheet" plus the sheet's index plus one, for example "Sheet3" at index 2.
         if (removedCodeName == null || "".equals(removedCodeName)) {
            boolean hasCodeNames = false;

            for (int i = 0; i < removed.workbook.getCount(); ++i) {
               if (!StringUtil.isNullOrEmpty(removed.workbook.getSheet(i).codeName)) {
                  hasCodeNames = true;
                  break;
               }
            }

            if (!hasCodeNames) {
               moduleName = new StringBuilder("Sheet").append(removed.index + 1).toString();
            } else {
               // Otherwise every sheet lacking a code name, the removed one included, takes the
               // next "SheetN" not used by another sheet, with the counter carried over. Example:
               // code names "Sheet1", "", "" with index 1 removed give "Sheet2" and "Sheet3", and
               // the module looked for is "Sheet2".
               int counter = 0;

               // give every sheet without a code name a free "SheetN" name
               for (int i = 0; i < removed.workbook.getCount(); ++i) {
                  Worksheet other = removed.workbook.getSheet(i);
                  String otherCodeName = other.codeName;
                  if (otherCodeName == null || "".equals(otherCodeName)) {
                     while (true) {
                        counter++;
                        String candidate = "Sheet" + counter;
                        boolean taken = false;

                        for (int k = 0; k < removed.workbook.getCount(); ++k) {
                           if (k != removed.index) {
                              String existing = removed.workbook.getSheet(k).codeName;
                              if (existing != null && CellsUtils.compareIgnoreCase(existing, candidate)) {
                                 taken = true;
                                 break;
                              }
                           }
                        }

                        if (!taken) {
                           other.codeName = candidate;
                           break;
                        }
                     }
                  }
               }

               moduleName = removed.codeName;
            }
         } else {
            moduleName = removed.codeName;
         }

         // Only the first module whose name compares equal is removed.
         for (int i = 0; i < modules.getCount(); ++i) {
            if (StringUtil.compare(modules.getItem(i).fontName, moduleName, true) == 0) {
               modules.items.remove(i);
               break;
            }
         }
      }

      this.items.remove(index);
      DefinedNameCollection table = this.rowCollection;
      // The collection's cache is dropped since names and offsets have changed.
      table.cache = null;
      if (removedNames.size() != 0) {
         BitArray2 bits = BitArray2.create(table.getCount());
         bits.setRange(0, bits.length(), false);
         // The RemapTask walk over the workbook fills bits, one per name; a marked name whose bit
         // is set is kept but invalidated, the rest are deleted.
         DefinedNameCollection.RemapTask task = table.new RemapTask(table.owner, bits);
         table.owner.workbook.walkTree(task);
         SortedArrayMap sorted = new SortedArrayMap<>();

         for (Object key : removedNames.keySet()) {
            sorted.insert(key, bits.getBit((Integer)key));
         }

         // Maps each surviving index after the first deleted one to its new index. Example: names
         // 0 to 5 with 2 and 4 deleted: 3 goes to 2 and 5 to 3; 0 and 1 need no entry.
         HashMap remap = new HashMap();
         Iterator keyIterator = ((SortedArrayMap.KeySet)sorted.keys()).iterator();
         int last = -1;
         int removedCount = 0;

         while (true) {
            SortedArrayMap.KeySet.KeyIterator keys = (SortedArrayMap.KeySet.KeyIterator)keyIterator;
            if (!keys.hasNext()) {
               break;
            }

            int key = (Integer)keys.next();
            if ((Boolean)sorted.get2(key)) {
               table.items.get(key).invalidate();
               continue;
            }

            // Names between the previous deleted key and this one shift down by the number deleted
            // so far.
            if (last != -1 && ++last != key) {
               for (; last < key; ++last) {
                  remap.put(last, last - removedCount);
               }
            }

            ++removedCount;
            last = key;
         }

         // When every marked name was kept, last stays -1 and nothing is removed or remapped.
         if (last != -1) {
            if (last < table.getCount()) {
               while (true) {
                  ++last;
                  if (last >= table.getCount()) {
                     break;
                  }

                  remap.put(last, last - removedCount);
               }
            }

            Iterator removeIterator = ((SortedArrayMap.KeySet)sorted.keys()).iterator();
            int shift = 0;

            while (true) {
               SortedArrayMap.KeySet.KeyIterator keys = (SortedArrayMap.KeySet.KeyIterator)removeIterator;
               if (!keys.hasNext()) {
                  break;
               }

               int key = (Integer)keys.next();
               if (!(Boolean)sorted.get2(key)) {
                  // Each earlier deletion moves the later items down one, so the key is reduced by
                  // shift: deleting 2 and 4 removes at 2 and then at 3.
                  table.items.remove(key - shift);
                  ++shift;
               }
            }

            // Passes old-to-new indexes so references to names can be renumbered.
            table.remap(remap);
         }
      }

      // Later sheets take their new positions in their index field.
      while (index < this.getCount()) {
         this.getSheet(index).index = index;
         ++index;
      }

      ViewSettings3 settings = this.workbook.workbookState.getFirstPage();
      // Both tab indexes are clamped to the last sheet, and set to 0 when no sheet is left.
      if (this.getCount() == 0) {
         settings.activeTab = 0;
      } else if (settings.activeTab > this.getCount() - 1) {
         settings.activeTab = this.getCount() - 1;
      }

      if (this.getCount() == 0) {
         this.setFirstVisibleIndex(0);
      } else if (this.getFirstVisibleIndex() > this.getCount() - 1) {
         this.setFirstVisibleIndex(this.getCount() - 1);
      }

   }

   /**
    * Validates the book and brings its stored indexes up to date before a save in the format given
    * by options.count. It returns the updater holding the per-sheet marks set while rewriting
    * cells, or null when options.skip is set or no mark was needed. It throws when a chart sheet
    * has no chart or when no sheet is visible.
    */
   public PivotStateUpdater prepareSave(ConfigState options) {
      if (options.skip) {
         return null;
      }

      int firstVisible = -1;

      for (int i = 0; i < this.getCount(); ++i) {
         if (this.getSheet(i).isVisible() && firstVisible == -1) {
            firstVisible = i;
         }

         // Sheet type 2 is a chart sheet, which must hold at least one chart to be written.
         if (this.getSheet(i).sheetType == 2 && this.getSheet(i).seriesList.getCount() == 0) {
            throw new CellsException(10, "A chart sheet must contain a chart.");
         }
      }

      if (firstVisible == -1) {
         throw new CellsException(10, "A workbook must contain at least a visible worksheet");
      }

      // An active tab on a hidden sheet is moved to the first visible sheet.
      if (!this.getSheet(this.getActiveIndex()).isVisible()) {
         this.setActiveSheet(firstVisible);
      }

      if (this.getFirstVisibleIndex() >= this.getCount()) {
         this.setFirstVisibleIndex(this.getCount() - 1);
      }

      // A hidden first visible tab is moved to the next visible sheet after it, or, if none
      // follows, to the nearest visible one before it.
      if (!this.getSheet(this.getFirstVisibleIndex()).isVisible()) {
         int tab = this.getFirstVisibleIndex() + 1;

         while (tab < this.getCount() && !this.getSheet(tab).isVisible()) {
            ++tab;
         }

         if (tab >= this.getCount()) {
            tab = this.getFirstVisibleIndex() - 1;

            while (tab >= 0 && !this.getSheet(tab).isVisible()) {
               --tab;
            }
         }

         this.setFirstVisibleIndex(tab);
      }

      PivotStateUpdater updater;
      // The style indexes, fonts and number-format codes are only rebuilt when the style store
      // reports changes.
      if (this.styleStore.isModified()) {
         ShapeRegistry store = this.cellStore;

         for (Worksheet sheet : (Iterable<Worksheet>) store.owner) {
            if (sheet.conditionalFormats != null) {
               for (int i = 0; i < sheet.getConditionalFormats().getCount(); ++i) {
                  ConditionalFormatRules conditions = sheet.getConditionalFormats().getRow(i);

                  for (int j = 0; j < conditions.getRuleCount(); ++j) {
                     FormatCondition condition = conditions.getRule(j);
                     TableStyleElement style = condition.style;
                     if (style != null) {
                        // Each conditional format rule that has a style takes that style's index
                        // in cellStore.
                        condition.styleIndex = store.indexOf(style);
                     }
                  }
               }
            }
         }

         for (int i = this.styleStore.getStyleCount() - 1; i > -1; --i) {
            TableStyleElement style = this.styleStore.getStyle(i);
            if (style != null) {
               // Every style's font is registered in the font list, and a number-format string
               // gets a code through getStringIndex.
               this.styleSheet.register(style.getFont());
               if (!StringUtil.isNullOrEmpty(style.numberFormat)) {
                  style.formatIndex = this.getStringIndex(style.numberFormat);
               }
            }
         }

         int format = options.count;
         // Only save formats 5 and 14 get a font for hyperlink cells.
         boolean styleHyperlinks = format == 5 || format == 14;

         for (int i = 0; i < this.getCount(); ++i) {
            Worksheet sheet = (Worksheet)this.items.get(i);
            if (styleHyperlinks) {
               HyperlinkCollection links = sheet.hyperlinks;
               int fontIndex;
               if (links.getCount() != 0) {
                  // One new font per sheet that has hyperlinks; it is applied to each link's
                  // target area.
                  Style linkFont = new Style(this, null, true);
                  linkFont.setStyleValue(8);
                  linkFont.setStyleFlag(true);
                  fontIndex = this.styleSheet.addFont(linkFont);
                  linkFont.index = fontIndex;
               } else {
                  fontIndex = 0;
               }

               for (int j = 0; j < links.getCount(); ++j) {
                  OutlineNode.applyFontToArea(sheet, links.getHyperlink(j).target, fontIndex);
               }

               // On non-chart sheets the drawing links are refreshed; chart sheets go on to
               // resolve their first chart's fonts below.
               if (sheet.sheetType != 2) {
                  if (sheet.drawingObjects != null) {
                     sheet.getDrawings().refreshLinks();
                  }
                  continue;
               }
            } else if (sheet.sheetType != 2) {
               if (sheet.drawingObjects != null) {
                  DrawingContainer shapes = sheet.getDrawings();

                  // Outside formats 5 and 14, each shape's text frame is relinked to the workbook,
                  // and shapes of type 5 resolve their fonts against the book's font list.
                  for (DrawingObject shape : (Iterable<DrawingObject>) shapes) {
                     TextDocument frame = shape.textContent;
                     if (frame != null) {
                        ItemSlotList.relinkItems(this.workbook, frame, 0);
                     }

                     if (shape.getType() == 5) {
                        ((ShapeNode)shape).sheet.resolveAll(shapes.workbook.styleSheet);
                     }
                  }
               }
               continue;
            }

            sheet.seriesList.getChart(0).resolveAll(this.styleSheet);
         }

         for (int i = 0; i < this.cellStore.getCount(); ++i) {
            TableStyleElement style = this.cellStore.get(i);
            // Only cellStore styles with flag 24 set get a code for their number-format string.
            if (style.isSet(24)) {
               String numberFormat = style.numberFormat;
               if (!StringUtil.isNullOrEmpty(numberFormat)) {
                  style.formatIndex = this.getStringIndex(numberFormat);
               }
            }
         }

         for (Worksheet sheet : (Iterable<Worksheet>) this.items) {
            // Charts are not updated when the workbook was loaded from format 6.
            if (this.workbook.fileFormat != 6) {
               for (Chart chart : (Iterable<Chart>) sheet.seriesList) {
                  chart.update();
                  if (chart.sheetRange != null && chart.getShapes().getCount() > 0) {
                     for (DrawingObject shape : (Iterable<DrawingObject>) chart.getShapes()) {
                        if (shape.getType() == 5) {
                           ((ShapeNode)shape).sheet.update();
                        }
                     }
                  }
               }
            }

            ItemList15 pivots = sheet.pivotTables;
            if (pivots != null && pivots.getCount() > 0) {
               for (PivotTable pivot : (Iterable<PivotTable>) sheet.pivotTables) {
                  // Pivot row and column fields with a number-format string take its code from
                  // getStringIndex.
                  if (pivot.pivotItems.rowFields.getItemCount() > 0) {
                     for (RowInfo field : (ArrayList<RowInfo>) pivot.pivotItems.rowFields.items) {
                        String numberFormat = field.getNumberFormat();
                        if (!StringUtil.isNullOrEmpty(numberFormat)) {
                           field.setFormatIndex(this.getStringIndex(numberFormat));
                        }
                     }
                  }

                  if (pivot.pivotItems.colFields.getItemCount() > 0) {
                     for (RowInfo field : (ArrayList<RowInfo>) pivot.pivotItems.colFields.items) {
                        String numberFormat = field.getNumberFormat();
                        if (!StringUtil.isNullOrEmpty(numberFormat)) {
                           field.setFormatIndex(this.getStringIndex(numberFormat));
                        }
                     }
                  }
               }
            }
         }

         CellStyleWriter writer = new CellStyleWriter(this.workbook, options);
         // The writer pass runs only when the writer reports shared colours, a style remap or
         // groups; sheets are visited from last to first.
         if (writer.useShared || writer.hasRemap || writer.hasGroups) {
            int i = writer.book.sheets.getCount() - 1;
            updater = null;

            while (i > -1) {
               writer.context = writer.book.sheets.getSheet(i).cells;
               writer.sheetFlags = writer.context.flags;
               if (writer.hasGroups) {
                  writer.noPrimary = (writer.flagBits & 3) == 0;
                  writer.noSecondary = (writer.flagBits & 12) == 0;
                  writer.curFlags = writer.flagBits;
               }

               if (writer.hasRemap || writer.hasGroups) {
                  SortedCurve columns = writer.context.columnStore;
                  ColumnInfo defaultColumn = columns.tail;
                  if (defaultColumn != null) {
                     // The default column record (the store's tail) is remapped before the
                     // numbered columns.
                     writer.remapRecord(defaultColumn);
                  }

                  for (int j = columns.getCount() - 1; j > -1; --j) {
                     writer.remapRecord(columns.getColumn(j));
                  }
               }

               if (writer.hasGroups) {
                  if (!writer.noPrimary) {
                     // The updater and each mark array are created on first need, sized by
                     // updater.count, and reused for all later sheets. The primary marks are the
                     // updater's changedRows and the secondary marks its hiddenRows.
                     if (updater == null) {
                        updater = new PivotStateUpdater(writer.book, writer.recordType);
                        int count = updater.count;
                        updater.changedRows = new boolean[count];
                        Arrays.fill(updater.changedRows, 0, count, false);
                     } else if (updater.changedRows == null) {
                        int count = updater.count;
                        updater.changedRows = new boolean[count];
                        Arrays.fill(updater.changedRows, 0, count, false);
                     }

                     // Marks the sheet by its index i.
                     updater.changedRows[i] = true;
                  }

                  if (!writer.noSecondary) {
                     if (updater == null) {
                        updater = new PivotStateUpdater(writer.book, writer.recordType);
                        int count = updater.count;
                        updater.hiddenRows = new boolean[count];
                        Arrays.fill(updater.hiddenRows, 0, count, false);
                     } else if (updater.hiddenRows == null) {
                        int count = updater.count;
                        updater.hiddenRows = new boolean[count];
                        Arrays.fill(updater.hiddenRows, 0, count, false);
                     }

                     updater.hiddenRows[i] = true;
                  }
               }

               if (writer.useShared || writer.hasGroups) {
                  WorksheetCells current = writer.context;
                  // Gives the sheet a fresh ColorIndexTable of 16383 entries before its cells are
                  // rewritten.
                  current.calcChain = new ColorIndexTable(current, 16383);
               }

               DrawingTable rows = writer.context.cellIndex;
               Cursor2 rowCursor = rows.cursor();
               writer.runIndex = -1;

               while (true) {
                  int rowIndex = rowCursor.next();
                  writer.recordIndex = rowIndex;
                  if (rowIndex < 0) {
                     if (writer.hasGroups) {
                        writer.context.initColumnHelper();
                        // After the last row, the last visited row is flagged when option bit 1 is
                        // off in the active options, bit 0 is on, and writer.runIndex lies between
                        // 0 and writer.mask.
                        if ((writer.curFlags & 2) == 0 && (writer.flagBits & 1) != 0) {
                           int lastRow = writer.runIndex;
                           if (lastRow > -1 && lastRow < writer.mask) {
                              BitArray previous = writer.previousRow;
                              previous.writeByte(1, CharStyle.withBit20(previous.getByte(1), true));
                           }
                        }
                     } else if (writer.useShared) {
                        writer.context.initColumnHelper();
                     }

                     // This sheet is done; the outer loop moves to the previous sheet.
                     --i;
                     break;
                  }

                  writer.stream = rows.getRow(rowIndex);
                  writer.resetState();
                  // Every cell of the row is passed through writer.rewrite, with recordIndex
                  // holding the cell's position.
                  if (writer.stream.getCellCount() > 0) {
                     Cursor2 cellCursor = writer.stream.cursor();

                     while ((writer.recordIndex = cellCursor.next()) >= 0) {
                        writer.rewrite();
                     }
                  }

                  if (writer.hasGroups) {
                     // With option bit 3, the previous row's flag byte gets withBit20(true) unless
                     // bit 5 (value 32) is already set.
                     if ((writer.curFlags & 8) != 0) {
                        BitArray previous = writer.previousRow;
                        if (previous != null) {
                           byte previousFlags = previous.getByte(1);
                           if ((previousFlags & 255 & 32) == 0) {
                              writer.previousRow.writeByte(1, CharStyle.withBit20(previousFlags, true));
                           }
                        }
                     }

                     // 0xcf clears bits 4 and 5 (values 16 and 32) of the row's flag byte. Bit 4
                     // is set again when option bit 2 is on, and withBit20 receives option bit 1.
                     byte rowFlags = (byte)(writer.stream.getByte(1) & 255 & 0xcf);
                     int active = writer.curFlags;
                     if ((active & 6) != 0) {
                        byte updated = CharStyle.withBit20((byte)((active & 4) != 0 ? rowFlags | 16 : rowFlags & 0xef),
                              (writer.curFlags & 2) != 0);
                        writer.stream.writeByte(1, updated);
                     }

                     // This row becomes the one the next row's step and the end-of-sheet step
                     // update.
                     writer.previousRow = writer.stream;
                  }
               }
            }

            if (writer.useShared) {
               IntHolder[] colors = writer.sharedTable.entries;
               // colorMap is reallocated only when its length differs from the shared table's
               // entry count.
               if (colors.length != writer.colorMap.length) {
                  writer.colorMap = new int[colors.length];
               }

               // Fills colorMap with each colour's new index and returns how many cells still need
               // changing.
               int remaining = writer.sharedTable.remap(writer.counts, writer.colorMap, null);
               if (remaining > 0) {
                  for (int s = writer.book.sheets.getCount() - 1; s > -1; --s) {
                     DrawingTable rows = (writer.context = writer.book.sheets.getSheet(s).cells).cellIndex;
                     Cursor2 rowCursor = rows.cursor();

                     scanRows:
                     while (true) {
                        int rowIndex = rowCursor.next();
                        if (rowIndex < 0) {
                           break;
                        }

                        BitArray row = rows.getRow(rowIndex);
                        if (row.getCellCount() > 0 && !row.isShared()) {
                           Cursor2 cellCursor = row.cursor();

                           while (true) {
                              int cell = cellCursor.next();
                              if (cell >= 0) {
                                 // Only cells whose prevSetBit value is 4 hold a colour index; a
                                 // colour already mapped to itself is left alone.
                                 if (row.prevSetBit(cell) != 4) {
                                    continue;
                                 }

                                 int color = row.getCellValue(cell);
                                 int[] map = writer.colorMap;
                                 if (color == map[color]) {
                                    continue;
                                 }

                                 row.swapBits(cell, map[color]);
                                 // Each changed cell lowers the count; once it reaches 0 the scan
                                 // of the current sheet ends.
                                 if (--remaining != 0) {
                                    continue;
                                 }
                              }

                              if (remaining == 0) {
                                 break scanRows;
                              }
                              break;
                           }
                        }
                     }
                  }
               }
            }
         } else {
            updater = null;
         }
      } else {
         updater = null;
      }

      // With sortNames, the defined names are rebuilt in key order and every name's old index is
      // mapped to its new one.
      if (options.sortNames) {
         DefinedNameCollection table = this.rowCollection;
         table.prepare();
         table.cache = null;
         WorksheetCollection owner = table.owner;
         SortedArrayMap sorted = new SortedArrayMap<>();
         DefinedNameCollection ownerTable = owner.rowCollection;

         for (int i = 0; i < ownerTable.getCount(); ++i) {
            DefinedName2 name = ownerTable.getName(i);
            int offset = name.record.offset;
            String key;
            // Book-level names key as label plus "~", sheet-level ones as label, "!" and the
            // upper-cased sheet name; for example "Total" on sheet offset 2 named "Data" keys as
            // "Total!DATA".
            if (offset == 0) {
               key = name.record.label + "~";
            } else {
               offset--;
               String sheetName = owner.getSheet(offset).name.toUpperCase();
               key = name.record.label + "!" + sheetName;
            }

            NameSortItem item = new NameSortItem(name);
            item.originalIndex = i;
            sorted.insert(key, item);
         }

         ownerTable.cache = null;
         ownerTable.items.clear();
         HashMap remap = new HashMap();

         for (int i = 0; i < sorted.size; ++i) {
            NameSortItem item = (NameSortItem)sorted.valueAt(i);
            ownerTable.add(item.name, false);
            int originalIndex = item.originalIndex;
            // Names that keep their position need no remap entry.
            if (originalIndex != i) {
               remap.put(originalIndex, i);
            }
         }

         table.remap(remap);
      } else {
         this.rowCollection.prepare();
      }

      if (this.workbook.workbookState.isSaveCheckEnabled()) {
         ItemList15 helper = this.validationHelper;
         // Metadata is filled only while the validation helper is missing or empty, and only for
         // save formats 6 to 10 and 16.
         if (helper == null || helper.getCount() == 0) {
            int saveFormat = options.count;
            if (saveFormat != 16) {
               switch (saveFormat) {
               case 6:
               case 7:
               case 8:
               case 9:
               case 10:
                  this.getValidationHelper().populateMetadata();
                  break;
               default:
                  break;
               }
            } else {
               this.getValidationHelper().populateMetadata();
            }
         }
      }

      for (Worksheet sheet : (Iterable<Worksheet>) this) {
         // Overlapping merged areas are combined: in strict merge mode, or when
         // ByteUtil.contains(first, second) holds, the later area is dropped; otherwise both are
         // replaced by their bounding box. Example: rows and columns 0 to 1 with 1 to 2 become 0
         // to 2 in both.
         if (options.mergeAreas) {
            CellRectList merged = sheet.cells.mergedAreas;
            if (merged.getCount() > 1) {
               for (int i = 0; i < merged.getCount() - 1; ++i) {
                  CellRect first = merged.getRange(i);

                  for (int j = merged.getCount() - 1; j > i; --j) {
                     CellRect second = merged.getRange(j);
                     if (ByteUtil.intersect(first, second) != null) {
                        if (!this.workbook.isMergeStrict() && !ByteUtil.contains(first, second)) {
                           int firstRow = first.firstRow < second.firstRow ? first.firstRow : second.firstRow;
                           int firstColumn = first.firstCol < second.firstCol ? first.firstCol : second.firstCol;
                           int lastRow = first.lastRow > second.lastRow ? first.lastRow : second.lastRow;
                           int lastColumn = first.lastCol > second.lastCol ? first.lastCol : second.lastCol;
                           first = new CellRect();
                           first.firstRow = firstRow;
                           first.firstCol = firstColumn;
                           first.lastRow = lastRow;
                           first.lastCol = lastColumn;
                           merged.items.remove(j);
                           // j is reset so that, after the loop's decrement, every later area is
                           // checked again against the enlarged one.
                           j = merged.getCount();
                        } else {
                           merged.items.remove(j);
                        }
                     }
                  }

                  // Writes back the possibly enlarged area at i.
                  merged.items.set(i, first);
               }
            }
         }

         if (options.sortValidationAreas) {
            if (sheet.shapes != null) {
               Iterator validationIterator = sheet.shapes.iterator();
               while (validationIterator.hasNext()) {
                  ByteUtil.sortAreas(((FormulaCell)validationIterator.next()).ranges);
               }
            }

            Iterator formatIterator = sheet.getConditionalFormats().iterator();
            while (formatIterator.hasNext()) {
               ByteUtil.sortAreas(((ConditionalFormatRules)formatIterator.next()).cellRanges);
            }
         }

         // Header cells and column names of each table with headers are made to agree before
         // saving.
         Table tables = sheet.getTables();

         for (int i = 0; i < tables.getCount(); ++i) {
            CellSpan table = tables.getCell(i);
            if (table.hasHeaders()) {
               WorksheetCells tableCells = table.owner.owner.cells;
               int headerRow = table.startRow;
               RowView row = tableCells.cellData.getRow(headerRow, true, false, false);
               if (row != null) {
                  for (int index = 0; index < table.view.getCount(); ++index) {
                     TextSegment seg = table.view.get(index);
                     Cell7 cell = row.getCell(seg.indexInOwner());
                     int cellType = cell.getType();
                     // Cells of type 3 are skipped. A type 5 cell that is empty gets the column's
                     // name; any other type is stored back as its string value; in both non-empty
                     // cases the column takes the cell's string as its name.
                     if (cellType != 3) {
                        String value;
                        if (cellType != 5) {
                           cell.setValue(cell.getStringValue());
                           value = cell.getStringValue();
                        } else {
                           value = cell.getStringValue();
                           if (StringUtil.isNullOrEmpty(value)) {
                              cell.setValue(seg.name);
                              continue;
                           }
                        }

                        seg.name = value;
                     }
                  }
               }
            }
         }

         RowCollection conditions = sheet.conditionalFormats;
         if (conditions != null) {
            conditions.removeEmptyGroups();
         }

         EditableList validations = sheet.shapes;
         if (validations != null) {
            // Walked from the end so removals do not shift the items still to be checked.
            for (int i = validations.getCount() - 1; i >= 0; --i) {
               FormulaCell validation = validations.getItemAt(i);
               if (validation.ranges.size() == 0) {
                  validations.items.remove(i);
               } else if (!validation.upToDate) {
                  // A validation not up to date and without tokens falls back to state 0.
                  if (validation.tokens == null && validation.state != 0) {
                     validation.setState(0);
                  } else {
                     int validationType = validation.state;
                     if (validationType == 1 || validationType == 2 || validationType == 4 || validationType == 5 || validationType == 6) {
                        int operator = validation.formulaType;
                        // Validation types 1, 2, 4, 5 and 6 with operator 0 or 7 need a second
                        // formula; without one the save fails naming the sheet and the first cell
                        // of the first range.
                        if ((operator == 0 || operator == 7) && validation.alternateTokens == null) {
                           CellRect area = (CellRect)validation.ranges.get(0);
                           throw new CellsException(2,
                                 new StringBuilder("You must enter data as validation criteria if the operator is between or notbetween.")
                                 .append(validations.source.name).append("!").append(CellAddressFormatter.getCellName(area.firstRow, area.firstCol)).toString());
                        }
                     }
                  }
               }
            }
         }
      }

      // Null unless the writer pass marked at least one sheet.
      return updater;
   }

   /**
    * Returns the code of a number-format string, searching sharedStrings for an equal string first
    * and otherwise adding a new entry with the next code.
    */
   public int getStringIndex(String str) {
      for (int index = 0; index < this.sharedStrings.size(); ++index) {
         StringRecord7 record = (StringRecord7) this.sharedStrings.get(index);
         if (StringUtil.areEqual(str, record.getName())) {
            return record.getCode();
         }
      }

      // custom entries are numbered from 177 on
      if ((this.stringCount & 65535) < 176)
         this.stringCount = 176;
      ++this.stringCount;
      StringRecord7 stringRecord = new StringRecord7();
      stringRecord.setNameAndCode(str, this.stringCount);
      ByteUtil.addItem(this.sharedStrings, stringRecord);
      return this.stringCount;
   }

   public TableStyleElement getStyleAt(int index) {
      return this.styleStore.getStyle(index);
   }

   public int getStyleIndexOf(TableStyleElement style) {
      return this.styleStore.indexOf(style);
   }

   /**
    * The index of a cell style showing number format {@code numberFormat} (a pivot field's
    * format): the first style of the store with that format, else a copy of the default style
    * with it, added to the store.
    */
   public int getStyleIndexOf(short numberFormat) {
      // The short is read as unsigned, so (short)-1 is format 65535.
      int format = numberFormat & 65535;
      for (int index = 0; index < this.styleStore.getStyleCount(); ++index) {
         TableStyleElement style = this.styleStore.getStyle(index);
         if (style != null && style.formatIndex == format) {
            return index;
         }
      }

      TableStyleElement style = new TableStyleElement(this);
      style.copyFrom(this.getDefaultStyle(), null);
      style.setFormatIndex(format);
      style.setNumberFormat(null);
      // The new style takes the format string whose code matches, or no string when sharedStrings
      // has none.
      for (int index = 0; index < this.sharedStrings.size(); ++index) {
         StringRecord7 record = (StringRecord7) this.sharedStrings.get(index);
         if (record.getCode() == format) {
            style.setNumberFormat(record.getName());
            break;
         }
      }

      // The index returned is the one the store gives the new style.
      return this.styleStore.registerStyle(style);
   }

   public TableStyleElement getStyleOrDefault(int index) {
      // Slot 15, negative indexes and indexes past the end all resolve to getDefaultStyle.
      return index == 15 || index < 0 || index >= this.styleStore.getStyleCount() ? this.getDefaultStyle() : this.styleStore.getStyle(index);
   }

   public PropertyStore getLayoutHelper() {
      if (this.layoutHelper == null) {
         this.layoutHelper = new PropertyStore();
      }

      return this.layoutHelper;
   }

   public WorkbookOptions getOptions() {
      if (this.workbookOptions == null) {
         this.workbookOptions = new WorkbookOptions();
      }

      return this.workbookOptions;
   }

   /** The custom document properties (getLayoutHelper under the renderers' name). */
   public PropertyStore getCustomProperties() {
      return this.getLayoutHelper();
   }

   public DocumentProperties getPropertyStore() {
      if (this.builtInProperties == null) {
         this.builtInProperties = new DocumentProperties();
      }

      return this.builtInProperties;
   }

   public EntryTable getFormulaTable() {
      return this.formulaTable;
   }

   public FrameState getPageHelper() {
      if (this.pageHelper == null) {
         this.pageHelper = new FrameState(this);
      }

      return this.pageHelper;
   }

   public Worksheet getSheet(int index) {
      return (Worksheet)this.items.get(index);
   }

   /** The workbook's colour palette. */
   public ColorPalette2 getPalette() {
      return this.workbook.getWorkbookConfig();
   }

   /**
    * Searches from the end, so the last entry with a code wins; an unknown code gives an empty
    * string.
    */
   public String getStringAt(int index) {
      for (int i = this.sharedStrings.size() - 1; i >= 0; --i) {
         StringRecord7 record = (StringRecord7)this.sharedStrings.get(i);
         if (index == record.getCode()) {
            return record.getName();
         }
      }

      return "";
   }

   public DefinedNameCollection getRowCollection() {
      return this.rowCollection;
   }

   public LayoutSource getValidationHelper() {
      if (this.validationHelper == null) {
         // Created from the workbook rather than this collection.
         this.validationHelper = new LayoutSource(this.workbook);
      }

      return this.validationHelper;
   }

   public SheetElementList getCellHelper() {
      if (this.cellHelper == null) {
         this.cellHelper = new SheetElementList(this);
      }

      return this.cellHelper;
   }

  public Workbook getWorkbook() {
      return workbook;
  }

   public OutlineNode getStyleSheet() {
      return styleSheet;
   }

    public ItemList15 getExternalConnections() {
        return this.externalConnections;
    }

   /** Whether the load options let the workbook's VBA project load (CellStyle.vbaEnabled). */
   public boolean isVbaEnabled() {
      return this.workbook.workbookState.source.vbaEnabled;
   }

   /** Whether the book was read from an encrypted package (its compound file is kept as encryptedStorage). */
   public boolean isEncrypted() {
      return this.encryptedStorage != null;
   }

   /** The cell styles of the book, a view over its style store. */
   public CellStyleCollection getCellStyles() {
      // A new view on every call.
      return new CellStyleCollection(this);
   }

   /** The book's named ranges: its defined names other than macro and function names. */
   public RangeSelection getNamedRanges() {
      RangeSelection ranges = new RangeSelection(this);
      for (int i = 0; i < this.rowCollection.getCount(); ++i) {
         DefinedName2 name = this.rowCollection.getName(i);
         if (!name.isMacro() && !name.isFunction()) {
            ranges.names.add(name);
         }
      }
      return ranges;
   }
}
