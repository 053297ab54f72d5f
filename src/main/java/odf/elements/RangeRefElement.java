/*
 * Reads and writes an element whose one attribute, ref, is kept as raw text. Parsing runs from the
 * reader constructor: the attribute is matched first by local name and then by resolved prefixed
 * name, and every child element is skipped until the type-15 node that carries this element's
 * local name. writeContent always writes the ref attribute, whatever its value, inside an empty
 * element.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class RangeRefElement extends ElementBase
{
  public static final AttributeNames refKeys = new AttributeNames("ref");
  public String ref;

  public RangeRefElement(XmlReader reader)
  {
    readContent(reader);
  }

  @Override
  public void readContent(XmlReader reader) {
    String elementName = reader.getLocalName();
    while (reader.moveToNextAttribute()) {
      boolean handled = false;
      if ("xmlns".equals(reader.getPrefix()))
        continue;
      switch (refKeys.indexOf(reader.getLocalName()))
      {
      case 0:
        ref = reader.getValue();
        handled = true;
      }
      if ((!handled) && (refKeys.indexOf(resolvePrefixedName(reader)) == 0)) {
        ref = reader.getValue();
      }
    }
    reader.moveToElement();
    if (reader.isEmptyElement())
      return;
    // after a skipped child the reader already stands on the following node
    boolean skipped = false;
    // The loop ends at a type-15 node whose local name matches; when skipped is set but the reader
    // is at end of file, read() is called instead, and a false result ends the loop.
    while (((skipped && !reader.isEof()) || reader.read()) && ((reader.getNodeType() != 15) || (!StringUtils.equalsNullSafe(reader.getLocalName(), elementName))))
    {
      skipped = false;
      if (reader.getNodeType() != 1)
        continue;
      refKeys.indexOf(reader.getLocalName());
      reader.skip();
      skipped = true;
    }
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName)
  {
    writer.writeStartElement(prefix, elementName, null);

    writer.writeAttribute("ref", ref);

    writer.writeEndElement(false);
  }

  public RangeRefElement()
  {
    initialize();
  }
  @Override
  public void initDefaults() {  }
  @Override
  public void initHandlers() {  }

  @Override
  public void setDefaults()
  {
  }
}
