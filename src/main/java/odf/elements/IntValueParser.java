/*
 * Reads and writes an element whose only data is an optional integer val attribute. A value of -1
 * marks the attribute as absent when it is written. Any child element is skipped.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class IntValueParser extends ElementBase
{
   public static final AttributeNames VAL_KEYS = new AttributeNames("val");
   
   /**
    * -1 means no val, and writeContent omits the attribute for it, so a val of -1 in the input is
    * written back with no attribute at all.
    */
   public int value = -1;
   
	@Override
   public void writeContent(String prefix, OoxmlRelationshipWriter output, String name)
	{
	   output.writeStartElement(prefix, name, null);
	   
	   if(value != -1)
         output.writeAttribute("val", XmlValues.formatInt(value));
	   
	   output.writeEndElement(false);
	}

	@Override
   public void readContent(XmlReader reader)
	{
	   String name = reader.getLocalName();
	   
      boolean unknown = false;
   
      while (reader.moveToNextAttribute())
      {
         if("xmlns".equals(reader.getAttributePrefix()))
            continue;
         
         unknown = false;
         
         // If the local name misses, the resolvePrefixedName lookup below gets a second chance at
         // the same single key.
         switch (VAL_KEYS.indexOf(reader.getAttributeLocalName()))
         {
         case 0:
            this.value = XmlValues.parseInt(reader.readValue());
            break;
         default:
            unknown = true;
            break;
         }
         
         if(unknown)
         {
            switch (VAL_KEYS.indexOf(resolvePrefixedName(reader)))
            {
            case 0:
               this.value = XmlValues.parseInt(reader.readValue());
               break;
            default:
               break;
            }
         }
      }
      
      // Returns the reader from the attribute to the element, so isEmptyElement reports on the
      // element.
      reader.moveToContent();
      if (reader.isEmptyElement())
      	return;
      
      unknown = false;
      
      while ((unknown && !reader.atEnd()) || reader.hasMore())
      {
      	// node type 15: end element
      	if ((reader.getNodeType() == 15) && (StringUtils.equalsNullSafe(reader.getLocalName(), name)))
      		break;
      	
      	unknown = false;
      	
      	// node type 1: start element
      	if (reader.getNodeType() == 1)
      	{
      	   // The table holds only an attribute name, so every child element falls to default and
      	   // is skipped.
      	   switch (VAL_KEYS.indexOf(reader.getLocalName()))
      	   {
      	   default:
      	   	unknown = true;
      	   	break;
      	   }
      	}
      	
      	if (unknown)
      		reader.skip();
      }
	}

	@Override
   public void initDefaults()
	{}

	@Override
   public void initHandlers()
	{}

	@Override
   public void setDefaults()
	{
	   this.value = -1;
	}
	
	public IntValueParser(XmlReader reader)
	{
	   // The field initializer has already set -1 before this body runs, so the reader constructor
	   // does not need setDefaults.
	   readContent(reader);
	}
}
