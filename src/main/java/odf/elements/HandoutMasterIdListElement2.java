/*
 * Reads and writes an element that holds a relationship id attribute and an optional extension
 * list child. readContent first walks the attributes to pick up r:id, then scans child elements
 * until its own closing node, building extLst and skipping the rest. writeContent emits the
 * element, declares the r prefix when needed, writes r:id and then writes extLst if present. The
 * attrNames table serves both passes: index 0 names the child element and index 1 names the
 * attribute.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class HandoutMasterIdListElement2 extends ElementBase
{
  // extensions, id
  public static final AttributeNames attrNames = new AttributeNames("extLst",
    "r:id");
  public String relId;
  public ExtensionList4 extLst;

    /**
     * Callback that installs a given node as extLst; it is created by initHandlers, so it is null
     * until that runs.
     */
    public ChainedNode.ParentSetter extLstSetter;

    public HandoutMasterIdListElement2(XmlReader reader)
  {
    this.initHandlers();
    this.readContent(reader);
  }

  @Override
  public void readContent(XmlReader reader)
  {
    String localName = reader.getLocalName();
    while (reader.moveToNextAttribute())
    {
      if ("xmlns".equals(reader.getPrefix()))
      {
        continue;
      }
      boolean assigned = false;
      // An exact match on the attribute's name wins. Only when that fails is the name produced by
      // resolvePrefixedName tried, so the second check runs only for attributes the first one
      // missed.
      if (!assigned && attrNames.indexOf(reader.getName()) == 1)
      {
        this.relId = reader.getValue();
        assigned = true;
      }
      boolean assigned1 = assigned;
      if (!assigned1 && attrNames.indexOf(this.resolvePrefixedName(reader)) == 1)
      {
        this.relId = reader.getValue();
      }
    }
    // Returns from the attribute list to the element itself, so that isEmptyElement and the child
    // scan below see the element node.
    reader.moveToElement();
    if (reader.isEmptyElement())
    {
      return;
    }
    // a skipped child leaves the reader on the next node, so no read is needed then
    boolean skipped = false;
    while (((skipped && !reader.isEof()) || reader.read())
      && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), localName)))
    {
      skipped = false;
      if (reader.getNodeType() != 1)
      {
        continue;
      }
      switch (attrNames.indexOf(reader.getLocalName()))
      {
        case 0 :
          // The child constructor consumes the extLst subtree and skipped stays false, so the next
          // pass reads past the node where it stopped. A second extLst replaces the first.
          extLst = new ExtensionList4(reader);
          continue;
        default :
          reader.skip();
          skipped = true;
          continue;
      }
    }
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
  {
    writer.writeStartElement(prefix, localName, null);
    // When the writer's strictToTransitional lookup for the relationships namespace yields null,
    // the r prefix is declared on this element so the r:id attribute that follows has a binding.
    boolean flag = writer.strictToTransitional("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null;
    if (flag)
    {
      writer.writeMappedAttribute("xmlns","r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
    }
    writer.writeAttribute("r:id", this.relId);
    if (extLst != null)
    {
      extLst.writeContent("p", writer, "extLst");
    }
    writer.writeEndElement(false);
  }


    public HandoutMasterIdListElement2()
    {
        initialize();
    }

    @Override
    public void setDefaults()
    {
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
        extLstSetter = new ChainedNode.ParentSetter()
        {
            @Override
            public void setParent(ChainedNode parent)
            {
                HandoutMasterIdListElement2.this.extLst = (ExtensionList4) parent;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_HandoutMasterIdListEntryElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }
        };
    }

    public static abstract class HandoutMasterIdListParserBase extends MemberInfoBase
    {

    }
}
