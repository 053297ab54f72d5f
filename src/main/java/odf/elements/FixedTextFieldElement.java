/*
 * Holds an element with an optional text:fixed attribute and its character content, read from XML
 * and written back. The reader path takes attributes first, then appends text, whitespace and
 * significant-whitespace nodes until the end tag with the same local name, skipping nested
 * elements entirely. writeContent writes the flag only when it was set, then the text.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class FixedTextFieldElement extends ElementBase
{
  public static final AttributeNames FIXED_KEY = new AttributeNames("text:fixed");

  public String text;

  /**
   * Tri-state flag: -1 is unset and omits the attribute, 1 means true, and any other value is
   * written as false.
   */
  public byte fixed;

  public FixedTextFieldElement()
  {
    initialize();
  }

  public FixedTextFieldElement(XmlReader xmlReader)
  {
    // The unset marker is assigned before readContent, since this path skips initialize and an
    // element without text:fixed must stay unset.
    fixed = (byte) -1;
    readContent(xmlReader);
  }

  @Override
  public void readContent(XmlReader xmlReader)
  {
    String nodeName = xmlReader.getLocalName();
    for (;;) {
      if (!xmlReader.moveToNextAttribute()) {
        break;
      }
      if ("xmlns".equals(xmlReader.getAttributePrefix())) {
        continue;
      }
      boolean knownName = false;
      switch (FIXED_KEY.indexOf(xmlReader.getAttributeLocalName()))
      {
        case 0: // fixed
          knownName = true;
          fixed = parseBoolean(xmlReader.getValue());
          break;
        default:
          break;
      }
      // fall back to the prefixed attribute name
      if (!knownName) {
        // The key is stored with its text: prefix, so a prefixed attribute is found by this lookup
        // on the resolved name.
        switch (FIXED_KEY.indexOf(resolvePrefixedName(xmlReader)))
        {
          case 0: // fixed
            fixed = parseBoolean(xmlReader.getValue());
            break;
          default:
            break;
        }
      }
    }
    xmlReader.moveToElement();
    if (!xmlReader.isEmptyElement()) {
      boolean skipped = false;
      for (;;) {
        // after a skip the reader already stands on the next node
        if ((!skipped || xmlReader.isDone()) && !xmlReader.readNext()) {
          break;
        }
        // 15: end element
        if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getLocalName(), nodeName)) {
          break;
        }
        skipped = false;
        switch (xmlReader.getNodeType())
        {
          case 1: // element
            // Nested elements add nothing to text; the skip consumes their whole subtree.
            FIXED_KEY.indexOf(xmlReader.getLocalName());
            xmlReader.skip();
            skipped = true;
            break;
          case 3: // text
          case 13: // whitespace
          case 14: // significant whitespace
            text = StringUtils.concatNonNull(text, xmlReader.getValue());
            break;
          default:
            break;
        }
      }
    }
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter xmlWriter, String outerTag)
  {
    xmlWriter.startElement(prefix, outerTag, null);
    if (fixed != (byte) -1) {
      xmlWriter.writeAttribute("text:fixed", fixed == (byte) 1 ? "true" : "false");
    }
    // Text stays null when no text node was read, and then the element is written with no content.
    if (text != null) {
      xmlWriter.writeText(text);
    }
    xmlWriter.endElement(false);
  }

  @Override
  public void setDefaults()
  {
    fixed = (byte) -1;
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
