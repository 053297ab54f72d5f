/*
 * Reads and writes an element with an optional form:label attribute and text content. readContent
 * takes the attribute, skips each child element whole, and joins every text or whitespace node
 * directly under the element into text. writeContent emits the attribute when non-null, then the
 * text when non-null.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;

public class FormLabel extends ElementBase
{
  public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("form:label");

  ////////////////////////////////////////////////////////////////////////////

  public String label;
  public String text;

  ////////////////////////////////////////////////////////////////////////////

  public FormLabel(XmlReader r)
  {
    readContent(r);
  }

  @Override
  public void readContent(XmlReader r)
  {
    // The qualified name is kept, so the end-tag test in the loop compares getName rather than the
    // local name.
    String outerElementName = r.getName();

    while (r.moveToNextAttribute())
    {
      if ("xmlns".equals(r.getAttributePrefix()))
        continue;

      boolean recognized = false;

      switch (ATTRIBUTE_NAMES.indexOf(r.getAttributeLocalName()))
      {
        case 0:
          label = r.getValue();
          recognized = true;
          break;
      }

      // Fallback lookup on the resolved prefixed name, for when the bare local name such as label
      // does not match the prefixed table entry.
      if (!recognized)
      {
        switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(r)))
        {
          case 0:
            label = r.getValue();
            break;
        }
      }
    }

    r.moveToElement();

    if (r.isEmptyElement())
      return;

    boolean skipContentReading = false;

    // node type 1 starts an element, 15 ends one
    while ((skipContentReading && !r.isEof() || r.hasMoreContent()) && !((r.getNodeType() == 15) && StringUtils.equalsNullSafe(r.getName(), outerElementName)))
    {
      // only a skipped element leaves the reader already on the next node
      skipContentReading = false;

      switch (r.getNodeType())
      {
        case 1:
          boolean recognized = false;

          // The switch has no cases, so every child element is skipped together with any text
          // inside it. Only text directly under this element reaches the text field.
          switch (ATTRIBUTE_NAMES.indexOf(r.getName()))
          {
          }

          if (!recognized)
          {
            r.skipElement();
            skipContentReading = true;
          }

          break;

        // text and whitespace nodes
        case 3:
        case 13:
        case 14:
          // Text split by a skipped child arrives as several nodes; StringUtils.concatNonNull
          // joins them in document order.
          text = StringUtils.concatNonNull(text, r.getValue());
          break;
      }
    }
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter w, String localName)
  {
    w.writeStartElement(prefix, localName, null);

    String v1;

    if ((v1 = label) != null)
      w.writeAttribute("form:label", v1);
    // The text follows the attribute, because attributes must be written before any content of the
    // element.
    if ((v1 = text) != null)
      w.writeText(v1);

    w.writeEndElement(false);
  }

  ////////////////////////////////////////////////////////////////////////////

  public FormLabel()
  {
    initialize();
  }

  @Override
  public void setDefaults()
  {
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
