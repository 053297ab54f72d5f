/*
 * Holds one attribute, val, as an index into the trendline type name table, defaulting to the
 * index of linear. readContent accepts a val only when the table contains it and skips every child
 * element; writeContent turns the index back into a name.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class LinearValueSetting extends ElementBase {

  /**
   * Looked up once when the class loads and used by both setDefaults and the reading constructor.
   */
  public static final int DEFAULT_VALUE = TrendlineTypes.trendlineTypeNames.indexOf("linear");

  public static final AttributeNames VALUE_KEYS = new AttributeNames("val");

  public int linearValue;

  public LinearValueSetting() {
    this.initialize();
  }

  @Override
  public void setDefaults() {
    this.linearValue = DEFAULT_VALUE;
  }

  @Override
  public void initDefaults() {
  }

  @Override
  public void initHandlers() {
  }

  public LinearValueSetting(XmlReader xmlReader) {
    this.linearValue = DEFAULT_VALUE;
    this.readContent(xmlReader);
  }

  @Override
  public void readContent(XmlReader xmlReader) {
    String elementName = xmlReader.getElementName();
    while (xmlReader.hasNextAttribute()) {
      {
        if (!"xmlns".equals(xmlReader.getAttributeName())) {
          // Attributes are matched only in the resolvePrefixedName form, with no local-name pass
          // first.
          String name = this.resolvePrefixedName(xmlReader);
          if (VALUE_KEYS.indexOf(name) == 0) {
            String str = xmlReader.getValue();
            // A name missing from the table leaves linearValue unchanged, so an unknown val keeps
            // the default.
            if (TrendlineTypes.trendlineTypeNames.containsName(str)) {
              this.linearValue = TrendlineTypes.trendlineTypeNames.indexOf(str);
            }
          }
        }
      }
    }
    xmlReader.moveToContent();
    if (!xmlReader.isEmptyElement()) {
      // after a skip the reader already stands on the next node
      boolean done = false;
      while ((done && !xmlReader.isAtEnd()) || xmlReader.hasNext()) {
        done = false;
        // 15: end element
        if ((xmlReader.getNodeType() == 15) && (StringUtils.equalsNullSafe(xmlReader.getElementName(), elementName))) {
          break;
        }
        // 1: element
        if ((xmlReader.getNodeType() == 1)) {
          switch (VALUE_KEYS.indexOf(xmlReader.getElementName())) {
          }
          xmlReader.skip();
          done = true;
        }
      }
    }
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
    writer.startElement(prefix, localName, null);
    String str;
    {
      int nameIndex = this.linearValue;
      NameTable2 table = TrendlineTypes.trendlineTypeNames;
      // The table's array starts at its base index, so the stored index is offset by it; with base
      // 1, index 3 reads names[2].
      str = table.names[nameIndex - table.baseIndex];
    }
    writer.writeAttribute("val", str);
    writer.endElement(false);
  }
}
