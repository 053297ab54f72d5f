/*
 * Models one sheet view: twenty scalar display settings held as attributes, plus up to ten nested
 * parts such as pane, selection, page setup and auto filter. Construction from a reader runs
 * setDefaults first and then readContent, which fills the attributes in one pass and hands each
 * recognised child element to that child type's reader constructor. writeContent always writes the
 * guid, writes every other attribute only when it differs from the value setDefaults assigns, and
 * then writes the non-null children in a fixed order. The keywords table serves both passes:
 * indices 0 to 9 name children, and 10 to 29 name attributes.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import app.text.StyleGuid;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class SheetView extends ElementBase
{
  /**
   * Both defaults are computed once when the class loads, so setDefaults and writeContent compare
   * against the same numbers.
   */
  public static final int defaultState = VisibilityStates.indexOf("visible");
  public static final int defaultView = ViewTypeLookup.parseViewType("normal");
  /**
   * Order matters here: readContent switches on each name's position in this list, so inserting a
   * name shifts every case number after it.
   */
  public static final AttributeNames keywords = new AttributeNames("pane", "selection", "rowBreaks", "colBreaks", "pageMargins", "printOptions", "pageSetup", "headerFooter", "autoFilter", "extLst", "guid", "scale", "colorId", "showPageBreaks", "showFormulas", "showGridLines", "showRowCol", "outlineSymbols", "zeroValues", "fitToPage", "printArea", "filter", "showAutoFilter", "hiddenRows", "hiddenColumns", "state", "filterUnique", "view", "showRuler", "topLeftCell");
  public PrintOptions printOptions;
  public PageSetup pageSetup;
  public HeaderFooterProperties headerFooter;
  public AutoFilter autoFilter;
  public ExtensionListElement extLst;
  /**
   * scale and colorId hold unsigned 32-bit values in a long; readContent masks them on the way in.
   */
  public long scale;
  public long colorId;
  public boolean showPageBreaks;
  public boolean showFormulas;
  public boolean showGridLines;
  public boolean showRowCol;
  public boolean outlineSymbols;
  public boolean zeroValues;
  public boolean fitToPage;
  public boolean printArea;
  public boolean filter;
  public boolean showAutoFilter;
  public boolean hiddenRows;
  public boolean hiddenColumns;
  public int state;
  public boolean filterUnique;
  public int view;
  public boolean showRuler;
  /**
   * Created here so the field is non-null before the constructor's setDefaults call copies into
   * it.
   */
  public StyleGuid guid = new StyleGuid();
  public String topLeftCell;
  public PaneProperties pane;
  public SheetSelectionElement selection;
  public RowBreaks rowBreaks;
  /**
   * Column breaks use the same RowBreaks type as row breaks and differ only by element name.
   */
  public RowBreaks colBreaks;
  public PageMargins pageMargins;

  public SheetView(XmlReader reader)
  {
    setDefaults();

    readContent(reader);
  }

  @Override
  public void readContent(XmlReader reader)
  {
    // Local name of the opening element; the child loop stops at a type-15 node that carries the
    // same local name.
    String elementName = reader.getLocalName();
    while (reader.moveToNextAttribute()) {
      // Acts as a handled flag: any case below sets it to 1, so the prefixed lookup is not tried.
      int i = 0;
      if ("xmlns".equals(reader.getPrefix()))
        continue;
      switch (keywords.indexOf(reader.getLocalName()))
      {
      case 10:
        guid = new StyleGuid(reader.getValue());
        i = 1;
        break;
      case 11:
        // The parsed int is masked to its low 32 bits, which reads a negative as unsigned: a
        // parsed -1 becomes 4294967295, while 150 stays 150.
        scale = (XmlValues.parseInt(reader.getValue()) & 0xFFFFFFFFL);
        i = 1;
        break;
      case 12:
        colorId = (XmlValues.parseInt(reader.getValue()) & 0xFFFFFFFFL);
        i = 1;
        break;
      case 13:
        showPageBreaks = XmlValues.parseBoolean(reader.getValue());
        i = 1;
        break;
      case 14:
        showFormulas = XmlValues.parseBoolean(reader.getValue());
        i = 1;
        break;
      case 15:
        showGridLines = XmlValues.parseBoolean(reader.getValue());
        i = 1;
        break;
      case 16:
        showRowCol = XmlValues.parseBoolean(reader.getValue());
        i = 1;
        break;
      case 17:
        outlineSymbols = XmlValues.parseBoolean(reader.getValue());
        i = 1;
        break;
      case 18:
        zeroValues = XmlValues.parseBoolean(reader.getValue());
        i = 1;
        break;
      case 19:
        fitToPage = XmlValues.parseBoolean(reader.getValue());
        i = 1;
        break;
      case 20:
        printArea = XmlValues.parseBoolean(reader.getValue());
        i = 1;
        break;
      case 21:
        filter = XmlValues.parseBoolean(reader.getValue());
        i = 1;
        break;
      case 22:
        showAutoFilter = XmlValues.parseBoolean(reader.getValue());
        i = 1;
        break;
      case 23:
        hiddenRows = XmlValues.parseBoolean(reader.getValue());
        i = 1;
        break;
      case 24:
        hiddenColumns = XmlValues.parseBoolean(reader.getValue());
        i = 1;
        break;
      case 25:
        // Stored as whatever index VisibilityStates.indexOf returns; writeContent later uses it,
        // offset by baseIndex, to index the names table.
        state = VisibilityStates.indexOf(reader.getValue());
        i = 1;
        break;
      case 26:
        filterUnique = XmlValues.parseBoolean(reader.getValue());
        i = 1;
        break;
      case 27:
        view = ViewTypeLookup.parseViewType(reader.getValue());
        i = 1;
        break;
      case 28:
        showRuler = XmlValues.parseBoolean(reader.getValue());
        i = 1;
        break;
      case 29:
        topLeftCell = reader.getValue();
        i = 1;
      }
      if (i == 0) {
        // Fallback through resolvePrefixedName for attributes whose local name did not match;
        // these cases repeat the ones above without setting i.
        switch (keywords.indexOf(resolvePrefixedName(reader)))
        {
        case 10:
          guid = new StyleGuid(reader.getValue());
          break;
        case 11:
          scale = (XmlValues.parseInt(reader.getValue()) & 0xFFFFFFFFL);
          break;
        case 12:
          colorId = (XmlValues.parseInt(reader.getValue()) & 0xFFFFFFFFL);
          break;
        case 13:
          showPageBreaks = XmlValues.parseBoolean(reader.getValue());
          break;
        case 14:
          showFormulas = XmlValues.parseBoolean(reader.getValue());
          break;
        case 15:
          showGridLines = XmlValues.parseBoolean(reader.getValue());
          break;
        case 16:
          showRowCol = XmlValues.parseBoolean(reader.getValue());
          break;
        case 17:
          outlineSymbols = XmlValues.parseBoolean(reader.getValue());
          break;
        case 18:
          zeroValues = XmlValues.parseBoolean(reader.getValue());
          break;
        case 19:
          fitToPage = XmlValues.parseBoolean(reader.getValue());
          break;
        case 20:
          printArea = XmlValues.parseBoolean(reader.getValue());
          break;
        case 21:
          filter = XmlValues.parseBoolean(reader.getValue());
          break;
        case 22:
          showAutoFilter = XmlValues.parseBoolean(reader.getValue());
          break;
        case 23:
          hiddenRows = XmlValues.parseBoolean(reader.getValue());
          break;
        case 24:
          hiddenColumns = XmlValues.parseBoolean(reader.getValue());
          break;
        case 25:
          state = VisibilityStates.indexOf(reader.getValue());
          break;
        case 26:
          filterUnique = XmlValues.parseBoolean(reader.getValue());
          break;
        case 27:
          view = ViewTypeLookup.parseViewType(reader.getValue());
          break;
        case 28:
          showRuler = XmlValues.parseBoolean(reader.getValue());
          break;
        case 29:
          topLeftCell = reader.getValue();
        }
      }
    }
    // Returns to the element node after the attribute walk, so isEmptyElement reports on the
    // element itself; a self-closing view has no children to read.
    reader.moveToElement();
    if (reader.isEmptyElement())
      return;
    // after a skipped child the reader already stands on the following node
    boolean skipped = false;
    while (((skipped && !reader.isEof()) || reader.read()) && ((reader.getNodeType() != 15) || (!StringUtils.equalsNullSafe(reader.getLocalName(), elementName))))
    {
      skipped = false;
      if (reader.getNodeType() != 1)
        continue;
      // Known children are built by their own reader constructors, and because skipped stays false
      // the loop then calls read(); unknown elements are skipped, including any whose name matches
      // an attribute index.
      switch (keywords.indexOf(reader.getLocalName()))
      {
      case 0:
        pane = new PaneProperties(reader);
        break;
      case 1:
        selection = new SheetSelectionElement(reader);
        break;
      case 2:
        rowBreaks = new RowBreaks(reader);
        break;
      case 3:
        colBreaks = new RowBreaks(reader);
        break;
      case 4:
        pageMargins = new PageMargins(reader);
        break;
      case 5:
        printOptions = new PrintOptions(reader);
        break;
      case 6:
        pageSetup = new PageSetup(reader);
        break;
      case 7:
        headerFooter = new HeaderFooterProperties(reader);
        break;
      case 8:
        autoFilter = new AutoFilter(reader);
        break;
      case 9:
        extLst = new ExtensionListElement(reader);
        break;
      default:
        reader.skip();
        skipped = true;
      }
    }
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName)
  {
    writer.writeStartElement(prefix, elementName, null);

    // The guid is always written, even when it still holds the value copied from StyleGuid.EMPTY:
    // its bytes as upper-case hex, wrapped in braces.
    writer.writeAttribute("guid", StringUtils.concatStrings("{", StringUtils.toUpper(XmlValues.toHex(guid.toBytes())), "}"));

    // The mask keeps the comparison on the unsigned 32-bit value; 100 is the setDefaults value, so
    // a scale of 100 is left out and a scale of 75 is written.
    if ((scale & 0xFFFFFFFFL) != 100L)
      writer.writeAttribute("scale", XmlValues.formatLong(scale));

    if ((colorId & 0xFFFFFFFFL) != 64L)
      writer.writeAttribute("colorId", XmlValues.formatLong(colorId));

    // Each flag below is written only when it differs from its setDefaults value, so the ternary
    // yields 1 for the false-default flags and 0 for the true-default ones.
    if (showPageBreaks)
      writer.writeAttribute("showPageBreaks", showPageBreaks ? "1" : "0");

    if (showFormulas)
      writer.writeAttribute("showFormulas", showFormulas ? "1" : "0");

    if (!showGridLines)
      writer.writeAttribute("showGridLines", showGridLines ? "1" : "0");

    if (!showRowCol)
      writer.writeAttribute("showRowCol", showRowCol ? "1" : "0");

    if (!outlineSymbols)
      writer.writeAttribute("outlineSymbols", outlineSymbols ? "1" : "0");

    if (!zeroValues)
      writer.writeAttribute("zeroValues", zeroValues ? "1" : "0");

    if (fitToPage)
      writer.writeAttribute("fitToPage", fitToPage ? "1" : "0");

    if (printArea)
      writer.writeAttribute("printArea", printArea ? "1" : "0");

    if (filter)
      writer.writeAttribute("filter", filter ? "1" : "0");

    if (showAutoFilter)
      writer.writeAttribute("showAutoFilter", showAutoFilter ? "1" : "0");

    if (hiddenRows)
      writer.writeAttribute("hiddenRows", hiddenRows ? "1" : "0");

    if (hiddenColumns)
      writer.writeAttribute("hiddenColumns", hiddenColumns ? "1" : "0");

    // The stored index is turned back into a name by subtracting the table's baseIndex, so the
    // index must fall inside the names array.
    if (state != defaultState) {
      NameTable2 table = VisibilityStates.visibilityNames;
      writer.writeAttribute("state", table.names[state - table.baseIndex]);
    }

    if (filterUnique)
      writer.writeAttribute("filterUnique", filterUnique ? "1" : "0");

    // This is the same name lookup as for state, done through ViewTypeLookup.VIEW_TYPES, and the
    // normal view is the one left out.
    if (view != defaultView) {
      NameTable2 table = ViewTypeLookup.VIEW_TYPES;
      writer.writeAttribute("view", table.names[view - table.baseIndex]);
    }

    if (!showRuler)
      writer.writeAttribute("showRuler", showRuler ? "1" : "0");

    // topLeftCell is passed through as raw text, and null means it was never read or set.
    if (topLeftCell != null)
      writer.writeAttribute("topLeftCell", topLeftCell);

    // Children are written with the ssml prefix in this fixed order, whatever order they were read
    // in.
    if (pane != null) pane.writeContent("ssml", writer, "pane");
    if (selection != null) selection.writeContent("ssml", writer, "selection");
    if (rowBreaks != null) rowBreaks.writeContent("ssml", writer, "rowBreaks");
    if (colBreaks != null) colBreaks.writeContent("ssml", writer, "colBreaks");
    if (pageMargins != null) pageMargins.writeContent("ssml", writer, "pageMargins");
    if (printOptions != null) printOptions.writeContent("ssml", writer, "printOptions");
    if (pageSetup != null) pageSetup.writeContent("ssml", writer, "pageSetup");
    if (headerFooter != null) headerFooter.writeContent("ssml", writer, "headerFooter");
    if (autoFilter != null) autoFilter.writeContent("ssml", writer, "autoFilter");
    if (extLst != null) extLst.writeContent("ssml", writer, "extLst");
    writer.writeEndElement(false);
  }

  public SheetView()
  {
    initialize();
  }

  @Override
  public void initDefaults()
  {
  }

  @Override
  public void initHandlers()
  {
  }

  @Override
  public void setDefaults()
  {
    // Resets guid through StyleGuid.EMPTY.copyTo on the instance made by the field initializer;
    // readContent replaces that instance when a guid attribute is present.
    StyleGuid.EMPTY.copyTo(guid);
    // These values are the baselines that writeContent compares against, so changing one here
    // changes which attributes are left out on output.
    scale = 100L;
    colorId = 64L;
    showPageBreaks = false;
    showFormulas = false;
    showGridLines = true;
    showRowCol = true;
    outlineSymbols = true;
    zeroValues = true;
    fitToPage = false;
    printArea = false;
    filter = false;
    showAutoFilter = false;
    hiddenRows = false;
    hiddenColumns = false;
    state = defaultState;
    filterUnique = false;
    view = defaultView;
    showRuler = true;
  }
}
