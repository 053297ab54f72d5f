/*
 * Holds one typed property read from an element's attributes: its name, value type and one value
 * each of number, currency, date, time, boolean and string. Absent values are marked by sentinels
 * set in setDefaults: NaN, copies of the empty date and duration, and -1 for the boolean.
 * writeContent emits each optional attribute only when it differs from its sentinel. Child
 * elements are skipped, and the reader constructor runs setDefaults before readContent so the
 * sentinels are in place first.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.DateTimeValue;
import app.text.DurationValue;
import app.text.StringUtils;
import globalization.CultureInfo;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class FormPropertyValue extends ElementBase
{
  /**
   * Shared "no date" and "no time" sentinels; setDefaults copies from them into the instance
   * fields and writeContent compares against them.
   */
  public static final DateTimeValue ZERO_DATE = DateTimeValue.EMPTY.copy();
  public static final DurationValue ZERO_TIME = DurationValue.EMPTY.copy();
  public static final AttributeNames PROPERTY_ATTRS = new AttributeNames("form:property-name", "office:value-type", "office:value", "office:currency", "office:date-value", "office:time-value", "office:boolean-value", "office:string-value");
  public String propertyName;
  public int valueType;
  public double numericValue;
  public String currency;
  public DateTimeValue dateValue = new DateTimeValue();
  public DurationValue timeValue = new DurationValue();
  /**
   * -1 means unset; on write 1 gives "true" and any other value gives "false".
   */
  public byte booleanValue;
  public String stringValue;

  @Override
  public void setDefaults()
  {
    valueType = 0;
    // NaN marks a missing office:value and is tested with Double.isNaN on write, since NaN never
    // equals itself.
    numericValue = Double.NaN;
    // Copies into this instance's own dateValue so later parses do not change the shared
    // ZERO_DATE.
    ZERO_DATE.copyTo(dateValue);
    timeValue.ticks = ZERO_TIME.ticks;
    booleanValue = -1;
  }

  @Override
  public void readContent(XmlReader namespaceWriter)
  {
    String elementName = namespaceWriter.getLocalName();
    while (namespaceWriter.moveToNextAttribute())
    {
      if ("xmlns".equals(namespaceWriter.getPrefix()))
        continue;
      boolean handled;
      // Matched on the qualified name, so each key includes its prefix, as in "office:value".
      switch (PROPERTY_ATTRS.indexOf(namespaceWriter.getName()))
      {
        case 0:
          propertyName = namespaceWriter.getValue();
          handled = true;
          break;
        case 1:
          valueType = DataTypes.parseDataType(namespaceWriter.getValue());
          handled = true;
          break;
        case 2:
          numericValue = parseDouble(namespaceWriter.getValue());
          handled = true;
          break;
        case 3:
          currency = namespaceWriter.getValue();
          handled = true;
          break;
        case 4:
          // Parsed with the invariant culture so the result does not depend on the platform
          // locale; copyTo writes into the existing dateValue object.
          DateTimeValue.parse(namespaceWriter.getValue(), CultureInfo.getInvariantCulture(), 16).copyTo(dateValue);
          handled = true;
          break;
        case 5:
          DurationValue parsedDuration = parseDuration(namespaceWriter.getValue());
          // Only the ticks are kept, copied into the existing timeValue.
          timeValue.ticks = parsedDuration.ticks;
          handled = true;
          break;
        case 6:
          booleanValue = parseBoolean(namespaceWriter.getValue());
          handled = true;
          break;
        case 7:
          stringValue = namespaceWriter.getValue();
          handled = true;
          break;
        default:
          handled = false;
      }
      // Second attempt with resolvePrefixedName's result when the qualified name matched no key.
      if (!handled)
        switch (PROPERTY_ATTRS.indexOf(resolvePrefixedName(namespaceWriter)))
        {
          case 0:
            propertyName = namespaceWriter.getValue();
            break;
          case 1:
            valueType = DataTypes.parseDataType(namespaceWriter.getValue());
            break;
          case 2:
            numericValue = parseDouble(namespaceWriter.getValue());
            break;
          case 3:
            currency = namespaceWriter.getValue();
            break;
          case 4:
            DateTimeValue.parse(namespaceWriter.getValue(), CultureInfo.getInvariantCulture(), 16).copyTo(dateValue);
            break;
          case 5:
            DurationValue prefixedDuration = parseDuration(namespaceWriter.getValue());
            timeValue.ticks = prefixedDuration.ticks;
            break;
          case 6:
            booleanValue = parseBoolean(namespaceWriter.getValue());
            break;
          case 7:
            stringValue = namespaceWriter.getValue();
        }
    }
    namespaceWriter.moveToElement();
    if (namespaceWriter.isEmptyElement())
      return;
    // a skipped child leaves the reader on the next node, so no read is needed then
    boolean skipped = false;
    // Every child element is skipped and text nodes are ignored, so only attributes carry data.
    while (((skipped && !namespaceWriter.isEof()) || namespaceWriter.read())
      && ((namespaceWriter.getNodeType() != 15) || (!StringUtils.equalsNullSafe(namespaceWriter.getLocalName(), elementName))))
    {
      skipped = false;
      switch (namespaceWriter.getNodeType())
      {
        case 1:
          PROPERTY_ATTRS.indexOf(namespaceWriter.getLocalName());
          namespaceWriter.skip();
          skipped = true;
          break;
      }
    }
  }

  @Override
  public void writeContent(String namespaceName, OoxmlRelationshipWriter namespaceWriter, String elementName)
  {
    namespaceWriter.writeStartElement(namespaceName, elementName, null);
    // Written on every call, even when no property-name attribute was read.
    namespaceWriter.writeAttribute("form:property-name", propertyName);
    NameTable2 valueTypes = DataTypes.dataTypes;
    // Turns valueType back into its name by subtracting the table's baseIndex from the code.
    namespaceWriter.writeAttribute("office:value-type", valueTypes.names[(valueType - valueTypes.baseIndex)]);
    if (!Double.isNaN(numericValue))
      namespaceWriter.writeAttribute("office:value", XmlValues.formatDouble(numericValue));
    if (currency != null)
      namespaceWriter.writeAttribute("office:currency", currency);
    if (DateTimeValue.notEquals(dateValue, ZERO_DATE))
      namespaceWriter.writeAttribute("office:date-value", XmlValues.formatDateTime(dateValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
    if (DurationValue.notEquals(timeValue, ZERO_TIME))
      namespaceWriter.writeAttribute("office:time-value", formatDuration(timeValue.copy()));
    if (booleanValue != -1)
      namespaceWriter.writeAttribute("office:boolean-value", booleanValue == 1 ? "true" : "false");
    if (stringValue != null)
      namespaceWriter.writeAttribute("office:string-value", stringValue);
    namespaceWriter.writeEndElement(false);
  }

  @Override
  public void initDefaults()
  {
  }

  public FormPropertyValue()
  {
    initialize();
  }

  public FormPropertyValue(XmlReader namespaceWriter)
  {
    setDefaults();
    readContent(namespaceWriter);
  }

  @Override
  public void initHandlers()
  {
  }
}
