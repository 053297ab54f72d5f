/*
 * Reads an element's svg:width and chart:style-name attributes into two string fields and writes
 * them back. The constructor reads at once. readContent walks the attributes first, then consumes
 * and discards every child up to the matching end node. writeContent emits only the attributes
 * that were set. Element names here come from getName rather than getLocalName, so the end-node
 * match compares the full name.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class ChartFrameParser
  extends ElementBase
{
  @Override
  public void initDefaults() {}
  
  @Override
  public void setDefaults() {}
  
  @Override
  public void initHandlers() {}
  
  public ChartFrameParser(XmlReader reader)
  {
    readContent(reader);
  }
  
  public static final AttributeNames attrs = new AttributeNames("svg:width", "chart:style-name");
  public String width;
  public String styleName;
  
  @Override
  public void readContent(XmlReader reader)
  {
    // The opening element's name; the child loop stops at a node of type 15 that carries this same
    // name.
    String elementDepth = reader.getName();
    int breakCount = 0;
    int attrIndex = 0;
    while (reader.moveToNextAttribute())
    {
      if (!"xmlns".equals(reader.getAttributeName()))
      {
        int nameIndex = attrs.indexOf(reader.getAttributeLocalName());
        // Table index 0 fills width and index 1 fills styleName; any other index leaves attrIndex
        // at 0 and sends the attribute to the prefixed-name lookup below.
        if (nameIndex != 0)
        {
          if (nameIndex == 1)
          {
            styleName = reader.getAttributeValue();
            
            attrIndex = 1;
          }
        }
        else
        {
          width = reader.getAttributeValue();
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
              styleName = attrValue2;
            }
          }
          else
          {
            String attrValue = reader.getAttributeValue();
            width = attrValue;
          }
        }
        // Reset for each attribute, so a match on one attribute never suppresses the fallback
        // lookup for the next.
        attrIndex = 0;
      }
    }
    reader.moveToContent();
    // An element with no content has no end node to find, so reading stops after the attributes.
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
    // A null field means the attribute was absent on read, so it is left out; width is always
    // written before the style name.
    if (width != null)
    {
      String attrName = "svg:width";
      String attrValue = width;
      
      writer.writeAttribute(attrName, attrValue);
    }
    if (styleName != null)
    {
      String attrName2 = "chart:style-name";
      String attrValue2 = styleName;
      
      writer.writeAttribute(attrName2, attrValue2);
    }
    writer.writeEndElement(false);
  }
}
