/*
 * Reads and writes an element with an optional text:condition attribute, an optional
 * text:is-hidden flag and text content. The reading constructor takes the attributes first, then
 * gathers text nodes up to the matching end tag and skips whole child elements. writeContent emits
 * the same attribute names and the gathered text under a tag the caller chooses.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ConditionElement extends ElementBase
{
  public static final AttributeNames CONDITION_KEYS = new AttributeNames("text:condition", "text:is-hidden");

  public String text;

  public String condition;

  /**
   * Three states: -1 means no text:is-hidden was seen and none is written, 1 writes "true", and
   * any other value writes "false".
   */
  public byte hidden;

  public ConditionElement()
  {
    initialize();
  }

  public ConditionElement(XmlReader xmlReader)
  {
    // Sets hidden to unset before reading, so an element without text:is-hidden keeps -1.
    hidden = (byte) -1;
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
      switch (CONDITION_KEYS.indexOf(xmlReader.getAttributeLocalName()))
      {
        case 0: // condition
          knownName = true;
          condition = xmlReader.getValue();
          break;
        case 1: // hidden
          knownName = true;
          hidden = parseBoolean(xmlReader.getValue());
          break;
        default:
          break;
      }
      // fall back to the prefixed attribute name
      if (!knownName) {
        // The keys are stored with the text: prefix, so this second lookup on the resolved
        // prefixed name is what lets text:condition or text:is-hidden match when the bare local
        // name does not.
        switch (CONDITION_KEYS.indexOf(resolvePrefixedName(xmlReader)))
        {
          case 0: // condition
            condition = xmlReader.getValue();
            break;
          case 1: // hidden
            hidden = parseBoolean(xmlReader.getValue());
            break;
          default:
            break;
        }
      }
    }
    // Returns the reader from the last attribute to the element itself, so the empty-element check
    // and the child loop start from the element node.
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
            // Child elements are not kept: each one is skipped whole, and skipped stops the next
            // pass from reading past the node the skip left the reader on.
            CONDITION_KEYS.indexOf(xmlReader.getLocalName());
            xmlReader.skip();
            skipped = true;
            break;
          case 3: // text
          case 13: // whitespace
          case 14: // significant whitespace
            // Text and whitespace pieces are joined in document order, so "a", " " and "b" collect
            // as "a b".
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
    // text:condition is written with no check, while is-hidden is left out when unset.
    xmlWriter.writeAttribute("text:condition", condition);
    if (hidden != (byte) -1) {
      xmlWriter.writeAttribute("text:is-hidden", hidden == (byte) 1 ? "true" : "false");
    }
    if (text != null) {
      xmlWriter.writeText(text);
    }
    xmlWriter.endElement(false);
  }

  @Override
  public void setDefaults()
  {
    hidden = (byte) -1;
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
