/*
 * Shared state for loading a workbook: maps and lists created up front by the constructor, a
 * column style resolver created lazily from the active sheet, two formula layouts, per-key control
 * groups and a name-to-style-id lookup. Fields such as resolver, mainLayout, altLayout and
 * keyHelper stay null until something assigns them, so readers must check them or call the
 * creating method first.
 */
package app.chart;

import java.util.ArrayList;
import java.util.HashMap;

public class SheetContext2
{
  public HashMap formulaCache;
  public HashMap styleMap;
  public HashMap fontMap;
  public HashMap colorMap;
  public HashMap nameMap;
  public HashMap rangeMap;
  public ArrayList pending;
  public LookupTables2 lookup;
  public HashMap patterns;
  public HashMap hints;
  public HashMap controls;
  public HashMap links;
  public HashMap scope;
  public HashMap attributes;
  public Workbook workbook;
  public ColumnStyles resolver;
  public HashMap nameToId;
  public DefaultStyle2 stream;
  public ZipReader keyHelper = null;
  public HashMap idToName;
  public double startTime;
  public HashMap aliases;
  public ValueLookup sharedData;
  public FormulaParser3 mainLayout;
  public FormulaParser3 altLayout;
  public ArrayList history;
  public ArrayList namedExpressions;
  /** The generator text of the document being read (its meta data), once the meta entry was read. */
  public String sheetOptions;
  /** A table read only for loading whose sheet is dropped once the content is loaded; null when none. */
  public FrameData sheetRef;
  public HashMap validations;
  public HashMap linkedTables;
  public ArrayList sheetInfos;
  public HashMap tableStyles;
  public HashMap columnStyles;
  public HashMap rowStyles;
  public HashMap masterPages;
  public LookupTables pageLayouts;
  public HashMap externalIndexes;
  public HashMap graphicStyles;

  public int sequence;
  public String defaultPrefix = "Default";
  /**
   * Replaced by the active sheet's name plus "." when the resolver is first created.
   */
  public String tablePrefix = "local-table.";

  /**
   * Builds the resolver only on the first call, from the sheet active at that moment; later calls
   * reuse it even if the active sheet changes. Example: an active sheet named Sales sets
   * tablePrefix to "Sales.".
   */
  public ColumnStyles getOrCreateResolver() {
    if (this.resolver == null)
    {
      int currentIndex = this.workbook.sheets.getActiveIndex();
      Worksheet sheet = this.workbook.sheets.getSheet(currentIndex);
      this.tablePrefix = app.text.StringUtils.concat(sheet.name, ".");

      this.resolver = new ColumnStyles(this, sheet);
    }

    return this.resolver;
  }

  /**
   * Each call replaces the chosen layout. True fills mainLayout and false fills altLayout, and the
   * other field is left as it was.
   */
  public void initLayout(boolean useExtended)
  {
    FormulaParser3 layout;
    if (useExtended) {
      layout = new FormulaParser3(this.workbook, 1, false, 14, false);
      this.mainLayout = layout;
    } else {
      layout = new FormulaParser3(this.workbook, 1, false, 6, false);
      this.altLayout = layout;
    }
    layout.enabled = false;
  }

  /**
   * Groups format items per formula key. An entry of another type stored under that key is
   * replaced by a new group.
   */
  public void addControlItem(String formulaKey, LinkInfo formatItem)
  {
    Object objRef = this.controls.get(formulaKey);
    CriteriaParser ref = (objRef instanceof CriteriaParser)
      ? (CriteriaParser)objRef
      : null;
    if (ref == null)
    {
      ref = new CriteriaParser();
      this.controls.put(formulaKey, ref);
    }
    ref.formats.add(formatItem);
  }

  /**
   * Returns 15 for a null or unknown name. A cached id whose style is no longer in the store is
   * registered again, and the new id replaces the cached one.
   */
  public int getNameId(String name)
  {
    if (name == null) {
      return 15;
    }
    Object objId = this.nameToId.get(name);
    if (objId == null) {
      return 15;
    }
    int id = ((Integer)objId).intValue();
    TypeRegistry styles = this.workbook.sheets.styleStore;
    TableStyleElement element = styles.getStyle(id);
    if (styles.indexOf(element) > -1) {
      return id;
    }
    int newId = styles.registerStyle(element);
    this.nameToId.put(name, newId);
    return newId;
  }

  public SheetContext2(Workbook workbook, CellStyle source)
  {
    this.workbook = workbook;
    this.startTime = MathUtil.currentTime();
    this.nameToId = new HashMap();
    this.idToName = new HashMap();
    this.aliases = new HashMap();
    this.sharedData = new ValueLookup();
    this.formulaCache = new HashMap();
    this.styleMap = new HashMap();
    this.fontMap = new HashMap();
    this.colorMap = new HashMap();
    this.nameMap = new HashMap();
    this.rangeMap = new HashMap();
    this.pending = new ArrayList();
    this.lookup = new LookupTables2();
    this.patterns = new HashMap();
    this.hints = new HashMap();
    this.controls = new HashMap();
    this.links = new HashMap();

    // A DefaultStyle2 source is shared as is. Any other source is copied into a new DefaultStyle2
    // built with 14.
    if ((source != null) && (source instanceof DefaultStyle2))
      this.stream = ((DefaultStyle2)source);
    else {
      this.stream = new DefaultStyle2(14);
      this.stream.copyFrom(source);
    }
    this.scope = new HashMap();
    this.attributes = new HashMap();
    this.history = new ArrayList();
    this.namedExpressions = new ArrayList();
    this.validations = new HashMap();
    this.linkedTables = new HashMap();
    this.sheetInfos = new ArrayList();
    this.tableStyles = new HashMap();
    this.columnStyles = new HashMap();
    this.rowStyles = new HashMap();
    this.masterPages = new HashMap();
    this.pageLayouts = new LookupTables();
    this.externalIndexes = new HashMap();
    this.graphicStyles = new HashMap();
  }
}
