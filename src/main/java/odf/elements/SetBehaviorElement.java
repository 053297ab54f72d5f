/*
 * Models a set-behavior element with a required common-behavior child and an optional to child.
 * Reading walks the children up to this element's end tag, replacing cBhvr or to with one built
 * from the reader and skipping anything else; the element's attributes are not read. Writing
 * always emits cBhvr and emits to only when it is present, both under the p prefix.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class SetBehaviorElement extends ElementBase
{
  public CommonBehavior cBhvr;
  public AnimVariantData to;

  public static final AttributeNames attrNames = new AttributeNames("cBhvr", "to");
  public AnimVariantData.AnimVariantDataFactory toAdder;

  public SetBehaviorElement() {
    initialize();
  }

  public SetBehaviorElement(XmlReader xpReader) {
    // This path gives cBhvr a default unless the element has a cBhvr child, since writeContent
    // requires it.
    initDefaults();
    initHandlers();
    readContent(xpReader);
  }

  @Override
  public void setDefaults() {
  }

  @Override
  public void initDefaults() {
    cBhvr = new CommonBehavior();
  }

  @Override
  public void initHandlers() {
    // toAdder creates the to child on demand and refuses a second one while to is set, so code
    // that builds an element this way gets at most one.
    toAdder = new AnimVariantData.AnimVariantDataFactory() {
      @Override
      public AnimVariantData create() {
        if (to != null)
          throw new com.aspose.slides.exceptions.Exception("Only one <to> element can be added.");
        to = new AnimVariantData();
        return to;
      }

      @Override
      public String getText() {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLSetBehaviorElementData.AddToInternal()";
      }
    };
  }

  @Override
  public void readContent(XmlReader xpReader) {
    String finalTag = xpReader.getLocalName();
    // An empty element returns with only the values set before readContent was called.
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
        // A later cBhvr or to child replaces an earlier one; unlike toAdder, reading does not
        // reject duplicates.
        case 0: cBhvr = new CommonBehavior(xpReader); break;
        case 1: to = new AnimVariantData(xpReader); break;
        default: xpReader.skip(); hasMore = true; break;
      }
    }
  }

  @Override
  public void writeContent(String pfx, OoxmlRelationshipWriter pW, String nsA) {
    pW.writeStartElement(pfx, nsA, null);
    cBhvr.writeContent("p", pW, "cBhvr");
    if (to != null)
      to.writeContent("p", pW, "to");
    pW.writeEndElement(false);
  }
}
