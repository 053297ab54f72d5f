/*
 * Reads a math property element with an optional type child and an optional ctrlPr child, and
 * writes them back as "m:type" and "m:ctrlPr". The reader constructor installs the handlers and
 * then parses; setDefaults and initDefaults leave the fields untouched. Two handlers are built:
 * typeSetter, which only reports its text, and ctrlPrFactory, which creates the ctrlPr child on
 * demand and refuses a second one. Unknown children are skipped, and writeContent emits only the
 * parts that are non-null, type before ctrlPr.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class MathRunPropsParser extends ElementBase {
  public MathValueElement2 type;
  public CtrlPropsParser ctrlPr;
  public MathValueElement2.MathValueBase typeSetter;
  public CtrlPropsParser.CtrlPropsFactory ctrlPrFactory;
  public static final AttributeNames CTRL_ATTRIBUTES = new AttributeNames(
      new String[] { "type", "ctrlPr" });

  /**
   * Handlers are set up before parsing so that they exist once the object is built; setDefaults is
   * not called because it does nothing here.
   */
  public MathRunPropsParser(XmlReader reader) {
    initHandlers();
    readContent(reader);
  }

  public MathRunPropsParser() {
    initialize();
  }

  @Override
  public void initDefaults() {
  }

  @Override
  public void initHandlers() {
    typeSetter = new MathValueElement2.MathValueBase() {

      @Override
      public String getText() {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_FPrElementData.SetTypeInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_FTypeElementData)";
      }
    };
    ctrlPrFactory = new CtrlPropsParser.CtrlPropsFactory() {

      @Override
      public String getText() {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_FPrElementData.AddCtrlPrInternal()";
      }

      // Creates the single ctrlPr child for callers building the element in code, and hands back
      // the new empty instance to be filled in.
      @Override
      public CtrlPropsParser createCtrlProps() {
        // A second call throws an exception instead of replacing the existing child; this check
        // applies only to the factory, not to readContent.
        if (ctrlPr != null) {
          throw new com.aspose.slides.exceptions.Exception("Only one <ctrlPr> element can be added.");
        }
        ctrlPr = new CtrlPropsParser();
        return ctrlPr;
      }
    };
  }

  @Override
  public void setDefaults() {
  }

  @Override
  public void readContent(XmlReader reader) {
    String name = reader.getLocalName();
    if (reader.isEmptyElement())
      return;
    boolean skipRead = false;
    while ((skipRead && !reader.isFinished() || reader.hasMoreNodes())
        && (reader.getNodeType() != 15
            || !StringUtils.equalsNullSafe(reader.getLocalName(), name))) {
      skipRead = false;
      if (reader.getNodeType() != 1)
        continue;
      // Index 0 is "type" and index 1 is "ctrlPr", matching the order of CTRL_ATTRIBUTES.
      switch (CTRL_ATTRIBUTES.indexOf(reader.getLocalName())) {
      case 0:
        type = new MathValueElement2(reader);
        break;
      case 1:
        // Assigned directly, so a repeated ctrlPr child in the input replaces the earlier one
        // without the factory's one-only check.
        ctrlPr = new CtrlPropsParser(reader);
        break;
      default:
        reader.skipNode();
        skipRead = true;
        break;
      }
    }
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter begin,
      String tagName) {
    // Children are written with prefix "m" even when the container uses a different prefix.
    begin.writeStartElement(prefix, tagName, null);
    if (type != null)
      type.writeContent("m", begin, "type");
    if (ctrlPr != null)
      ctrlPr.writeContent("m", begin, "ctrlPr");
    begin.writeEndElement(false);
  }

  public static abstract class MathRunPropsCallback extends MemberInfoBase {
  }
}
