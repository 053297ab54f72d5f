/*
 * Reads and writes an element whose only data is a byte held in a "val" attribute. readContent
 * matches each attribute first by its local name and then by the name resolvePrefixedName returns,
 * and parses a match with XmlValues.parseByte. It then skips every child element until the
 * element's own closing event. writeContent writes the element back with just that attribute,
 * formatted by XmlValues.formatByte.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

/**
 * Container for single byte value.
 *
 */
public class ByteValueElement5 extends ElementBase
{
  /**
   * Stays 0 when no val attribute is found, and is written back as the val attribute in every
   * case.
   */
  public byte value;

  public static final AttributeNames valueAttributeName = new AttributeNames("val");

  public ByteValueElement5(XmlReader r)
  {
    readContent(r);
  }

  @Override
  public void readContent(XmlReader r)
  {
    String fqName = r.getLocalName();
    while(r.hasNextAttribute())
    {
      String attrName = r.getAttributeName();
      // Attributes named xmlns are passed over before any name lookup.
      if ("xmlns".equals(attrName)) { continue; }
      boolean parsed = false;
      
        switch(valueAttributeName.indexOf(r.getAttributeLocalName()))
        {
          case 0: 
            this.value = XmlValues.parseByte(r.getAttributeValue());
            parsed = true;
            break;
        }
      
      // When the local name did not match, the resolved prefixed name is tried against the same
      // list, so a prefixed val still sets the value.
      if (!parsed)
      {
        switch(valueAttributeName.indexOf(resolvePrefixedName(r)))
        {
          case 0: 
            this.value = XmlValues.parseByte(r.getAttributeValue());
            break;
        }
      }
      
    }

    r.moveToContent();
    if(r.isEmptyElement())
      return;

    boolean shouldSkip = false;
    // After a skip, the short-circuit leaves hasNext uncalled and re-examines the reader's current
    // event while it is not done; otherwise the loop runs while hasNext reports true.
    while ((shouldSkip && !r.isDone()) || r.hasNext())
    {
      if ((r.getEventType() == 15) && (StringUtils.equalsNullSafe(r.getLocalName(), fqName)))
        return;

      shouldSkip = false;
      if (r.getEventType() != 1)
        continue;

      // The switch has only a default branch, so every child element, even one named val, is
      // skipped.
      switch (valueAttributeName.indexOf(r.getLocalName()))
      {
      default:
          r.skipElement();
          shouldSkip = true;
      }
    }
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
  {
    writer.writeStartElement(prefix, name, null);

    writer.writeAttribute("val", XmlValues.formatByte(this.value));
    writer.endElement(false);
  }

  public ByteValueElement5()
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
  }
  
  abstract static public class ByteValueBase extends MemberInfoBase
  {
  }
}
