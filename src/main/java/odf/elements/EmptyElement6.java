/*
 * Models an element that carries no attributes and keeps no children. readContent moves past the
 * whole element, skipping each child element until the end tag with the same local name.
 * writeContent emits only a bare start and end tag under the caller's prefix and local name.
 * Reading and then writing therefore drops any attributes or children the source element had.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;

/** empty element */
public class EmptyElement6 extends ElementBase
{
  public static final AttributeNames EMPTY_NAME =
    new AttributeNames("");

  ////////////////////////////////////////////////////////////////////////////
  
  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter w, String localName)
  {
    w.writeStartElement(prefix, localName, null);

    w.writeEndElement(false);
  }
  
  ////////////////////////////////////////////////////////////////////////////

  public EmptyElement6(XmlReader r)
  {
    readContent(r);
  }

  public EmptyElement6()
  {
    initialize();
  }

  @Override
  public void setDefaults()
  {
  }

  @Override
  public void readContent(XmlReader r)
  {
    // Local names are compared, so an end tag with this local name under any prefix stops the
    // loop.
    String outerElementName = r.getLocalName();

    if (r.isEmptyElement())
      return;

    boolean skipContentReading = false;

    // node type 1 starts an element, 15 ends one
    while ((skipContentReading && !r.isEof() || r.hasMoreContent()) && !((r.getNodeType() == 15) && StringUtils.equalsNullSafe(r.getLocalName(), outerElementName)))
    {
      // only a skipped element leaves the reader already on the next node
      skipContentReading = false;

      switch (r.getNodeType())
      {
        case 1:
          boolean recognized = false;

          // The switch has no cases, so recognized stays false and each child element is skipped
          // whole.
          switch (EMPTY_NAME.indexOf(r.getLocalName()))
          {
          }

          if (!recognized)
          {
            r.skipElement();
            skipContentReading = true;
          }

          break;
      }
    }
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
