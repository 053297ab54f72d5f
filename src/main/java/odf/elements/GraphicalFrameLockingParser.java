/*
 * Reads and writes six lock flags for a graphic frame plus an optional extension list. readContent
 * sets each flag from its attribute through XmlValues.toBoolean, then keeps only an extLst child
 * and skips every other child. writeContent emits a flag only when it is true, and emits the
 * extension list only when one is present. setDefaults clears every flag, and the reader
 * constructor runs it before reading, so any flag missing from the input stays false. A flag given
 * as false in the input is therefore dropped on output, yet it reads back the same because false
 * is the default.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

///#CT_GraphicalObjectFrameLocking
public class GraphicalFrameLockingParser extends ElementBase
{
	// Fields
  public ExtensionList2 extLst;
  /**
   * Stores the given child as extLst, replacing any earlier one. The cast fails with
   * ClassCastException for a child of another type.
   */
  public ChainedNode.ParentSetter extLstHandler;
  public boolean noGroup;
  public boolean noDrilldown;
  public boolean noSelect;
  public boolean noChangeAspect;
  public boolean noMove;
  public boolean noResize;
  /**
   * Index 0 is the extLst child and indexes 1 to 6 are the flag attributes. Note that the XML
   * spelling "noGrp" differs from the field name noGroup. Reordering this table shifts the cases
   * in both the attribute switches and the element switch.
   */
  public static final AttributeNames LOCK_ATTRIBUTES = new AttributeNames("extLst", "noGrp", "noDrilldown", "noSelect", "noChangeAspect", "noMove", "noResize");

  @Override
  public void setDefaults()
  {
    noGroup = false;
    noDrilldown = false;
    noSelect = false;
    noChangeAspect = false;
    noMove = false;
    noResize = false;
  }

  @Override
  public void initDefaults()
  {
  }

  @Override
  public void initHandlers()
  {
    extLstHandler = new ChainedNode.ParentSetter()
    {
      @Override
      public void setParent(ChainedNode child)
      {
        extLst = (ExtensionList2)child;
      }

      @Override
      public String getText() {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GraphicalObjectFrameLockingElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
      }
    };
  }

  // Constructors
  public GraphicalFrameLockingParser(XmlReader reader)
  {
    setDefaults();
    initHandlers();

    readContent(reader);
  }
  public GraphicalFrameLockingParser()
  {
    initialize();
  }

  // Methods
  @Override
  public void readContent(XmlReader reader)
  {
    String start = reader.getLocalName();

    while (reader.moveToNextAttribute())
    {
      if ("xmlns".equals(reader.getPrefix())) continue;
      boolean processed = false;

      // The full attribute name is matched first, and each hit sets processed so the retry below
      // is skipped. For example, noMove="1" reaches case 5 and its value passes through toBoolean
      // into noMove.
      switch (LOCK_ATTRIBUTES.indexOf(reader.getName()))
      {
        case 1:
        {
          String value = reader.getValue();
          noGroup = XmlValues.toBoolean(value);
          processed = true;
        }
        break;
        case 2:
        {
          String value = reader.getValue();
          noDrilldown = XmlValues.toBoolean(value);
          processed = true;
        }
        break;
        case 3:
        {
          String value = reader.getValue();
          noSelect = XmlValues.toBoolean(value);
          processed = true;
        }
        break;
        case 4:
        {
          String value = reader.getValue();
          noChangeAspect = XmlValues.toBoolean(value);
          processed = true;
        }
        break;
        case 5:
        {
          String value = reader.getValue();
          noMove = XmlValues.toBoolean(value);
          processed = true;
        }
        break;
        case 6:
        {
          String value = reader.getValue();
          noResize = XmlValues.toBoolean(value);
          processed = true;
        }
        break;
      }

      // If the raw name did not match, the lookup is retried with the name resolvePrefixedName
      // builds, so a flag can still be read in another written form.
      if (!processed)
      {
        switch (LOCK_ATTRIBUTES.indexOf(resolvePrefixedName(reader)))
        {
          case 1:
          {
            String value = reader.getValue();
            noGroup = XmlValues.toBoolean(value);
          }
          break;
          case 2:
          {
            String value = reader.getValue();
            noDrilldown = XmlValues.toBoolean(value);
          }
          break;
          case 3:
          {
            String value = reader.getValue();
            noSelect = XmlValues.toBoolean(value);
          }
          break;
          case 4:
          {
            String value = reader.getValue();
            noChangeAspect = XmlValues.toBoolean(value);
          }
          break;
          case 5:
          {
            String value = reader.getValue();
            noMove = XmlValues.toBoolean(value);
          }
          break;
          case 6:
          {
            String value = reader.getValue();
            noResize = XmlValues.toBoolean(value);
          }
          break;
        }
      }
    }

    reader.moveToElement();

    // An empty element keeps the flags just read and leaves extLst as it was.
    if (reader.isEmptyElement()) return;

    // after skip() the reader already stands on the next node, so it is not read again
    boolean movedToNext = false;

    while ((movedToNext && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), start)))
    {
      movedToNext = false;
      if (reader.getNodeType() != 1)
      {
        continue;
      }

      // Only extLst is kept. A flag name appearing as a child element lands in the default case
      // and is skipped.
      switch (LOCK_ATTRIBUTES.indexOf(reader.getLocalName()))
      {
        case 0:
          extLst = new ExtensionList2(reader);
          break;
        default:
          reader.skip();
          movedToNext = true;
          break;
      }
    }
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
  {
    // When the writer already maps the "a" prefix to the main drawing namespace, null is passed.
    // Otherwise that namespace is passed with the element.
    writer.writeStartElement(prefix, name, "a".equals(writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main")) ? null : "http://schemas.openxmlformats.org/drawingml/2006/main");

    // Each flag is written only when true, so its value is always "1". False flags produce no
    // attribute at all.
    if (noGroup) writer.writeAttribute("noGrp", noGroup ? "1" : "0");
    if (noDrilldown) writer.writeAttribute("noDrilldown", noDrilldown ? "1" : "0");
    if (noSelect) writer.writeAttribute("noSelect", noSelect ? "1" : "0");
    if (noChangeAspect) writer.writeAttribute("noChangeAspect", noChangeAspect ? "1" : "0");
    if (noMove) writer.writeAttribute("noMove", noMove ? "1" : "0");
    if (noResize) writer.writeAttribute("noResize", noResize ? "1" : "0");
    if (extLst != null)
    {
      extLst.writeContent("a", writer, "extLst");
    }

    writer.writeEndElement(false);
  }

  // Nested classes
  public static abstract class FrameLockingBase extends MemberInfoBase
  {
  }
}
