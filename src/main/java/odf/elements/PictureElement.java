package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * A picture with nvPicPr, blipFill and spPr, which writeContent always writes, plus optional style
 * and extLst.
 */
public class PictureElement extends AbstractStyleContainer
{
  public PicNvProps nvPicPr;
  public BlipFillProperties blipFill;
  public ShapeProperties2 spPr;
  public StyleRefElement style;
  public ExtensionList2 extLst;

  public static final AttributeNames childNames = new AttributeNames("nvPicPr", "blipFill", "spPr", "style", "extLst");
  public StyleRefElement.Creator styleAdder;

  public PictureElement() {
    initialize();
  }

  public PictureElement(XmlReader xpReader) {
    // This path does not create the three always-written children. They are set only if the file
    // contains them, and writeContent needs all three to be non-null.
    initHandlers();
    readContent(xpReader);
  }

  @Override
  public void setDefaults() {
  }

  @Override
  public void initDefaults() {
    nvPicPr = new PicNvProps();
    blipFill = new BlipFillProperties();
    spPr = new ShapeProperties2();
  }

  @Override
  public void initHandlers() {
    styleAdder = new StyleRefElement.Creator() {
      @Override
      public StyleRefElement create() {
        // The factory allows only one style and throws on a second. readContent assigns style
        // directly, and a repeated style element replaces the earlier one.
        if (style != null)
          throw new com.aspose.slides.exceptions.Exception("Only one <style> element can be added.");
        style = new StyleRefElement();
        return style;
      }

      @Override
      public String getText() {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_PictureElementData.AddStyleInternal()";
      }
    };
  }

  @Override
  public void readContent(XmlReader xpReader) {
    String finalTag = xpReader.getLocalName();
    // No attributes are read. An empty element leaves every child unset.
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

      switch (childNames.indexOf(xpReader.getLocalName())) {
        case 0: nvPicPr = new PicNvProps(xpReader); break;
        case 1: blipFill = new BlipFillProperties(xpReader); break;
        case 2: spPr = new ShapeProperties2(xpReader); break;
        case 3: style = new StyleRefElement(xpReader); break;
        case 4: extLst = new ExtensionList2(xpReader); break;
        default: xpReader.skip(); hasMore = true; break;
      }
    }
  }

  @Override
  public void writeContent(String pfx, OoxmlRelationshipWriter pW, String nsA) {
    // The namespace URI is passed only when strictToTransitional for the presentation namespace
    // does not return "p". Otherwise null is passed.
    pW.writeStartElement(pfx, nsA, "p".equals(pW.strictToTransitional("http://schemas.openxmlformats.org/presentationml/2006/main")) ? null : "http://schemas.openxmlformats.org/presentationml/2006/main");
    // Children are written in this fixed order, and only style and extLst are optional.
    nvPicPr.writeContent("p", pW, "nvPicPr");
    blipFill.writeContent("p", pW, "blipFill");
    spPr.writeContent("p", pW, "spPr");
    if (style != null)
      style.writeContent("p", pW, "style");
    if (extLst != null)
      extLst.writeContent("p", pW, "extLst");
    pW.writeEndElement(false);
  }

  @Override
  public StyleRefElement getTextElement() {
    return style;
  }

  @Override
  public StyleRefElement.Creator getTextElementBuilder() {
    return styleAdder;
  }

  @Override
  public AbstractBodyElement getStyleMapElement() {
    return nvPicPr;
  }

  @Override
  public BlipFillProperties getFormatElement() {
    return blipFill;
  }

  @Override
  public ShapeProperties2 getConditionElement() {
    return spPr;
  }
}
