/*
 * Reads and writes a font reference element carrying typeface, panose, pitchFamily and charset
 * attributes. setDefaults runs before reading, so missing attributes keep pitchFamily 0 and
 * charset 1, and writeContent then leaves those out. Child elements are skipped. A nested abstract
 * builder type declares a build method returning a FontElement.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class FontElement extends ElementBase {
  public static final AttributeNames fontNames;

  static {
    fontNames = new AttributeNames("typeface", "panose", "pitchFamily", "charset");
  }

  public String typeface;
  public String panose;
  public byte pitchFamily;
  public byte charset;

  public FontElement(XmlReader reader) {
    setDefaults();
    readContent(reader);
  }

  public void readContent(XmlReader reader) {
    String elementName = reader.getLocalName();
    for ( ; reader.moveToNextAttribute(); ) {
      if ("xmlns".equals(reader.getAttributeName())) {
        continue;
      }
      boolean handled = false;
      // Each attribute is matched by local name first, then by prefix-resolved name when nothing
      // matched.
      switch (fontNames.indexOf(reader.getAttributeLocalName())) {
        case 0:
          typeface = reader.readString();
          handled = true;
          break;
        case 1:
          panose = reader.readString();
          handled = true;
          break;
        case 2:
          // XmlValues.parseByte converts the text, so pitchFamily and charset hold only byte-range
          // values.
          pitchFamily = XmlValues.parseByte(reader.readString());
          handled = true;
          break;
        case 3:
          charset = XmlValues.parseByte(reader.readString());
          handled = true;
      }

      if (!handled) {
        switch (fontNames.indexOf(resolvePrefixedName(reader))) {
          case 0:
            typeface = reader.readString();
            break;
          case 1:
            panose = reader.readString();
            break;
          case 2:
            pitchFamily = XmlValues.parseByte(reader.readString());
            break;
          case 3:
            charset = XmlValues.parseByte(reader.readString());
        }
      }
    }

    reader.moveToContent();
    if (reader.isEmpty()) {
      return;
    }

    // after skip() the reader already stands on the next node
    boolean skipped = false;
    while (skipped && !reader.isAtEnd() || reader.hasMore()) {
      skipped = false;
      int nt = reader.getNodeType();
      if (nt == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elementName)) {
        return;
      }

      if (nt == 1) {
        switch (fontNames.indexOf(reader.getLocalName())) {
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
    // typeface is written every time, even when no attribute set it and it is still null.
    writer.writeAttribute("typeface", typeface);
    if (panose != null) {
      writer.writeAttribute("panose", panose);
    }

    // Left out when it equals the setDefaults value of 0.
    if (pitchFamily != 0) {
      writer.writeAttribute("pitchFamily", XmlValues.toByteString(pitchFamily));
    }

    // Left out when it equals the setDefaults value of 1. For example, charset 0 is written and
    // charset 1 is not.
    if (charset != 1) {
      writer.writeAttribute("charset", XmlValues.toByteString(charset));
    }

    writer.endElement(false);
  }

  public FontElement() {
    initialize();
  }

  public void setDefaults() {
    pitchFamily = 0;
    charset = 1;
  }

  public void initDefaults() {
  }

  public void initHandlers() {
  }

  /**
   * Abstract builder that subclasses implement to produce a FontElement.
   */
  public abstract static class FontElementBuilder extends MemberInfoBase {
    public abstract FontElement build();
  }
}
