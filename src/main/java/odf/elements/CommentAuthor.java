/*
 * Reads an author name and a timestamp from an element's author and date attributes and writes
 * them back as w:author and w:date. readContent matches each attribute by its local name, then by
 * the name from resolvePrefixedName, and skips any child elements, so only the two attributes
 * survive a round trip. The date text is parsed into the existing date object and formatted on
 * write with a fixed pattern.
 */
package odf.elements;

import app.logging.DebugLog;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.DateTimeValue;
import app.text.StringUtils;
import globalization.CultureInfo;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class CommentAuthor extends ElementBase {
  public static final AttributeNames AUTHOR_DATE_KEYS =
          new AttributeNames("author", "date");

  public String author;
  /**
   * Created once and then updated in place through copyTo, so reads change this object rather than
   * replacing it.
   */
  public DateTimeValue date = new DateTimeValue();

  public CommentAuthor(XmlReader xr) {
    // setDefaults resets date first, so a missing date attribute leaves DEFAULT_VALUE in it.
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
      int ai = AUTHOR_DATE_KEYS.indexOf(reader.getAttributeLocalName());
      switch (ai) {
        case 0: {
          this.author = reader.getAttributeValue();
          man = true;
          break;
        }
        case 1: {
          // The text is parsed with the invariant culture and the style value 16, and the result
          // is copied into the existing date object.
          DateTimeValue.parseExact(reader.getAttributeValue(), CultureInfo.invariant(), 16).copyTo(this.date);
          man = true;
          break;
        }
      }
      if (!man) {
        ai = AUTHOR_DATE_KEYS.indexOf(resolvePrefixedName(reader));
        switch (ai) {
          case 0:
            this.author = reader.getAttributeValue();
            break;
          case 1:
            DateTimeValue.parseExact(reader.getAttributeValue(), CultureInfo.invariant(), 16).copyTo(this.date);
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
          AUTHOR_DATE_KEYS.indexOf(reader.getLocalName());
          // Every child element is skipped whole, so none is kept or written back.
          reader.skip();
          man = true;
          break;
      }
    }
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter writer, String tagName) {
    writer.writeStartElement(prefix, tagName, null);
    // author has no default, so this check flags a write that happens before author was set.
    DebugLog.checkWithMessage((this.author != null), "Required property \"W_Author\" is uninitialized.");
    writer.writeAttribute("w:author", this.author);
    // date is always written, even when it still holds DEFAULT_VALUE.
    writer.writeAttribute("w:date", XmlValues.formatDateTime(this.date.toDateTime(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
    writer.endElement(false);
  }

  public CommentAuthor() {
    initialize();
  }

  /**
   * Only date has a default; author is left as it is.
   */
  @Override
  public void setDefaults() {
    DateTimeValue.DEFAULT_VALUE.copyTo(this.date);
  }

  @Override
  public void initDefaults() {
  }

  @Override
  public void initHandlers() {
  }
}
