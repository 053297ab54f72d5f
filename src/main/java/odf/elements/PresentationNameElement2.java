/*
 * Holds a presentation:name attribute and the element's character content. Content from node types
 * 3, 13 and 14 is concatenated into text and child elements are skipped. On write the name
 * attribute is emitted, followed by the text if any was read.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class PresentationNameElement2 extends ElementBase
{
  public static final AttributeNames PRESENTATION_NAME_ATTR = new AttributeNames("presentation:name");
  /**
   * Written on every call, whether or not the attribute was read.
   */
  public String name;
  /**
   * Null when the element had no character content; otherwise all pieces joined in order.
   */
  public String text;

  public PresentationNameElement2(XmlReader namespaceWriter)
  {
    readContent(namespaceWriter);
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
      switch (PRESENTATION_NAME_ATTR.indexOf(namespaceWriter.getName()))
      {
        case 0:
          name = namespaceWriter.getValue();
          handled = true;
          break;
        default:
          handled = false;
      }
      // Retried with resolvePrefixedName's result when the qualified name is not
      // "presentation:name".
      if (!handled)
        switch (PRESENTATION_NAME_ATTR.indexOf(resolvePrefixedName(namespaceWriter)))
        {
          case 0:
            name = namespaceWriter.getValue();
        }
    }
    namespaceWriter.moveToElement();
    if (namespaceWriter.isEmptyElement())
      return;
    // a skipped child leaves the reader on the next node, so no read is needed then
    boolean skipped = false;
    while (((skipped && !namespaceWriter.isEof()) || namespaceWriter.read())
      && ((namespaceWriter.getNodeType() != 15) || (!StringUtils.equalsNullSafe(namespaceWriter.getLocalName(), elementName))))
    {
      skipped = false;
      switch (namespaceWriter.getNodeType())
      {
        case 1:
          PRESENTATION_NAME_ATTR.indexOf(namespaceWriter.getLocalName());
          // Child elements are dropped whole, so text inside them is not collected.
          namespaceWriter.skip();
          skipped = true;
          break;
        case 3:
        case 13:
        case 14:
          // concatNonNull handles the null start, so content read as "a" then "b" gives "ab".
          text = StringUtils.concatNonNull(text, namespaceWriter.getValue());
      }
    }
  }

  @Override
  public void writeContent(String namespaceName, OoxmlRelationshipWriter namespaceWriter, String elementName)
  {
    namespaceWriter.writeStartElement(namespaceName, elementName, null);
    namespaceWriter.writeAttribute("presentation:name", name);
    if (text != null)
      namespaceWriter.writeString(text);
    namespaceWriter.writeEndElement(false);
  }

  @Override
  public void setDefaults()
  {
  }

  @Override
  public void initDefaults()
  {
  }

  public PresentationNameElement2()
  {
    initialize();
  }

  @Override
  public void initHandlers()
  {
  }
}
