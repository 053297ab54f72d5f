/*
 * Models an element that keeps only its text:style-name attribute and ignores all children.
 * readContent takes the attribute by qualified name or, failing that, by the name
 * resolvePrefixedName gives, then skips every child; writeContent emits the element with just that
 * attribute.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TextStyle extends ElementBase {
  public String styleName;
  public static final AttributeNames attributeNames;

  /**
   * Unlike the other reader constructors here it does not call initHandlers, which is empty for
   * this class.
   */
  public TextStyle(XmlReader r) {
    super();
    readContent(r);
  }

  @Override
  public void readContent(XmlReader r) {
    String elementTagName = r.getLocalName();

    while(r.moveToNextAttribute()) {
      if(!"xmlns".equals(r.getPrefix())) {
        boolean found = false;
        // The only name is at position 0, so a match on 0 means text:style-name.
        if(attributeNames.lookup(r.getQualifiedName()) == 0) {
          this.styleName = r.getValue();
          found = true;
        }

        if(!found) {
          String name = resolvePrefixedName(r);
          if(attributeNames.lookup(name) == 0) {
            this.styleName = r.getValue();
          }
        }
      }
    }

    // Moves back from the attribute to the element before the emptiness check.
    r.moveToElement();
    if(r.isEmptyElement())
      return;

    // Child elements are not kept; every one is skipped, and after skip() the reader already stands on the next node.
    outer:
    while(true) {
      boolean tryAgain = false;
      while(((tryAgain && !r.isEof()) || r.read())
          && (r.getNodeType() != 15 || !StringUtils.equalsNullSafe(r.getLocalName(), elementTagName))) {
        if(r.getNodeType() != 1)
          continue outer;

        attributeNames.lookup(r.getLocalName());
        r.skip();
        tryAgain = true;
      }
      return;
    }
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter w, String elementName) {
    w.writeStartElement(prefix, elementName, null);
    // A null styleName writes a bare element with no attributes.
    if(this.styleName != null)
      w.writeAttribute("text:style-name", this.styleName);

    w.writeEndElement(false);
  }

  public TextStyle() {
    super();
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

  static {
    attributeNames = new AttributeNames(new String[] { "text:style-name" });
  }
}
