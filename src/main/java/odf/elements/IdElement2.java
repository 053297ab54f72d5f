/*
 * Holds an element with an optional Id attribute and a single text value. Reading takes Id by raw
 * or prefix-resolved name and then, unless the element is empty, reads one node and keeps its
 * value as text. Writing emits Id when it is set, followed by the text.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import xml.namespace.writer.XmlReader;

public class IdElement2 extends ElementBase
{
  public String idValue;
  public String text;

  public static final AttributeNames idAttr = new AttributeNames("Id");

  public IdElement2() {
    initialize();
  }

  public IdElement2(XmlReader xpReader) {
    // No defaults are set here, so idValue and text stay null when the attribute or the content is
    // missing.
    readContent(xpReader);
  }

  @Override
  public void setDefaults() {
  }

  @Override
  public void initDefaults() {
  }

  @Override
  public void initHandlers() {
  }

  @Override
  public void readContent(XmlReader xpReader) {
    xpReader.getLocalName();
    while (xpReader.moveToNextAttribute()) {
      if ("xmlns".equals(xpReader.getPrefix()))
        continue;
      boolean handledAttribute = false;
      switch (idAttr.indexOf(xpReader.getName())) {
        case 0: idValue = xpReader.getValue(); handledAttribute = true; break;
      }

      if (!handledAttribute) {
        switch (idAttr.indexOf(resolvePrefixedName(xpReader))) {
          case 0: idValue = xpReader.getValue(); break;
        }
      }
    }

    xpReader.moveToElement();
    if (xpReader.isEmptyElement())
      return;

    // the element's text content
    xpReader.read();
    // The reader is left on this content node rather than on the element's end tag.
    text = xpReader.getValue();
  }

  @Override
  public void writeContent(String pfx, OoxmlRelationshipWriter pW, String nsA) {
    pW.writeStartElement(pfx, nsA, null);
    if (idValue != null)
      pW.writeAttribute("Id", idValue);
    pW.writeString(text);
    pW.writeEndElement(false);
  }
}
