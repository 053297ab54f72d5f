/*
 * Holds one number:style value as an int code from ShortLongValues, starting at the code for
 * "short". readContent takes the attribute and skips every child element, and writeContent writes
 * the attribute only when it differs from that default.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class NumberStyle4 extends ElementBase {
  /**
   * The code for "short", used both as the starting value and as a value that writeContent leaves
   * out.
   */
  public static final int shortDefault = ShortLongValues.valueOf("short");
  public static final AttributeNames attributeNames = new AttributeNames("number:style");
  public int numberStyle;

  public NumberStyle4(XmlReader xmlReader) {
    numberStyle = shortDefault;
    readContent(xmlReader);
  }

  @Override
  public void readContent(XmlReader xmlReader) {
    String nodeName = xmlReader.getElementName();

    while (xmlReader.moveToNextAttribute()) {
      if ("xmlns".equals(xmlReader.getAttributeName())) {
        continue;
      }
      boolean flag = false;

      // Matched by local name first and then by resolvePrefixedName if that fails; a repeated
      // attribute keeps its last value.
      if (attributeNames.indexOf(xmlReader.getAttributeLocalName()) == 0) {
        numberStyle = ShortLongValues.valueOf(xmlReader.getAttributeValue());
        flag = true;
      }

      if (!flag && attributeNames.indexOf(resolvePrefixedName(xmlReader)) == 0) {
        numberStyle = ShortLongValues.valueOf(xmlReader.getAttributeValue());
      }
    }
    xmlReader.moveToContent();
    if (xmlReader.isEmptyElement()) {
      return;
    }

    label36:
    while (true) {
      // After a skipped element the reader already stands on the next node.
      for (boolean flag = false;
          (flag && !xmlReader.isEof() || xmlReader.readNext())
              && (xmlReader.getNodeType() != 15
                  || !StringUtils.equalsNullSafe(xmlReader.getElementName(), nodeName));
          flag = true) {
        if (xmlReader.getNodeType() != 1) {
          continue label36;
        }

        // Every child is skipped whatever its name, so this element keeps no child content.
        attributeNames.indexOf(xmlReader.getElementName());
        xmlReader.skipElement();
      }
      return;
    }
  }

  @Override
  public void writeContent(String ns, OoxmlRelationshipWriter relationshipWriter,
      String nodeName) {
    relationshipWriter.startElement(ns, nodeName, null);

    int numberStyle = this.numberStyle;
    // Both the short default and 0 suppress the attribute, so a stored 0 reads back as
    // shortDefault on the next load, because an absent attribute leaves the default.
    if (numberStyle != shortDefault && numberStyle != 0) {
      relationshipWriter.writeAttribute("number:style", ShortLongValues.nameOf(numberStyle));
    }

    relationshipWriter.endElement(false);
  }

  public NumberStyle4() {
    initialize();
  }

  @Override
  public void setDefaults() {
    numberStyle = shortDefault;
  }

  @Override
  public void initDefaults() {
  }

  @Override
  public void initHandlers() {
  }
}
