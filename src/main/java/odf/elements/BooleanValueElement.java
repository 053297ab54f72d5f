/*
 * Reads and writes an element with a single val attribute, which is parsed as an XML boolean into
 * value. Child elements are skipped without being kept, and reading stops at this element's end
 * tag. On write, val appears only when value is true. A false value therefore comes out as a bare
 * tag and is restored by the false default when read again.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class BooleanValueElement extends ElementBase
{
  public boolean value;

  public static final AttributeNames attrNames = new AttributeNames("val");

  public BooleanValueElement(XmlReader xpReader) {
    // This is set before parsing so that a missing val attribute reads as false.
    value = false;
    readContent(xpReader);
  }

  @Override
  public void setDefaults() {
    value = false;
  }

  @Override
  public void initDefaults() {
  }

  @Override
  public void initHandlers() {
  }

  @Override
  public void readContent(XmlReader xpReader) {
    String finalTag = xpReader.getLocalName();
    while (xpReader.moveToNextAttribute()) {
      if ("xmlns".equals(xpReader.getPrefix()))
        continue;
      boolean handledAttribute = false;
      switch (attrNames.indexOf(xpReader.getName())) {
        case 0: value = XmlValues.parseBoolean(xpReader.getValue()); handledAttribute = true; break;
      }

      if (!handledAttribute) {
        switch (attrNames.indexOf(resolvePrefixedName(xpReader))) {
          case 0: value = XmlValues.parseBoolean(xpReader.getValue()); break;
        }
      }
    }

    xpReader.moveToElement();

    if (xpReader.isEmptyElement())
      return;

    // hasMore is set after a skip, which already moved the reader on
    boolean hasMore = false;
    for (;;) {
      if ((!hasMore || xpReader.isEOF()) && !xpReader.read())
        break;

      hasMore = false;
      // node type 15 is an end element, 1 an element
      if (xpReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xpReader.getLocalName(), finalTag))
        break;

      if (xpReader.getNodeType() != 1)
        continue;

      attrNames.indexOf(xpReader.getLocalName());
      // Each child element is skipped and dropped whatever its name, so none of its content is
      // carried into a later write.
      xpReader.skip();
      hasMore = true;
    }
  }

  @Override
  public void writeContent(String pfx, OoxmlRelationshipWriter pW, String nsA) {
    pW.writeStartElement(pfx, nsA, null);
    if (value)
      pW.writeAttribute("val", value ? "1" : "0");
    pW.writeEndElement(false);
  }
}
