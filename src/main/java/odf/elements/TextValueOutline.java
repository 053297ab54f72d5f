/*
 * Reads and writes an element with a text:string-value attribute and an optional unsigned 32-bit
 * text:outline-level attribute kept in a long. Child elements are skipped and text is ignored when
 * reading; writeContent emits the string value every time and the outline level only when it
 * differs from the all-ones marker.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TextValueOutline extends ElementBase {

  public static final AttributeNames VALUE_KEYS = new AttributeNames("text:string-value", "text:outline-level");

  public String stringValue;
  /**
   * 0xFFFFFFFF marks an absent outline level; read values are stored as unsigned 32-bit numbers.
   */
  public long outlineLevel;

  public TextValueOutline() {
    this.initialize();
  }

  @Override
  public void setDefaults() {
    this.outlineLevel = 0xFFFFFFFFL;
  }

  @Override
  public void initDefaults() {
  }

  @Override
  public void initHandlers() {
  }

  public TextValueOutline(XmlReader xmlReader) {
    // Setting the marker before reading keeps it when the attribute is missing, so the writer then
    // leaves the attribute out.
    this.outlineLevel = 0xFFFFFFFFL;
    this.readContent(xmlReader);
  }

  @Override
  public void readContent(XmlReader xmlReader) {
    String elementName = xmlReader.getElementName();
    while (xmlReader.hasNextAttribute()) {
      {
        boolean handled = false;

        if (!"xmlns".equals(xmlReader.getAttributeName())) {
          String attrName = xmlReader.getAttributeLocalName();
          switch (VALUE_KEYS.indexOf(attrName)) {
          case 0: {
            handled = true;
            this.stringValue = xmlReader.getValue();
            break;
          }
          case 1: {
            handled = true;
            // Masking the parsed int reads it as unsigned: -2 becomes 4294967294, and -1 becomes
            // 4294967295, the absent marker, so it is not written back.
            long ui = XmlValues.parseInt(xmlReader.getValue()) & 0xFFFFFFFFL;
            this.outlineLevel = ui;
          }
          }
          if (!handled) {
            String name = this.resolvePrefixedName(xmlReader);
            switch (VALUE_KEYS.indexOf(name)) {
            case 0:
              this.stringValue = xmlReader.getValue();
              break;
            case 1:
              long ui = XmlValues.parseInt(xmlReader.getValue()) & 0xFFFFFFFFL;
              this.outlineLevel = ui;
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
          // With no cases in the switch, every child element is skipped; text nodes have no branch
          // and are passed over.
          xmlReader.skip();
          done = true;
        }
      }
    }
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
    writer.startElement(prefix, localName, null);
    {
      String str = this.stringValue;
      writer.writeAttribute("text:string-value", str);
    }
    // Only the low 32 bits are compared with the marker.
    if ((this.outlineLevel & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
      String str = XmlValues.formatLong(this.outlineLevel);
      writer.writeAttribute("text:outline-level", str);
    }
    writer.endElement(false);
  }

}
