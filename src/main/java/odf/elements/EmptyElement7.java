/*
 * Models an element with no attributes or data of its own. readContent consumes and skips any
 * child elements up to the element's own end event, and writeContent emits only a start tag and
 * its end under the given prefix and name.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * Empty element parser
 *
 */
public class EmptyElement7 extends ElementBase
{

  public static final AttributeNames emptyElementName = new AttributeNames("");

  public EmptyElement7(XmlReader r)
  {
    readContent(r);
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
  {
    writer.writeStartElement(prefix, name, null);

    writer.endElement(false);
  }

  public EmptyElement7()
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
    String fqName = r.getLocalName();
    // A self-closing element has nothing inside, so reading stops at once.
    if (r.isEmptyElement())
      return;

    boolean shouldSkip = false;
    while ((shouldSkip && !r.isDone()) || r.hasNext())
    {
      if ((r.getEventType() == 15) && (StringUtils.equalsNullSafe(r.getLocalName(), fqName)))
        return;

      shouldSkip = false;
      if (r.getEventType() != 1)
        continue;

      // Only the default branch exists, so each child element is skipped whatever its name.
      switch (emptyElementName.indexOf(r.getLocalName()))
      {
      default:
        r.skipElement();
        shouldSkip = true;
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
