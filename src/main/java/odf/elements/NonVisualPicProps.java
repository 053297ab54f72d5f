/*
 * Reads and writes non-visual picture properties: one preferRelativeResize flag plus optional
 * picLocks and extLst children. The flag defaults to true and is written only when false. Children
 * are written under prefix "a", and only when present. initHandlers builds two callbacks that fill
 * the same child fields outside a read: one creates picLocks at most once, and the other stores a
 * given node as extLst.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

/**
 * Non-visual picture properties.
 */
public class NonVisualPicProps extends ElementBase
{
  /**
   * Indexes 0 and 1 are child names and 2 is the attribute. Attribute checks test only index 2,
   * and the child switch has cases only for 0 and 1.
   */
  public static final AttributeNames childNames = new AttributeNames("picLocks", "extLst", "preferRelativeResize");

  public PictureLocks picLocks;

  public ExtensionList2 extLst;

  /**
   * Assigned in initHandlers, which the reader constructor calls before reading.
   */
  public PictureLocks.PictureLocksFactory picLocksFactory;

  public ChainedNode.ParentSetter extLstFactory;

  public boolean preferRelativeResize;

  public NonVisualPicProps(XmlReader reader)
  {
    super();

    // Set before reading, so a missing attribute leaves the flag true.
    preferRelativeResize = true;

    initHandlers();
    readContent(reader);
  }

  @Override
  public void readContent(XmlReader reader)
  {
    String elemName = reader.getLocalName();

    boolean wasRead;

    while (reader.moveToNextAttribute())
    {
      if ("xmlns".equals(reader.getPrefix())) continue;
      wasRead = false;

      // The literal name is tried first, then the name from resolvePrefixedName; either spelling
      // sets the flag through XmlValues.parseBoolean.
      if (childNames.indexOf(reader.getName()) == 2)
      {
        preferRelativeResize = XmlValues.parseBoolean(reader.getValue());
        wasRead = true;
      }
      if (!wasRead && childNames.indexOf(resolvePrefixedName(reader)) == 2)
      {
        preferRelativeResize = XmlValues.parseBoolean(reader.getValue());
        wasRead = true;
      }
    }
    // Moves back from the attributes to the element before testing for children.
    reader.moveToElement();

    if (reader.isEmptyElement()) return;
    // after skip() the reader already stands on the next node
    wasRead = false;

    while ((wasRead && !reader.isEof()) || reader.read())
    {
      if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elemName))
      {
        break;
      }
      wasRead = false;
      if (reader.getNodeType() == 1)
      {
        // The attribute name at index 2 has no case here, so a child element with that name is
        // skipped.
        switch (childNames.indexOf(reader.getLocalName()))
        {
          case 0:
            // A repeated picLocks or extLst child replaces the object read before it.
            picLocks = new PictureLocks(reader);
            break;
          case 1:
            extLst = new ExtensionList2(reader);
            break;
          default:
            reader.skip();
            wasRead = true;
            break;
        }
      }
    }
  }

  @Override
  public void writeContent(String ns, OoxmlRelationshipWriter writer, String name)
  {
    writer.writeStartElement(ns, name, null);

    // True is the default and is omitted, so only false appears, written as "0".
    if (!preferRelativeResize)
    {
      writer.writeAttribute("preferRelativeResize", preferRelativeResize ? "1" : "0");
    }
    if (picLocks != null)
    {
      picLocks.writeContent("a", writer, "picLocks");
    }
    if (extLst != null)
    {
      extLst.writeContent("a", writer, "extLst");
    }
    writer.writeEndElement(false);
  }

  public NonVisualPicProps()
  {
    initialize();
  }

  @Override
  public void setDefaults()
  {
    // Restores the default that writeContent omits.
    preferRelativeResize = true;
  }

  @Override
  public void initDefaults()
  {
  }

  @Override
  public void initHandlers()
  {
    picLocksFactory = new PictureLocks.PictureLocksFactory()
    {
      @Override
      public PictureLocks create()
      {
        // One picLocks at most: a second create, or one after a picLocks child was read, throws.
        if (picLocks != null) 
        throw new com.aspose.slides.exceptions.Exception("Only one <picLocks> element can be added."); 
        return picLocks = new PictureLocks();
      }

      @Override
      public String getText()
      {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_NonVisualPicturePropertiesElementData.AddPicLocksInternal()";
      }
    };
    extLstFactory = new ChainedNode.ParentSetter()
    {
      @Override
      public void setParent(ChainedNode parent)
      {
        // The node is cast to ExtensionList2, so a node of any other type throws
        // ClassCastException. Any earlier extLst is replaced without a check.
        extLst = (ExtensionList2)parent;
      }

      @Override
      public String getText()
      {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_NonVisualPicturePropertiesElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
      }
    };
  }
}
