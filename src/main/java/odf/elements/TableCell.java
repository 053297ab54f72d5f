/*
 * Models a table cell of the office text format: eleven optional attributes for its name, formula,
 * value type and typed values, plus its text content. Every field except name and text has an
 * unset marker (null, 0, NaN, -1, or the empty date or duration), and writeContent emits an
 * attribute only when its field differs from that marker. readContent sets fields from attributes,
 * gathers the text of non-element child nodes into text and skips child elements.
 */
package odf.elements;

import app.text.DateTimeValue;
import app.text.DurationValue;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import globalization.CultureInfo;
import app.registry.AttributeNames;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;

public class TableCell extends ElementBase
{
  /**
   * These copies are the unset markers for dateValue and timeValue, used both by setDefaults and
   * by writeContent's comparisons.
   */
  public static final DateTimeValue emptyDate = DateTimeValue.EMPTY.copy();
  public static final DurationValue emptyTime;
  public static final AttributeNames attrNames = new AttributeNames("text:name", "text:formula", "office:value-type", "office:value", "office:currency", "office:date-value", "office:time-value", "office:boolean-value", "office:string-value", "text:display", "style:data-style-name");
  public String name;
  public String formula;
  public int valueType;
  public double value;
  public String currency;
  /**
   * The same objects are kept for the instance's life: setDefaults and readContent copy into them
   * instead of replacing them.
   */
  public DateTimeValue dateValue = new DateTimeValue();
  public DurationValue timeValue = new DurationValue();
  /**
   * -1 means unset; on write, 1 gives "true" and any other value gives "false".
   */
  public byte booleanValue;
  public String stringValue;
  /**
   * 0 means unset; any other value is an index into ValueNoneType.VALUE_NONE, offset by that
   * table's base.
   */
  public int displayIndex;
  public String dataStyleName;
  public String text;

  static
  {
    emptyTime = DurationValue.EMPTY.copy();
  }

  public TableCell(XmlReader reader)
  {
    setDefaults();
    readContent(reader);
  }

  @Override
  public void setDefaults()
  {
    this.valueType = 0;
    this.value = Double.NaN;
    // Copies into the existing dateValue rather than assigning the shared marker object.
    TableCell.emptyDate.copyTo(this.dateValue);
    DurationValue d = TableCell.emptyTime;
    // Only the tick count is carried over into the existing duration.
    this.timeValue.ticks = d.ticks;
    this.booleanValue = (byte)-1;
    this.displayIndex = 0;
  }

  @Override
  public void readContent(XmlReader reader)
  {
    String elementName = reader.getLocalName();

    while (reader.moveToNextAttribute())
    {
      if ("xmlns".equals(reader.getPrefix()))
        continue;

      boolean handled = false;
      switch (attrNames.indexOf(reader.getName()))
      {
      case 0:
        this.name = reader.getValue();
        handled = true;
        break;
      case 1:
        this.formula = reader.getValue();
        handled = true;
        break;
      case 2:
        this.valueType = ValueTypeCodes2.fromName(reader.getValue());
        handled = true;
        break;
      case 3:
        this.value = parseDouble(reader.getValue());
        handled = true;
        break;
      case 4:
        this.currency = reader.getValue();
        handled = true;
        break;
      case 5:
        // Parsed with the invariant culture so the result does not depend on the default locale.
        var dt = DateTimeValue.parse(reader.getValue(), CultureInfo.getInvariantCulture(), 16);
        dt.copyTo(dateValue);
        handled = true;
        break;
      case 6:
        DurationValue d = parseDuration(reader.getValue());
        timeValue.ticks = d.ticks;
        handled = true;
        break;
      case 7:
        this.booleanValue = parseBoolean(reader.getValue());
        handled = true;
        break;
      case 8:
        this.stringValue = reader.getValue();
        handled = true;
        break;
      case 9:
        this.displayIndex = ValueNoneType.parse(reader.getValue());
        handled = true;
        break;
      case 10:
        this.dataStyleName = reader.getValue();
        handled = true;
      }

      if (!handled)
      {
        // Fallback on the prefix-resolved name, with the same handling as the cases above.
        switch (attrNames.indexOf(resolvePrefixedName(reader)))
        {
        case 0:
          this.name = reader.getValue();
          break;
        case 1:
          this.formula = reader.getValue();
          break;
        case 2:
          this.valueType = ValueTypeCodes2.fromName(reader.getValue());
          break;
        case 3:
          this.value = parseDouble(reader.getValue());
          break;
        case 4:
          this.currency = reader.getValue();
          break;
        case 5:
          DateTimeValue parsedDate = DateTimeValue.parse(reader.getValue(), CultureInfo.getInvariantCulture(), 16);
          parsedDate.copyTo(this.dateValue);
          break;
        case 6:
          DurationValue parsedTime = parseDuration(reader.getValue());
          this.timeValue.ticks = parsedTime.ticks;
          break;
        case 7:
          this.booleanValue = parseBoolean(reader.getValue());
          break;
        case 8:
          this.stringValue = reader.getValue();
          break;
        case 9:
          this.displayIndex = ValueNoneType.parse(reader.getValue());
          break;
        case 10:
          this.dataStyleName = reader.getValue();
        }
      }
    }

    reader.moveToElement();
    if (reader.isEmptyElement())
    {
      return;
    }

    // Read child nodes up to the matching end element (node type 15);
    // after a skip the reader already stands on the next node.
    boolean skipped = false;
    while (((skipped && !reader.isEof()) || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName)))
    {
      skipped = false;
      // Child elements are skipped; nodes of type 3, 13 and 14 append their value to text in
      // document order.
      switch (reader.getNodeType())
      {
      case 1:
        String elemName = reader.getLocalName();
        attrNames.indexOf(elemName);
        reader.skip();
        skipped = true;
        break;
      case 3:
      case 13:
      case 14:
        this.text = StringUtils.concatNonNull(this.text, reader.getValue());
      }
    }
  }

  @Override
  public void writeContent(String targetNamespacePrefix, OoxmlRelationshipWriter writer, String name)
  {
    writer.writeStartElement(targetNamespacePrefix, name, null);

    // name is written with no unset check, unlike every other attribute below.
    writer.writeAttribute("text:name", this.name);
    if (this.formula != null)
    {
      writer.writeAttribute("text:formula", this.formula);
    }

    if (this.valueType != 0)
    {
      String typeName = ValueTypeCodes2.toName(this.valueType);
      writer.writeAttribute("office:value-type", typeName);
    }

    if (!Double.isNaN(this.value))
    {
      String valText = XmlValues.formatDouble(this.value);
      writer.writeAttribute("office:value", valText);
    }

    if (this.currency != null)
    {
      writer.writeAttribute("office:currency", this.currency);
    }

    if (DateTimeValue.notEquals(this.dateValue, emptyDate))
    {
      String dateText = XmlValues.formatDateTime(dateValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK");
      writer.writeAttribute("office:date-value", dateText);
    }

    if (DurationValue.notEquals(timeValue, emptyTime))
    {
      DurationValue d = timeValue.copy();
      String timeText = formatDuration(d);
      writer.writeAttribute("office:time-value", timeText);
    }

    if (this.booleanValue != (byte)-1)
    {
      String boolText = this.booleanValue == (byte)1 ? "true" : "false";
      writer.writeAttribute("office:boolean-value", boolText);
    }

    if (this.stringValue != null)
    {
      writer.writeAttribute("office:string-value", this.stringValue);
    }

    if (this.displayIndex != 0)
    {
      NameTable2 displayNames = ValueNoneType.VALUE_NONE;
      // Same base-offset lookup as the other tables: with a base of 1, a displayIndex of 2 reads
      // names[1].
      int localIndex = this.displayIndex - displayNames.baseIndex;
      String displayText = displayNames.names[localIndex];
      writer.writeAttribute("text:display", displayText);
    }

    if (this.dataStyleName != null)
    {
      writer.writeAttribute("style:data-style-name", this.dataStyleName);
    }

    if (this.text != null)
    {
      // Text goes out after every attribute, since the start tag's attributes must all be written
      // before content.
      writer.writeString(this.text);
    }

    writer.writeEndElement(false);
  }

  public TableCell()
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
}
