/*
 * Holds four optional string attributes of an element, ref, name, sheet and a relationship id, and
 * writes them back unchanged. readContent matches each attribute by its local name, then by the
 * name from resolvePrefixedName, and skips all child elements. On write, each non-null field
 * becomes an attribute. Before r:id is written, xmlns:r is declared for the relationships
 * namespace when strictToTransitional returns null for it.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ExternalSheetRef extends ElementBase {
  public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames(new String[] { "ref", "name", "sheet", "r:id" });

  public String ref;

  public String name;

  public String sheet;

  /**
   * Filled from the r:id entry, index 3 of the table.
   */
  public String relationId;

  public ExternalSheetRef(XmlReader xr) {
    // This constructor does not call setDefaults, and setDefaults is empty anyway, so fields
    // missing from the XML stay null.
    readContent(xr);
  }

  @Override
  public void readContent(XmlReader reader) {
    String startName = reader.getLocalName();
    while (reader.nextAttribute()) {
      if ("xmlns".equals(reader.getAttributeName()))
        continue;
      boolean man = false;
      int ai = ATTRIBUTE_NAMES.indexOf(reader.getAttributeLocalName());
      switch (ai) {
        case 0:
          this.ref = reader.getAttributeValue();
          man = true;
          break;
        case 1:
          this.name = reader.getAttributeValue();
          man = true;
          break;
        case 2:
          this.sheet = reader.getAttributeValue();
          man = true;
          break;
        case 3:
          this.relationId = reader.getAttributeValue();
          man = true;
          break;
      }
      if (!man) {
        ai = ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader));
        switch (ai) {
          case 0:
            this.ref = reader.getAttributeValue();
            break;
          case 1:
            this.name = reader.getAttributeValue();
            break;
          case 2:
            this.sheet = reader.getAttributeValue();
            break;
          case 3:
            this.relationId = reader.getAttributeValue();
            break;
        }
      }
    }
    reader.moveToElement();
    if (reader.isEmptyElement())
      return;
    // set after a skip, when the reader already stands on the next node
    boolean man = false;
    while ((man && !reader.isAtEnd() || reader.hasNext()) && (reader
            .getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), startName))) {
      man = false;
      switch (reader.getNodeType()) {
        case 1:
          ATTRIBUTE_NAMES.indexOf(reader.getLocalName());
          // Child elements hold nothing this class keeps, so each one is skipped whole.
          reader.skip();
          man = true;
          continue;
      }
    }
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter writer, String tagName) {
    writer.writeStartElement(prefix, tagName, null);
    // Each null field is left out, so an attribute absent on read is absent on write.
    if (this.ref != null)
      writer.writeAttribute("ref", this.ref);
    if (this.name != null)
      writer.writeAttribute("name", this.name);
    if (this.sheet != null)
      writer.writeAttribute("sheet", this.sheet);
    if (this.relationId != null) {
      // A null result leads to declaring the r prefix for the relationships namespace here, so the
      // r:id written next has a bound prefix.
      String oldPrefix = writer.strictToTransitional("http://schemas.openxmlformats.org/officeDocument/2006/relationships");
      if (oldPrefix == null)
        writer.writeMappedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
      writer.writeAttribute("r:id", this.relationId);
    }
    writer.endElement(false);
  }

  public ExternalSheetRef() {
    initialize();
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
}
