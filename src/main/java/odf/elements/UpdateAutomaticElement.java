/*
 * Holds an element with an updateAutomatic flag and an optional extension list child. Reading
 * takes updateAutomatic by raw or prefix-resolved name. It then walks the children up to this
 * element's end tag, building extLst from the reader and skipping any other child. Writing emits
 * the flag only when it is true, then extLst under the p prefix when it is present.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class UpdateAutomaticElement extends ElementBase
{
  public boolean updateAutomatic;
  public ExtensionList4 extLst;

  /**
   * Index 0 is matched only as a child and index 1 only as an attribute, so an extLst attribute or
   * an updateAutomatic child element is ignored.
   */
  public static final AttributeNames attrNames = new AttributeNames("extLst", "updateAutomatic");

  public UpdateAutomaticElement() {
    initialize();
  }

  public UpdateAutomaticElement(XmlReader xpReader) {
    // Setting false first means a missing attribute reads as false, which matches writeContent
    // omitting a false flag.
    updateAutomatic = false;
    readContent(xpReader);
  }

  @Override
  public void setDefaults() {
    updateAutomatic = false;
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
        case 1: updateAutomatic = XmlValues.parseBoolean(xpReader.getValue()); handledAttribute = true; break;
      }

      if (!handledAttribute) {
        switch (attrNames.indexOf(resolvePrefixedName(xpReader))) {
          case 1: updateAutomatic = XmlValues.parseBoolean(xpReader.getValue()); break;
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

      switch (attrNames.indexOf(xpReader.getLocalName())) {
        // A second extLst child replaces the first.
        case 0: extLst = new ExtensionList4(xpReader); break;
        default: xpReader.skip(); hasMore = true; break;
      }
    }
  }

  @Override
  public void writeContent(String pfx, OoxmlRelationshipWriter pW, String nsA) {
    pW.writeStartElement(pfx, nsA, null);
    if (updateAutomatic)
      pW.writeAttribute("updateAutomatic", updateAutomatic ? "1" : "0");
    if (extLst != null)
      extLst.writeContent("p", pW, "extLst");
    pW.writeEndElement(false);
  }
}
