/*
 * Reads and writes a percentage held in a "val" attribute, kept as a float that starts as NaN.
 * Input is accepted in two forms: text ending in '%', or an integer in thousandths. The output
 * form depends on the writer's strictMode, and every child element is discarded.
 */
package odf.elements;

import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class PercentValueElement extends ElementBase {
  public static final AttributeNames valNames;

  static {
    valNames = new AttributeNames("val");
  }

  public float value;

  public PercentValueElement(XmlReader reader) {
    // 0/0 yields NaN, which marks that no value has been read.
    value = (0.0F / 0.0F);
    readContent(reader);
  }

  public void writeContent(String namespace, OoxmlRelationshipWriter writer,
      String elementName) {
    writer.writeStartElement(namespace, elementName, null);
    // Strict mode writes the number followed by '%'. Otherwise the value is scaled by 1000 (50.0
    // becomes 50000) and passed to formatEncodedValue. NaN is written as well, since nothing
    // checks for it.
    writer.writeAttribute("val",
        writer.strictMode
        ? StringUtils.concatStrings(XmlValues.formatFloat(value), "%")
        : Calculations.formatEncodedValue(value * 1000.0F, 14));

    writer.endElement(false);
  }

  public PercentValueElement() {
    initialize();
  }

  public void setDefaults() {
    value = (0.0F / 0.0F);
  }

  public void initDefaults() {
  }

  public void initHandlers() {
  }

  public void readContent(XmlReader reader) {
    String elementName = reader.getName();
    for ( ; reader.moveToNextAttribute(); ) {
      if ("xmlns".equals(reader.getAttributeName())) {
        continue;
      }
      boolean handled = false;
      if (valNames.indexOf(reader.getAttributeLocalName()) == 0) {
        String valString = reader.readString();
        // Without a '%' ending, the text is read as an integer in thousandths, so "50000" gives
        // 50.0. A '%' ending goes through decodeSubstringField instead.
        value = (Calculations.charFromFieldEnd(reader, 1, valString) == '%') ? (float) Calculations.decodeSubstringField(reader, 1, valString, 0) : XmlValues.parseInt(valString) / 1000.0F;
        handled = true;
      }

      if (!handled && valNames.indexOf(resolvePrefixedName(reader)) == 0) {
        String valString = reader.readString();
        value = (Calculations.charFromFieldEnd(reader, 1, valString) == '%') ? (float) Calculations.decodeSubstringField(reader, 1, valString, 0) : XmlValues.parseInt(valString) / 1000.0F;
      }
    }

    reader.moveToContent();
    if (reader.isEmpty()) {
      return;
    }

    // after a skip the reader already stands on the next node
    boolean skipped = false;
    while (skipped && !reader.isAtEnd() || reader.hasMore()) {
      skipped = false;
      int nt = reader.getNodeType();
      if (nt == 15 && StringUtils.equalsNullSafe(reader.getName(), elementName)) {
        return;
      }

      if (nt == 1) {
        // Every child element is passed to dispatchAndReset and then treated as skipped, so no
        // child is kept.
        RuntimeCalculations.dispatchAndReset(reader, valNames);
        skipped = true;
      }
    }
  }
}
