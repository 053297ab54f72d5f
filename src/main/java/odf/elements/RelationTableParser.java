/*
 * Reads an element that carries an optional v:ext attribute and a list of rel children, holds the
 * children as VmlShapeIds entries, and writes them back with each child under the o prefix. Child
 * names and the end-node name come from getName rather than getLocalName. extValue is 0 when unset
 * and is then left out on write; otherwise it round-trips through EditModeValues parsing and name
 * lookup. getRelations hands out the collected entries as an array.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class RelationTableParser
  extends ElementBase
{
  @Override
  public void initDefaults() {}
  
  @Override
  public void setDefaults()
  {
    this.extValue = 0;
    this.relations = new ResizableArray<>();
  }
  
  @Override
  public void initHandlers()
  {
    // The hook overrides only getText, returning a fixed label; it does not touch relations.
    this.addRelHook = new VmlShapeIds.VmlShapeIdsBase()
    {
      @Override
      public String getText()
      {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.o_CT_RelationTableElementData.AddRelInternal()";
      }
    };
  }
  
  public RelationTableParser()
  {
    initialize();
  }
  
  public RelationTableParser(XmlReader reader)
  {
    setDefaults();
    initHandlers();
    readContent(reader);
  }
  
  public static final AttributeNames relAttrs = new AttributeNames("rel", "v:ext");
  public int extValue;
  public ResizableArray<VmlShapeIds> relations;
  public VmlShapeIds.VmlShapeIdsBase addRelHook;
  
  public final VmlShapeIds[] getRelations()
  {
    // Relies on relations being non-null, which setDefaults ensures for the reading constructor.
    return relations.toArray(new VmlShapeIds[0]);
  }
  
  @Override
  public void readContent(XmlReader reader)
  {
    String elementDepth = reader.getName();
    int breakCount = 0;
    int attrIndex = 0;
    while (reader.moveToNextAttribute())
    {
      if (!"xmlns".equals(reader.getAttributeName()))
      {
        int nameIndex = relAttrs.indexOf(reader.getAttributeLocalName());
        // Index 1 is v:ext; a rel attribute matches index 0 and is ignored.
        if (nameIndex == 1)
        {
          String attrValue = reader.getAttributeValue();
          // EditModeValues.parseValue turns the text into the int that writeContent later maps
          // back with getValueName.
          extValue = EditModeValues.parseValue(attrValue);
          
          attrIndex = 1;
        }
        // fall back to the prefixed name when the local name is not known
        if (attrIndex == 0)
        {
          String attrName = resolvePrefixedName(reader);
          int lookup = relAttrs.indexOf(attrName);
          if (lookup == 1)
          {
            String attrValue2 = reader.getAttributeValue();
            extValue = EditModeValues.parseValue(attrValue2);
          }
        }
        attrIndex = 0;
      }
    }
    reader.moveToContent();
    if (reader.isEmptyElement()) {
      return;
    }
    // a skipped node already leaves the reader on the next one, so no further read is needed then
    while (((breakCount != 0) && (!reader.atEnd())) || (reader.hasMoreNodes())) {
      if (reader.getNodeType() == 15) {
        String depth = reader.getName();
        if (StringUtils.equalsNullSafe(depth, elementDepth)) {
          break;
        }
      }
      breakCount = 0;
      if (reader.getNodeType() == 1)
      {
        String elementName = reader.getName();
        // A child that looks up to index 0, rel, becomes a VmlShapeIds entry; all other children
        // are skipped whole.
        int index = relAttrs.indexOf(elementName);
        if (index == 0)
        {
          VmlShapeIds data = new VmlShapeIds(reader);
          relations.appendItem(data);
        }
        else
        {
          reader.skipNode();
          breakCount = 1;
          
          continue;
        }
      }
    }
  }
  
  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
  {
    writer.writeStartElement(prefix, localName, null);
    // Zero doubles as the not-set mark, so a value that parses to 0 is never written.
    if (extValue != 0) {
      writer.writeAttribute("v:ext", EditModeValues.getValueName(extValue));
    }
    ResizableArray.ListEnumerator<VmlShapeIds> enumerator = relations.iterator();
    try
    {
      for (;;)
      {
        if (!enumerator.hasNext()) {
          break;
        }
        VmlShapeIds item = enumerator.next();
        
        // Each relation is written as an o-prefixed rel element in list order.
        item.writeContent("o", writer, "rel");
      }
    }
    finally
    {
      Callback.class.isInstance(enumerator);
    }
    writer.writeEndElement(false);
  }
  
  public abstract static class RelationTableBase
    extends MemberInfoBase
  {
  }
}
