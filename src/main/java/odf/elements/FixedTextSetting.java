/*
 * Reads and writes an element carrying an optional text:fixed flag and its text content.
 * readContent sets the flag from the attribute, gathers all text and whitespace nodes into one
 * string and skips child elements; writeContent emits the flag only when it was set, then the
 * text.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class FixedTextSetting extends ElementBase {

  public static final AttributeNames FIXED_TEXT_KEYS = new AttributeNames("text:fixed");

  /**
   * -1 means the attribute was absent; otherwise it holds parseBoolean's result, and the writer
   * treats only 1 as true.
   */
  public byte fixedFlag;
  public String text;

  public FixedTextSetting() {
    this.initialize();
  }

  @Override
  public void setDefaults() {
    this.fixedFlag = -1;
  }

  @Override
  public void initDefaults() {
  }

  @Override
  public void initHandlers() {
  }

  public FixedTextSetting(XmlReader xmlReader) {
    // Sets the unset marker before reading, so an element without text:fixed keeps -1 and the
    // writer leaves the attribute out.
    this.fixedFlag = -1;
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
          if (FIXED_TEXT_KEYS.indexOf(attrName) == 0) {
            handled = true;
            this.fixedFlag = parseBoolean(xmlReader.getValue());
          }
          if (!handled) {
            String name = this.resolvePrefixedName(xmlReader);
            if (FIXED_TEXT_KEYS.indexOf(name) == 0) {
              this.fixedFlag = parseBoolean(xmlReader.getValue());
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
        // 1: element; 3, 13, 14: text and whitespace
        if ((xmlReader.getNodeType() == 1)) {
          switch (FIXED_TEXT_KEYS.indexOf(xmlReader.getElementName())) {
          }
          // Every child element is skipped, since the switch has no cases.
          xmlReader.skip();
          done = true;
        }
        else if (xmlReader.getNodeType() == 3 || xmlReader.getNodeType() == 13 || xmlReader.getNodeType() == 14) {
          // Text pieces are joined in document order across skipped children, so text ab, then a
          // child element, then cd ends up as abcd.
          this.text = StringUtils.concatNonNull(this.text, xmlReader.getValue());
        }
      }
    }
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
    writer.startElement(prefix, localName, null);
    if (this.fixedFlag != -1) {
      {
        String str;
        {
          boolean b = this.fixedFlag == 1;
          // Any value other than -1 and 1 is written as false.
          str = (b ? "true" : "false");
        }
        writer.writeAttribute("text:fixed", str);
      }
    }
    if (this.text != null) {
      {
        writer.writeText(this.text);
      }
    }
    writer.endElement(false);
  }

}
