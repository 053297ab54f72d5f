/*
 * Holds an axis position element made of an orientation code and a numeric position. It is read
 * from an XML reader and written back through a relationship writer. Attributes are matched first
 * by their raw name and then by their prefix-resolved name. Child elements go to a runtime
 * dispatcher, and reading stops at this element's own end tag. On write each attribute appears
 * only when it differs from its default, so a default element comes out as a bare tag.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;

public class AxisPositionElement extends ElementBase
{
  public byte orient;
  public double pos;

  /**
   * setDefaults assigns this code, and writeContent compares against it to decide whether to omit
   * orient.
   */
  public static final byte orientDefault = Orientation2.codeOf("vert");
  public static final AttributeNames attrNames = new AttributeNames("orient", "pos");

  public AxisPositionElement() {
    initialize();
  }

  public AxisPositionElement(XmlReader xpReader) {
    // Defaults go first so that attributes missing from the XML keep them, because readContent
    // only overwrites the values it finds.
    setDefaults();
    readContent(xpReader);
  }

  @Override
  public void setDefaults() {
    orient = orientDefault;
    pos = 0.0;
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
        case 0: orient = Orientation2.codeOf(xpReader.getValue()); handledAttribute = true; break;
        // The write helper below takes the same 12700.0 scale, so changing one without the other
        // would make a read-then-write cycle alter pos.
        case 1: pos = Calculations.divideEncodedField(xpReader, 12700.0); handledAttribute = true; break;
      }

      if (!handledAttribute) {
        switch (attrNames.indexOf(resolvePrefixedName(xpReader))) {
          case 0: orient = Orientation2.codeOf(xpReader.getValue()); break;
          case 1: pos = Calculations.divideEncodedField(xpReader, 12700.0); break;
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

      // Setting hasMore afterwards treats the dispatch like a skip, so the loop checks the current
      // node before reading again.
      RuntimeCalculations.dispatchAndReset(xpReader, attrNames);
      hasMore = true;
    }
  }

  @Override
  public void writeContent(String pfx, OoxmlRelationshipWriter pW, String nsA) {
    pW.writeStartElement(pfx, nsA, null);
    if (orient != orientDefault)
      pW.writeAttribute("orient", Orientation2.nameOf(orient));
    // A pos of exactly 0.0 is omitted, and reading it back gives 0.0 from setDefaults either way.
    if (pos != 0.0)
      RuntimeCalculations.storeProductEncoded(pos, 12700.0, 14, pW, "pos");
    pW.writeEndElement(false);
  }
}
