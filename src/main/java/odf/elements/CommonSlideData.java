/*
 * Models shared slide data: an optional name attribute and up to five child parts (bg, spTree,
 * custDataLst, controls, extLst). readContent fills the fields from attributes and children.
 * writeContent emits the parts in a fixed order, leaving out name when it is "" and each optional
 * part when null. The handler objects built by initHandlers let callers add a custDataLst or set
 * the extLst on this instance.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class CommonSlideData extends ElementBase
{
  /**
   * Indices 0 to 4 are child tags, in the order writeContent emits them, and 5 is the name
   * attribute, so both switches in readContent use this one table.
   */
  public static final AttributeNames commonAttrs = new AttributeNames("bg", "spTree", "custDataLst", "controls", "extLst", "name");
  public BackgroundParser bg;
  public GroupShapeTree spTree;
  public CustomerDataList custDataLst;
  public ControlListParser controls;
  public ExtensionList4 extLst;
  public BackgroundParser.BackgroundParserBase bgAdder;
  public CustomerDataList.Factory custDataAdder;
  public ControlListParser.ControlListBase controlsAdder;
  public ChainedNode.ParentSetter extLstSetter;
  public String name;

  public CommonSlideData(XmlReader reader)
  {
    // "" means no name. The reader constructor does not call initDefaults, so it supplies an empty
    // spTree that an spTree child replaces.
    this.name = "";
    this.spTree = new GroupShapeTree();
    initHandlers();
    readContent(reader);
  }

  @Override
  public void setDefaults()
  {
    this.name = "";
  }

  @Override
  public void readContent(XmlReader reader)
  {
    String elementName = reader.getLocalName();
    for (;;)
    {
      if (!reader.moveToNextAttribute())
      {
        break;
      }
      if (!"xmlns".equals(reader.getPrefix()))
      {
        boolean processed = false;
        // Only name is recognised; if the raw name misses, the prefix-resolved name is tried next.
        switch (commonAttrs.indexOf(reader.getName()))
        {
        case 5:
          this.name = reader.getValue();
          processed = true;
          break;
        }
        if (!processed)
        {
          switch (commonAttrs.indexOf(resolvePrefixedName(reader)))
          {
          case 5:
            this.name = reader.getValue();
            break;
          }
        }
      }
    }

    reader.moveToElement();
    if (reader.isEmptyElement())
    {
      return;
    }

    // Read child elements up to the matching end element (node type 15);
    // after a skip the reader already stands on the next node.
    boolean skipped = false;
    while (((skipped && !reader.isEof()) || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName)))
    {
      skipped = false;
      if (reader.getNodeType() == 1)
      {
        String elemName = reader.getLocalName();
        int idx = commonAttrs.indexOf(elemName);
        // A repeated child replaces the earlier one, so only the last of each kind is kept.
        switch (idx)
        {
        case 0:
          this.bg = new BackgroundParser(reader);
          break;
        case 1:
          // Replaces the empty spTree the reader constructor put in place.
          this.spTree = new GroupShapeTree(reader);
          break;
        case 2:
          this.custDataLst = new CustomerDataList(reader);
          break;
        case 3:
          this.controls = new ControlListParser(reader);
          break;
        case 4:
          this.extLst = new ExtensionList4(reader);
          break;
        default:
          reader.skip();
          skipped = true;
        }
      }
    }
  }

  @Override
  public void writeContent(String targetNamespacePrefix, OoxmlRelationshipWriter writer, String name)
  {
    writer.writeStartElement(targetNamespacePrefix, name, null);

    if (!"".equals(this.name))
    {
      writer.writeAttribute("name", this.name);
    }

    if (this.bg != null)
    {
      this.bg.writeContent("p", writer, "bg");
    }

    // Written without a null check. Both constructors supply one.
    this.spTree.writeContent("p", writer, "spTree");

    if (this.custDataLst != null)
    {
      this.custDataLst.writeContent("p", writer, "custDataLst");
    }

    if (this.controls != null)
    {
      this.controls.writeContent("p", writer, "controls");
    }

    if (this.extLst != null)
    {
      this.extLst.writeContent("p", writer, "extLst");
    }

    writer.writeEndElement(false);
  }

  public CommonSlideData()
  {
    initialize();
  }

  @Override
  public void initDefaults()
  {
    this.spTree = new GroupShapeTree();
  }

  @Override
  public void initHandlers()
  {
    // bgAdder and controlsAdder override only getText; each handler's getText returns a fixed
    // identifying string.
    bgAdder = new BackgroundParser.BackgroundParserBase()
    {
      @Override
      public String getText()
      {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_CommonSlideDataElementData.AddBgInternal()";
      }
    };
    custDataAdder = new CustomerDataList.Factory()
    {
      @Override
      public String getText()
      {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_CommonSlideDataElementData.AddCustDataLstInternal()";
      }

      @Override
      public CustomerDataList create()
      {
        // Allows one list per instance: a second create throws, whether the first list came from
        // create or from readContent.
        CommonSlideData owner = CommonSlideData.this;
        if (owner.custDataLst != null)
        {
          throw new com.aspose.slides.exceptions.Exception("Only one <custDataLst> element can be added.");
        }
        return owner.custDataLst = new CustomerDataList();
      }
    };
    controlsAdder = new ControlListParser.ControlListBase()
    {
      @Override
      public String getText()
      {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_CommonSlideDataElementData.AddControlsInternal()";
      }
    };
    extLstSetter = new ChainedNode.ParentSetter()
    {
      @Override
      public void setParent(ChainedNode parent)
      {
        // The cast throws ClassCastException if the parent is not an ExtensionList4; each call
        // replaces any earlier extLst.
        ExtensionList4 extLst = (ExtensionList4)parent;
        CommonSlideData.this.extLst = extLst;
      }

      @Override
      public String getText()
      {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_CommonSlideDataElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
      }
    };
  }
}
