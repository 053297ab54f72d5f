/*
 * Holds a rule element with a string type and an unsigned 32-bit priority. Reading takes both
 * attributes by raw or prefix-resolved name and skips any child elements up to this element's end
 * tag. Writing always emits both attributes.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class PriorityRule extends ElementBase
{
  public String type;
  public long priority;

  public static final AttributeNames attrNames = new AttributeNames("type", "pri");

  public PriorityRule() {
    initialize();
  }

  public PriorityRule(XmlReader xpReader) {
    // No defaults are applied, so a missing pri reads as 0 and a missing type stays null.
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
    String finalTag = xpReader.getLocalName();
    while (xpReader.moveToNextAttribute()) {
      if ("xmlns".equals(xpReader.getPrefix()))
        continue;
      boolean handledAttribute = false;
      switch (attrNames.indexOf(xpReader.getName())) {
        case 0: type = xpReader.getValue(); handledAttribute = true; break;
        // The mask keeps priority within 0 to 4294967295. If the parsed value arrives as a
        // negative int such as -1, the mask turns it into 4294967295, so the long always holds the
        // unsigned value.
        case 1: priority = XmlValues.parseUInt32(xpReader.getValue()) & 0xFFFFFFFFL; handledAttribute = true; break;
      }

      if (!handledAttribute) {
        switch (attrNames.indexOf(resolvePrefixedName(xpReader))) {
          case 0: type = xpReader.getValue(); break;
          case 1: priority = XmlValues.parseUInt32(xpReader.getValue()) & 0xFFFFFFFFL; break;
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
      // Child elements are skipped and not kept, so they are absent when the rule is written back.
      xpReader.skip();
      hasMore = true;
    }
  }

  @Override
  public void writeContent(String pfx, OoxmlRelationshipWriter pW, String nsA) {
    pW.writeStartElement(pfx, nsA, null);
    pW.writeAttribute("type", type);
    pW.writeAttribute("pri", XmlValues.format(priority));
    pW.writeEndElement(false);
  }
}
