/*
 * Holds a table cell's value type and date value, read from the table:value-type and
 * table:date-value attributes and written back with defaults left out. The reader constructor
 * creates dateValue before calling setDefaults, because setDefaults copies the shared default date
 * into it. Child elements are skipped.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.DateTimeValue;
import app.text.StringUtils;
import globalization.CultureInfo;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class DateCellValue extends ElementBase {
  public static final DateTimeValue defaultDate;
  public static final AttributeNames valueTypeNames;

  static {
    // Start value for dateValue, and the reference writeContent compares against to decide whether
    // to emit table:date-value.
    defaultDate = DateTimeValue.DEFAULT_VALUE.copy();
    valueTypeNames = new AttributeNames("table:value-type", "table:date-value");
  }

  public String valueType;
  public DateTimeValue dateValue;

  public DateCellValue(XmlReader reader) {
    dateValue = new DateTimeValue();
    setDefaults();
    readContent(reader);
  }

  public void readContent(XmlReader reader) {
    String elementName = reader.getName();
    for ( ; reader.moveToNextAttribute(); ) {
      if ("xmlns".equals(reader.getAttributeName())) {
        continue;
      }
      boolean handled = false;
      switch (valueTypeNames.indexOf(reader.getAttributeLocalName())) {
        case 0:
          valueType = reader.readString();
          handled = true;
          break;
        case 1:
          // Parsed with the invariant culture and copied into the existing dateValue instance
          // rather than replacing the field.
          DateTimeValue.parse(reader.readString(), CultureInfo.invariant(), 16).copyTo(dateValue);
          handled = true;
      }

      if (!handled) {
        // Fallback lookup by prefix-resolved name, the form that the prefixed entries in
        // valueTypeNames can match.
        switch (valueTypeNames.indexOf(resolvePrefixedName(reader))) {
          case 0:
            valueType = reader.readString();
            break;
          case 1:
            DateTimeValue.parse(reader.readString(), CultureInfo.invariant(), 16).copyTo(dateValue);
        }
      }
    }

    reader.moveToContent();
    if (reader.isEmpty()) {
      return;
    }

    // after skip() the reader already stands on the next node
    boolean skipped = false;
    // Same skip loop as elsewhere, but end detection compares the full name from getName rather
    // than the local name.
    while (skipped && !reader.isAtEnd() || reader.hasMore()) {
      skipped = false;
      int nt = reader.getNodeType();
      if (nt == 15 && StringUtils.equalsNullSafe(reader.getName(), elementName)) {
        return;
      }

      if (nt == 1) {
        switch (valueTypeNames.indexOf(reader.getName())) {
          default:
            reader.skip();
            skipped = true;
        }
      }
    }
  }

  public void writeContent(String namespace, OoxmlRelationshipWriter writer,
      String elementName) {
    writer.writeStartElement(namespace, elementName, null);
    // "date" is the default and is left out; any other value, including null, is written.
    if (!"date".equals(valueType)) {
      writer.writeAttribute("table:value-type", valueType);
    }

    if (DateTimeValue.differs(dateValue, defaultDate)) {
      // dateValue is copied before formatting, and the pattern gives seven fractional-second
      // digits followed by a K zone suffix.
      String formatted = XmlValues.formatDate(dateValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK");
      writer.writeAttribute("table:date-value", formatted);
    }

    writer.endElement(false);
  }

  public void setDefaults() {
    valueType = "date";
    defaultDate.copyTo(dateValue);
  }

  public void initDefaults() {
  }

  public void initHandlers() {
  }
}
