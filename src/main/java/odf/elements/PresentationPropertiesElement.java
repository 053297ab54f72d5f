/*
 * Reads and writes a presentation properties element with up to six optional children, each held
 * in its own field. readContent builds whichever children appear and skips unknown ones.
 * writeContent declares the r and a prefixes when the writer needs them, then emits the children
 * in the fixed order of childNames, regardless of the order in which they were read. extLstAdder
 * creates the extension list, but only while none is present.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class PresentationPropertiesElement extends ElementBase
{
  public static final AttributeNames childNames = new AttributeNames("htmlPubPr",
    "webPr",
    "prnPr",
    "showPr",
    "clrMru",
    "extLst");
  public ShowProps htmlPubPr;
  public WebOptions webPr;
  public PrintProps prnPr;
  public SlideShowProperties showPr;
  public ColorChoice5 clrMru;
  public ExtensionList4 extLst;

    /**
     * Builder set by initHandlers; each build either creates and stores a new empty extLst, or
     * throws if one already exists.
     */
    public ChainedNode.ParentBuilder extLstAdder;

    public PresentationPropertiesElement(XmlReader reader)
  {
    this.initHandlers();
    this.readContent(reader);
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
  {
    // The prefix argument is not used here: the element is always written as p in the presentation
    // namespace.
    writer.writeStartElement("p", localName, "http://schemas.openxmlformats.org/presentationml/2006/main");
    boolean hasR = writer.strictToTransitional("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null;
    if (hasR)
    {
      writer.writeMappedAttribute("xmlns","r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
    }
    // Same rule as for r above: the a prefix is declared here only when the writer's lookup for
    // that namespace gives null.
    boolean hasA = writer.strictToTransitional("http://schemas.openxmlformats.org/drawingml/2006/main") == null;
    if (hasA)
    {
      writer.writeMappedAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
    }
    // Null children are left out, so an element read with no children writes back as an empty
    // element.
    if (htmlPubPr != null)
    {
      htmlPubPr.writeContent("p", writer, "htmlPubPr");
    }
    if (webPr != null)
    {
      webPr.writeContent("p", writer, "webPr");
    }
    if (prnPr != null)
    {
      prnPr.writeContent("p", writer, "prnPr");
    }
    if (showPr != null)
    {
      showPr.writeContent("p", writer, "showPr");
    }
    if (clrMru != null)
    {
      clrMru.writeContent("p", writer, "clrMru");
    }
    if (extLst != null)
    {
      extLst.writeContent("p", writer, "extLst");
    }
    writer.writeEndElement(false);
  }


  public PresentationPropertiesElement()
  {
    initialize();
  }

  @Override
  public void setDefaults()
  {
  }

  @Override
  public void readContent(XmlReader reader)
  {
    String s = reader.getLocalName();
    if (reader.isEmptyElement())
    {
      return;
    }
    // a skipped child leaves the reader on the next node, so no read is needed then
    boolean skipped = false;
    while (((skipped && !reader.isEof()) || reader.read())
      && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), s)))
    {
      skipped = false;
      if (reader.getNodeType() != 1)
      {
        continue;
      }
      // Each child constructor consumes its own subtree, and break leaves skipped false, so the
      // next pass reads past it. A repeated child replaces the earlier one, so the last occurrence
      // wins.
      switch (childNames.indexOf(reader.getLocalName()))
      {
        case 0 :
          htmlPubPr = new ShowProps(reader);
          break;
        case 1 :
          webPr = new WebOptions(reader);
          break;
        case 2 :
          prnPr = new PrintProps(reader);
          break;
        case 3 :
          showPr = new SlideShowProperties(reader);
          break;
        case 4 :
          clrMru = new ColorChoice5(reader);
          break;
        case 5 :
          extLst = new ExtensionList4(reader);
          break;
        default :
          reader.skip();
          skipped = true;
          break;
      }
    }
  }

  @Override
  public void initDefaults()
  {
  }

  @Override
  public void initHandlers()
  {
    this.extLstAdder = new ChainedNode.ParentBuilder()
    {
      @Override
      public ChainedNode build()
      {
        PresentationPropertiesElement element = PresentationPropertiesElement.this;
        // Only an existing extLst stops the build. After a successful build the field holds the
        // new list, so a second call throws.
        if (element.extLst != null)
        {
          throw new com.aspose.slides.exceptions.Exception("Only one <extLst> element can be added.");
        }
        return element.extLst = new ExtensionList4();
      }

      @Override
      public String getText()
      {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_PresentationPropertiesElementData.AddExtLstInternal()";
      }
    };
  }
}
