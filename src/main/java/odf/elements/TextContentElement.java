/*
 * Reads an element without keeping anything: no attributes are read and every child element is
 * skipped. writeContent emits an empty element with the given prefix and name, so any content in
 * the source is lost on write.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TextContentElement extends ElementBase
{
  public static final AttributeNames CONTENT_ATTR = new AttributeNames("");

  public TextContentElement(XmlReader namespaceWriter)
  {
    readContent(namespaceWriter);
  }

  @Override
  public void readContent(XmlReader namespaceWriter)
  {
    // Captured before reading so the loop can recognise the element's own closing node among
    // nested ones.
    String elementName = namespaceWriter.getLocalName();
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
          CONTENT_ATTR.indexOf(namespaceWriter.getLocalName());
          // Skipping leaves the reader on the following node, and skipped stops the next pass from
          // reading past it.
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
    // Closes right after opening, with no attributes or content.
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

  public TextContentElement()
  {
    initialize();
  }

  @Override
  public void initHandlers()
  {
  }
}
