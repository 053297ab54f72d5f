/*
 * Reads a count attribute and a list of numFmt children, and writes them back under the ssml
 * prefix. The count field uses 4294967295 as its not-set mark, and writeContent omits the
 * attribute while it holds that value. initHandlers builds addFormatHook, a factory that appends a
 * fresh NumberFormat4 to formats. The reading constructor runs setDefaults, initHandlers and
 * readContent in that order, so the list exists before any format is added.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class NumFmtsParser
  extends ElementBase
{
  @Override
  public void initDefaults() {}
  
  @Override
  public void setDefaults()
  {
    this.count = 4294967295L;
    this.formats = new ResizableArray<>();
  }
  
  @Override
  public void initHandlers()
  {
    // create reads the formats field when it runs, so it appends to whatever list formats holds at
    // that moment; readContent itself appends parsed children directly, not through this hook.
    this.addFormatHook = new NumberFormat4.NumberFormatFactory()
    {
      @Override
      public NumberFormat4 create()
      {
        NumberFormat4 data = new NumberFormat4();
        formats.appendItem(data);
        return data;
      }
      
      @Override
      public String getText()
      {
        // Returns a fixed label string.
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_NumFmtsElementData.AddNumFmtInternal()";
      }
    };
  }
  
  public NumFmtsParser()
  {
    initialize();
  }
  
  public NumFmtsParser(XmlReader reader)
  {
    setDefaults();
    initHandlers();
    readContent(reader);
  }
  
  public static final AttributeNames attrs = new AttributeNames("numFmt", "count");
  public long count;
  public ResizableArray<NumberFormat4> formats;
  public NumberFormat4.NumberFormatFactory addFormatHook;
  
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
        // Only table index 1, count, is taken from attributes; a numFmt attribute matches index 0
        // and is ignored.
        if (nameIndex == 1)
        {
          String attrValue = reader.getAttributeValue();
          // The mask keeps the value within 0 to 4294967295; any input whose low 32 bits are all
          // ones lands on the not-set mark and is dropped when written.
          count = (XmlValues.parseUnsignedInt(attrValue) & 0xFFFFFFFFL);
          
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
            count = (XmlValues.parseUnsignedInt(attrValue2) & 0xFFFFFFFFL);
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
        // Index 0 is numFmt, and each one is parsed into its own entry in document order.
        if (index == 0)
        {
          NumberFormat4 data = new NumberFormat4(reader);
          formats.appendItem(data);
        }
        else
        {
          // Any other child, including one named count, is skipped whole; continue returns
          // straight to the loop test.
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
    // For example, a count of 12 is written, while 4294967295 writes no count attribute at all.
    if ((count & 0xFFFFFFFFL) != 4294967295L) {
      writer.writeAttribute("count", XmlValues.formatUInt32(count));
    }
    ResizableArray.ListEnumerator<NumberFormat4> enumerator = formats.iterator();
    try
    {
      for (;;)
      {
        if (!enumerator.hasNext()) {
          break;
        }
        NumberFormat4 item = enumerator.next();
        
        item.writeContent("ssml", writer, "numFmt");
      }
    }
    finally
    {
      Callback.class.isInstance(enumerator);
    }
    writer.writeEndElement(false);
  }
  
  public abstract static class NumFmtsBase
    extends MemberInfoBase
  {
  }
}
