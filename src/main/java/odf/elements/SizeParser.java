/*
 * Reads and writes an element holding one enumerated val. Its name is mapped to a code through
 * DirectionParser2 and back through DIRECTION_TABLE. The code for "one" is the default, and
 * writeContent leaves it out. Child elements are skipped.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class SizeParser extends ElementBase
{
   /**
    * The code for "one" serves as the starting value and as the value writeContent omits.
    */
   public static final int DEFAULT_VALUE = DirectionParser2.parseDirection("one");
   public static final AttributeNames VAL_KEYS = new AttributeNames("val");

	public int value = SizeParser.DEFAULT_VALUE;
	
	@Override
   public void writeContent(String prefix, OoxmlRelationshipWriter output, String name)
	{
	   output.writeStartElement(prefix, name, null);

      // Any other code is written as the name at index value minus baseIndex in DIRECTION_TABLE.
      if (value != DEFAULT_VALUE)
      {
         NameTable2 table = DirectionParser2.DIRECTION_TABLE;
         output.writeAttribute("val", table.names[value - table.baseIndex]);
      }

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
         
         switch (VAL_KEYS.indexOf(reader.getAttributeLocalName()))
         {
         case 0:
            // An attribute missing from the input leaves the default in place.
            this.value = DirectionParser2.parseDirection(reader.readValue());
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
               this.value = DirectionParser2.parseDirection(reader.readValue());
               break;
            default:
               break;
            }
         }
      }
      
      // Moves back from the attributes to the element, so isEmptyElement tests the element.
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
      	   // val is an attribute name, so no child element matches and each one is skipped.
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
	   this.value = DEFAULT_VALUE;
	}
	
	public SizeParser(XmlReader reader)
	{
	   // setDefaults is not called; the field initializer has already set DEFAULT_VALUE.
	   readContent(reader);
	}
}
