package odf.elements;

import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

/*
 * Attributes: id, idx (unsigned int).
 * Elements  : none.
 */

public class SlideIdElement extends ElementBase
{
  public SlideIdElement()
  {
    this.initialize();
  }
  
  @Override
  public void setDefaults()
  {
  }
  
  
  
  /*
   * XML parsing.
   */
  
  public SlideIdElement(XmlReader a_reader)
  {
    // Only readContent runs here, so slideId and slideIndex stay 0 unless the attributes are
    // present.
    this.readContent(a_reader);
  }
  
  @Override
  public void readContent(XmlReader a_reader)
  {
    boolean attrHandled = false; /* Flag of known attribute detection. */
    int nameIndex;
    final String elemName = a_reader.getElementName();

    /* MAIN CYCLE: handle attributes. */
    while (a_reader.moveToNextAttribute())
    {
      attrHandled = false; /* Reset handlers. */
      
      /* skip all "xmlns" declarations. */
      final String aname = a_reader.getAttributeName();
      if ("xmlns".equals(aname))
        continue;

      /* handle known attributes by local name. */
      nameIndex = SlideIdElement.ID_ATTRS.indexOf(a_reader.getAttributeLocalName());
      switch (nameIndex)
      {
        case 0:
          /* id (unsignedInt). */
          this.slideId = XmlValues.parseUnsignedInt(a_reader.getText()) & 0xFFFFFFFFl;
          attrHandled = true;
          break;
        
        case 1:
          /* idx (unsignedInt). */
          this.slideIndex = XmlValues.parseUnsignedInt(a_reader.getText()) & 0xFFFFFFFFl;
          attrHandled = true;
          break;
      }
      
      /* fall back to the prefixed name. */
      if (!attrHandled)
      {
        // Reached when the local name is neither id nor idx; the prefixed name is tried against
        // the same table.
        nameIndex = SlideIdElement.ID_ATTRS.indexOf(resolvePrefixedName(a_reader));
        switch (nameIndex)
        {
          case 0:
            /* id (unsignedInt). */
            this.slideId = XmlValues.parseUnsignedInt(a_reader.getText()) & 0xFFFFFFFFl;
            break;
          
          case 1:
            /* idx (unsignedInt). */
            this.slideIndex = XmlValues.parseUnsignedInt(a_reader.getText()) & 0xFFFFFFFFl;
            break;
        }
      }
    }

    /* Content auto-skip for empty elements. */
    a_reader.moveToContent();
    if (a_reader.isEmpty())
      return;

    /* MAIN CYCLE: no known child elements, each one is skipped. */
    boolean skipped = false;
    // No child element is kept. Each one is skipped, and the flag stops hasNextNode from stepping
    // past the node the skip landed on.
    while ((skipped && !a_reader.isEof() || a_reader.hasNextNode()) &&
           (a_reader.getNodeType() != 15 /* end element */ ||
            !StringUtils.equalsNullSafe(a_reader.getElementName(), elemName))
           )
    {
      skipped = false;
      
      if (a_reader.getNodeType() != 1 /* element */)
        continue;
      
      SlideIdElement.ID_ATTRS.indexOf(a_reader.getElementName());
      a_reader.skip();
      skipped = true;
    }
  }
  

  @Override
  public void writeContent(String a_nsPrefix, final OoxmlRelationshipWriter a_writer, String a_name)
  {
    // Both attributes are always written as unsigned decimal, even when 0.
    a_writer.writeStartElement(a_nsPrefix, a_name, null);

    /* id (unsignedInt). */
    a_writer.writeAttribute(
             "id", XmlValues.toUnsignedString(this.slideId)
    );
    
    /* idx (unsignedInt). */
    a_writer.writeAttribute(
             "idx", XmlValues.toUnsignedString(this.slideIndex)
    );

    a_writer.writeEndElement(false);
  }
  
  @Override
  public void initDefaults()
  {
  }

  @Override
  public void initHandlers()
  {
  }
  
  
  /* Factory creating a SlideIdElement. */
  public static abstract class Factory extends MemberInfoBase
  {
    /**
     * Creates a SlideIdElement.
     */
    public abstract SlideIdElement create();
  }
  
  
  
  /* Properties access. */
  public long slideId;
  public long slideIndex;

  
  public static final AttributeNames ID_ATTRS = new AttributeNames(
    "id",  /* id (unsignedInt). */
    "idx"  /* idx (unsignedInt). */
  );
}
