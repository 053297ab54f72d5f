/*
 * Models a table element: its attributes, a set of optional single children, and two ordered lists
 * of column-side and row-side children. The reader constructor calls setDefaults before
 * readContent, because parsing appends to the lists setDefaults creates; readContent then reads
 * attributes by name and child elements by local name. writeContent emits attributes, then the
 * single children, then every column entry and every row entry, each cast by its recorded name.
 * The two factories let other code add empty column or row children by name.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class Table extends ElementBase {
  public String name;
  public String styleName;
  public String templateName;
  public boolean useFirstRowStyles;
  public boolean useLastRowStyles;
  public boolean useFirstColumnStyles;
  public boolean useLastColumnStyles;
  public boolean useBandingRowsStyles;
  public boolean useBandingColumnsStyles;
  public boolean isProtected;
  public String protectionKey;
  public boolean print;
  public String printRanges;
  public boolean isSubTable;
  public TableSourceElement tableSource;
  public DdeLinkElement ddeSource;
  public TableSettings scenario;
  public FormElement2 forms;
  public ShapeGroupParser shapes;
  public ChildEntry.ElementFactory columnFactory;
  /**
   * Column-side children in document order; each entry's name decides the type used on write.
   */
  public ResizableArray<ChildEntry> columnElements;
  public ChildEntry.ElementFactory rowFactory;
  /**
   * Row-side children in document order, soft-page-break entries included.
   */
  public ResizableArray<ChildEntry> rowElements;

  /**
   * Positions 0 to 13 are child local names (5 to 8 column kinds, 9 to 13 row kinds) and 14 to 27
   * are prefixed attribute names; every switch in this class depends on this order.
   */
  public static final AttributeNames tableNames;

  public Table(XmlReader r) {
    super();
    // setDefaults has to come first: it creates columnElements and rowElements, which readContent
    // appends to, and sets print to true so a missing table:print attribute leaves printing on.
    setDefaults();
    initHandlers();
    readContent(r);
  }

  @Override
  public void readContent(XmlReader r) {
    String elementTagName = r.getLocalName();

    while(r.moveToNextAttribute()) {
      // Namespace declarations with the xmlns prefix are ignored.
      if(!"xmlns".equals(r.getPrefix())) {
        boolean found = false;
        // Attributes are first matched on the qualified name, so table:name hits case 14 directly.
        switch(tableNames.lookup(r.getQualifiedName())) {
          case 14: this.name = r.getValue(); found = true; break;
          case 15: this.styleName = r.getValue(); found = true; break;
          case 16: this.templateName = r.getValue(); found = true; break;
          case 17: this.useFirstRowStyles = XmlValues.toBoolean(r.getValue()); found = true; break;
          case 18: this.useLastRowStyles = XmlValues.toBoolean(r.getValue()); found = true; break;
          case 19: this.useFirstColumnStyles = XmlValues.toBoolean(r.getValue()); found = true; break;
          case 20: this.useLastColumnStyles = XmlValues.toBoolean(r.getValue()); found = true; break;
          case 21: this.useBandingRowsStyles = XmlValues.toBoolean(r.getValue()); found = true; break;
          case 22: this.useBandingColumnsStyles = XmlValues.toBoolean(r.getValue()); found = true; break;
          case 23: this.isProtected = XmlValues.toBoolean(r.getValue()); found = true; break;
          case 24: this.protectionKey = r.getValue(); found = true; break;
          case 25: this.print = XmlValues.toBoolean(r.getValue()); found = true; break;
          case 26: this.printRanges = r.getValue(); found = true; break;
          case 27: this.isSubTable = XmlValues.toBoolean(r.getValue()); found = true; break;
          default: break;
        }
        // When the qualified name misses, the name from resolvePrefixedName gets a second lookup;
        // attributes matching neither are ignored.
        if(!found) {
          String name = resolvePrefixedName(r);
          switch(tableNames.lookup(name)) {
            case  14: this.name = r.getValue(); break;
            case  15: this.styleName = r.getValue(); break;
            case  16: this.templateName = r.getValue(); break;
            case  17: this.useFirstRowStyles = XmlValues.toBoolean(r.getValue()); break;
            case  18: this.useLastRowStyles = XmlValues.toBoolean(r.getValue()); break;
            case  19: this.useFirstColumnStyles = XmlValues.toBoolean(r.getValue()); break;
            case  20: this.useLastColumnStyles = XmlValues.toBoolean(r.getValue()); break;
            case  21: this.useBandingRowsStyles = XmlValues.toBoolean(r.getValue()); break;
            case  22: this.useBandingColumnsStyles = XmlValues.toBoolean(r.getValue()); break;
            case  23: this.isProtected = XmlValues.toBoolean(r.getValue()); break;
            case  24: this.protectionKey = r.getValue(); break;
            case  25: this.print = XmlValues.toBoolean(r.getValue()); break;
            case  26: this.printRanges = r.getValue(); break;
            case  27: this.isSubTable = XmlValues.toBoolean(r.getValue()); break;
            default: break;
          }
        }

      }
    }

    // Moves back from the last attribute to the element before the emptiness check and the child
    // walk.
    r.moveToElement();

    if(r.isEmptyElement())
      return;

    // Node type 1 is an element start, 15 an element end; after skip() the reader already stands on the next node.
    outer:
    while(true) {
      boolean tryAgain = false;
      while(((tryAgain && !r.isEof()) || r.read())
          && (r.getNodeType() != 15 || !StringUtils.equalsNullSafe(r.getLocalName(), elementTagName))) {
        if(r.getNodeType() != 1)
          continue outer;

        tryAgain = false;

        // Children are matched by local name, without the table: prefix the attribute names carry;
        // single children overwrite on repeat, column and row kinds append.
        switch(tableNames.lookup(r.getLocalName())) {
          case 0: this.tableSource = new TableSourceElement(r); break;
          case 1: this.ddeSource = new DdeLinkElement(r); break;
          case 2: this.scenario = new TableSettings(r); break;
          case 3: this.forms = new FormElement2(r); break;
          case 4: this.shapes = new ShapeGroupParser(r); break;
          // Column-side kinds share one list in the order met, so the interleaving of groups and
          // single columns is kept.
          case 5: this.columnElements.appendItem(new ChildEntry("table-column-group", new TableColumnGroupElement(r))); break;
          case 6: this.columnElements.appendItem(new ChildEntry("table-columns", new TableColumns(r))); break;
          case 7: this.columnElements.appendItem(new ChildEntry("table-column", new TableColumnAttributes(r))); break;
          case 8: this.columnElements.appendItem(new ChildEntry("table-header-columns", new TableColumnList(r))); break;
          // Row-side kinds likewise append to rowElements; soft-page-break joins the row list
          // rather than a field.
          case 9: this.rowElements.appendItem(new ChildEntry("table-row-group", new TableRowGroup(r))); break;
          case 10: this.rowElements.appendItem(new ChildEntry("table-rows", new TableRowElement2(r))); break;
          case 11: this.rowElements.appendItem(new ChildEntry("table-row", new TableRow(r))); break;
          case 12: this.rowElements.appendItem(new ChildEntry("table-header-rows", new PageBreakElement(r))); break;
          case 13: this.rowElements.appendItem(new ChildEntry("soft-page-break", new EmptyElement7(r))); break;
          // Unknown children are skipped and not kept.
          default: r.skip(); tryAgain = true; break;
        }
      }
      return;
    }
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter w, String elementName) {
    w.writeStartElement(prefix, elementName, null);
    // name is written even when null; the other string attributes are written only when set.
    w.writeAttribute("table:name", this.name);
    if(this.styleName != null)
      w.writeAttribute("table:style-name", this.styleName);

    if(this.templateName != null)
      w.writeAttribute("table:template-name", this.templateName);

    // Flags that default to false are written only when true, so each of these writes the value
    // true and a false flag is omitted.
    if(this.useFirstRowStyles)
      w.writeAttribute("table:use-first-row-styles", this.useFirstRowStyles ? "true" : "false");

    if(this.useLastRowStyles)
      w.writeAttribute("table:use-last-row-styles", this.useLastRowStyles ? "true" : "false");

    if(this.useFirstColumnStyles)
      w.writeAttribute("table:use-first-column-styles", this.useFirstColumnStyles ? "true" : "false");

    if(this.useLastColumnStyles)
      w.writeAttribute("table:use-last-column-styles", this.useLastColumnStyles ? "true" : "false");

    if(this.useBandingRowsStyles)
      w.writeAttribute("table:use-banding-rows-styles", this.useBandingRowsStyles ? "true" : "false");

    if(this.useBandingColumnsStyles)
      w.writeAttribute("table:use-banding-columns-styles", this.useBandingColumnsStyles ? "true" : "false");

    if(this.isProtected)
      w.writeAttribute("table:protected", this.isProtected ? "true" : "false");

    if(this.protectionKey != null)
      w.writeAttribute("table:protection-key", this.protectionKey);

    // print defaults to true and is written only when false, as table:print="false"; a parsed
    // table:print="false" thus comes back out, while true is omitted.
    if(!this.print)
      w.writeAttribute("table:print", this.print ? "true" : "false");

    if(this.printRanges != null)
      w.writeAttribute("table:print-ranges", this.printRanges);

    if(this.isSubTable)
      w.writeAttribute("table:is-sub-table", this.isSubTable ? "true" : "false");

    // Single children follow in fixed order with their own prefixes: table for table-source,
    // scenario and shapes, office for dde-source and forms.
    if(this.tableSource != null) {
      this.tableSource.writeContent("table", w, "table-source");
    }

    if(this.ddeSource != null) {
      this.ddeSource.writeContent("office", w, "dde-source");
    }

    if(this.scenario != null) {
      this.scenario.writeContent("table", w, "scenario");
    }

    if(this.forms != null) {
      this.forms.writeContent("office", w, "forms");
    }

    if(this.shapes != null) {
      this.shapes.writeContent("table", w, "shapes");
    }

    // All column entries are written before any row entry, whatever their interleaving in the
    // input; names outside 5 to 8 write nothing.
    ResizableArray.ListEnumerator<ChildEntry> iterator = this.columnElements.iterator();
    try {
      while(iterator.hasNext()) {
        ChildEntry el = iterator.next();
        switch(tableNames.lookup(el.name)) {
          case 5: ((TableColumnGroupElement)el.element).writeContent("table", w, el.name); break;
          case 6: ((TableColumns)el.element).writeContent("table", w, el.name); break;
          case 7: ((TableColumnAttributes)el.element).writeContent("table", w, el.name); break;
          case 8: ((TableColumnList)el.element).writeContent("table", w, el.name); break;
          default: break;
        }
      }
    } finally {
      Callback.class.isInstance(iterator);
    }

    iterator = this.rowElements.iterator();
    try {
      while(iterator.hasNext()) {
        ChildEntry el = iterator.next();
        switch(tableNames.lookup(el.name)) {
          case 9: ((TableRowGroup)el.element).writeContent("table", w, el.name); break;
          case 10: ((TableRowElement2)el.element).writeContent("table", w, el.name); break;
          case 11: ((TableRow)el.element).writeContent("table", w, el.name); break;
          case 12: ((PageBreakElement)el.element).writeContent("table", w, el.name); break;
          // soft-page-break is the one row entry written under the text prefix.
          case 13: ((EmptyElement7)el.element).writeContent("text", w, el.name); break;
          default: break;
        }
      }
    } finally {
      Callback.class.isInstance(iterator);
    }

    w.writeEndElement(false);
  }

  public Table() {
    super();
    initialize();
  }

  @Override
  public void setDefaults() {
    this.useFirstRowStyles = false;
    this.useLastRowStyles = false;
    this.useFirstColumnStyles = false;
    this.useLastColumnStyles = false;
    this.useBandingRowsStyles = false;
    this.useBandingColumnsStyles = false;
    this.isProtected = false;
    this.print = true;
    this.isSubTable = false;
    // The lists are replaced on each call, so calling setDefaults again drops any parsed columns
    // and rows.
    this.columnElements = new ResizableArray<ChildEntry>();
    this.rowElements = new ResizableArray<ChildEntry>();
  }

  @Override
  public void initDefaults() {
  }

  @Override
  public void initHandlers() {
    this.columnFactory = new ChildEntry.ElementFactory() {
      @Override
      public String getText() {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_TableElementData.AddColumnsAndGroupsInternal(System.String)";
      }

      @Override
      public ChildEntry create(String elementName) {
        ChildEntry child = null;
        // The factory creates an empty element, appends it and returns the entry for the caller to
        // fill: create("table-column") looks up 7 and appends a new TableColumnAttributes, while a
        // row name such as table-row looks up 11 and throws.
        switch(tableNames.lookup(elementName)) {
          case 5: child = new ChildEntry("table-column-group", new TableColumnGroupElement()); break;
          case 6: child = new ChildEntry("table-columns", new TableColumns()); break;
          case 7: child = new ChildEntry("table-column", new TableColumnAttributes()); break;
          case 8: child = new ChildEntry("table-header-columns", new TableColumnList()); break;
          default: throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", elementName));
        }

        Table.this.columnElements.appendItem(child);
        return child;
      }
    };
    this.rowFactory = new ChildEntry.ElementFactory() {
      @Override
      public String getText() {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_TableElementData.AddRowsAndGroupsInternal(System.String)";
      }

      @Override
      public ChildEntry create(String elementName) {
        ChildEntry child = null;
        // Same pattern for rows: names at 9 to 13 append, anything else throws; neither factory
        // limits how many entries are added.
        switch(tableNames.lookup(elementName)) {
          case 9: child = new ChildEntry("table-row-group", new TableRowGroup()); break;
          case 10: child = new ChildEntry("table-rows", new TableRowElement2()); break;
          case 11: child = new ChildEntry("table-row", new TableRow()); break;
          case 12: child = new ChildEntry("table-header-rows", new PageBreakElement()); break;
          case 13: child = new ChildEntry("soft-page-break", new EmptyElement7()); break;
          default: throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", elementName));
        }

        Table.this.rowElements.appendItem(child);
        return child;
      }
    };
  }

  /**
   * Returns the column entries as an array in list order.
   */
  public final ChildEntry[] getColumnElements() {
    return this.columnElements.toArray(new ChildEntry[0]);
  }

  public final ChildEntry[] getRowElements() {
    return this.rowElements.toArray(new ChildEntry[0]);
  }

  static {
    tableNames = new AttributeNames(new String[] { "table-source", "dde-source", "scenario", "forms", "shapes", "table-column-group", "table-columns", "table-column", "table-header-columns", "table-row-group", "table-rows", "table-row", "table-header-rows", "soft-page-break", "table:name", "table:style-name", "table:template-name", "table:use-first-row-styles", "table:use-last-row-styles", "table:use-first-column-styles", "table:use-last-column-styles", "table:use-banding-rows-styles", "table:use-banding-columns-styles", "table:protected", "table:protection-key", "table:print", "table:print-ranges", "table:is-sub-table" });
  }
}
