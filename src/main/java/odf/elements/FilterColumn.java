/*
 * Reads a filter column element, taking colId and two button flags from attributes and at most one
 * filter child plus one extension list from child elements. readContent stores each recognised
 * child as a name and object pair and picks the object type from the child's index in
 * FILTER_NAMES. writeContent uses the same index to cast the stored object back before writing it
 * under the ssml prefix. The reader constructor sets defaults first, so showButton starts true and
 * hiddenButton false when their attributes are absent.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class FilterColumn extends ElementBase {
  /**
   * Indices 0 to 6 are child element names and 7 to 9 are attribute names; the switches depend on
   * these positions, so reordering the table changes which case runs.
   */
  public static final AttributeNames FILTER_NAMES = new AttributeNames(new String[] { "filters", "top10", "customFilters", "dynamicFilter", "colorFilter", "iconFilter", "extLst", "colId", "hiddenButton", "showButton" });

  /**
   * Kept as a long, and the mask on read keeps the low 32 bits as a non-negative value, so the
   * full unsigned range fits.
   */
  public long colId;

  public boolean hiddenButton;

  public boolean showButton;

  /**
   * Holds whichever filter-type child was read last, keyed by its element name; an extLst read
   * before any filter is also stored here.
   */
  public ChildEntry filter;

  /**
   * Set only when an extLst arrives after a filter is already stored; writeContent emits it after
   * the filter.
   */
  private ChildEntry extLst;

  public FilterColumn(XmlReader xr) {
    this.setDefaults();
    this.readContent(xr);
  }

  @Override
  public void readContent(XmlReader reader) {
    String startName = reader.getLocalName();
    while (reader.nextAttribute()) {
      if ("xmlns".equals(reader.getAttributeName()))
        continue;
      boolean man = false;
      int ai = FILTER_NAMES.indexOf(reader.getAttributeLocalName());
      switch (ai) {
        case 7:
          // setDefaults does not set colId, so a column read without it keeps 0, and writeContent
          // still writes colId="0".
          this.colId = XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFL;
          man = true;
          break;
        case 8:
          this.hiddenButton = XmlValues.parseBool(reader.getAttributeValue());
          man = true;
          break;
        case 9:
          this.showButton = XmlValues.parseBool(reader.getAttributeValue());
          man = true;
          break;
      }
      if (!man) {
        ai = FILTER_NAMES.indexOf(resolvePrefixedName(reader));
        switch (ai) {
          case 7:
            this.colId = XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFL;
            break;
          case 8:
            this.hiddenButton = XmlValues.parseBool(reader.getAttributeValue());
            break;
          case 9:
            this.showButton = XmlValues.parseBool(reader.getAttributeValue());
            break;
        }
      }
    }
    reader.moveToElement();
    if (reader.isEmptyElement())
      return;
    // set after a skip, when the reader already stands on the next node
    boolean man = false;
    while ((man && !reader.isAtEnd() || reader.hasNext()) && (reader
            .getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), startName))) {
      man = false;
      switch (reader.getNodeType()) {
        case 1:
          ChildEntry child;
          // Each recognised filter child replaces filter, so when there are several only the last
          // is kept.
          switch (FILTER_NAMES.indexOf(reader.getLocalName())) {
            case 0:
              child = new ChildEntry("filters", new FilterColumn2(reader));
              break;
            case 1:
              child = new ChildEntry("top10", new ToggleValueElement(reader));
              break;
            case 2:
              child = new ChildEntry("customFilters", new CustomFilters(reader));
              break;
            case 3:
              child = new ChildEntry("dynamicFilter", new ValueRange(reader));
              break;
            case 4:
              child = new ChildEntry("colorFilter", new CfRuleDxfElement(reader));
              break;
            case 5:
              child = new ChildEntry("iconFilter", new IconSetRef(reader));
              break;
            case 6:
              // An extLst goes to extLst only if a filter is already stored; otherwise it falls
              // through and is stored in filter. Example: extLst then filters leaves filters in
              // filter, replacing the extLst, while filters then extLst keeps both.
              child = new ChildEntry("extLst", new ExtensionListElement(reader));
              if (this.filter != null) {
                this.extLst = child;
                continue;
              }
              break;
            default:
              // Unknown child elements are skipped whole and not kept.
              reader.skip();
              man = true;
              continue;
          }
          this.filter = child;
          continue;
      }
    }
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter writer, String tagName) {
    writer.writeStartElement(prefix, tagName, null);
    // colId is always written, even when it is 0.
    writer.writeAttribute("colId", XmlValues.formatUnsignedInt(this.colId));
    // hiddenButton is written only when true and showButton only when false, the opposite of each
    // default, so each one always writes the same fixed value.
    if (this.hiddenButton)
      writer.writeAttribute("hiddenButton", this.hiddenButton ? "1" : "0");
    if (!this.showButton)
      writer.writeAttribute("showButton", this.showButton ? "1" : "0");
    if (this.filter != null)
      switch (FILTER_NAMES.indexOf((this.filter).name)) {
        case 0:
          ((FilterColumn2)(this.filter).value).writeContent("ssml", writer, (this.filter).name);
          break;
        case 1:
          ((ToggleValueElement)(this.filter).value).writeContent("ssml", writer, (this.filter).name);
          break;
        case 2:
          ((CustomFilters)(this.filter).value).writeContent("ssml", writer, (this.filter).name);
          break;
        case 3:
          ((ValueRange)(this.filter).value).writeContent("ssml", writer, (this.filter).name);
          break;
        case 4:
          ((CfRuleDxfElement)(this.filter).value).writeContent("ssml", writer, (this.filter).name);
          break;
        case 5:
          ((IconSetRef)(this.filter).value).writeContent("ssml", writer, (this.filter).name);
          break;
        case 6:
          ((ExtensionListElement)(this.filter).value).writeContent("ssml", writer, (this.filter).name);
          break;
      }
    // A separately stored extLst is written after the filter child.
    if (this.extLst != null)
      ((ExtensionListElement)(this.extLst).value).writeContent("ssml", writer, (this.extLst).name);
    writer.endElement(false);
  }

  public FilterColumn() {
    initialize();
  }

  @Override
  public void setDefaults() {
    // colId is not reset here.
    this.hiddenButton = false;
    this.showButton = true;
  }

  @Override
  public void initDefaults() {
  }

  @Override
  public void initHandlers() {
  }
}
