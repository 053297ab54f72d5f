/*
 * Holds a size and an autoAdjust flag. The sz attribute is read as a percentage when its last
 * character is '%', and otherwise as an integer in thousandths. Writing picks the form from the
 * writer's strictMode, so a value may be written in a different form from the one it was read in.
 * autoAdjust is written only when it is false.
 */
package odf.elements;

import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

/**
 * Element holding a size ("sz", percentage or thousandths) and an "autoAdjust" flag.
 */
public class SizeElement extends ElementBase {
  public static final AttributeNames ATTRIBUTES = new AttributeNames("sz", "autoAdjust");

  /**
   * NaN until an sz attribute is read; a thousandths value such as "50000" is stored as 50.0.
   */
  public float size;
  public boolean autoAdjust;

  public SizeElement() {
    initialize();
  }

  public SizeElement(XmlReader reader) {
    // Defaults are set first, so an element without sz keeps NaN and one without autoAdjust keeps
    // true.
    setDefaults();
    readContent(reader);
  }

  @Override
  public void setDefaults() {
    size = Float.NaN;
    autoAdjust = true;
  }

  @Override
  public void readContent(XmlReader reader) {
    String elementName = reader.getLocalName();
    while (reader.moveToNextAttribute()) {
      if ("xmlns".equals(reader.getPrefix())) {
        continue;
      }

      boolean parsed = true;
      switch (ATTRIBUTES.indexOf(reader.getName())) {
        case 0: // sz: a trailing '%' marks a percentage, otherwise thousandths
          size = Calculations.charFromFieldEnd(reader, 1, reader.getValue()) == '%'
                  ? (float) Calculations.decodeSubstringField(reader, 1, reader.getValue(), 0)
                  : XmlValues.parseInt(reader.getValue()) / 1000.0F;
          break;
        case 1: // autoAdjust
          autoAdjust = XmlValues.parseBoolean(reader.getValue());
          break;
        default:
          parsed = false;
      }

      if (!parsed) {
        // Same conversion as above, applied under the name from resolvePrefixedName; for example
        // "75000" gives 75.0.
        switch (ATTRIBUTES.indexOf(resolvePrefixedName(reader))) {
          case 0: // sz
            size = Calculations.charFromFieldEnd(reader, 1, reader.getValue()) == '%'
                    ? (float) Calculations.decodeSubstringField(reader, 1, reader.getValue(), 0)
                    : XmlValues.parseInt(reader.getValue()) / 1000.0F;
            break;
          case 1: // autoAdjust
            autoAdjust = XmlValues.parseBoolean(reader.getValue());
            break;
          default:
        }
      }
    }

    reader.moveToElement();
    if (reader.isEmptyElement()) {
      return;
    }

    // Child elements are skipped; the reader then already stands on the next node.
    boolean skipped = false;
    // After a skip the reader already stands on the next node, so read runs only when nothing was
    // skipped or the input has ended.
    while ((skipped && !reader.isEof() || reader.read()) &&
            (reader.getNodeType() != 15 ||
                    !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
      skipped = false;
      if (reader.getNodeType() == 1) {
        // Each child node is handed to dispatchAndReset, and skipped is then set, so the loop does
        // not call read again before it tests the next node.
        RuntimeCalculations.dispatchAndReset(reader, ATTRIBUTES);
        skipped = true;
      }
    }
  }

  @Override
  public void writeContent(String name, OoxmlRelationshipWriter writer, String childName) {
    writer.writeStartElement(name, childName, null);

    String sizeStr;
    // Strict mode writes the value followed by "%". Otherwise the value times 1000 goes to
    // formatEncodedValue, so 50 becomes 50000 before formatting.
    if (writer.strictMode) {
      sizeStr = StringUtils.concatStrings(XmlValues.formatFloat(size), "%");
    } else {
      sizeStr = Calculations.formatEncodedValue(size * 1000, 14);
    }

    writer.writeAttribute("sz", sizeStr);

    // Only false reaches this line, so the attribute written is always "0"; true, the default, is
    // left out.
    if (!autoAdjust) {
      writer.writeAttribute("autoAdjust", autoAdjust ? "1" : "0");
    }

    writer.writeEndElement(false);
  }

  @Override
  public void initDefaults() {
  }

  @Override
  public void initHandlers() {
  }
}
