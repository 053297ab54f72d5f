/*
 * Reads a count attribute and the reference children of an element into a PivotFieldItem list, and
 * writes both back with each child under the ssml prefix. referenceCount starts at 4294967295,
 * which marks it as unset, and writeContent leaves the count attribute out while it holds that
 * value. The reading constructor calls setDefaults before readContent, so the list exists before
 * the first child is appended.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class ReferencesParser
  extends ElementBase
{
  @Override
  public void initDefaults() {}
  
  @Override
  public void setDefaults()
  {
    this.referenceCount = 4294967295L;
    this.references = new ResizableArray<>();
  }
  
  @Override
  public void initHandlers() {}
  
  public ReferencesParser(XmlReader reader)
  {
    setDefaults();
    readContent(reader);
  }
  
  public static final AttributeNames attrs = new AttributeNames("reference", "count");
  public long referenceCount;
  public ResizableArray<PivotFieldItem> references;
  
  @Override
  public void readContent(XmlReader reader)
  {
    String elementDepth = reader.getLocalName();
    int breakCount = 0;
    int attrIndex = 0;
    while (reader.moveToNextAttribute())
    {
      if (!"xmlns".equals(reader.getAttributeName()))
      {
        int nameIndex = attrs.indexOf(reader.getAttributeLocalName());
        // The count attribute is index 1; a reference attribute hits index 0 and has no effect.
        if (nameIndex == 1)
        {
          String attrValue = reader.getAttributeValue();
          // Masking to the unsigned 32-bit range means an input whose low 32 bits are all set
          // becomes 4294967295, indistinguishable from having no count.
          referenceCount = (XmlValues.parseUnsignedInt(attrValue) & 0xFFFFFFFFL);
          
          attrIndex = 1;
        }
        // fall back to the prefixed name when the local name is not known
        if (attrIndex == 0)
        {
          String attrName = resolvePrefixedName(reader);
          int lookup = attrs.indexOf(attrName);
          if (lookup == 1)
          {
            String attrValue2 = reader.getAttributeValue();
            referenceCount = (XmlValues.parseUnsignedInt(attrValue2) & 0xFFFFFFFFL);
          }
        }
        attrIndex = 0;
      }
    }
    reader.moveToContent();
    if (reader.isEmptyElement()) {
      // An empty element leaves the count as read and the list empty.
      return;
    }
    // a skipped node already leaves the reader on the next one, so no further read is needed then
    while (((breakCount != 0) && (!reader.atEnd())) || (reader.hasMoreNodes())) {
      if (reader.getNodeType() == 15) {
        String depth = reader.getLocalName();
        if (StringUtils.equalsNullSafe(depth, elementDepth)) {
          break;
        }
      }
      breakCount = 0;
      if (reader.getNodeType() == 1)
      {
        String elementName = reader.getLocalName();
        int index = attrs.indexOf(elementName);
        // Each reference child is parsed by PivotFieldItem and appended, so order and duplicates
        // follow the source.
        if (index == 0)
        {
          PivotFieldItem data = new PivotFieldItem(reader);
          references.appendItem(data);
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
    // The check looks only at the low 32 bits, so a field holding 8589934591 is treated as unset
    // too.
    if ((referenceCount & 0xFFFFFFFFL) != 4294967295L) {
      writer.writeAttribute("count", XmlValues.formatUInt32(referenceCount));
    }
    ResizableArray.ListEnumerator<PivotFieldItem> enumerator = references.iterator();
    try
    {
      for (;;)
      {
        if (!enumerator.hasNext()) {
          break;
        }
        PivotFieldItem item = enumerator.next();
        
        // Children are written in list order, each as a reference element.
        item.writeContent("ssml", writer, "reference");
      }
    }
    finally
    {
      Callback.class.isInstance(enumerator);
    }
    writer.writeEndElement(false);
  }
}
