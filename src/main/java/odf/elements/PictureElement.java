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
  /**
   * The chartex graphic frame this picture is the fallback of: written as mc:AlternateContent with a
   * Choice requiring cx1 (frame) or cx2 (extendedFrame) that holds the frame, and this picture as the
   * Fallback. Null for a plain picture.
   */
  public GraphicFrameParser frame;
  public GraphicFrameParser extendedFrame;
  public FrameFactory frameFactory = new FrameFactory() {
    @Override
    public GraphicFrameParser create() {
      if (frame != null)
        throw new IllegalStateException("Only one <graphicFrame> element can be added.");
      frame = new GraphicFrameParser();
      return frame;
    }
  };
  public FrameFactory extendedFrameFactory = new FrameFactory() {
    @Override
    public GraphicFrameParser create() {
      if (extendedFrame != null)
        throw new IllegalStateException("Only one <graphicFrame> element can be added.");
      extendedFrame = new GraphicFrameParser();
      return extendedFrame;
    }
  };

  /** Creates the chartex graphic frame a picture is the fallback of. */
  public abstract static class FrameFactory extends app.text.MemberInfoBase {
    public abstract GraphicFrameParser create();
  }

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
    if (frame != null || extendedFrame != null) {
      writeAlternateContent(pfx, pW, nsA);
      return;
    }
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

  /**
   * Writes the picture with its chartex frame through odf.elements.AlternateContent (the picture
   * fallback element): a Choice per frame that declares its own prefix and holds the frame as
   * p:graphicFrame, then this picture as the Fallback.
   */
  private void writeAlternateContent(String pfx, OoxmlRelationshipWriter pW, String nsA) {
    GraphicFrameParser choice = frame;
    GraphicFrameParser extendedChoice = extendedFrame;
    AlternateContent alternate = new AlternateContent();
    alternate.choiceCx1 = choice;
    alternate.choiceCx2 = extendedChoice;
    alternate.fallback = this;
    frame = null;
    extendedFrame = null;
    try {
      alternate.writeContent(pfx, pW, nsA);
    } finally {
      frame = choice;
      extendedFrame = extendedChoice;
    }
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
