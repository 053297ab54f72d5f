/*
 * Holds one relationship id taken from an r:id attribute and writes it back the same way. Child
 * elements carry nothing and are skipped on read. When relationshipId is null the element is
 * written empty, with no attribute.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class RelationshipId3 extends ElementBase {
  public static final AttributeNames relIdAttribute;
  public String relationshipId;

  @Override
  public void writeContent(String d, OoxmlRelationshipWriter w, String qn) {
    w.writeStartElement(d, qn, null);
    if (this.relationshipId != null) {
      // When the writer has no mapping for the relationships namespace, the r prefix is declared
      // on this element before r:id uses it.
      if (w.strictToTransitional("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
        w.writeMappedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
      }

      w.writeAttribute("r:id", this.relationshipId);
    }

    w.writeEndElement(false);
  }

  @Override
  public void setDefaults() {
  }

  @Override
  public void readContent(XmlReader r) {
      final String se = r.getLocalName();
      while (r.moveToNextAttribute()) {
          // Namespace declarations are not data and are ignored.
          if ("xmlns".equals(r.getPrefix())) continue;
          boolean ln = false;
          switch (RelationshipId3.relIdAttribute.indexOf(r.getName())) {
              case 0: {
                  this.relationshipId = r.getValue();
                  ln = true;
                  break;
              }
          }
          if (ln) continue;
          // A raw name that missed is tried again through resolvePrefixedName before the attribute
          // is dropped.
          switch (RelationshipId3.relIdAttribute.indexOf(this.resolvePrefixedName(r))) {
              case 0: {
                  this.relationshipId = r.getValue();
                  continue;
              }
          }
      }
      r.moveToElement();
      if (r.isEmptyElement()) return;

      nextElement:
      while (true) {
          // after a skip the following node is already current, so it is only read again at the end
          for (boolean i = false; (i && !r.isEof() || r.read()) && (r.getNodeType() != 15 || !StringUtils.equalsNullSafe(r.getLocalName(), se)); i = true) {
              if (r.getNodeType() != 1) {
                  continue nextElement;
              }

              RelationshipId3.relIdAttribute.indexOf(r.getLocalName());
              // Every child element is skipped whole, leaving relationshipId as read from the
              // attributes.
              r.skip();
          }
          return;
      }
  }

  @Override
  public void initDefaults() {
  }

  @Override
  public void initHandlers() {
  }

  /**
   * Unlike the no-argument constructor this does not call initialize, so relationshipId is set
   * only if an r:id attribute is found.
   */
  public RelationshipId3(XmlReader r) {
      this.readContent(r);
  }

  public RelationshipId3() {
      this.initialize();
  }

  static {
      relIdAttribute = new AttributeNames("r:id");
  }
}
