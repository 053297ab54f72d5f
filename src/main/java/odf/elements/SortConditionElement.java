/*
 * Holds a sort condition: its direction, sort basis, cell reference, optional custom list, and
 * optional format, icon set and icon identifiers. setDefaults seeds every attribute the XML may
 * omit. readContent overwrites those it finds, by raw or prefix-resolved name, and skips all child
 * elements. writeContent emits only values that differ from their defaults, except ref, which it
 * always writes. 0xFFFFFFFF marks dxfId and iconId as absent.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class SortConditionElement extends ElementBase
{
  public boolean descending;
  public int sortBy;
  public String ref;
  public String customList;
  public long dxfId;
  /**
   * This is an index into IconSetNames and is written back through IconSetNames.nameAt.
   */
  public int iconSet;
  public long iconId;

  /**
   * sortBy and iconSet hold table indexes rather than names. These defaults are the indexes for
   * "value" and "3Arrows", and writeContent compares against them to omit the attributes.
   */
  public static final int sortByDefault = CfRuleTypes.typeIndex("value");
  public static final int iconSetDefault = IconSetNames.indexOf("3Arrows");
  public static final AttributeNames attrNames = new AttributeNames("descending", "sortBy", "ref", "customList", "dxfId", "iconSet", "iconId");

  public SortConditionElement() {
    initialize();
  }

  public SortConditionElement(XmlReader xpReader) {
    // Defaults must be in place before readContent runs, because it only assigns attributes that
    // are present.
    setDefaults();
    readContent(xpReader);
  }

  @Override
  public void setDefaults() {
    descending = false;
    sortBy = sortByDefault;
    dxfId = 0xFFFFFFFFL;
    iconSet = iconSetDefault;
    iconId = 0xFFFFFFFFL;
  }

  @Override
  public void initDefaults() {
  }

  @Override
  public void initHandlers() {
  }

  @Override
  public void readContent(XmlReader xpReader) {
    String finalTag = xpReader.getLocalName();
    while (xpReader.moveToNextAttribute()) {
      if ("xmlns".equals(xpReader.getPrefix()))
        continue;
      boolean handledAttribute = false;
      switch (attrNames.indexOf(xpReader.getName())) {
        case 0: descending = XmlValues.parseBoolean(xpReader.getValue()); handledAttribute = true; break;
        case 1: sortBy = CfRuleTypes.typeIndex(xpReader.getValue()); handledAttribute = true; break;
        case 2: ref = xpReader.getValue(); handledAttribute = true; break;
        case 3: customList = xpReader.getValue(); handledAttribute = true; break;
        // The mask keeps dxfId within 0 to 4294967295. An explicit dxfId of 4294967295 equals the
        // absent marker, so it is not written back.
        case 4: dxfId = XmlValues.parseUInt32(xpReader.getValue()) & 0xFFFFFFFFL; handledAttribute = true; break;
        case 5: iconSet = IconSetNames.indexOf(xpReader.getValue()); handledAttribute = true; break;
        case 6: iconId = XmlValues.parseUInt32(xpReader.getValue()) & 0xFFFFFFFFL; handledAttribute = true; break;
      }

      if (!handledAttribute) {
        switch (attrNames.indexOf(resolvePrefixedName(xpReader))) {
          case 0: descending = XmlValues.parseBoolean(xpReader.getValue()); break;
          case 1: sortBy = CfRuleTypes.typeIndex(xpReader.getValue()); break;
          case 2: ref = xpReader.getValue(); break;
          case 3: customList = xpReader.getValue(); break;
          case 4: dxfId = XmlValues.parseUInt32(xpReader.getValue()) & 0xFFFFFFFFL; break;
          case 5: iconSet = IconSetNames.indexOf(xpReader.getValue()); break;
          case 6: iconId = XmlValues.parseUInt32(xpReader.getValue()) & 0xFFFFFFFFL; break;
        }
      }
    }

    xpReader.moveToElement();
    if (xpReader.isEmptyElement())
      return;

    // hasMore is set after a skip, which already moved the reader on
    boolean hasMore = false;
    for (;;) {
      if ((!hasMore || xpReader.isEOF()) && !xpReader.read())
        break;

      hasMore = false;
      // node type 15 is an end element, 1 an element
      if (xpReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xpReader.getLocalName(), finalTag))
        break;

      if (xpReader.getNodeType() != 1)
        continue;

      attrNames.indexOf(xpReader.getLocalName());
      // Child elements are skipped and dropped.
      xpReader.skip();
      hasMore = true;
    }
  }

  @Override
  public void writeContent(String pfx, OoxmlRelationshipWriter pW, String nsA) {
    pW.writeStartElement(pfx, nsA, null);
    if (descending)
      pW.writeAttribute("descending", descending ? "1" : "0");
    if (sortBy != sortByDefault) {
      NameTable2 cfTypes = CfRuleTypes.CF_TYPES;
      // names is indexed from zero while sortBy counts from the table's baseIndex; for example,
      // with a baseIndex of 1, a sortBy of 3 picks names[2].
      pW.writeAttribute("sortBy", cfTypes.names[sortBy - cfTypes.baseIndex]);
    }
    pW.writeAttribute("ref", ref);
    if (customList != null)
      pW.writeAttribute("customList", customList);
    // Because the test uses the masked value, any long whose low 32 bits are all ones counts as
    // absent.
    if ((dxfId & 0xFFFFFFFFL) != 0xFFFFFFFFL)
      pW.writeAttribute("dxfId", XmlValues.format(dxfId));
    // iconSet is omitted both when it equals the default and when it is 0.
    if (iconSet != iconSetDefault && iconSet != 0)
      pW.writeAttribute("iconSet", IconSetNames.nameAt(iconSet));
    if ((iconId & 0xFFFFFFFFL) != 0xFFFFFFFFL)
      pW.writeAttribute("iconId", XmlValues.format(iconId));
    pW.writeEndElement(false);
  }
}
