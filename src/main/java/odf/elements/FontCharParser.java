/*
 * Reads a font name and a character code from an element's attributes and writes them back as
 * w:font and w:char. The value 65535 serves as the no-value mark for charCode: setDefaults and the
 * reading constructor both set it, and writeContent drops w:char when the low 16 bits hold it.
 * readContent handles attributes first, with a fallback lookup by prefixed name. It then skips
 * every child until it reaches the end node whose local name matches the element's.
 */
package odf.elements;

import app.text.ShapeRenderUtil;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.wmf.math.ValueConverter;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class FontCharParser
  extends ElementBase
{
  @Override
  public void initDefaults() {}
  
  @Override
  public void setDefaults()
  {
    this.charCode = 65535;
  }
  
  @Override
  public void initHandlers() {}
  
  public FontCharParser()
  {
    initialize();
  }
  
  public FontCharParser(XmlReader reader)
  {
    // Sets the no-value mark before reading, so an element without the char attribute keeps it.
    this.charCode = 65535;
    readContent(reader);
  }
  
  public static final AttributeNames attrs = new AttributeNames("w_Font", "w_Char");
  public String fontName;
  public int charCode;
  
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
        // Index 0 fills fontName and index 1 parses charCode; other indices fall through to the
        // prefixed-name lookup.
        if (nameIndex != 0)
        {
          if (nameIndex == 1)
          {
            String attrValue = reader.getAttributeValue();
            // The fallback path below converts the text with the same call and argument.
            charCode = ShapeRenderUtil.parseIntRadix(attrValue, 515);
            
            attrIndex = 1;
          }
        }
        else
        {
          fontName = reader.getAttributeValue();
          attrIndex = 1;
        }
        // fall back to the prefixed name when the local name is not known
        if (attrIndex == 0)
        {
          String attrName = resolvePrefixedName(reader);
          int lookup = attrs.indexOf(attrName);
          if (lookup != 0)
          {
            if (lookup == 1)
            {
              String attrValue2 = reader.getAttributeValue();
              charCode = ShapeRenderUtil.parseIntRadix(attrValue2, 515);
            }
          }
          else
          {
            fontName = reader.getAttributeValue();
          }
        }
        attrIndex = 0;
      }
    }
    reader.moveToContent();
    // With no content there is no end node to wait for, so reading ends once the attributes are
    // done.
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
        attrs.indexOf(elementName);
        reader.skipNode();
        breakCount = 1;
      }
    }
  }
  
  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
  {
    writer.writeStartElement(prefix, localName, null);
    if (fontName != null)
    {
      String attrName = "w:font";
      String attrValue = fontName;
      
      writer.writeAttribute(attrName, attrValue);
    }
    // Only the low 16 bits count: a charCode of 0x1FFFF masks to 65535 and is omitted just like
    // the default.
    int value = charCode & 0xFFFF;
    if (value != 65535)
    {
      String attrName2 = "w:char";
      String attrValue2 = ValueConverter.formatIntWithFormat(value & 0xFFFF, "X4");
      
      writer.writeAttribute(attrName2, attrValue2);
    }
    writer.writeEndElement(false);
  }
}
